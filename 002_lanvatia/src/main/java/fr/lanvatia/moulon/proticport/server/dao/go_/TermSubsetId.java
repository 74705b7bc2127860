/*
 * Composite key of a term id and a subset id with value equality, so two instances holding the
 * same pair match in sets, maps and lookups.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class TermSubsetId implements Serializable {

	private int termId;
	private int subsetId;

	public TermSubsetId() {
	}

	public TermSubsetId(int termId, int subsetId) {
		this.termId = termId;
		this.subsetId = subsetId;
	}

	public int getTermId() {
		return this.termId;
	}

	public void setTermId(int termId) {
		this.termId = termId;
	}

	public int getSubsetId() {
		return this.subsetId;
	}

	public void setSubsetId(int subsetId) {
		this.subsetId = subsetId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof TermSubsetId))
			return false;
		TermSubsetId castOther = (TermSubsetId) other;

		return (this.getTermId() == castOther.getTermId())
				&& (this.getSubsetId() == castOther.getSubsetId());
	}

	/**
	 * Folds both ids into 17 with factor 37: for termId 2 and subsetId 3, 37*17+2 = 631, then
	 * 37*631+3 = 23350. Equal keys always give equal hashes, as equals needs.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + this.getTermId();
		result = 37 * result + this.getSubsetId();
		return result;
	}

}
