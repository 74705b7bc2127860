/*
 * Holds one quantity of a sample component: a composite key, the owning ProticMsSampleComponents,
 * a numeric value and the id of its unit term. The key's msSampleComponentId and the
 * proticMsSampleComponents reference are set independently, and nothing here checks that they
 * agree.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsSampleComponentQuantities implements
		Serializable {

	// Fields    

	private ProticMsSampleComponentQuantitiesId id;
	private ProticMsSampleComponents proticMsSampleComponents;
	/**
	 * Boxed types, so the value and the unit can be absent; the minimal constructor leaves both
	 * null.
	 */
	private Double valueNum;
	/**
	 * Stores only the unit term's id, not a term object, so finding the unit itself needs a
	 * separate lookup.
	 */
	private Long unitTermId;

	// Constructors

	/** default constructor */
	public ProticMsSampleComponentQuantities() {
	}

	/** minimal constructor */
	public ProticMsSampleComponentQuantities(
			ProticMsSampleComponentQuantitiesId id,
			ProticMsSampleComponents proticMsSampleComponents) {
		this.id = id;
		this.proticMsSampleComponents = proticMsSampleComponents;
	}

	/** full constructor */
	public ProticMsSampleComponentQuantities(
			ProticMsSampleComponentQuantitiesId id,
			ProticMsSampleComponents proticMsSampleComponents, Double valueNum,
			Long unitTermId) {
		this.id = id;
		this.proticMsSampleComponents = proticMsSampleComponents;
		this.valueNum = valueNum;
		this.unitTermId = unitTermId;
	}

	// Property accessors

	public ProticMsSampleComponentQuantitiesId getId() {
		return this.id;
	}

	public void setId(ProticMsSampleComponentQuantitiesId id) {
		this.id = id;
	}

	public ProticMsSampleComponents getProticMsSampleComponents() {
		return this.proticMsSampleComponents;
	}

	public void setProticMsSampleComponents(
			ProticMsSampleComponents proticMsSampleComponents) {
		this.proticMsSampleComponents = proticMsSampleComponents;
	}

	public Double getValueNum() {
		return this.valueNum;
	}

	public void setValueNum(Double valueNum) {
		this.valueNum = valueNum;
	}

	public Long getUnitTermId() {
		return this.unitTermId;
	}

	public void setUnitTermId(Long unitTermId) {
		this.unitTermId = unitTermId;
	}

}
