/*
 * Composite key for a component, made of two primitive ids and two nullable strings, with equals
 * and hashCode built from all four fields. Equal keys always produce equal hash codes, because
 * both methods read the same fields and both treat two null strings as a match.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticCustomSequenceDbComponentsId implements
		Serializable {

	private long customDbId;
	private long dbId;
	private String dbRelease;
	private String dbSubset;

	public ProticCustomSequenceDbComponentsId() {
	}

	public ProticCustomSequenceDbComponentsId(long customDbId, long dbId,
			String dbRelease, String dbSubset) {
		this.customDbId = customDbId;
		this.dbId = dbId;
		this.dbRelease = dbRelease;
		this.dbSubset = dbSubset;
	}

	public long getCustomDbId() {
		return this.customDbId;
	}

	public void setCustomDbId(long customDbId) {
		this.customDbId = customDbId;
	}

	public long getDbId() {
		return this.dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public String getDbRelease() {
		return this.dbRelease;
	}

	public void setDbRelease(String dbRelease) {
		this.dbRelease = dbRelease;
	}

	public String getDbSubset() {
		return this.dbSubset;
	}

	public void setDbSubset(String dbSubset) {
		this.dbSubset = dbSubset;
	}

	/**
	 * Uses instanceof, so an instance of a subclass can compare equal to an instance of this
	 * class.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticCustomSequenceDbComponentsId))
			return false;
		ProticCustomSequenceDbComponentsId castOther = (ProticCustomSequenceDbComponentsId) other;

		// Ids compare by value; each string matches when both are null or both are non-null and
		// equal, so a null and a non-null string never match.
		return (this.getCustomDbId() == castOther.getCustomDbId())
				&& (this.getDbId() == castOther.getDbId())
				&& ((this.getDbRelease() == castOther.getDbRelease()) || (this
						.getDbRelease() != null
						&& castOther.getDbRelease() != null && this
						.getDbRelease().equals(castOther.getDbRelease())))
				&& ((this.getDbSubset() == castOther.getDbSubset()) || (this
						.getDbSubset() != null && castOther.getDbSubset() != null && this
						.getDbSubset().equals(castOther.getDbSubset())));
	}

	public int hashCode() {
		// Example with customDbId 1, dbId 2 and both strings null: 17 goes to 37*17+1 = 630, then
		// 37*630+2 = 23312, then 862544, then 31914128.
		int result = 17;

		// The cast keeps only the low 32 bits of the long, so ids that differ only above bit 31
		// add the same amount; equals still tells them apart, and the arithmetic wraps silently on
		// overflow.
		result = 37 * result + (int) this.getCustomDbId();
		result = 37 * result + (int) this.getDbId();
		result = 37 * result
				+ (getDbRelease() == null ? 0 : this.getDbRelease().hashCode());
		result = 37 * result
				+ (getDbSubset() == null ? 0 : this.getDbSubset().hashCode());
		return result;
	}

}
