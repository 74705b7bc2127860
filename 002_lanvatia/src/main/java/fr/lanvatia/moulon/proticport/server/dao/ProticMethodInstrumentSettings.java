/*
 * Holds one setting for a method instrument, keyed by a ProticMethodInstrumentSettingsId and
 * linked to its ProticMethodInstruments. The value is kept both as text and as a nullable number,
 * with an optional unit term id.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMethodInstrumentSettings implements Serializable {

	/**
	 * The key holds methodInstrumentId as a plain number, and nothing here keeps it equal to the
	 * id of proticMethodInstruments.
	 */
	private ProticMethodInstrumentSettingsId id;
	private ProticMethodInstruments proticMethodInstruments;
	private String value;
	private Double valueNum;
	/**
	 * valueNum and unitTermId are boxed, so either can be null. The class neither requires value
	 * and valueNum to agree nor checks that either is set.
	 */
	private Long unitTermId;

	public ProticMethodInstrumentSettings() {
	}

	/**
	 * Sets only the key and the owner; value, valueNum and unitTermId stay null.
	 */
	public ProticMethodInstrumentSettings(ProticMethodInstrumentSettingsId id,
			ProticMethodInstruments proticMethodInstruments) {
		this.id = id;
		this.proticMethodInstruments = proticMethodInstruments;
	}

	public ProticMethodInstrumentSettings(ProticMethodInstrumentSettingsId id,
			ProticMethodInstruments proticMethodInstruments, String value, Double valueNum, Long unitTermId) {
		this.id = id;
		this.proticMethodInstruments = proticMethodInstruments;
		this.value = value;
		this.valueNum = valueNum;
		this.unitTermId = unitTermId;
	}

	public ProticMethodInstrumentSettingsId getId() {
		return this.id;
	}

	public void setId(ProticMethodInstrumentSettingsId id) {
		this.id = id;
	}

	public ProticMethodInstruments getProticMethodInstruments() {
		return this.proticMethodInstruments;
	}

	public void setProticMethodInstruments(ProticMethodInstruments proticMethodInstruments) {
		this.proticMethodInstruments = proticMethodInstruments;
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
