/*
 * Composite key made of an analyser id and a term id. Equality and hash both derive from the same
 * two longs, so equal keys always hash alike and can be used in hash-based lookups.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticMsAnalyserParamId implements Serializable {

	private long analyserId;
	private long termId;

	/**
	 * Leaves both ids at 0 until the setters fill them in.
	 */
	public ProticMsAnalyserParamId() {
	}

	public ProticMsAnalyserParamId(long analyserId, long termId) {
		this.analyserId = analyserId;
		this.termId = termId;
	}

	public long getAnalyserId() {
		return this.analyserId;
	}

	public void setAnalyserId(long analyserId) {
		this.analyserId = analyserId;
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
		if (!(other instanceof ProticMsAnalyserParamId))
			return false;
		ProticMsAnalyserParamId castOther = (ProticMsAnalyserParamId) other;

		return (this.getAnalyserId() == castOther.getAnalyserId())
				&& (this.getTermId() == castOther.getTermId());
	}

	/**
	 * Each (int) cast keeps only the low 32 bits of the long. For example, analyserId 1 and termId
	 * 2 give 37*17+1 = 630, then 37*630+2 = 23312.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getAnalyserId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
