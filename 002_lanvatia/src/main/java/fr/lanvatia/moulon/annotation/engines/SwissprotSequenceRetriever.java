package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.annotation.WorkflowHelper;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Engine for the "swissprot_sequence_retriever" workflow. It sends one UniProt accession of the
 * sequence (from its Swiss-Prot or TrEMBL dbxrefs) to the workflow, which fetches the FASTA
 * sequence from UniProtKB, then stores the residues read on the sequence.
 */
public class SwissprotSequenceRetriever extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(SwissprotSequenceRetriever.class);

	public SwissprotSequenceRetriever(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence, "swissprot_sequence_retriever");
	}

	/**
	 * Input "UniProt_accession": a file holding the first Swiss-Prot or TrEMBL accession of the
	 * sequence. Only one is sent, because the result must hold exactly one FASTA sequence. A
	 * sequence without such a dbxref fails here.
	 */
	@Override
	protected void configure() throws ProticPortException {
		GoDbxrefList uniprotList = getDbxrefListFromSequence("Swiss-Prot", "TrEMBL");
		GoDbxrefList accessionList = new GoDbxrefList();
		if (!uniprotList.isEmpty()) {
			accessionList.add(uniprotList.get(0));
		}

		// 300 000 = 5 min
		configureRun(3, 300000, "UniProt_accession", WorkflowHelper.getSimpleAccessionsInputFile(accessionList));
	}

	/**
	 * Output "fasta_sequence": the FASTA sequence fetched from UniProtKB. Its residues replace
	 * those of the sequence, which is then updated.
	 */
	public void parseTavernaResultFile_fasta_sequence(ProticFile file) throws ProticPortException {
		logger.debug("File fasta_sequence has been found. Extracting the sequence from it...");

		InputStream fis = annotation.getFileInputStream(controller, file);
		Sequence fastaSequence = WorkflowHelper.extractSequenceFromFastaFile(controller, fis);

		logger.debug("Sequence " + fastaSequence.getDisplayId() + " read, updating sequence " + sequence.getDbId());
		sequence.setSeq(fastaSequence.getSeq());
		sequence.update(controller);
	}

}
