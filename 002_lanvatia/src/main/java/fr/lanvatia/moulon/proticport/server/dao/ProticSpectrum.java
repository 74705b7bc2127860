/*
 * Holds one mass spectrum as a plain serializable bean: scalar acquisition data, the peak lists as
 * two separate lists of doubles, and links to its run, project and log entry plus the sets of
 * parameters, precursors, peptide hits and quality annotations attached to it. Each getter and
 * setter stores or returns the reference as given, so callers share the same lists and sets with
 * the object. ProticSpectrumHome in this package loads and stores instances through a Hibernate
 * session.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.annotation.SpectrumAnnotQuality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ProticSpectrum implements Serializable {
	/**
	 * Serialized copies stay readable only while this value stays fixed; changing it makes forms
	 * written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -4276526229769831038L;

	private long spectrumId;
	private ProticMsRun proticMsRun;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private String spectrumType;
	private String methodOfCombination;
	private String acquisitionNumberCode;
	private Integer acquisitionCount;
	private int msLevel;
	private Double rangeStart;
	private Double rangeStop;
	private Long retentionTime;
	/**
	 * mzArray and intenArray are stored separately and their lengths are never compared here, so
	 * code that reads them as pairs by index must make sure both were filled together.
	 */
	private ArrayList<Double> mzArray;
	private ArrayList<Double> intenArray;
	private String comments;
	/**
	 * Collections start as empty sets rather than null so a new spectrum can be iterated or added
	 * to at once; the capacity of zero only sizes the backing table.
	 */
	private Set<ProticSpectrumParam> proticSpectrumParams = new HashSet<ProticSpectrumParam>(0);
	private Set<ProticPrecursor> proticPrecursorsForSpectrumId = new HashSet<ProticPrecursor>(0);
	private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(0);
	private Set<ProticPrecursor> proticPrecursorsForRefSpectrumId = new HashSet<ProticPrecursor>(0);
	/**
	 * Neither constructor takes this set, so it keeps its empty default unless
	 * setSpectrumAnnotations replaces it.
	 */
	private Set<SpectrumAnnotQuality> spectrumAnnotations = new HashSet<SpectrumAnnotQuality>(0);
	/**
	 * Kept apart from retentionTime: no method converts one into the other, and neither
	 * constructor sets this field, so it stays null until setRetentionTimeMs is called.
	 */
	private Long retentionTimeMs; 

	/**
	 * Leaves spectrumId and msLevel at zero, every other scalar null and every set empty; values
	 * come afterwards through the setters.
	 */
	public ProticSpectrum() {
	}

	/**
	 * Sets only the identifier, run, project, log, type and MS level; the optional scalars stay
	 * null and the sets keep their empty defaults.
	 */
	public ProticSpectrum(long spectrumId, ProticMsRun proticMsRun, ProticProjects proticProjects, 
			ProticLog proticLog, String spectrumType, int msLevel) {
		this.spectrumId = spectrumId;
		this.proticMsRun = proticMsRun;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.spectrumType = spectrumType;
		this.msLevel = msLevel;
	}

	/**
	 * Stores the given sets and lists by reference without copying, and a null argument leaves
	 * that set null rather than empty. Annotations and retentionTimeMs are not parameters and keep
	 * their defaults.
	 */
	public ProticSpectrum(long spectrumId, ProticMsRun proticMsRun, ProticProjects proticProjects, 
			ProticLog proticLog, String spectrumType, String methodOfCombination, String acquisitionNumberCode, 
			Integer acquisitionCount, int msLevel, Double rangeStart, Double rangeStop, Long retentionTime, 
			ArrayList<Double> mzArray, ArrayList<Double> intenArray, String comments, Set<ProticSpectrumParam> proticSpectrumParams,
			Set<ProticPrecursor> proticPrecursorsForSpectrumId, Set<ProticPeptideHit> proticPeptideHits,
			Set<ProticPrecursor> proticPrecursorsForRefSpectrumId) {
		this.spectrumId = spectrumId;
		this.proticMsRun = proticMsRun;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.spectrumType = spectrumType;
		this.methodOfCombination = methodOfCombination;
		this.acquisitionNumberCode = acquisitionNumberCode;
		this.acquisitionCount = acquisitionCount;
		this.msLevel = msLevel;
		this.rangeStart = rangeStart;
		this.rangeStop = rangeStop;
		this.retentionTime = retentionTime;
		this.mzArray = mzArray;
		this.intenArray = intenArray;
		this.comments = comments;
		this.proticSpectrumParams = proticSpectrumParams;
		this.proticPrecursorsForSpectrumId = proticPrecursorsForSpectrumId;
		this.proticPeptideHits = proticPeptideHits;
		this.proticPrecursorsForRefSpectrumId = proticPrecursorsForRefSpectrumId;
	}

	public long getSpectrumId() {
		return this.spectrumId;
	}

	public void setSpectrumId(long spectrumId) {
		this.spectrumId = spectrumId;
	}

	public ProticMsRun getProticMsRun() {
		return this.proticMsRun;
	}

	public void setProticMsRun(ProticMsRun proticMsRun) {
		this.proticMsRun = proticMsRun;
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

	public String getSpectrumType() {
		return this.spectrumType;
	}

	public void setSpectrumType(String spectrumType) {
		this.spectrumType = spectrumType;
	}

	public String getMethodOfCombination() {
		return this.methodOfCombination;
	}

	public void setMethodOfCombination(String methodOfCombination) {
		this.methodOfCombination = methodOfCombination;
	}

	public String getAcquisitionNumberCode() {
		return this.acquisitionNumberCode;
	}

	public void setAcquisitionNumberCode(String acquisitionNumberCode) {
		this.acquisitionNumberCode = acquisitionNumberCode;
	}

	public Integer getAcquisitionCount() {
		return this.acquisitionCount;
	}

	public void setAcquisitionCount(Integer acquisitionCount) {
		this.acquisitionCount = acquisitionCount;
	}

	public int getMsLevel() {
		return this.msLevel;
	}

	public void setMsLevel(int msLevel) {
		this.msLevel = msLevel;
	}

	public Double getRangeStart() {
		return this.rangeStart;
	}

	public void setRangeStart(Double rangeStart) {
		this.rangeStart = rangeStart;
	}

	public Double getRangeStop() {
		return this.rangeStop;
	}

	public void setRangeStop(Double rangeStop) {
		this.rangeStop = rangeStop;
	}

	public Long getRetentionTime() {
		return this.retentionTime;
	}

	public void setRetentionTime(Long retentionTime) {
		this.retentionTime = retentionTime;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller alter this spectrum's peaks.
	 */
	public ArrayList<Double> getMzArray() {
		return this.mzArray;
	}

	public void setMzArray(ArrayList<Double> mzArray) {
		this.mzArray = mzArray;
	}

	public ArrayList<Double> getIntenArray() {
		return this.intenArray;
	}

	public void setIntenArray(ArrayList<Double> intenArray) {
		this.intenArray = intenArray;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Adding a parameter to this live set does not set the parameter's own spectrum reference; the
	 * caller has to do that through ProticSpectrumParam.setProticSpectrum.
	 */
	public Set<ProticSpectrumParam> getProticSpectrumParams() {
		return this.proticSpectrumParams;
	}

	public void setProticSpectrumParams(Set<ProticSpectrumParam> proticSpectrumParams) {
		this.proticSpectrumParams = proticSpectrumParams;
	}

	/**
	 * One of two precursor sets; this one and the set from getProticPrecursorsForRefSpectrumId are
	 * never merged or compared here.
	 */
	public Set<ProticPrecursor> getProticPrecursorsForSpectrumId() {
		return this.proticPrecursorsForSpectrumId;
	}

	public void setProticPrecursorsForSpectrumId(Set<ProticPrecursor> proticPrecursorsForSpectrumId) {
		this.proticPrecursorsForSpectrumId = proticPrecursorsForSpectrumId;
	}

	public Set<ProticPeptideHit> getProticPeptideHits() {
		return this.proticPeptideHits;
	}

	public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
		this.proticPeptideHits = proticPeptideHits;
	}

	public Set<ProticPrecursor> getProticPrecursorsForRefSpectrumId() {
		return this.proticPrecursorsForRefSpectrumId;
	}

	public void setProticPrecursorsForRefSpectrumId(Set<ProticPrecursor> proticPrecursorsForRefSpectrumId) {
		this.proticPrecursorsForRefSpectrumId = proticPrecursorsForRefSpectrumId;
	}

	public Set<SpectrumAnnotQuality> getSpectrumAnnotations() {
		return spectrumAnnotations;
	}

	public void setSpectrumAnnotations(Set<SpectrumAnnotQuality> spectrumAnnotations) {
		this.spectrumAnnotations = spectrumAnnotations;
	}

	public void setRetentionTimeMs(Long retentionTimeMs) {
		this.retentionTimeMs = retentionTimeMs;
	}

	public Long getRetentionTimeMs() {
		return retentionTimeMs;
	}

}
