/*
 * Stores a peptide sequence string with its numeric id and the set of hits that refer to it;
 * getters and setters pass values straight through.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Peptide sequence
 */
public class ProticPeptideSequences implements Serializable {

	private long peptideSequenceId;
	private String pepseq;
	/**
	 * Starts empty rather than null; the three-argument constructor and setProticPeptideHits store
	 * the given set itself, so a null argument makes the getter return null.
	 */
	private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(
			0);

	public ProticPeptideSequences() {
	}

	/**
	 * Leaves the hit set at its empty default.
	 */
	public ProticPeptideSequences(long peptideSequenceId, String pepseq) {
		this.peptideSequenceId = peptideSequenceId;
		this.pepseq = pepseq;
	}

	public ProticPeptideSequences(long peptideSequenceId, String pepseq,
			Set<ProticPeptideHit> proticPeptideHits) {
		this.peptideSequenceId = peptideSequenceId;
		this.pepseq = pepseq;
		this.proticPeptideHits = proticPeptideHits;
	}

	public long getPeptideSequenceId() {
		return this.peptideSequenceId;
	}

	public void setPeptideSequenceId(long peptideSequenceId) {
		this.peptideSequenceId = peptideSequenceId;
	}

	public String getPepseq() {
		return this.pepseq;
	}

	public void setPepseq(String pepseq) {
		this.pepseq = pepseq;
	}

	public Set<ProticPeptideHit> getProticPeptideHits() {
		return this.proticPeptideHits;
	}

	public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
		this.proticPeptideHits = proticPeptideHits;
	}

}
