/*
 * Stores one parameter of a well: a composite ProticWellParamId key, a back reference to its
 * ProticWell, and the value both as text and as a nullable Double. The two value fields are
 * independent, and nothing here keeps value and valueNum in step, so either may be null or the two
 * may disagree.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticWellParam implements Serializable {

	private ProticWellParamId id;
	private ProticWell proticWell;
	private String value;
	private Double valueNum;

	public ProticWellParam() {
	}

	/**
	 * Leaves value and valueNum null.
	 */
	public ProticWellParam(ProticWellParamId id, ProticWell proticWell) {
		this.id = id;
		this.proticWell = proticWell;
	}

	public ProticWellParam(ProticWellParamId id, ProticWell proticWell, String value, Double valueNum) {
		this.id = id;
		this.proticWell = proticWell;
		this.value = value;
		this.valueNum = valueNum;
	}

	public ProticWellParamId getId() {
		return this.id;
	}

	public void setId(ProticWellParamId id) {
		this.id = id;
	}

	public ProticWell getProticWell() {
		return this.proticWell;
	}

	public void setProticWell(ProticWell proticWell) {
		this.proticWell = proticWell;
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
}
