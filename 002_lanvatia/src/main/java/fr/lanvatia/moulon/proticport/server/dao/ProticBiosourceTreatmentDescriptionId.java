/*
 * Composite key of a biosource treatment id and a treatment factor term id. Equality and hash code
 * cover both values, so two key objects holding the same pair are interchangeable in sets, maps
 * and identifier lookups.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticBiosourceTreatmentDescriptionId implements
		Serializable {

	// Fields

	private long biosourceTreatmentId;
	private long biosourceTreatmentFactorTermId;

	// Constructors

	/** default constructor */
	public ProticBiosourceTreatmentDescriptionId() {
	}

	/** full constructor */
	public ProticBiosourceTreatmentDescriptionId(long biosourceTreatmentId,
			long biosourceTreatmentFactorTermId) {
		this.biosourceTreatmentId = biosourceTreatmentId;
		this.biosourceTreatmentFactorTermId = biosourceTreatmentFactorTermId;
	}

	// Property accessors

	public long getBiosourceTreatmentId() {
		return this.biosourceTreatmentId;
	}

	public void setBiosourceTreatmentId(long biosourceTreatmentId) {
		this.biosourceTreatmentId = biosourceTreatmentId;
	}

	public long getBiosourceTreatmentFactorTermId() {
		return this.biosourceTreatmentFactorTermId;
	}

	public void setBiosourceTreatmentFactorTermId(
			long biosourceTreatmentFactorTermId) {
		this.biosourceTreatmentFactorTermId = biosourceTreatmentFactorTermId;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		// Null and objects of other types are never equal. The instanceof test also lets a
		// subclass holding the same pair compare equal.
		if ((other == null))
			return false;
		if (!(other instanceof ProticBiosourceTreatmentDescriptionId))
			return false;
		ProticBiosourceTreatmentDescriptionId castOther = (ProticBiosourceTreatmentDescriptionId) other;

		return (this.getBiosourceTreatmentId() == castOther
				.getBiosourceTreatmentId())
				&& (this.getBiosourceTreatmentFactorTermId() == castOther
						.getBiosourceTreatmentFactorTermId());
	}

	@Override
	public int hashCode() {
		int result = 17;

		// The longs are truncated to int before mixing. For treatment 3 and factor 10, the hash is
		// 37*17+3 = 632, then 37*632+10 = 23394. Ids that differ only above bit 31 share a hash
		// but still differ under equals.
		result = 37 * result + (int) this.getBiosourceTreatmentId();
		result = 37 * result + (int) this.getBiosourceTreatmentFactorTermId();
		return result;
	}

}
