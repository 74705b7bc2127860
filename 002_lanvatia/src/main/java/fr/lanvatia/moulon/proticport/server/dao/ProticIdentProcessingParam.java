/*
 * Holds one parameter value of an identification processing, keyed by a
 * ProticIdentProcessingParamId and linked back to its ProticIdentProcessing, with a text value and
 * an optional numeric value.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * ProticIdentProcessingParam entities.
 * 
 */
/**
 * Stores the parameters of processing of an identification run
 *
 */
@SuppressWarnings("serial")
public class ProticIdentProcessingParam implements Serializable {

	// Fields

	private ProticIdentProcessingParamId id;
	/**
	 * Owner reference; setting it does not add this parameter to the owner's
	 * proticIdentProcessingParams set, which has to be updated separately.
	 */
	private ProticIdentProcessing proticIdentProcessing;
	private String value;
	private Double valueNum;

	// Constructors

	/** default constructor */
	public ProticIdentProcessingParam() {
	}

	/** minimal constructor */
	public ProticIdentProcessingParam(ProticIdentProcessingParamId id,
			ProticIdentProcessing proticIdentProcessing) {
		// The short form leaves both value and valueNum null.
		this.id = id;
		this.proticIdentProcessing = proticIdentProcessing;
	}

	/** full constructor */
	public ProticIdentProcessingParam(ProticIdentProcessingParamId id,
			ProticIdentProcessing proticIdentProcessing, String value,
			Double valueNum) {
		this.id = id;
		this.proticIdentProcessing = proticIdentProcessing;
		this.value = value;
		// The text and numeric values are stored independently; nothing makes sure they agree.
		this.valueNum = valueNum;
	}

	// Property accessors

	public ProticIdentProcessingParamId getId() {
		return this.id;
	}

	public void setId(ProticIdentProcessingParamId id) {
		this.id = id;
	}

	public ProticIdentProcessing getProticIdentProcessing() {
		return this.proticIdentProcessing;
	}

	public void setProticIdentProcessing(
			ProticIdentProcessing proticIdentProcessing) {
		this.proticIdentProcessing = proticIdentProcessing;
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
