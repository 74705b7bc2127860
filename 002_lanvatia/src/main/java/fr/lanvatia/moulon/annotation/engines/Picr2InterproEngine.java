package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Engine for the "picr_to_interpro" workflow. It supplies the sequence as FASTA; the workflow maps
 * it to a UniParc identifier with PICR, then reads the signature matches of that UniParc entry in
 * the InterPro Matches database (IPRMC_UNIPARC). The UniParc identifier, the InterPro entries and
 * the member database signatures become dbxrefs of the annotation.
 */
public class Picr2InterproEngine extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(Picr2InterproEngine.class);

	public Picr2InterproEngine(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence);

		// check that current workflow is correct
		if (!workflow.getWorkflowName().equals("picr_to_interpro")) {
			throw new ProticPortException("workflow is not picr_to_interpro but " + workflow.getWorkflowName());
		}
	}

	/**
	 * Input "Sequence": the FASTA file of the sequence.
	 */
	@Override
	protected void configure() throws ProticPortException {
		setMaxTryNumber(3);
		// 300 000 = 5 min
		maxDelayOfTavernaWorkflowExecution = 300000;

		HashMap<String, File> mapOfInputNamesAndFiles = new HashMap<String, File>();
		mapOfInputNamesAndFiles.put("Sequence", getFastaFileFromSequence());
		INPUT_NAMES_AND_FILES = mapOfInputNamesAndFiles;
	}

	/**
	 * Output "UniParc_id": the UniParc identifier (UPI) found by PICR, stored as a UniParc dbxref.
	 * An empty file means PICR found no identical entry.
	 */
	public void parseTavernaResultFile_UniParc_id(ProticFile file) throws ProticPortException {
		logger.debug("File UniParc_id has been found.");

		String upi = inputStream2String(annotation.getFileInputStream(controller, file)).trim();
		if (upi.isEmpty()) {
			logger.debug("No UniParc entry found for sequence " + sequence.getDbId());
			return;
		}
		logger.debug("UniParc entry found: " + upi);
		annotation.newWfSeqAnnotation2GoDbXref(controller, getOrCreateDbxref("UniParc", upi, null));
	}

	/**
	 * Output "InterPro_matches_XML": the IPRMC entry of the UniParc identifier. Each match element
	 * gives a dbxref of its member database (dbname, id, name), and each ipr element inside it an
	 * InterPro dbxref (id, name).
	 */
	public void parseTavernaResultFile_InterPro_matches_XML(ProticFile file) throws ProticPortException {
		file.setFileMimeType("text/xml");
		file.updateNoLog(controller);

		logger.debug("File InterPro_matches_XML has been found. Extracting InterPro matches from it...");

		InputStream fis = annotation.getFileInputStream(controller, file);
		GoDbxrefList dbxrefList = new GoDbxrefList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the result document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(fis));
			Element root = document.getDocumentElement();

			NodeList matchNodeList = root.getElementsByTagName("match");
			for (int index = 0; index < matchNodeList.getLength(); index++) {
				Element match = (Element) matchNodeList.item(index);
				logger.debug("Signature found: " + match.getAttribute("dbname") + " " + match.getAttribute("id"));
				dbxrefList.add(getOrCreateDbxref(match.getAttribute("dbname"), match.getAttribute("id"),
						match.getAttribute("name")));
			}

			NodeList iprNodeList = root.getElementsByTagName("ipr");
			for (int index = 0; index < iprNodeList.getLength(); index++) {
				Element ipr = (Element) iprNodeList.item(index);
				logger.debug("Interpro entry found: " + ipr.getAttribute("id"));
				dbxrefList.add(getOrCreateDbxref("InterPro", ipr.getAttribute("id"), ipr.getAttribute("name")));
			}
		} catch (ParserConfigurationException e) {
			logger.debug("A ParserConfigurationException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} catch (SAXException e) {
			logger.debug("A SAXException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} catch (IOException e) {
			logger.debug("An IOException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		}

		// save all found dbxrefs, each once
		for (GoDbxref dbxref : dbxrefList) {
			annotation.newWfSeqAnnotation2GoDbXref(controller, dbxref);
		}
	}
}
