/*
 * Key joining a sample id and a term id. Two keys are equal only when both longs match, and the
 * hash is built from those same fields.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticMsSampleDescriptionId implements Serializable {

	private long msSampleId;
	private long termId;

	public ProticMsSampleDescriptionId() {
	}

	public ProticMsSampleDescriptionId(long msSampleId, long termId) {
		this.msSampleId = msSampleId;
		this.termId = termId;
	}

	public long getMsSampleId() {
		return this.msSampleId;
	}

	/**
	 * Changing a field after the key is stored in a hash collection moves its hash and strands the
	 * entry.
	 */
	public void setMsSampleId(long msSampleId) {
		this.msSampleId = msSampleId;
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
		if (!(other instanceof ProticMsSampleDescriptionId))
			return false;
		ProticMsSampleDescriptionId castOther = (ProticMsSampleDescriptionId) other;

		return (this.getMsSampleId() == castOther.getMsSampleId())
				&& (this.getTermId() == castOther.getTermId());
	}

	/**
	 * For example, msSampleId 4 and termId 0 give 37*17+4 = 633, then 37*633 = 23421. The casts
	 * keep only the low 32 bits.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getMsSampleId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
