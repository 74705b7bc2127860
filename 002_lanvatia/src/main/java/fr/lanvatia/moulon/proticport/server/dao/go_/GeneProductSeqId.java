/*
 * A composite key of a gene product id, a sequence id and a nullable isPrimarySeq flag. All three
 * fields take part in equality and hashing.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class GeneProductSeqId implements Serializable {

	private int geneProductId;
	private int seqId;
	private Integer isPrimarySeq;

	public GeneProductSeqId() {
	}

	/**
	 * Leaves isPrimarySeq null, so this key does not equal one built with the same ids and a
	 * non-null flag.
	 */
	public GeneProductSeqId(int geneProductId, int seqId) {
		this.geneProductId = geneProductId;
		this.seqId = seqId;
	}

	public GeneProductSeqId(int geneProductId, int seqId, Integer isPrimarySeq) {
		this.geneProductId = geneProductId;
		this.seqId = seqId;
		this.isPrimarySeq = isPrimarySeq;
	}

	public int getGeneProductId() {
		return this.geneProductId;
	}

	public void setGeneProductId(int geneProductId) {
		this.geneProductId = geneProductId;
	}

	public int getSeqId() {
		return this.seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public Integer getIsPrimarySeq() {
		return this.isPrimarySeq;
	}

	public void setIsPrimarySeq(Integer isPrimarySeq) {
		this.isPrimarySeq = isPrimarySeq;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof GeneProductSeqId))
			return false;
		GeneProductSeqId castOther = (GeneProductSeqId) other;

		// The flag check first compares references, then falls back to Integer.equals. Two
		// separately boxed equal values therefore still match, and so do two nulls.
		return (this.getGeneProductId() == castOther.getGeneProductId())
				&& (this.getSeqId() == castOther.getSeqId())
				&& ((this.getIsPrimarySeq() == castOther.getIsPrimarySeq()) || (this
						.getIsPrimarySeq() != null
						&& castOther.getIsPrimarySeq() != null && this
						.getIsPrimarySeq().equals(castOther.getIsPrimarySeq())));
	}

	/**
	 * A null flag adds 0. With ids 3 and 4 and flag 1, the steps are 17*37+3 = 632, then 632*37+4
	 * = 23388, then 23388*37+1 = 865357.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + this.getGeneProductId();
		result = 37 * result + this.getSeqId();
		result = 37
				* result
				+ (getIsPrimarySeq() == null ? 0 : this.getIsPrimarySeq()
						.hashCode());
		return result;
	}

}
