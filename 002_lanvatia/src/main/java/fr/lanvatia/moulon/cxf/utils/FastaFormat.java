package fr.lanvatia.moulon.cxf.utils;

import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * Formats sequences as FASTA records, one after the other in a stream
 * (SequenceIterator.toFasta).
 */
public class FastaFormat {

	/**
	 * @param sequence the sequence to format
	 * @return the FASTA record of the sequence (Sequence.getFasta()), ended by a new line so that
	 *         the next record starts on its own line
	 * @throws ProticPortException when the sequence cannot give its FASTA form
	 */
	public String getFormatedSequence(Sequence sequence) throws ProticPortException {
		return sequence.getFasta() + "\n";
	}
}
