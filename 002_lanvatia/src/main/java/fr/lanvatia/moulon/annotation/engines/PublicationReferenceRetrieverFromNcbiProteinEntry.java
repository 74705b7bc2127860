package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
		super(workflow, controller, sequence, "pmid_and_title_retriever_from_ncbi_protein_entry");
	}

	/**
	 * Input "NCBI_protein_accessions": the NCBI_GP accessions of the sequence, comma separated. A
	 * sequence without such a dbxref fails here.
	 */
	@Override
	protected void configure() throws ProticPortException {
		// 300 000 = 5 min
		configureRun(3, 300000, "NCBI_protein_accessions", getAccessionsFileFromSequence("NCBI_GP"));
	}

	/**
	 * Output "GBSeq_XML": the NCBI protein entries in GBSeq XML. Each GBReference element holding a
	 * GBReference_pubmed gives a PMID dbxref, described by its GBReference_title.
	 */
	public void parseTavernaResultFile_GBSeq_XML(ProticFile file) throws ProticPortException {
		logger.debug("File GBSeq_XML has been found. Extracting publications from it...");

		GoDbxrefList publicationList = new GoDbxrefList();
		// Do not load the NCBI DTD either
		Element root = parseXmlResultFile(file, false, false);

		NodeList referenceNodeList = root.getElementsByTagName("GBReference");
		for (int index = 0; index < referenceNodeList.getLength(); index++) {
			String title = getLastChildText(referenceNodeList.item(index), "GBReference_title");
			String pmid = getLastChildText(referenceNodeList.item(index), "GBReference_pubmed");
			if (pmid != null) {
				logger.debug("Publication found: PMID " + pmid + " " + title);
				GoDatabase db = createDb("PubMed");
				publicationList.add(getOrCreateDbxref(db.getName(), pmid, title));
			}
		}

		// save all found publications
		linkToAnnotation(publicationList);
	}
}
