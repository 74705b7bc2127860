/*
 * Holds one parameter of a method, keyed by a ProticMethodParametersId and linked to its
 * ProticMethods. The value is stored as text, as a nullable number, and with an optional unit term
 * id.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMethodParameters implements Serializable {

	/**
	 * The key's methodId is a separate number from proticMethods, and nothing here keeps the two
	 * in step.
	 */
	private ProticMethodParametersId id;
	private ProticMethods proticMethods;
	private String value;
	private Double valueNum;
	private Long unitTermId;

	public ProticMethodParameters() {
	}

	/**
	 * Sets only the key and the owner; value, valueNum and unitTermId stay null.
	 */
	public ProticMethodParameters(ProticMethodParametersId id, ProticMethods proticMethods) {
		this.id = id;
		this.proticMethods = proticMethods;
	}

	public ProticMethodParameters(ProticMethodParametersId id, ProticMethods proticMethods, String value,
			Double valueNum, Long unitTermId) {
		this.id = id;
		this.proticMethods = proticMethods;
		this.value = value;
		this.valueNum = valueNum;
		this.unitTermId = unitTermId;
	}

	public ProticMethodParametersId getId() {
		return this.id;
	}

	public void setId(ProticMethodParametersId id) {
		this.id = id;
	}

	public ProticMethods getProticMethods() {
		return this.proticMethods;
	}

	public void setProticMethods(ProticMethods proticMethods) {
		this.proticMethods = proticMethods;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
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
