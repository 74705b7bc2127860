/*
 * A key that pairs a gene product id with one synonym string. Value equality lets a set hold each
 * synonym of a product only once.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class GeneProductSynonymId implements Serializable {

	private int geneProductId;
	private String productSynonym;

	public GeneProductSynonymId() {
	}

	public GeneProductSynonymId(int geneProductId, String productSynonym) {
		this.geneProductId = geneProductId;
		this.productSynonym = productSynonym;
	}

	public int getGeneProductId() {
		return this.geneProductId;
	}

	public void setGeneProductId(int geneProductId) {
		this.geneProductId = geneProductId;
	}

	public String getProductSynonym() {
		return this.productSynonym;
	}

	public void setProductSynonym(String productSynonym) {
		this.productSynonym = productSynonym;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof GeneProductSynonymId))
			return false;
		GeneProductSynonymId castOther = (GeneProductSynonymId) other;

		// Synonyms are compared with String.equals, so a difference in case counts as a different
		// synonym. Two null synonyms for the same product are equal.
		return (this.getGeneProductId() == castOther.getGeneProductId())
				&& ((this.getProductSynonym() == castOther.getProductSynonym()) || (this
						.getProductSynonym() != null
						&& castOther.getProductSynonym() != null && this
						.getProductSynonym().equals(
								castOther.getProductSynonym())));
	}

	/**
	 * A null synonym adds 0, so geneProductId 7 with no synonym hashes to 17*37+7 = 636, then
	 * 636*37 = 23532.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + this.getGeneProductId();
		result = 37
				* result
				+ (getProductSynonym() == null ? 0 : this.getProductSynonym()
						.hashCode());
		return result;
	}

}
