/*
 * Key made of a plate id and a term id: equals matches both longs and hashCode mixes the same two
 * values, so equal keys always hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticPlateDescriptionId implements Serializable {

	private long plateId;
	private long termId;

	public ProticPlateDescriptionId() {
	}

	public ProticPlateDescriptionId(long plateId, long termId) {
		this.plateId = plateId;
		this.termId = termId;
	}

	public long getPlateId() {
		return this.plateId;
	}

	public void setPlateId(long plateId) {
		this.plateId = plateId;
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
		if (!(other instanceof ProticPlateDescriptionId))
			return false;
		ProticPlateDescriptionId castOther = (ProticPlateDescriptionId) other;

		return (this.getPlateId() == castOther.getPlateId())
				&& (this.getTermId() == castOther.getTermId());
	}

	public int hashCode() {
		int result = 17;

		// The cast keeps the low 32 bits only, so ids differing above them share a hash but stay
		// unequal. Plate 1, term 2 gives 17*37+1 = 630, then 630*37+2 = 23312.
		result = 37 * result + (int) this.getPlateId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
