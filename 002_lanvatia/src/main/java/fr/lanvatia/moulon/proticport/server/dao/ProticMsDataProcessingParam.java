/*
 * Holds one parameter of a data-processing record: a composite identifier, a reference back to the
 * owning ProticMsDataProcessing, and the parameter's value as text and as an optional number.
 * Objects are plain serializable beans filled in through a constructor or the setters.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsDataProcessingParam implements Serializable {

	// Fields    

	private ProticMsDataProcessingParamId id;
	private ProticMsDataProcessing proticMsDataProcessing;
	private String value;
	/**
	 * Boxed Double, so an absent numeric value stays null; the minimal constructor leaves both
	 * value and valueNum null.
	 */
	private Double valueNum;


	// Constructors

	/** default constructor */
	public ProticMsDataProcessingParam() {
	}

	/** minimal constructor */
	public ProticMsDataProcessingParam(ProticMsDataProcessingParamId id,
			ProticMsDataProcessing proticMsDataProcessing) {
		this.id = id;
		this.proticMsDataProcessing = proticMsDataProcessing;
	}

	/** full constructor */
	public ProticMsDataProcessingParam(ProticMsDataProcessingParamId id,
			ProticMsDataProcessing proticMsDataProcessing, String value,
			Double valueNum) {
		// Stores the given references as they are, so the identifier object is shared with the
		// caller and not copied.
		this.id = id;
		this.proticMsDataProcessing = proticMsDataProcessing;
		this.value = value;
		this.valueNum = valueNum;
	}


	// Property accessors

	public ProticMsDataProcessingParamId getId() {
		return this.id;
	}

	public void setId(ProticMsDataProcessingParamId id) {
		this.id = id;
	}

	public ProticMsDataProcessing getProticMsDataProcessing() {
		return this.proticMsDataProcessing;
	}

	public void setProticMsDataProcessing(
			ProticMsDataProcessing proticMsDataProcessing) {
		this.proticMsDataProcessing = proticMsDataProcessing;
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
