/*
 * Streams an XHTML 1.0 Strict page as a JAX-RS StreamingOutput. It writes the XML declaration and
 * DOCTYPE, lets XhtmlGwtPageWriter produce the content, then ends, flushes and closes the writer.
 * On any failure the exception message is written raw to the output stream, the error is logged,
 * and a WebApplicationException wrapping it is thrown.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.IOException;
import java.io.OutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class XhtmlGwtPageOutput implements StreamingOutput {
    private static final Logger logger = Logger.getLogger(XhtmlGwtPageOutput.class);

    Controller controller;

    public XhtmlGwtPageOutput(Controller controller) {
        this.controller = controller;
    }

    public void write(OutputStream outputStream) {
        try {
            XMLOutputFactory factory = XMLOutputFactory.newInstance();

            XMLStreamWriter writer = new IndentingXMLStreamWriter(factory.createXMLStreamWriter(outputStream));
            writer.writeStartDocument("UTF-8", "1.0");

            // <!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
            writer.writeDTD("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">");
            XhtmlGwtPageWriter xhtml_writer = new XhtmlGwtPageWriter(controller, writer);
            xhtml_writer.write();

            writer.writeEndDocument();
            writer.flush();
            writer.close();
            outputStream.flush();
        } catch (Exception e) {
            try {
                // String.valueOf turns a null message into "null", and getBytes uses the platform
                // default charset. A failure here is only logged, so the original exception is
                // still rethrown.
                outputStream.write(String.valueOf(e.getMessage()).getBytes());
            } catch (IOException e1) {
                logger.debug("ERROR : " + e1.getMessage(), e1);
            }
            logger.debug("ERROR writing XHTML : " + e.getMessage(), e);
            throw new WebApplicationException(e);
        }
    }
}
