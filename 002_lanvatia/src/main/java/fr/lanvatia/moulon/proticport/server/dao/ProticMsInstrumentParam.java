/*
 * Holds one instrument parameter: a composite identifier, the owning ProticMsInstrument, and the
 * value as text plus an optional Double. It has the same shape as ProticMsDataProcessingParam,
 * with a different owner type.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsInstrumentParam implements Serializable {

	// Fields    

	private ProticMsInstrumentParamId id;
	/**
	 * Setting this does not add the parameter to the instrument's proticMsInstrumentParams set;
	 * that set has to be updated separately for the parameter to be seen from the instrument side.
	 */
	private ProticMsInstrument proticMsInstrument;
	private String value;
	private Double valueNum;

	// Constructors

	/** default constructor */
	public ProticMsInstrumentParam() {
	}

	/** minimal constructor */
	public ProticMsInstrumentParam(ProticMsInstrumentParamId id,
			ProticMsInstrument proticMsInstrument) {
		this.id = id;
		this.proticMsInstrument = proticMsInstrument;
	}

	/** full constructor */
	public ProticMsInstrumentParam(ProticMsInstrumentParamId id,
			ProticMsInstrument proticMsInstrument, String value, Double valueNum) {
		// Both value fields accept null here, since valueNum is a boxed Double.
		this.id = id;
		this.proticMsInstrument = proticMsInstrument;
		this.value = value;
		this.valueNum = valueNum;
	}

	// Property accessors

	public ProticMsInstrumentParamId getId() {
		return this.id;
	}

	public void setId(ProticMsInstrumentParamId id) {
		this.id = id;
	}

	public ProticMsInstrument getProticMsInstrument() {
		return this.proticMsInstrument;
	}

	public void setProticMsInstrument(ProticMsInstrument proticMsInstrument) {
		this.proticMsInstrument = proticMsInstrument;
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
