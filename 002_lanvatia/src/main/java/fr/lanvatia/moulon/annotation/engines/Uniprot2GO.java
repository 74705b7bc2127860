package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Engine for the "uniprot2go" workflow. It sends the UniProt accessions of the sequence (its
 * Swiss-Prot and TrEMBL dbxrefs) to the workflow, which fetches their UniProtKB XML entries; the
 * GO terms these entries cite become GO term annotations.
 */
public class Uniprot2GO extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(Uniprot2GO.class);

	public Uniprot2GO(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence, "uniprot2go");
	}

	/**
	 * Input "UniProt_accessions": the Swiss-Prot and TrEMBL accessions of the sequence, comma
	 * separated. A sequence without such a dbxref fails here.
	 */
	@Override
	protected void configure() throws ProticPortException {
		// 300 000 = 5 min
		configureRun(3, 300000, "UniProt_accessions", getAccessionsFileFromSequence("Swiss-Prot", "TrEMBL"));
	}

	/**
	 * Output "UniProt_XML_entries": the UniProtKB XML entries. Each dbReference of type GO gives
	 * the GO term of its id, once per term. As for InterProScan, a GO id unknown to the local
	 * ontology aborts the parse before any annotation is written.
	 */
	public void parseTavernaResultFile_UniProt_XML_entries(ProticFile file) throws ProticPortException {
		logger.debug("File UniProt_XML_entries has been found. Extracting GO terms from it...");

		OboTermList oboList = new OboTermList();
		Element root = parseXmlResultFile(file, false, true);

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

		// save all found GO terms
		for (OboTerm term : oboList) {
			annotation.newWfSeqAnnotation2OboTerm(controller, term, null);
		}
	}
}
