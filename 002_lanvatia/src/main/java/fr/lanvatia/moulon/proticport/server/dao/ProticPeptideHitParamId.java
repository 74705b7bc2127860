/*
 * Composite key of a peptide hit id and a term id. It compares by value on both longs, with a hash
 * built from the same fields.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticPeptideHitParamId implements Serializable {

	private long peptideHitId;
	private long termId;

	/**
	 * Leaves both ids at 0 until the setters run.
	 */
	public ProticPeptideHitParamId() {
	}

	public ProticPeptideHitParamId(long peptideHitId, long termId) {
		this.peptideHitId = peptideHitId;
		this.termId = termId;
	}

	public long getPeptideHitId() {
		return this.peptideHitId;
	}

	public void setPeptideHitId(long peptideHitId) {
		this.peptideHitId = peptideHitId;
	}

	public long getTermId() {
		return this.termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticPeptideHitParamId))
			return false;
		ProticPeptideHitParamId castOther = (ProticPeptideHitParamId) other;

		return (this.getPeptideHitId() == castOther.getPeptideHitId())
				&& (this.getTermId() == castOther.getTermId());
	}

	/**
	 * For example, peptideHitId 10 and termId 7 give 37*17+10 = 639, then 37*639+7 = 23650.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getPeptideHitId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
