package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
		super(workflow, controller, sequence, "picr_to_interpro");
	}

	/**
	 * Input "Sequence": the FASTA file of the sequence.
	 */
	@Override
	protected void configure() throws ProticPortException {
		// 300 000 = 5 min
		configureRun(3, 300000, "Sequence", getFastaFileFromSequence());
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
		logger.debug("File InterPro_matches_XML has been found. Extracting InterPro matches from it...");

		GoDbxrefList dbxrefList = new GoDbxrefList();
		Element root = parseXmlResultFile(file, false, true);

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

		// save all found dbxrefs
		linkToAnnotation(dbxrefList);
	}
}
