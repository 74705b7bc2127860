/*
 * Mapped record for one described factor of a biosource treatment. It is keyed by the pair of
 * treatment id and factor term id and holds a text value, an optional numeric value and an
 * optional unit term. The minimal constructor sets only the key and the owning treatment, leaving
 * value, valueNum and unitTermId null.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticBiosourceTreatmentDescription implements Serializable {

	// Fields

	private ProticBiosourceTreatmentDescriptionId id;
	/**
	 * Owning treatment. Nothing here checks it against the treatment id inside the key.
	 */
	private ProticBiosourceTreatments proticBiosourceTreatments;
	private String value;
	/**
	 * Boxed types let the numeric value and the unit stay null when only the text value is given,
	 * or when nothing is given.
	 */
	private Double valueNum;
	private Long unitTermId;

	// Constructors

	/** default constructor */
	public ProticBiosourceTreatmentDescription() {
	}

	/** minimal constructor */
	public ProticBiosourceTreatmentDescription(
			ProticBiosourceTreatmentDescriptionId id,
			ProticBiosourceTreatments proticBiosourceTreatments) {
		this.id = id;
		this.proticBiosourceTreatments = proticBiosourceTreatments;
	}

	/** full constructor */
	public ProticBiosourceTreatmentDescription(
			ProticBiosourceTreatmentDescriptionId id,
			ProticBiosourceTreatments proticBiosourceTreatments, String value,
			Double valueNum, Long unitTermId) {
		this.id = id;
		this.proticBiosourceTreatments = proticBiosourceTreatments;
		this.value = value;
		this.valueNum = valueNum;
		this.unitTermId = unitTermId;
	}

	// Property accessors

	public ProticBiosourceTreatmentDescriptionId getId() {
		return this.id;
	}

	public void setId(ProticBiosourceTreatmentDescriptionId id) {
		this.id = id;
	}

	public ProticBiosourceTreatments getProticBiosourceTreatments() {
		return this.proticBiosourceTreatments;
	}

	public void setProticBiosourceTreatments(
			ProticBiosourceTreatments proticBiosourceTreatments) {
		this.proticBiosourceTreatments = proticBiosourceTreatments;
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
