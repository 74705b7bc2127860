/*
 * Key made of a protein hit id and a term id; equals matches both longs and hashCode folds the
 * same two values, so equal keys always hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticProteinHitParamId implements Serializable {

	private long proteinHitId;
	private long termId;

	public ProticProteinHitParamId() {
	}

	public ProticProteinHitParamId(long proteinHitId, long termId) {
		this.proteinHitId = proteinHitId;
		this.termId = termId;
	}

	public long getProteinHitId() {
		return this.proteinHitId;
	}

	public void setProteinHitId(long proteinHitId) {
		this.proteinHitId = proteinHitId;
	}

	public long getTermId() {
		return this.termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	/**
	 * A null or non-key argument gives false; instanceof lets a subclass instance match when both
	 * ids agree.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticProteinHitParamId))
			return false;
		ProticProteinHitParamId castOther = (ProticProteinHitParamId) other;

		return (this.getProteinHitId() == castOther.getProteinHitId())
				&& (this.getTermId() == castOther.getTermId());
	}

	public int hashCode() {
		int result = 17;

		// Only the low 32 bits of each id enter the hash. Example: hit 3, term 5 gives 17*37+3 =
		// 632, then 632*37+5 = 23389.
		result = 37 * result + (int) this.getProteinHitId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
