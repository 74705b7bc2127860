/*
 * Holds one value attached to a peptide hit, keyed by a separate ProticPeptideHitParamId object
 * and carrying the value both as text and as a nullable number; it is a plain bean with no logic.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * A peptide (that is a specific hit between a spetra and the protein sequence) can be
 * annotated with values
 */
public class ProticPeptideHitParam implements Serializable {

	/**
	 * Identity lives in this composite id object rather than a primitive, so it is null on an
	 * instance built by the no-argument constructor.
	 */
	private ProticPeptideHitParamId id;
	/**
	 * Setting this does not add the entry to the hit's proticPeptideHitParams set; that side must
	 * be updated separately.
	 */
	private ProticPeptideHit proticPeptideHit;
	private String value;
	private Double valueNum;

	public ProticPeptideHitParam() {
	}

	/**
	 * Sets only the key and the hit; value and valueNum stay null.
	 */
	public ProticPeptideHitParam(ProticPeptideHitParamId id,
			ProticPeptideHit proticPeptideHit) {
		this.id = id;
		this.proticPeptideHit = proticPeptideHit;
	}

	public ProticPeptideHitParam(ProticPeptideHitParamId id,
			ProticPeptideHit proticPeptideHit, String value, Double valueNum) {
		this.id = id;
		this.proticPeptideHit = proticPeptideHit;
		this.value = value;
		this.valueNum = valueNum;
	}

	public ProticPeptideHitParamId getId() {
		return this.id;
	}

	public void setId(ProticPeptideHitParamId id) {
		this.id = id;
	}

	public ProticPeptideHit getProticPeptideHit() {
		return this.proticPeptideHit;
	}

	public void setProticPeptideHit(ProticPeptideHit proticPeptideHit) {
		this.proticPeptideHit = proticPeptideHit;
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
