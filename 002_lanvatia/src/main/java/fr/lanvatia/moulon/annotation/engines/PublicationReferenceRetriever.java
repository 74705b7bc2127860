package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.annotation.WorkflowHelper;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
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
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Engine for the "publication_reference_retriever" workflow. It sends the UniProt accessions of
 * the sequence (its Swiss-Prot and TrEMBL dbxrefs) to the workflow, which fetches their UniProtKB
 * entries; every publication cited there becomes a PMID or DOI dbxref of the annotation, described
 * by the publication title.
 */
public class PublicationReferenceRetriever extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(PublicationReferenceRetriever.class);

	public PublicationReferenceRetriever(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence);

		// check that current workflow is correct
		if (!workflow.getWorkflowName().equals("publication_reference_retriever")) {
			throw new ProticPortException("workflow is not publication_reference_retriever but "
					+ workflow.getWorkflowName());
		}
	}

	/**
	 * Input "UniProt_accessions": the Swiss-Prot and TrEMBL accessions of the sequence, comma
	 * separated. A sequence without such a dbxref fails here.
	 */
	@Override
	protected void configure() throws ProticPortException {
		setMaxTryNumber(3);
		// 300 000 = 5 min
		maxDelayOfTavernaWorkflowExecution = 300000;

		HashSet<String> databases = new HashSet<String>();
		databases.add("Swiss-Prot");
		databases.add("TrEMBL");
		GoDbxrefList uniprotList = WorkflowHelper.getGoDbxrefListFromSequence(controller, sequence, databases);

		HashMap<String, File> mapOfInputNamesAndFiles = new HashMap<String, File>();
		mapOfInputNamesAndFiles.put("UniProt_accessions", WorkflowHelper.getSimpleAccessionsInputFile(uniprotList));
		INPUT_NAMES_AND_FILES = mapOfInputNamesAndFiles;
	}

	/**
	 * Output "UniProt_XML_entries": the UniProtKB XML entries. Each citation element gives one
	 * dbxref per dbReference child of type PubMed or DOI, described by the citation title.
	 */
	public void parseTavernaResultFile_UniProt_XML_entries(ProticFile file) throws ProticPortException {
		file.setFileMimeType("text/xml");
		file.updateNoLog(controller);

		logger.debug("File UniProt_XML_entries has been found. Extracting publications from it...");

		InputStream fis = annotation.getFileInputStream(controller, file);
		GoDbxrefList publicationList = new GoDbxrefList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the result document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(fis));
			Element root = document.getDocumentElement();

			NodeList citationNodeList = root.getElementsByTagName("citation");
			for (int index = 0; index < citationNodeList.getLength(); index++) {
				String title = null;
				for (Node child = citationNodeList.item(index).getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child.getNodeName().equals("title")) {
						title = child.getTextContent().trim();
					}
				}
				for (Node child = citationNodeList.item(index).getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child.getNodeName().equals("dbReference")) {
						String type = ((Element) child).getAttribute("type");
						String id = ((Element) child).getAttribute("id");
						if (type.equalsIgnoreCase("PubMed") || type.equalsIgnoreCase("DOI")) {
							logger.debug("Publication found: " + type + " " + id + " " + title);
							GoDatabase db = createDb(type);
							publicationList.add(getOrCreateDbxref(db.getName(), id, title));
						}
					}
				}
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

		// save all found publications, each once
		for (GoDbxref publication : publicationList) {
			annotation.newWfSeqAnnotation2GoDbXref(controller, publication);
		}
	}
}
