/*
 * Key made of a spectrum id and a term id; equals matches both longs and hashCode mixes them, so
 * equal keys always hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticSpectrumParamId implements Serializable {

	private long spectrumId;
	private long termId;

	/**
	 * Both ids start at 0 until the setters fill them.
	 */
	public ProticSpectrumParamId() {
	}

	public ProticSpectrumParamId(long spectrumId, long termId) {
		this.spectrumId = spectrumId;
		this.termId = termId;
	}

	public long getSpectrumId() {
		return this.spectrumId;
	}

	public void setSpectrumId(long spectrumId) {
		this.spectrumId = spectrumId;
	}

	public long getTermId() {
		return this.termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticSpectrumParamId))
			return false;
		ProticSpectrumParamId castOther = (ProticSpectrumParamId) other;

		return (this.getSpectrumId() == castOther.getSpectrumId())
				&& (this.getTermId() == castOther.getTermId());
	}

	public int hashCode() {
		int result = 17;

		// Casting to int drops the high 32 bits, so spectrum ids 1 and 4294967297 with the same
		// term hash alike yet stay unequal.
		result = 37 * result + (int) this.getSpectrumId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
