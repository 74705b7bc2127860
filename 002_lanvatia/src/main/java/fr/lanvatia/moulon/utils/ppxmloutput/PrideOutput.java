/*
 * Streams a project as a PRIDE XML document through JAX-RS StreamingOutput. The constructor
 * rejects a null project or one whose database id is 0. write opens an indenting stream writer,
 * writes the XML declaration and hands the project to PrideWriter. Setup, body and finishing each
 * have their own try block. A body failure is logged and emitted as an error element rather than
 * aborting the response, while a setup failure is logged and the method returns with nothing more
 * written.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.OutputStream;

import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class PrideOutput implements StreamingOutput {
    private static final Logger logger = Logger.getLogger(PrideOutput.class);

    Project project;
    Controller controller;

    public PrideOutput(Controller controller, Project project) throws ProticPortException {
        this.project = project;
        this.controller = controller;
        if (project == null) {
            throw new ProticPortException("project is null");
        }
        if (project.getDbId() == 0) {
            throw new ProticPortException("project is not valid : dbId == 0");
        }
    }

    /**
     * No exception leaves this method; each of the three phases catches and logs its own.
     */
    public void write(OutputStream outputStream) {
        PrideWriter pride_writer = null;
        XMLStreamWriter writer = null;
        String error_message = null;
        try {
            XMLOutputFactory factory = XMLOutputFactory.newInstance();
            writer = new IndentingXMLStreamWriter(factory.createXMLStreamWriter(outputStream));
            writer.writeStartDocument("UTF-8", "1.0");
            pride_writer = new PrideWriter(controller, writer);
        } catch (Exception e) {
            String message = "ERROR initializing xpip writer : " + e.getMessage();
            logger.error(message);
            return;
        }
        try {
            pride_writer.write(project);

        } catch (Exception e) {
            error_message = "ERROR writing msIdentificationRun : " + e.getMessage();
            logger.error(error_message);
        }

        try {
            // When the body failed, the message goes into an error element as CDATA after whatever
            // was already written, and the document is then ended.
            if (error_message != null) {
                writer.writeStartElement("error");
                writer.writeCData(error_message);
            }
            writer.writeEndDocument();
            writer.flush();
            writer.close();
            outputStream.flush();
            logger.debug("No errors writing xpip. All seems OK!");
        } catch (Exception e) {
            String message = "ERROR finalizing xpip writer : " + e.getMessage();
            logger.error(message);
        }
    }

    /**
     * E.g. a project named abc yields "project_abc.pride.xml".
     */
    public String getFileName() {
        String filename = "project_" + project.getProjectName() + ".pride.xml";
        return filename;
    }
}
