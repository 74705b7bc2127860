/*
 * Writes a project as a PRIDE ExperimentCollection holding one Experiment, which has a title, a
 * short label and an msRuns element containing every run of every sample. Run content is delegated
 * to one MzDataWriter that shares this writer and controller, and it visits samples and their runs
 * in list order. Any failure is logged at debug level and rethrown as a ProticPortException
 * carrying the original message.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class PrideWriter extends PpXmlWriterBase {
    private static final Logger logger = Logger.getLogger(PrideWriter.class);

    private static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
    private static String xsischemaLocation = "http://www.ebi.ac.uk/pride/help_resources/pride.xsd";


    PrideWriter(Controller controller, XMLStreamWriter writer) throws ProticPortException {
        super(controller, writer);
    }

    public void write(Project project) throws ProticPortException {
        try {
            // xsi is bound before the start element and declared on it, so
            // noNamespaceSchemaLocation is written as an xsi-qualified attribute.
            writer.setPrefix("xsi", xmlnsxsi);

            writer.writeStartElement("ExperimentCollection");
            writer.writeNamespace("xsi", xmlnsxsi);
            writer.writeAttribute(xmlnsxsi, "noNamespaceSchemaLocation", xsischemaLocation);
            writer.writeStartElement("Experiment");
            writer.writeStartElement("Title");
            // Name and description are joined by one space, e.g. "P1" and "liver" give "P1 liver".
            writer.writeCharacters(project.getProjectName()+" "+project.getProjectDescription());
            writer.writeEndElement();
            writer.writeStartElement("ShortLabel");
            writer.writeCharacters(project.getProjectName());
            writer.writeEndElement();
            writer.writeStartElement("msRuns");
            MsSampleList msSampleList = project.getMsSampleList(controller);
            // A single MzDataWriter is reused for all runs, so every run streams into this same
            // msRuns element.
            MzDataWriter mzDataWriter = new MzDataWriter(controller, writer);
            for (MsSample msSample : msSampleList) {
                MsRunList msRunList = msSample.getMsRunList(controller);
                for (MsRun msRun : msRunList) {
                    mzDataWriter.write(msRun);
                }
            }
            // Only msRuns is closed here; Experiment and ExperimentCollection remain open for
            // PrideOutput, which ends the document.
            writer.writeEndElement();
        } catch (Exception e) {
            String message = "ERROR in write(Project project) :\n" + e.getMessage();
            logger.debug(message);
            throw new ProticPortException(message);
        }
    }

}
