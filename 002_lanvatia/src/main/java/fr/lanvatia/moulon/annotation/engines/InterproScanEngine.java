package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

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
 * Engine for the "interproscan" workflow. It supplies the sequence as FASTA and the user's mail
 * address as workflow inputs, then turns the InterProScan XML result into InterPro dbxrefs and GO
 * term annotations.
 */
public class InterproScanEngine extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(InterproScanEngine.class);

	public InterproScanEngine(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence);

		// check that current workflow is correct
		if (!workflow.getWorkflowName().equals("interproscan")) {
			throw new ProticPortException("workflow is not interproscan but " + workflow.getWorkflowName());
		}
	}

	/**
	 * Caps the run at 8 tries and 300000 ms, that is 5 minutes, for the whole workflow execution.
	 */
	@Override
	protected void configure() throws ProticPortException {

		// Do not allow too much time between 2 requests (maximum of tries)
		setMaxTryNumber(8);

		// Do not allow too much time for the whole execution
		// (maximum of delay)
		// 300 000 = 5 min
		maxDelayOfTavernaWorkflowExecution = 300000;

		// Replaces WORKFLOW with the stored "interproscan" workflow, fetched by name.
		WORKFLOW = controller.getProticPortFactory().newWorkflow();
		WORKFLOW.getByWorkflowName("interproscan", controller);
		
		// Find required input names for this workflow: "email" and "fasta".
		String inputName1 = "Sequence_or_ID";
		File inputFile1 = getFastaFileFromSequence();
		String inputName2 = "Email_address";
		File inputFile2 = createFileWithUserMail();

		// Building the input names and files map to make user prepare and save inputs from its output file.
		HashMap<String, File> mapOfInputNamesAndFiles = new HashMap<String, File>();
		mapOfInputNamesAndFiles.put(inputName1, inputFile1);
		mapOfInputNamesAndFiles.put(inputName2, inputFile2);

		logger.debug("Workflow expects to receive " + mapOfInputNamesAndFiles.size() + " input parameters.");
		// The map holds exactly two inputs: the FASTA file under "Sequence_or_ID" and the mail
		// file under "Email_address".
		INPUT_NAMES_AND_FILES = mapOfInputNamesAndFiles;

		logger.debug("Fasta sequence is in file: \n" + inputFile1);
	}

	/**
	 * Writes on disk on disk the current user email address and returns the created file.
	 * 
	 * @return a file containing the current user email address.
	 * @throws ProticPortException
	 */
	private File createFileWithUserMail() throws ProticPortException {
		// Creates the file in the default temp directory with the "interpro_email_" prefix. Its
		// content is the mail address alone, with no trailing newline.
		File inputFile2 = null;
		try {
			inputFile2 = File.createTempFile("interpro_email_", ".tmp");
			FileWriter fw = new FileWriter(inputFile2);
			try {
				fw.write(controller.getUser().getMail());
				fw.flush();
			} finally {
				fw.close();
			}
		}catch(IOException e) {
			logger.debug("An IOException has occured: ", e);
			throw new ProticPortException(e);
		
		}
		return inputFile2;
	}
	/**
	 * Extracting GO terms from InterPro XML result:
	 * File details are:
	 * 	- ID: InterProScan_XML_result
	 * @param file
	 * @throws ProticPortException 
	 */
	public void parseTavernaResultFile_InterProScan_XML_result(ProticFile file) throws ProticPortException {
		// We configure the type of the input stream for InterProScan XML result:
		file.setFileMimeType("text/xml");
		// The text/xml mime type is saved before parsing starts, so it stays set even if parsing
		// fails.
		file.updateNoLog(controller);

		logger.debug("File InterProScan_XML_result has been found. Extracting GO term from it...");

		InputStream fis = annotation.getFileInputStream(controller, file);

		extractGoTermsFromInterproXmlDocument(fis);
	}

	/**
	 * InterPro dbxrefs are created or completed in the database while parsing. Annotations are
	 * written only after the whole document parses and every GO id is found, so a failure leaves
	 * any new dbxrefs stored with no annotations.
	 */
	private void extractGoTermsFromInterproXmlDocument(InputStream fis) throws ProticPortException {
		// vector which will contains found obotermlist
		GoDbxrefList interproList = new GoDbxrefList();
		OboTermList oboList = new OboTermList();

		try {
			logger.debug("Looking for go terms in InterproScan result...");

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the result document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(fis));
			Element root = document.getDocumentElement();

			// getting Interpro tag to retrieve infos about interpro
			NodeList interproNodeList = root.getElementsByTagName("interpro");
			for (int index = 0; index < interproNodeList.getLength(); index++) {
				String interproAccession = interproNodeList.item(index).getAttributes().getNamedItem("id")
						.getTextContent();
				String interproDescription = interproNodeList.item(index).getAttributes().getNamedItem("name")
						.getTextContent();

				logger.debug("Interpro entry found has accession: " + interproAccession + " with name: "
						+ interproDescription);

				// Only add accession starting with "IPR"
				if (interproAccession.startsWith("IPR")) {
					// Ids without the "IPR" prefix are logged and skipped.
					GoDbxref tmpGoDbxref = controller.getProticPortFactory().newGoDbxref();

					// Try to add a new Dbxref to PROTICdb if a dbxref with the
					// same accession and dbname already exists, only fill in
					// its description when it is missing
					try {
						tmpGoDbxref.getByDbNameAndAccession(controller, "InterPro", interproAccession);
						// The description is filled in only when the stored one is null or empty,
						// so an existing description is never overwritten.
						if ((tmpGoDbxref.getXrefDesc() == null || tmpGoDbxref.getXrefDesc().isEmpty())
								&& interproDescription != null) {
							tmpGoDbxref.setXrefDesc(interproDescription);
							tmpGoDbxref.update(controller);
						}
					} catch (ProticDataNotFoundException e) {
						tmpGoDbxref.setXrefDbname("InterPro");
						tmpGoDbxref.setXrefKey(interproAccession);
						tmpGoDbxref.setXrefDesc(interproDescription);
						tmpGoDbxref.create(controller);
					}

					// A dbxref is added once per interpro element, so an id that repeats in the
					// XML appears in the list more than once.
					interproList.add(tmpGoDbxref);
				}
			}

			// Recovering list of classification in InterProScan_XML_result
			NodeList classificationNodeList = root.getElementsByTagName("classification");
			for (int index = 0; index < classificationNodeList.getLength(); index++) {
				Node currentNode = classificationNodeList.item(index);
				// Looking for GO term
				if (currentNode.getAttributes().getNamedItem("class_type").getNodeValue().equals("GO")) {
					// Only classification elements whose class_type is exactly "GO",
					// case-sensitive, become terms.
					OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
					String goTermId = currentNode.getAttributes().getNamedItem("id").getNodeValue();

					logger.debug("\tInto GO tag" + goTermId);
					try {
						oboTerm.getByAcc(goTermId, controller);
					} catch (ProticDataNotFoundException e) {
						String errorMessage = "GO term accesssion not found : " + goTermId
								+ "\nPlease update your PROTICdb ontology.";
						logger.error(errorMessage);
						// A GO id unknown to the local ontology aborts the whole parse, before any
						// annotation is written.
						throw new ProticDataNotFoundException(errorMessage + "\n" + e.getMessage());
					}
					oboList.add(oboTerm);
				}
			}

		} catch (ProticPortException e) {
			// Rethrown as a plain ProticPortException with the same message, so a
			// ProticDataNotFoundException loses its specific type here.
			logger.debug("A ProticPortException has occured: " + e);
			throw new ProticPortException(e.getMessage());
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

		// save all found obotermlist
		for (OboTerm term : oboList) {
			// Create a new wfSeqAnnotation with the current term and the matching sequence
			annotation.newWfSeqAnnotation2OboTerm(controller, term, null);
		}

		// save all found interpro accession
		// faut creer une nouvelle annotation_workflow lié à une sequence
		for (GoDbxref interproInfos : interproList) {
			// Create a new wfSeqAnnotation with the current dbxref and the matching sequence
			annotation.newWfSeqAnnotation2GoDbXref(controller,interproInfos);
		}
	}

	/**
	 * The error-file handlers only log the file content. They throw only when the file or its
	 * stream is null, never because of what the file contains.
	 */
	public void parseTavernaResultFile_output_status_error(ProticFile file) throws ProticPortException {
		logger.debug("File output_status.error has been found.");

		if(file == null)
			 throw new ProticPortException("file is null");
		
		InputStream fis = annotation.getFileInputStream(controller, file);
		
		if(fis == null)
			 throw new ProticPortException("fis is null");
		
		String message = "output_status content :\n"+inputStream2String(fis);
		logger.error(message);
	}

	public void parseTavernaResultFile_output_InterProScan_XML_result_error(ProticFile file)
	throws ProticPortException {
		logger.debug("File output_InterProScan_XML_result.error has been found.");

		if(file == null)
			 throw new ProticPortException("file is null");
		
		InputStream fis = annotation.getFileInputStream(controller, file);
		
		if(fis == null)
			 throw new ProticPortException("fis is null");
		
		String message = "output_InterProScan_XML_result.error content :\n"+inputStream2String(fis);
		logger.error(message);
	}

	public void parseTavernaResultFile_output_InterProScan_GFF_error(ProticFile file) throws ProticPortException {
		logger.debug("File output_InterProScan_GFF.error has been found.");

		if(file == null)
			 throw new ProticPortException("file is null");
		
		InputStream fis = annotation.getFileInputStream(controller, file);
		
		if(fis == null)
			 throw new ProticPortException("fis is null");
		String message = "output_InterProScan_GFF.error content :\n"+inputStream2String(fis);
		logger.error(message);
	}

	public void parseTavernaResultFile_output_InterProScan_text_result_error(ProticFile file)
	throws ProticPortException {
		logger.debug("File output_InterProScan_text_result.error has been found.");

		if(file == null)
			 throw new ProticPortException("file is null");
		
		InputStream fis = annotation.getFileInputStream(controller, file);
		
		if(fis == null)
			 throw new ProticPortException("fis is null");
		
		String message = "output_InterProScan_text_result.error content :\n"+inputStream2String(fis);
		logger.error(message);
	}

	public void parseTavernaResultFile_output_Job_ID_error(ProticFile file) throws ProticPortException {
		logger.debug("File output_Job_ID.error has been found.");

		if(file == null)
			 throw new ProticPortException("file is null");
		
		InputStream fis = annotation.getFileInputStream(controller, file);
		
		if(fis == null)
			 throw new ProticPortException("fis is null");
		
		String message = "output_Job_ID.error content :\n"+inputStream2String(fis);
		logger.error(message);
	}

}
