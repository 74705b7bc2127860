/*
 * Composite key pairing a protein sample component id with a quantity term id. Two keys are equal
 * exactly when both longs match, and hashCode mixes both, so equal keys hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticProteinSampleComponentQuantitiesId implements Serializable {
	
	private long proteinSampleComponentId;
	private long quantityTermId;
	public ProticProteinSampleComponentQuantitiesId() {
	}
	public ProticProteinSampleComponentQuantitiesId(long proteinSampleComponentId,
			long quantityTermId) {
		this.proteinSampleComponentId = proteinSampleComponentId;
		this.quantityTermId = quantityTermId;
	}
	public long getProteinSampleComponentId() {
		return this.proteinSampleComponentId;
	}
	public void setProteinSampleComponentId(long proteinSampleComponentId) {
		this.proteinSampleComponentId = proteinSampleComponentId;
	}
	public long getQuantityTermId() {
		return this.quantityTermId;
	}
	public void setQuantityTermId(long quantityTermId) {
		this.quantityTermId = quantityTermId;
	}
	/**
	 * Uses instanceof, so a subclass instance with the same two ids also counts as equal; null
	 * returns false before the cast.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticProteinSampleComponentQuantitiesId))
			return false;
		ProticProteinSampleComponentQuantitiesId castOther = (ProticProteinSampleComponentQuantitiesId) other;
		
		return (this.getProteinSampleComponentId() == castOther
				.getProteinSampleComponentId())
				&& (this.getQuantityTermId() == castOther.getQuantityTermId());
	}
	/**
	 * Starts at 17 and folds in each id by multiplying by 37. For ids 5 and 2: 17*37+5 = 634, then
	 * 634*37+2 = 23460. The (int) cast keeps only the low 32 bits of each long, so ids that differ
	 * only above those bits hash alike, though equals still tells them apart.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + (int) this.getProteinSampleComponentId();
		result = 37 * result + (int) this.getQuantityTermId();
		return result;
	}
}
