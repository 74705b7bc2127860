package fr.lanvatia.moulon.utils.input.fasta;

/**
 * Receives each header and sequence pair as a FASTA parser reads it.
 */
public interface FastaReader {

	/**
	 * Called when a FASTA sequence has been read
	 *
	 * @param header
	 * @param strSequence
	 */
	public void newFastaSequence(String header
			, String strSequence) throws Exception;
	

}
