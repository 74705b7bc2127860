/*
 * Two-part key of a data-processing id and a term id. Two keys are equal exactly when both longs
 * match, and hashCode mixes the same two fields in the same order.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticMsDataProcessingParamId implements Serializable {

	private long msDataProcessingId;
	private long termId;

	/**
	 * Both fields stay 0 until they are set.
	 */
	public ProticMsDataProcessingParamId() {
	}

	public ProticMsDataProcessingParamId(long msDataProcessingId, long termId) {
		this.msDataProcessingId = msDataProcessingId;
		this.termId = termId;
	}

	public long getMsDataProcessingId() {
		return this.msDataProcessingId;
	}

	public void setMsDataProcessingId(long msDataProcessingId) {
		this.msDataProcessingId = msDataProcessingId;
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
		if (!(other instanceof ProticMsDataProcessingParamId))
			return false;
		ProticMsDataProcessingParamId castOther = (ProticMsDataProcessingParamId) other;

		return (this.getMsDataProcessingId() == castOther.getMsDataProcessingId())
				&& (this.getTermId() == castOther.getTermId());
	}

	/**
	 * The (int) cast drops the high 32 bits of each long, so ids that differ only there hash
	 * alike, but equals still tells them apart. For example, 3 and 5 give 37*17+3 = 632, then
	 * 37*632+5 = 23389.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getMsDataProcessingId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
