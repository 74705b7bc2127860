/*
 * Holds one value attached to a precursor, keyed by a ProticPrecursorParamId object and carrying
 * both a text form and a nullable Double; it matches the entries that ProticPrecursor collects in
 * its proticPrecursorParams set.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Annotation on a precursor
 */
public class ProticPrecursorParam implements Serializable {
	private ProticPrecursorParamId id;
	/**
	 * Back reference only; setting it does not add this entry to the precursor's set, so both
	 * sides need updating for them to agree.
	 */
	private ProticPrecursor proticPrecursor;
	private String value;
	private Double valueNum;

	public ProticPrecursorParam() {
	}

	/**
	 * Leaves value and valueNum null.
	 */
	public ProticPrecursorParam(ProticPrecursorParamId id,
			ProticPrecursor proticPrecursor) {
		this.id = id;
		this.proticPrecursor = proticPrecursor;
	}

	public ProticPrecursorParam(ProticPrecursorParamId id,
			ProticPrecursor proticPrecursor, String value, Double valueNum) {
		this.id = id;
		this.proticPrecursor = proticPrecursor;
		this.value = value;
		this.valueNum = valueNum;
	}

	public ProticPrecursorParamId getId() {
		return this.id;
	}

	public void setId(ProticPrecursorParamId id) {
		this.id = id;
	}

	public ProticPrecursor getProticPrecursor() {
		return this.proticPrecursor;
	}

	public void setProticPrecursor(ProticPrecursor proticPrecursor) {
		this.proticPrecursor = proticPrecursor;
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
