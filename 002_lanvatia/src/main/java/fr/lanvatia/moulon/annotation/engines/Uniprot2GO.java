package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.annotation.WorkflowHelper;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Engine for the "uniprot2go" workflow. It sends the UniProt accessions of the sequence (its
 * Swiss-Prot and TrEMBL dbxrefs) to the workflow, which fetches their UniProtKB XML entries; the
 * GO terms these entries cite become GO term annotations.
 */
public class Uniprot2GO extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(Uniprot2GO.class);

	public Uniprot2GO(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence);

		// check that current workflow is correct
		if (!workflow.getWorkflowName().equals("uniprot2go")) {
			throw new ProticPortException("workflow is not uniprot2go but " + workflow.getWorkflowName());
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
	 * Output "UniProt_XML_entries": the UniProtKB XML entries. Each dbReference of type GO gives
	 * the GO term of its id, once per term. As for InterProScan, a GO id unknown to the local
	 * ontology aborts the parse before any annotation is written.
	 */
	public void parseTavernaResultFile_UniProt_XML_entries(ProticFile file) throws ProticPortException {
		file.setFileMimeType("text/xml");
		file.updateNoLog(controller);

		logger.debug("File UniProt_XML_entries has been found. Extracting GO terms from it...");

		InputStream fis = annotation.getFileInputStream(controller, file);
		OboTermList oboList = new OboTermList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the result document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(fis));
			Element root = document.getDocumentElement();

			NodeList dbReferenceNodeList = root.getElementsByTagName("dbReference");
			for (int index = 0; index < dbReferenceNodeList.getLength(); index++) {
				Element dbReference = (Element) dbReferenceNodeList.item(index);
				if (!dbReference.getAttribute("type").equals("GO")) {
					continue;
				}
				String goTermId = dbReference.getAttribute("id");
				if (oboList.findTermByAccession(goTermId) != null) {
					continue;
				}
				logger.debug("\tGO term found " + goTermId);
				OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
				try {
					oboTerm.getByAcc(goTermId, controller);
				} catch (ProticDataNotFoundException e) {
					String errorMessage = "GO term accesssion not found : " + goTermId
							+ "\nPlease update your PROTICdb ontology.";
					logger.error(errorMessage);
					throw new ProticDataNotFoundException(errorMessage + "\n" + e.getMessage());
				}
				oboList.add(oboTerm);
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

		// save all found GO terms
		for (OboTerm term : oboList) {
			annotation.newWfSeqAnnotation2OboTerm(controller, term, null);
		}
	}
}
