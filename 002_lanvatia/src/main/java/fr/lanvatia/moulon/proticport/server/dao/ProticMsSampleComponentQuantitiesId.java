/*
 * Composite key of a sample-component quantity, made of the component id and the quantity term id.
 * Its equals and hashCode are based on these values, so two keys holding the same pair compare
 * equal and hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsSampleComponentQuantitiesId implements
		Serializable {

	// Fields    

	private long msSampleComponentId;
	private long quantityTermId;

	// Constructors

	/** default constructor */
	public ProticMsSampleComponentQuantitiesId() {
	}

	/** full constructor */
	public ProticMsSampleComponentQuantitiesId(long msSampleComponentId,
			long quantityTermId) {
		this.msSampleComponentId = msSampleComponentId;
		this.quantityTermId = quantityTermId;
	}

	// Property accessors

	public long getMsSampleComponentId() {
		return this.msSampleComponentId;
	}

	public void setMsSampleComponentId(long msSampleComponentId) {
		this.msSampleComponentId = msSampleComponentId;
	}

	public long getQuantityTermId() {
		return this.quantityTermId;
	}

	public void setQuantityTermId(long quantityTermId) {
		this.quantityTermId = quantityTermId;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticMsSampleComponentQuantitiesId))
			return false;
		ProticMsSampleComponentQuantitiesId castOther = (ProticMsSampleComponentQuantitiesId) other;

		// Compares both primitive ids with ==; an instance of a subclass counts as equal when its
		// ids match.
		return (this.getMsSampleComponentId() == castOther
				.getMsSampleComponentId())
				&& (this.getQuantityTermId() == castOther.getQuantityTermId());
	}

	@Override
	public int hashCode() {
		int result = 17;

		// Each long id is cast to int, which keeps its low 32 bits; for ids 5 and 2 the hash is
		// 37*(37*17+5)+2 = 23460.
		result = 37 * result
				+ (int) this.getMsSampleComponentId();
		result = 37 * result + (int) this.getQuantityTermId();
		return result;
	}

}
