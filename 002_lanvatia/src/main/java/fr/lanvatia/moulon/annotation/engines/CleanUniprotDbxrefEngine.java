package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.GenericEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Engine for the "clean_uniprot_dbxref" workflow. It checks each Swiss-Prot or TrEMBL dbxref of
 * the sequence against UniProt, then either rewrites its key and db name or replaces it with a
 * dbxref already stored under the returned accession.
 */
public class CleanUniprotDbxrefEngine extends GenericEngine {
	private static final Logger logger = Logger.getLogger(CleanUniprotDbxrefEngine.class);

	/**
	 * Throws ProticPortException for any other workflow name, so this engine cannot run under a
	 * different workflow.
	 */
	public CleanUniprotDbxrefEngine(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence);

		// Check that current workflow is correct
		if (!workflow.getWorkflowName().equals("clean_uniprot_dbxref")) {
			throw new ProticPortException("workflow is not clean_uniprot_dbxref but " + workflow.getWorkflowName());
		}
	}

	@Override
	protected void internalProcess() throws ProticPortException {
		logger.debug("CleanUniprotDbxrefEngine process begin on sequence " + sequence.getDbId());
		updateDbxrefs();
	}

	/**
	 * Updating uniprot accession with new accession returned by uniprot service
	 * Dublicate dbxref are replaced by the original one.
	 * 
	 * @throws ProticPortException
	 */
	public void updateDbxrefs() throws ProticPortException {
		// Checked before any remote request or database write, so non-DBA users trigger neither.
		if (!controller.getUser().isDba()) {
			throw new UnauthorizedException("Only DBA users are allowed to update dbxrefs");
		}
		Sequence seq = sequence;
		try {
			GoDbxrefList dbxrefList = seq.getDbxrefList(controller);
			for (GoDbxref dbxref : dbxrefList) {
				// only uniproot dbxref are updated
				if ((dbxref.getXrefDbname().equals("Swiss-Prot")) || dbxref.getXrefDbname().equals("TrEMBL")) {
					// Each matching dbxref costs one remote request and a 1.5 s pause. It is
					// marked as treated only after its update succeeds, so a dbxref whose lookup
					// throws is never marked.
					reporter.progressMessage("cleaning uniprot dbxref : " + dbxref.getXrefDbname() + "|"
							+ dbxref.getXrefKey());

					// update from uniprot service
					updateDbxrefFromUniprotService(dbxref);

					// sleep for limit remote service rate
					Thread.sleep(1500);

					// set as updated
					WORKFLOW.markAsTreated(controller, dbxref);

					reporter.progressMessage("result OK : moving to " + dbxref.getXrefDbname() + "|"
							+ dbxref.getXrefKey());
				}
			}// end foreach
		} catch (Exception e) {
			// Any failure stops the loop, including a not-found accession or an interrupted sleep.
			// Dbxrefs handled earlier in the list are not revisited in this call.
			String message = "ERROR trying to clean uniprot dbxref for sequence " + seq.getDisplayId() + " :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Update current dbxref by request an update uniprot service
	 * 
	 * @param dbxref
	 * @return
	 * @throws ProticDataNotFoundException
	 * @throws InternalServerErrorException
	 * @throws ProticPortException
	 */
	private GoDbxref updateDbxrefFromUniprotService(GoDbxref dbxref) throws ProticDataNotFoundException,
			InternalServerErrorException, ProticPortException {
		// The key is sent as a search query, so the result can hold several entries. Only the
		// first accession element and the dataset of the first entry element are used.
		String url = ServerProticPortUtils.getUniprotUrl() + "?query=" + dbxref.getXrefKey() + "&format=xml";
		GetMethod get = new GetMethod(url);
		HttpClient client = new HttpClient();
		try {
			client.executeMethod(get);
			String response = get.getResponseBodyAsString();
			// Trim response to be sure that it's not empty
			// because uniprot service returns a UTF8 empty
			// string...
			String trimmedResponse = response == null ? "" : response.replaceAll("\\s+", "");

			logger.debug("Status of requested url (" + url + ") is: " + get.getStatusCode() + ". Length is: \""
					+ (response == null ? 0 : response.length()));
			// Only a 200 status with a body that is not all whitespace gets parsed. Any other
			// status, or a blank body, ends in ProticDataNotFoundException.
			if ((get.getStatusCode() == 200) && (response != null) && (!trimmedResponse.isEmpty())) {
				// Getting accession and dbname from response
				HashMap<String, String> results = extractInformationsFromXmlDocument(response);

				// This first part compares current dbxref key with the
				// retrieved one and updates it if needed
				// TODO check usage of trim()
				String accession = results.get("accession");
				String dataset = results.get("dataset");
				// Surrounding whitespace is dropped before comparing, so " P12345 " from the XML
				// matches a stored "P12345".
				String xrefKey = accession == null ? null : accession.trim();
				String xrefDbname = dataset == null ? null : dataset.trim();

				// To know if we have to update from back or not
				boolean dbxrefModified = false;

				if (xrefKey != null) {
					// The key comparison is case-sensitive, while the db name comparison below
					// ignores case.
					if (dbxref.getXrefKey().trim().equals(xrefKey)) {
						logger.debug("Dbxref key (" + dbxref.getXrefKey() + ") is identical to found accession: "
								+ xrefKey + ". Nothing else to do.");
					} else {
						// look if the found accession already exists or not in
						// PROTICdb
						GoDbxref lookForDbxref = controller.getProticPortFactory().newGoDbxref();
						try {
							// The lookup uses the returned dataset as db name, which can differ
							// from this dbxref's current db name.
							lookForDbxref.getByDbNameAndAccession(controller, xrefDbname, xrefKey);
							// a GoDbxref has been found with this accession
							// so we don't update current dbxref but
							// we replace it by the one with the found
							// accession
							logger.debug("A Dbxref with accession " + xrefKey + " / " + xrefDbname
									+ " already exists in PROTICdb. Do not update dbxref: " + dbxref.getXrefKey()
									+ " / " + dbxref.getXrefDbname());
							// dbxrefModified stays false on this path, so no key change is saved
							// here. The db name check below still runs on this same dbxref.
							dbxref.replaceBy(controller, lookForDbxref);
							// It will now replaced by the found
							// GoDbxrefData then we silently need to pass over this object
						} catch (ProticDataNotFoundException e) {
							// No associated GoDbxref has been found in
							// PROTICdb, so we can update the current one with
							// the found accession and dbname
							logger.debug("Updating current Dbxref accession (" + dbxref.getXrefKey()
									+ ") with found one: " + xrefKey);
							dbxref.setXrefKey(xrefKey);
							dbxrefModified = true;
						}
					}
				} else {
					// A missing accession is a hard failure, and the db name part is never
					// reached.
					throw new ProticDataNotFoundException("UniProt accession has not been found with following key: "
							+ dbxref.getXrefKey() + " for dbxref " + dbxref.getDbId());
				}

				// This second part compares current dbxref db name and retrieved
				// dataset
				// and updates it if needed
				if (xrefDbname != null) {
					// For example, a stored "swiss-prot" and a returned "Swiss-Prot" count as
					// identical, so nothing is rewritten.
					if (dbxref.getXrefDbname().trim().equalsIgnoreCase(xrefDbname)) {
						logger.debug("Dbxref db name (" + dbxref.getXrefDbname() + ") is identical to found dataset: "
								+ xrefDbname + ". Nothing else to do.");
					} else {
						logger.debug("Updating current Dbxref db name (" + dbxref.getXrefDbname() + ") with found one: "
								+ xrefDbname);
						dbxref.setXrefDbname(xrefDbname);
						dbxrefModified = true;
					}
				} else {
					throw new ProticDataNotFoundException("UniProt accession has not been found with following key: "
							+ dbxref.getXrefDbname() + " for dbxref " + dbxref.getDbId());
				}

				// Updating dbxref if needed
				if (dbxrefModified) {
					// A single update is issued even when both the key and the db name changed.
					dbxref.update(controller);
				}

				return dbxref;
			} else {// no matching data
				int statusCode = get.getStatusCode();
				logger.debug("Status code of query is: (" + statusCode + ") " + HttpStatus.getStatusText(statusCode));
				throw new ProticDataNotFoundException("UniProt accession has not been found with following key: "
						+ dbxref.getXrefKey() + " for dbxref " + dbxref.getDbId() + " on URL :\n" + url);
			}
		} catch (HttpException e) {
			// Transport failures become InternalServerErrorException, which keeps them apart from
			// the not-found case.
			logger.debug("An HttpException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} catch (IOException e) {
			logger.debug("An IOException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} finally {
			get.releaseConnection();
		}
	}

	/**
	 * Extracting accession and dataset from given xml
	 * 
	 * @param content
	 *            , xml content to parse
	 * @return HashMap of String which contains in key "accession" and "dataset"
	 *         the informations found by parsing xml
	 * @throws InternalServerErrorException
	 */
	private HashMap<String, String> extractInformationsFromXmlDocument(String content)
			throws InternalServerErrorException {
		// Returns a map with no "accession" or "dataset" key when the matching element is absent,
		// so callers get null from it. getElementsByTagName searches all descendants in document
		// order, so item(0) is the first occurrence anywhere in the document.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder constructor = null;
		HashMap<String, String> results = new HashMap<String, String>();

		try {
			logger.debug("Looking for accession in Uniprot query result...");
			// Do not resolve external entities from the remote document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(new StringReader(content)));
			Element root = document.getDocumentElement();

			// getting accession
			NodeList accessionNodeList = root.getElementsByTagName("accession");
			NodeList entryDatasetNodeList = root.getElementsByTagName("entry");

			if ((accessionNodeList == null) || (accessionNodeList.getLength() == 0)) {
				logger.debug("No data found: " + accessionNodeList);
			} else {
				// We only get the first accession found so we suppose
				// that there is only one
				String accession = accessionNodeList.item(0).getTextContent();
				results.put("accession", accession);
				logger.debug("Accession found: \"" + accession + "\"");
			}

			if ((entryDatasetNodeList == null) || (entryDatasetNodeList.getLength() == 0)) {
				logger.debug("No data found: " + entryDatasetNodeList);
			} else {
				// We only get the first dataset found so we suppose
				// that there is only one
				String dataset = entryDatasetNodeList.item(0).getAttributes().getNamedItem("dataset").getTextContent();
				results.put("dataset", dataset);
				logger.debug("Dataset found: \"" + dataset + "\"");
			}

			return results;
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
	}

	/**
	 * Fetches the entry by key directly instead of through the search query. Apart from logging,
	 * the parsed document is used for nothing.
	 */
	private void retrieveUniprotXml(GoDbxref dbxref) throws ProticPortException {
		logger.debug("");
		String message;

		try {
			URL url = new URL(ServerProticPortUtils.getUniprotUrl() + dbxref.getXrefKey() + ".xml");

			logger.debug("URL : " + url.toString());

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();

			InputStream stream = connection.getInputStream();

			parseUniprotXmlStream(stream);

		} catch (MalformedURLException e) {
			message = "ERROR MalformedURLException :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (IOException e) {
			message = "ERROR IOException :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Returns nothing. The only output is a logged count of entry elements, whatever the log text
	 * says.
	 */
	private void parseUniprotXmlStream(InputStream stream) throws ProticPortException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder constructor = null;
		String message;

		logger.debug("Looking for GO in Uniprot XML...");

		try {
			// Do not resolve external entities from the remote document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			constructor = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			message = "ERROR ParserConfigurationException :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}

		Document document;
		try {
			document = constructor.parse(stream);
		} catch (SAXException e) {
			message = "ERROR SAXException :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (IOException e) {
			message = "ERROR IOException :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}

		Element root = document.getDocumentElement();

		// getting entry tags
		NodeList accessionNodeList = root.getElementsByTagName("entry");

		logger.debug("dbReference size " + accessionNodeList.getLength());
	}

}
