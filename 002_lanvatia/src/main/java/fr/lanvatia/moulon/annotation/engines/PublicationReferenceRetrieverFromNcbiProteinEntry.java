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
 * Engine for the "pmid_and_title_retriever_from_ncbi_protein_entry" workflow. It sends the NCBI
 * protein accessions of the sequence (its NCBI_GP dbxrefs) to the workflow, which fetches their
 * NCBI protein entries; every reference with a PubMed id becomes a PMID dbxref of the annotation,
 * described by the reference title.
 */
public class PublicationReferenceRetrieverFromNcbiProteinEntry extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(PublicationReferenceRetrieverFromNcbiProteinEntry.class);

	public PublicationReferenceRetrieverFromNcbiProteinEntry(Workflow workflow, Sequence sequence,
			Controller controller) throws ProticPortException {
		super(workflow, controller, sequence);

		// check that current workflow is correct
		if (!workflow.getWorkflowName().equals("pmid_and_title_retriever_from_ncbi_protein_entry")) {
			throw new ProticPortException("workflow is not pmid_and_title_retriever_from_ncbi_protein_entry but "
					+ workflow.getWorkflowName());
		}
	}

	/**
	 * Input "NCBI_protein_accessions": the NCBI_GP accessions of the sequence, comma separated. A
	 * sequence without such a dbxref fails here.
	 */
	@Override
	protected void configure() throws ProticPortException {
		setMaxTryNumber(3);
		// 300 000 = 5 min
		maxDelayOfTavernaWorkflowExecution = 300000;

		HashSet<String> databases = new HashSet<String>();
		databases.add("NCBI_GP");
		GoDbxrefList ncbiList = WorkflowHelper.getGoDbxrefListFromSequence(controller, sequence, databases);

		HashMap<String, File> mapOfInputNamesAndFiles = new HashMap<String, File>();
		mapOfInputNamesAndFiles.put("NCBI_protein_accessions", WorkflowHelper.getSimpleAccessionsInputFile(ncbiList));
		INPUT_NAMES_AND_FILES = mapOfInputNamesAndFiles;
	}

	/**
	 * Output "GBSeq_XML": the NCBI protein entries in GBSeq XML. Each GBReference element holding a
	 * GBReference_pubmed gives a PMID dbxref, described by its GBReference_title.
	 */
	public void parseTavernaResultFile_GBSeq_XML(ProticFile file) throws ProticPortException {
		file.setFileMimeType("text/xml");
		file.updateNoLog(controller);

		logger.debug("File GBSeq_XML has been found. Extracting publications from it...");

		InputStream fis = annotation.getFileInputStream(controller, file);
		GoDbxrefList publicationList = new GoDbxrefList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities (nor the NCBI DTD) from the result document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(fis));
			Element root = document.getDocumentElement();

			NodeList referenceNodeList = root.getElementsByTagName("GBReference");
			for (int index = 0; index < referenceNodeList.getLength(); index++) {
				String title = null;
				String pmid = null;
				for (Node child = referenceNodeList.item(index).getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child.getNodeName().equals("GBReference_title")) {
						title = child.getTextContent().trim();
					} else if (child.getNodeName().equals("GBReference_pubmed")) {
						pmid = child.getTextContent().trim();
					}
				}
				if (pmid != null) {
					logger.debug("Publication found: PMID " + pmid + " " + title);
					GoDatabase db = createDb("PubMed");
					publicationList.add(getOrCreateDbxref(db.getName(), pmid, title));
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
