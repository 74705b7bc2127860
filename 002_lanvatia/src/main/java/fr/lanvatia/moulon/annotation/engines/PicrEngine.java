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
 * Engine for the "picr" workflow. It supplies the sequence as FASTA; the workflow asks the PICR
 * service for the UniParc entry identical to it and for the cross-references of that entry in the
 * databases loaded into UniParc. Each cross-reference becomes a dbxref of the annotation.
 */
public class PicrEngine extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(PicrEngine.class);

	public PicrEngine(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence, "picr");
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
	 * Output "PICR_XML_result": the PICR answer. The UPI element gives a UniParc dbxref, and each
	 * identicalCrossReferences element a dbxref named after its databaseName and accession.
	 */
	public void parseTavernaResultFile_PICR_XML_result(ProticFile file) throws ProticPortException {
		logger.debug("File PICR_XML_result has been found. Extracting cross-references from it...");

		GoDbxrefList dbxrefList = new GoDbxrefList();
		Element root = parseXmlResultFile(file, true, true);

		NodeList upiNodeList = root.getElementsByTagNameNS("*", "UPI");
		for (int index = 0; index < upiNodeList.getLength(); index++) {
			String upi = upiNodeList.item(index).getTextContent().trim();
			logger.debug("UniParc entry found: " + upi);
			dbxrefList.add(getOrCreateDbxref("UniParc", upi, null));
		}

		NodeList crossReferenceNodeList = root.getElementsByTagNameNS("*", "identicalCrossReferences");
		for (int index = 0; index < crossReferenceNodeList.getLength(); index++) {
			Element crossReference = (Element) crossReferenceNodeList.item(index);
			String accession = getChildText(crossReference, "accession");
			String databaseName = getChildText(crossReference, "databaseName");
			if (accession == null || databaseName == null) {
				continue;
			}
			logger.debug("Cross-reference found: " + databaseName + " " + accession);
			dbxrefList.add(getOrCreateDbxref(translateDbName(databaseName), accession, null));
		}

		// save all found cross-references
		linkToAnnotation(dbxrefList);
	}

	/**
	 * @return the trimmed text of the first child element with this local name, or null
	 */
	private String getChildText(Element element, String localName) {
		NodeList nodeList = element.getElementsByTagNameNS("*", localName);
		if (nodeList.getLength() == 0) {
			return null;
		}
		return nodeList.item(0).getTextContent().trim();
	}

	/**
	 * Maps the PICR names of the two UniProtKB sections to the names used in PROTICdb. Any other
	 * name passes through unchanged.
	 */
	private String translateDbName(String databaseName) {
		if (databaseName.startsWith("SWISSPROT")) {
			return "Swiss-Prot";
		} else if (databaseName.startsWith("TREMBL")) {
			return "TrEMBL";
		}
		return databaseName;
	}
}
