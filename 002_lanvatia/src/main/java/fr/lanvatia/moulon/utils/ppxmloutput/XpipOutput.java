/*
 * Streams one MsIdentificationRun as an XPIP XML document through the JAX-RS StreamingOutput
 * contract. The constructor only checks the run's database id. write wraps the stream in an
 * indenting StAX writer, lets XpipWriter emit the root and the content, then ends the document,
 * adding an error element when writing the content failed. Failures are logged and never rethrown
 * from write.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.OutputStream;

import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

/**
 * XpipOutput implements StreamingOutput to produce XPIP XML output for MsIdentificationRun entities
 *
 */
public class XpipOutput implements StreamingOutput {

	private static final Logger logger = Logger.getLogger(XpipOutput.class);
	MsIdentificationRun msIdentificationRun;
	Controller controller;
	
	/**
	 * 
	 * @param controller
	 * @param msIdentificationRun
	 * @throws ProticPortException 
	 */
	public XpipOutput(Controller controller, MsIdentificationRun msIdentificationRun) throws ProticPortException { 
		this.msIdentificationRun = msIdentificationRun;
		this.controller = controller;
		// A run with dbId 0 is rejected here, so write and getFileName only see a run with a
		// nonzero id.
		if ( msIdentificationRun.getDbId() == 0 ){
			throw new ProticPortException("msIdentificationRun is not valid : dbId == 0");
		}
	}	
	
	public void write(OutputStream outputStream) {
		XpipWriter xpip_writer = null;
		XMLStreamWriter writer = null;
		String error_message = null;
		try{
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			writer = new IndentingXMLStreamWriter(factory.createXMLStreamWriter(outputStream));
			writer.writeStartDocument("UTF-8", "1.0"); 
			xpip_writer = new XpipWriter(controller, writer);
		}catch (Exception e){
			String errorMessage = "ERROR initializing xpip writer : " + e.getMessage();
			logger.error(errorMessage);
			return;
		} 
		try{
			xpip_writer.write(msIdentificationRun);
		}catch (Exception e){
			error_message = "ERROR writing msIdentificationRun : " + e.getMessage();
			logger.error(error_message);
		} 
		try{
			// writeEndDocument closes every element still open, including the root,
			// identifications and identification left open by XpipWriter and this error element,
			// so tags get closed even after a partial write.
			if ( error_message != null){
				writer.writeStartElement("error");
				writer.writeCData(error_message);	
			}
			writer.writeEndDocument();
			writer.flush();
			writer.close();
			outputStream.flush();
			logger.debug("No errors writing xpip. All seems OK!");
		}catch (Exception e){
			String errorMessage = "ERROR finalizing xpip writer : " + e.getMessage();
			logger.error(errorMessage);
		} 
	}
	
	
	public String getFileName() {
		// For a run with dbId 42 this gives xpip_42.xpip.
		String filename = "xpip_" + msIdentificationRun.getDbId() + ".xpip";
		return filename;
	}

	
	
	

}
