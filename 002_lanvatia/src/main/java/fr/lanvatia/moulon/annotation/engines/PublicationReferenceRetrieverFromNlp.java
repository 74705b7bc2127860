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

/**
 * Engine for the "pmid_and_sentences_retriever_from_nlp_web_service" workflow. It sends the UniProt
 * accessions of the sequence (its Swiss-Prot and TrEMBL dbxrefs) to the workflow, which asks an NLP
 * web service for the publications about them; every publication found becomes a PMID dbxref of
 * the annotation, described by its title. The relevant sentences stay in the stored result file.
 */
public class PublicationReferenceRetrieverFromNlp extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(PublicationReferenceRetrieverFromNlp.class);

	public PublicationReferenceRetrieverFromNlp(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence, "pmid_and_sentences_retriever_from_nlp_web_service");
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
	 * Output "pmid_title_and_sentences": one line per relevant sentence, "PMID tab title tab
	 * sentence". Each PMID gives one PMID dbxref, described by its title; blank lines are skipped.
	 */
	public void parseTavernaResultFile_pmid_title_and_sentences(ProticFile file) throws ProticPortException {
		logger.debug("File pmid_title_and_sentences has been found. Extracting publications from it...");

		String content = inputStream2String(annotation.getFileInputStream(controller, file));
		GoDbxrefList publicationList = new GoDbxrefList();
		GoDatabase db = null;
		for (String line : content.split("\r?\n")) {
			String[] fields = line.split("\t", 3);
			String pmid = fields[0].trim();
			if (pmid.isEmpty()) {
				continue;
			}
			String title = fields.length > 1 ? fields[1].trim() : null;
			logger.debug("Publication found: PMID " + pmid + " " + title
					+ (fields.length > 2 ? "\n\tsentence: " + fields[2].trim() : ""));
			if (db == null) {
				db = createDb("PubMed");
			}
			publicationList.add(getOrCreateDbxref(db.getName(), pmid, title));
		}

		// save all found publications
		linkToAnnotation(publicationList);
	}
}
