/*
 * Key made of a precursor id, a term id and a type string; equals and hashCode read the same three
 * values, so equal keys hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields. Strings compare by value, and two nulls count as
 * equal.
 */
public class ProticPrecursorParamId implements Serializable {

	private long precursorId;
	private long termId;
	/**
	 * May be null; a null type never equals a non-null one, and two non-null types compare with
	 * String.equals, so case matters.
	 */
	private String type;

	public ProticPrecursorParamId() {
	}

	public ProticPrecursorParamId(long precursorId, long termId, String type) {
		this.precursorId = precursorId;
		this.termId = termId;
		this.type = type;
	}

	public long getPrecursorId() {
		return this.precursorId;
	}

	public void setPrecursorId(long precursorId) {
		this.precursorId = precursorId;
	}

	public long getTermId() {
		return this.termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticPrecursorParamId))
			return false;
		ProticPrecursorParamId castOther = (ProticPrecursorParamId) other;

		return (this.getPrecursorId() == castOther.getPrecursorId())
				&& (this.getTermId() == castOther.getTermId())
				&& ((this.getType() == castOther.getType()) || (this.getType() != null
						&& castOther.getType() != null && this.getType().equals(castOther.getType())));
	}

	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getPrecursorId();
		result = 37 * result + (int) this.getTermId();
		// A null type adds 0, matching how equals treats nulls. Precursor 1, term 2, type null:
		// 630 after the first step, 23312 after the second, then 23312*37+0 = 862544.
		result = 37 * result + (this.getType() == null ? 0 : this.getType().hashCode());
		return result;
	}

}
