/*
 * Ties one synonym string to the GeneProduct it names. The string is held in a
 * GeneProductSynonymId key together with the gene product id.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class GeneProductSynonym implements Serializable {

	private GeneProductSynonymId id;
	private GeneProduct geneProduct;

	public GeneProductSynonym() {
	}

	/**
	 * The key's geneProductId is not taken from the geneProduct argument here.
	 */
	public GeneProductSynonym(GeneProductSynonymId id, GeneProduct geneProduct) {
		this.id = id;
		this.geneProduct = geneProduct;
	}

	public GeneProductSynonymId getId() {
		return this.id;
	}

	public void setId(GeneProductSynonymId id) {
		this.id = id;
	}

	public GeneProduct getGeneProduct() {
		return this.geneProduct;
	}

	public void setGeneProduct(GeneProduct geneProduct) {
		this.geneProduct = geneProduct;
	}

}
