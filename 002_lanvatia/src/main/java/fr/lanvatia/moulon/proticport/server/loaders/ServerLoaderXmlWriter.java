/*
 * Reports loader progress to the client as an XML document written to an output stream. The
 * constructor opens the document with a root loader element; progressMessage then appends
 * throttled progress elements, and one of errorMessage or sucessfullyCompletedMessage ends the
 * run, since both close the root, flush and close the writer. Nothing may be written after either
 * of those final messages.
 */
package fr.lanvatia.moulon.proticport.server.loaders;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.LoaderReporter;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class ServerLoaderXmlWriter implements LoaderReporter {
	private static final Logger logger = Logger
			.getLogger(ServerLoaderXmlWriter.class);

	protected XMLStreamWriter writer = null;

	/**
	 * Start time in milliseconds, set in the constructor; sucessfullyCompletedMessage reports the
	 * time elapsed since then in its ms attribute.
	 */
	long duracel = 0;
	/**
	 * Minimum gap in milliseconds between two written progress elements.
	 */
	long progressInterval = 1000;
	/**
	 * Initialised to construction time, so no progress element can be written during the first
	 * second.
	 */
	long progressLastTime;

	OutputStream out;

	public ServerLoaderXmlWriter(OutputStream outputStream)
			throws ProticPortException {

		out = outputStream;
		duracel = System.currentTimeMillis();
		progressLastTime = System.currentTimeMillis();
		XMLOutputFactory factory = XMLOutputFactory.newInstance();
		if (outputStream != null) {

			try {
				writer = new IndentingXMLStreamWriter(factory
						.createXMLStreamWriter(outputStream));
			} catch (XMLStreamException e) {
				errorMessage("ERROR in createXMLStreamWriter "
						+ e.getMessage());
			}
			try {
				writer.writeStartDocument("UTF-8", "1.0");
				// The root loader element stays open so later messages nest inside it; the flush
				// sends the header to the client at once.
				writer.writeStartElement("loader");
				writer.flush();
			} catch (XMLStreamException e) {
				errorMessage("ERROR in writeStartDocument "
						+ e.getMessage());
			}
		} else {
			System.out.println("ERROR no outputStream");
		}
	}

	@Override
	public void progressMessage(String message) {
		progressMessage(message, null, null);
	}

	/**
	 * write a progress message, at most once per progress interval
	 * 
	 * @param message
	 * @param position
	 *            current position, or null
	 * @param total
	 *            total count, or null
	 */
	@Override
	public void progressMessage(String message, Double position, Double total) {

		// Messages arriving within progressInterval of the last written one are dropped, not
		// queued: with the last write at t=5000, a call at t=5800 is skipped and one at t=6001 is
		// written.
		if (System.currentTimeMillis() - progressLastTime > progressInterval) {
			try {
				progressLastTime = System.currentTimeMillis();
				logger.debug("**************************************************************************");
				logger.debug("progressMessage");
				writer.writeStartElement("progress");
				if (position != null)
					writer.writeAttribute("pos", position.toString());
				if (total != null)
					writer.writeAttribute("tot", total.toString());
				writer.writeCharacters(message);
				writer.writeEndElement();
				writer.flush();
				logger.debug(message);
				logger.debug("**************************************************************************");
			} catch (XMLStreamException e) {
				System.err.println(message + e.getMessage());
			}
		}
	}

	/**
	 * note a error message is the last thing and stream is closed after that
	 */
	@Override
	public void errorMessage(String message)
			throws ProticPortException {

		try {
			logger.debug("**************************************************************************");
			logger.debug("errorMessage " + message);
			writer.writeStartElement("error");
			writer.writeCharacters(message);
			writer.writeEndElement();
			// writeEndDocument closes the still-open loader root, so the output is a complete
			// document ending in the error element.
			writer.writeEndDocument();
			writer.flush();
			logger.debug("writer flushed");
			writer.close();
			logger.debug("writer closed");

		} catch (XMLStreamException e) {
			logger.error(message + e.getMessage());
		}
		logger.debug("**************************************************************************");
	}

	@Override
	public void sucessfullyCompletedMessage(String message) {

		long duration = System.currentTimeMillis() - duracel;

		try {
			logger.debug("**************************************************************************");
			logger.debug("sucessfullyCompletedMessage " + message);
			writer.writeStartElement("completed");
			writer.writeAttribute("ms", "" + duration);
			writer.writeCharacters(message);
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.flush();
			writer.close();
			logger.debug(message);
		} catch (XMLStreamException e) {
			logger.error(message + e.getMessage());
		}
		logger.debug("**************************************************************************");
	}
}
