/*
 * Pairs a processing id with a term id as one key object. equals and hashCode agree, so two keys
 * holding the same two longs match and land in the same hash bucket.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticIdentProcessingParamId implements Serializable {

	private long identificationProcessingId;
	private long termId;

	public ProticIdentProcessingParamId() {
	}

	public ProticIdentProcessingParamId(long identificationProcessingId, long termId) {
		this.identificationProcessingId = identificationProcessingId;
		this.termId = termId;
	}

	public long getIdentificationProcessingId() {
		return this.identificationProcessingId;
	}

	public void setIdentificationProcessingId(long identificationProcessingId) {
		this.identificationProcessingId = identificationProcessingId;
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
		if (!(other instanceof ProticIdentProcessingParamId))
			return false;
		ProticIdentProcessingParamId castOther = (ProticIdentProcessingParamId) other;

		return (this.getIdentificationProcessingId() == castOther.getIdentificationProcessingId())
				&& (this.getTermId() == castOther.getTermId());
	}

	public int hashCode() {
		// With ids 5 and 3 this gives 17*37+5 = 634, then 634*37+3 = 23461.
		int result = 17;

		// The (int) cast keeps only the low 32 bits, so ids that differ by a multiple of 2^32 give
		// the same hash, while equals still tells them apart.
		result = 37 * result + (int) this.getIdentificationProcessingId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
