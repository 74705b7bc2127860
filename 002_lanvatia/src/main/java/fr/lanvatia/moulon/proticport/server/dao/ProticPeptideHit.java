/*
 * Holds one peptide hit as a plain serializable bean: a numeric id, references to its spectrum, MS
 * run, identification run, project, log and peptide sequence, five nullable numeric values, and
 * five sets of related rows. No method computes anything; each getter returns the stored field and
 * each setter replaces it, so the object's state is whatever the constructors and setters last put
 * there. The two constructors differ in how much they fill: the shorter one sets only the id and
 * five references, while the longer one also fills the spectrum, the acquisition code, the numeric
 * values and four of the five sets.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.annotation.PeptideAnnotQuality;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A lot of information of a hit (the match between an experimental spectra
 * and a theoritical peptide of the protein sequence)
 */
public class ProticPeptideHit implements Serializable {

	/**
	 * Primitive long, so it reads 0 on an instance built by the no-argument constructor until
	 * setPeptideHitId is called.
	 */
	private long peptideHitId;
	/**
	 * Left null by the shorter constructor; only the longer constructor or setProticSpectrum fill
	 * it.
	 */
	private ProticSpectrum proticSpectrum;
	private ProticMsRun proticMsRun;
	private ProticMsIdentificationRun proticMsIdentificationRun;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticPeptideSequences proticPeptideSequences;
	private String acquisitionNumberCode;
	/**
	 * These five values are boxed Doubles, so null is a possible state, and unboxing one into a
	 * double without a check throws NullPointerException.
	 */
	private Double calcMr;
	private Double expMr;
	private Double expMz;
	private Double expZ;
	private Double delta;
	/**
	 * Each collection field starts as an empty HashSet with initial capacity 0, so code that
	 * iterates a freshly built hit sees no elements rather than null.
	 */
	private Set<ProticMatch> proticMatchs = new HashSet<ProticMatch>(
			0);
	private Set<ProticPeptideHitParam> proticPeptideHitParams = new HashSet<ProticPeptideHitParam>(
			0);
	private Set<ProticPeptideHitMod> proticPeptideHitMods = new HashSet<ProticPeptideHitMod>(
			0);
	private Set<ProticSeq2peptideHit> proticSeq2peptideHits = new HashSet<ProticSeq2peptideHit>(
			0);
	/**
	 * Neither constructor takes this set; it stays the empty default until setPeptideAnnotations
	 * is called.
	 */
	private Set<PeptideAnnotQuality> peptideAnnotations = new HashSet<PeptideAnnotQuality>(
			0);

	public ProticPeptideHit() {
	}

	/**
	 * Fills the id and five references only; the spectrum, acquisition code and numeric values
	 * stay null and the sets keep their empty defaults.
	 */
	public ProticPeptideHit(long peptideHitId, ProticMsRun proticMsRun,
			ProticMsIdentificationRun proticMsIdentificationRun,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticPeptideSequences proticPeptideSequences) {
		this.peptideHitId = peptideHitId;
		this.proticMsRun = proticMsRun;
		this.proticMsIdentificationRun = proticMsIdentificationRun;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticPeptideSequences = proticPeptideSequences;
	}

	/**
	 * Stores each passed set as the field itself, with no copy, so a null argument replaces the
	 * empty default with null and later changes the caller makes to a set show through this hit.
	 */
	public ProticPeptideHit(long peptideHitId, ProticSpectrum proticSpectrum,
			ProticMsRun proticMsRun,
			ProticMsIdentificationRun proticMsIdentificationRun,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticPeptideSequences proticPeptideSequences,
			String acquisitionNumberCode, Double calcMr, Double expMr,
			Double expMz, Double expZ, Double delta,
			Set<ProticMatch> proticMatchs,
			Set<ProticPeptideHitParam> proticPeptideHitParams,
			Set<ProticPeptideHitMod> proticPeptideHitMods,
			Set<ProticSeq2peptideHit> proticSeq2peptideHits) {
		this.peptideHitId = peptideHitId;
		this.proticSpectrum = proticSpectrum;
		this.proticMsRun = proticMsRun;
		this.proticMsIdentificationRun = proticMsIdentificationRun;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticPeptideSequences = proticPeptideSequences;
		this.acquisitionNumberCode = acquisitionNumberCode;
		this.calcMr = calcMr;
		this.expMr = expMr;
		this.expMz = expMz;
		this.expZ = expZ;
		this.delta = delta;
		this.proticMatchs = proticMatchs;
		this.proticPeptideHitParams = proticPeptideHitParams;
		this.proticPeptideHitMods = proticPeptideHitMods;
		this.proticSeq2peptideHits = proticSeq2peptideHits;
	}

