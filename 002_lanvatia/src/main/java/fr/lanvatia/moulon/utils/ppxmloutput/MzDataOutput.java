/*
 * Streams one MS run as mzXML through JAX-RS. The constructor loads the run by id via the
 * controller's factory. write wraps the response stream in an indenting StAX writer and lets
 * MzXmlWriter write the run between document start and end. getFileName supplies a download name.
 */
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

public class MzDataOutput implements StreamingOutput {

	private final static Logger logger = Logger.getLogger(MzDataOutput.class);
	MsRun ms_run_to_write;
	Controller controller;

	public MzDataOutput(Controller controller, long id)
			throws ProticPortException {
		this.ms_run_to_write = controller.getProticPortFactory().newMsRun();
		this.ms_run_to_write.get(id, controller);
		this.controller = controller;
	}

	public void write(OutputStream outputStream) {

		try {
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			XMLStreamWriter writer = new IndentingXMLStreamWriter(factory
					.createXMLStreamWriter(outputStream));

			writer.writeStartDocument("UTF-8", "1.0");

			MzXmlWriter mz_xml_writer = new MzXmlWriter(controller, writer);
			mz_xml_writer.write(ms_run_to_write);

			writer.writeEndDocument();
			writer.flush();
			writer.close();
			outputStream.flush();
			logger.debug("No errors writing mzXml. All seems OK!");
		} catch (Exception e) {
			
			// On failure the exception message is written into the response as text (a null
			// message gives the text null), then the error is rethrown as WebApplicationException.
			try {
				outputStream.write(String.valueOf(e.getMessage()).getBytes());
			} catch (IOException e1) {
				logger.debug("ERROR : " + e1.getMessage(), e1);
			}
			logger.error("ERROR writing mzXml : " + e.getMessage(), e);
			throw new WebApplicationException(e);
		}

	}

	public String getFileName() {
		// For a run whose database id is 42 this gives ms_run_42.mzxml.
		String filename = "ms_run_" + ms_run_to_write.getDbId() + ".mzxml";
		return filename;
	}
}
