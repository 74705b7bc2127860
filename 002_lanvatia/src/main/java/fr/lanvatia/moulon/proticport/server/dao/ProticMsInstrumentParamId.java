/*
 * Three-part key of an instrument id, a type string and a term id. equals and hashCode both cover
 * all three fields, so the two methods stay consistent with each other.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields. Strings compare by value, and two nulls count as
 * equal.
 */
public class ProticMsInstrumentParamId implements Serializable {

	private long instrumentId;
	private String type;
	private long termId;

	public ProticMsInstrumentParamId() {
	}

	/**
	 * type may be null, and equals and hashCode both handle that case.
	 */
	public ProticMsInstrumentParamId(long instrumentId, String type, long termId) {
		this.instrumentId = instrumentId;
		this.type = type;
		this.termId = termId;
	}

	public long getInstrumentId() {
		return this.instrumentId;
	}

	public void setInstrumentId(long instrumentId) {
		this.instrumentId = instrumentId;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Changing any field while the key sits in a HashMap or HashSet changes its hash, and the
	 * entry can no longer be found.
	 */
	public void setType(String type) {
		this.type = type;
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
		if (!(other instanceof ProticMsInstrumentParamId))
			return false;
		ProticMsInstrumentParamId castOther = (ProticMsInstrumentParamId) other;

		// The types match when both references are the same, including both null, or when both are
		// non-null and equal by value. A null type against a non-null one is unequal.
		return (this.getInstrumentId() == castOther.getInstrumentId())
				&& ((this.getType() == castOther.getType()) || (this.getType() != null
						&& castOther.getType() != null && this.getType().equals(castOther.getType())))
				&& (this.getTermId() == castOther.getTermId());
	}

	/**
	 * A null type adds 0. For example, instrumentId 1, a null type and termId 2 give 630, then
	 * 37*630+0 = 23310, then 37*23310+2 = 862472.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getInstrumentId();
		result = 37 * result + (this.getType() == null ? 0 : this.getType().hashCode());
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
