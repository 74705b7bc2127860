package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.IOException;
import java.io.OutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class MzMlOutput implements StreamingOutput {
	private static final Logger logger = Logger.getLogger(MzMlOutput.class);
	MsRun ms_run_to_write;
	Controller controller;

	/**
	 * The run is loaded here, so an unknown id fails before any output is streamed.
	 */
	public MzMlOutput(Controller controller, long id)
			throws ProticPortException {
		ms_run_to_write = controller.getProticPortFactory().newMsRun();
		ms_run_to_write.get(id, controller);
		this.controller = controller;
	}

	@Override
	public void write(OutputStream outputStream) {
		try {
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			XMLStreamWriter writer = new IndentingXMLStreamWriter(factory
					.createXMLStreamWriter(outputStream));
			writer.writeStartDocument("UTF-8", "1.0");
			MzMlWriter mz_xml_writer = new MzMlWriter(controller, writer);
			// write elements using methods of MzMlWriter
			mz_xml_writer.write(ms_run_to_write);

			writer.writeEndDocument();
			writer.flush();
			// Closing an XMLStreamWriter does not close the underlying stream, so that stream is
			// flushed separately.
			writer.close();
			outputStream.flush();
			logger.debug("No errors writing mzML. All seems OK!");
		} catch (Exception e) {
			try {
				// On failure, the message bytes (in the platform charset, or "null" when there is
				// no message) are appended after any XML already written. The error is then logged
				// and rethrown so the response is not treated as a success.
				outputStream.write(String.valueOf(e.getMessage()).getBytes());
			} catch (IOException e1) {
				logger.debug("ERROR : " + e1.getMessage(), e1);

			}
			logger.error("ERROR writing mzML : " + e.getMessage(), e);
			throw new WebApplicationException(e);
		}

	}

	public String getFileName() {
		// For example, id 42 gives "ms_run_42.mzml".
		String filename = "ms_run_" + ms_run_to_write.getDbId() + ".mzml";
		return filename;
	}
}
