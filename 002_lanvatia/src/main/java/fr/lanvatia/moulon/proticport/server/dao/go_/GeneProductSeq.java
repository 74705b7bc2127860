/*
 * Links one Seq to one GeneProduct, keyed by a GeneProductSeqId that also carries the
 * primary-sequence flag.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class GeneProductSeq implements Serializable {

	private GeneProductSeqId id;
	private Seq seq;
	private GeneProduct geneProduct;

	public GeneProductSeq() {
	}

	/**
	 * The id is stored apart from seq and geneProduct; nothing here derives the one from the
	 * others.
	 */
	public GeneProductSeq(GeneProductSeqId id, Seq seq, GeneProduct geneProduct) {
		this.id = id;
		this.seq = seq;
		this.geneProduct = geneProduct;
	}

	public GeneProductSeqId getId() {
		return this.id;
	}

	public void setId(GeneProductSeqId id) {
		this.id = id;
	}

	public Seq getSeq() {
		return this.seq;
	}

	public void setSeq(Seq seq) {
		this.seq = seq;
	}

	public GeneProduct getGeneProduct() {
		return this.geneProduct;
	}

	public void setGeneProduct(GeneProduct geneProduct) {
		this.geneProduct = geneProduct;
	}

}
