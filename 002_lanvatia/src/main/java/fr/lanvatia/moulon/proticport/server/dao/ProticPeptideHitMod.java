/*
 * Records one modification row tied to a peptide hit: its own id, a back reference to the hit, and
 * four nullable values for termId, position, aa and diffMono. It only stores and returns what
 * constructors and setters give it.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Put in relation a peptide and the modifications on it
 */
public class ProticPeptideHitMod implements Serializable {

	private long peptideHitModId;
	/**
	 * Points back to the owning hit, which keeps its side in its own proticPeptideHitMods set;
	 * nothing here keeps the two sides in step, so callers that want both to agree must set each
	 * one.
	 */
	private ProticPeptideHit proticPeptideHit;
	private Long termId;
	private Integer position;
	private String aa;
	private Double diffMono;

	public ProticPeptideHitMod() {
	}

	/**
	 * Leaves termId, position, aa and diffMono null.
	 */
	public ProticPeptideHitMod(long peptideHitModId,
			ProticPeptideHit proticPeptideHit) {
		this.peptideHitModId = peptideHitModId;
		this.proticPeptideHit = proticPeptideHit;
	}

	public ProticPeptideHitMod(long peptideHitModId,
			ProticPeptideHit proticPeptideHit, Long termId, Integer position,
			String aa, Double diffMono) {
		this.peptideHitModId = peptideHitModId;
		this.proticPeptideHit = proticPeptideHit;
		this.termId = termId;
		this.position = position;
		this.aa = aa;
		this.diffMono = diffMono;
	}

	public long getPeptideHitModId() {
		return this.peptideHitModId;
	}

	public void setPeptideHitModId(long peptideHitModId) {
		this.peptideHitModId = peptideHitModId;
	}

	public ProticPeptideHit getProticPeptideHit() {
		return this.proticPeptideHit;
	}

	public void setProticPeptideHit(ProticPeptideHit proticPeptideHit) {
		this.proticPeptideHit = proticPeptideHit;
	}

	public Long getTermId() {
		return this.termId;
	}

	public void setTermId(Long termId) {
		this.termId = termId;
	}

	public Integer getPosition() {
		return this.position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getAa() {
		return this.aa;
	}

	public void setAa(String aa) {
		this.aa = aa;
	}

	public Double getDiffMono() {
		return this.diffMono;
	}

	public void setDiffMono(Double diffMono) {
		this.diffMono = diffMono;
	}

}