	public long getPeptideHitId() {
		return this.peptideHitId;
	}

	public void setPeptideHitId(long peptideHitId) {
		this.peptideHitId = peptideHitId;
	}

	public ProticSpectrum getProticSpectrum() {
		return this.proticSpectrum;
	}

	public void setProticSpectrum(ProticSpectrum proticSpectrum) {
		this.proticSpectrum = proticSpectrum;
	}

	public ProticMsRun getProticMsRun() {
		return this.proticMsRun;
	}

	public void setProticMsRun(ProticMsRun proticMsRun) {
		this.proticMsRun = proticMsRun;
	}

	public ProticMsIdentificationRun getProticMsIdentificationRun() {
		return this.proticMsIdentificationRun;
	}

	public void setProticMsIdentificationRun(
			ProticMsIdentificationRun proticMsIdentificationRun) {
		this.proticMsIdentificationRun = proticMsIdentificationRun;
	}

	public ProticProjects getProticProjects() {
		return this.proticProjects;
	}

	public void setProticProjects(ProticProjects proticProjects) {
		this.proticProjects = proticProjects;
	}

	public ProticLog getProticLog() {
		return this.proticLog;
	}

	public void setProticLog(ProticLog proticLog) {
		this.proticLog = proticLog;
	}

	public ProticPeptideSequences getProticPeptideSequences() {
		return this.proticPeptideSequences;
	}

	public void setProticPeptideSequences(
			ProticPeptideSequences proticPeptideSequences) {
		this.proticPeptideSequences = proticPeptideSequences;
	}

	public String getAcquisitionNumberCode() {
		return this.acquisitionNumberCode;
	}

	public void setAcquisitionNumberCode(String acquisitionNumberCode) {
		this.acquisitionNumberCode = acquisitionNumberCode;
	}

	public Double getCalcMr() {
		return this.calcMr;
	}

	public void setCalcMr(Double calcMr) {
		this.calcMr = calcMr;
	}

	public Double getExpMr() {
		return this.expMr;
	}

	public void setExpMr(Double expMr) {
		this.expMr = expMr;
	}

	public Double getExpMz() {
		return this.expMz;
	}

	public void setExpMz(Double expMz) {
		this.expMz = expMz;
	}

	public Double getExpZ() {
		return this.expZ;
	}

	public void setExpZ(Double expZ) {
		this.expZ = expZ;
	}

	public Double getDelta() {
		return this.delta;
	}

	public void setDelta(Double delta) {
		this.delta = delta;
	}

	/**
	 * Returns the stored set itself, so adding to or removing from the result changes this hit's
	 * contents directly.
	 */
	public Set<ProticMatch> getProticMatchs() {
		return this.proticMatchs;
	}

	/**
	 * Replaces the whole set reference; passing null leaves the field null for every later getter
	 * call.
	 */
	public void setProticMatchs(Set<ProticMatch> proticMatchs) {
		this.proticMatchs = proticMatchs;
	}

	public Set<ProticPeptideHitParam> getProticPeptideHitParams() {
		return this.proticPeptideHitParams;
	}

	public void setProticPeptideHitParams(
			Set<ProticPeptideHitParam> proticPeptideHitParams) {
		this.proticPeptideHitParams = proticPeptideHitParams;
	}

	public Set<ProticPeptideHitMod> getProticPeptideHitMods() {
		return this.proticPeptideHitMods;
	}

	public void setProticPeptideHitMods(
			Set<ProticPeptideHitMod> proticPeptideHitMods) {
		this.proticPeptideHitMods = proticPeptideHitMods;
	}

	public Set<ProticSeq2peptideHit> getProticSeq2peptideHits() {
		return this.proticSeq2peptideHits;
	}

	public void setProticSeq2peptideHits(
			Set<ProticSeq2peptideHit> proticSeq2peptideHits) {
		this.proticSeq2peptideHits = proticSeq2peptideHits;
	}

	public Set<PeptideAnnotQuality> getPeptideAnnotations() {
		return peptideAnnotations;
	}

	public void setPeptideAnnotations(
			Set<PeptideAnnotQuality> peptideAnnotations) {
		this.peptideAnnotations = peptideAnnotations;
	}

}
