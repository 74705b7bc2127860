/*
 * Key made of a well id and a term id; equals matches both longs and hashCode folds the same two,
 * so equal keys always hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticWellParamId implements Serializable {

	private long wellId;
	private long termId;

	public ProticWellParamId() {
	}

	public ProticWellParamId(long wellId, long termId) {
		this.wellId = wellId;
		this.termId = termId;
	}

	public long getWellId() {
		return this.wellId;
	}

	/**
	 * Changing either id while the key sits in a HashSet or HashMap changes its hash, so it can no
	 * longer be found there.
	 */
	public void setWellId(long wellId) {
		this.wellId = wellId;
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
		if (!(other instanceof ProticWellParamId))
			return false;
		ProticWellParamId castOther = (ProticWellParamId) other;

		return (this.getWellId() == castOther.getWellId())
				&& (this.getTermId() == castOther.getTermId());
	}

	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getWellId();
		// Only the low 32 bits of each id enter the hash.
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
