/*
 * Holds one named parameter of a spectrum as a serializable bean: a composite identifier object, a
 * back reference to its ProticSpectrum, and the value kept both as text and as an optional number.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticSpectrumParam implements Serializable {

	private ProticSpectrumParamId id;
	private ProticSpectrum proticSpectrum;
	private String value;
	private Double valueNum;

	public ProticSpectrumParam() {
	}

	/**
	 * Leaves value and valueNum null; the two are set independently and nothing here keeps them
	 * consistent.
	 */
	public ProticSpectrumParam(ProticSpectrumParamId id, ProticSpectrum proticSpectrum) {
		this.id = id;
		this.proticSpectrum = proticSpectrum;
	}

	public ProticSpectrumParam(ProticSpectrumParamId id, ProticSpectrum proticSpectrum, 
			String value, Double valueNum) {
		this.id = id;
		this.proticSpectrum = proticSpectrum;
		this.value = value;
		this.valueNum = valueNum;
	}

	public ProticSpectrumParamId getId() {
		return this.id;
	}

	public void setId(ProticSpectrumParamId id) {
		this.id = id;
	}

	public ProticSpectrum getProticSpectrum() {
		return this.proticSpectrum;
	}

	public void setProticSpectrum(ProticSpectrum proticSpectrum) {
		this.proticSpectrum = proticSpectrum;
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
