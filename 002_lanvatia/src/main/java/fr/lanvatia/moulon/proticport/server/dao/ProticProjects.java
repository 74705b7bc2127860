/*
 * Holds one project record as a serializable bean. It carries an int id, a privacy flag, optional
 * name, description and remark strings, and references to a ProticLog and a ProticObsolete. It
 * also carries twenty-two sets of related objects, such as spectra, MS runs, samples, hits, files
 * and rights. Every set field starts as an empty HashSet, so after either short constructor no set
 * getter returns null until a setter stores null. Getters return the live set, and setters and the
 * full constructor keep the caller's reference, so a change made on either side shows on the
 * other.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * No equals or hashCode is declared, so two ProticProjects objects compare equal only when they
 * are the same instance, even with the same projectId.
 */
public class ProticProjects implements Serializable {

	/**
	 * Primitive int, so the no-arg constructor leaves it at 0 rather than null.
	 */
	private int projectId;

	private ProticLog proticLog;

	private ProticObsolete proticObsolete;

	private String projectName;

	private String projectDescription;

	private String remark;

	/**
	 * Exposed through isIsPrivate and setIsPrivate, so the bean property derived from the
	 * accessors is named isPrivate; it defaults to false.
	 */
	private boolean isPrivate;

	/**
	 * Capacity 0 keeps each unused set small; the backing table grows on the first add.
	 */
	private Set<ProticSpectrum> proticSpectrums = new HashSet<ProticSpectrum>(0);

	private Set<ProticProjectKeywords> proticProjectKeywordses = new HashSet<ProticProjectKeywords>(0);

	/**
	 * The accessors for this field are getProticProjectProteinSampleLinkses and
	 * setProticProjectProteinSampleLinkses, so the property name seen through them ends in "es"
	 * while the field name does not; renaming either side breaks the match.
	 */
	private Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinks = new HashSet<ProticProjectProteinSampleLinks>(
			0);

	private Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinks = new HashSet<ProticProjectBiosourceLinks>(0);

	private Set<ProticMsRun> proticMsRuns = new HashSet<ProticMsRun>(0);

	private Set<ProticOrder> proticOrders = new HashSet<ProticOrder>(0);

	private Set<ProticMsSamples> proticMsSamples = new HashSet<ProticMsSamples>(0);

	private Set<ProticMatchset> proticMatchsets = new HashSet<ProticMatchset>(0);

	private Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinks = new HashSet<ProticProjectBiosourceSampleLinks>(
			0);

	private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(0);

	private Set<ProticProjectRight> proticProjectRights = new HashSet<ProticProjectRight>(0);

	private Set<ProticDetections> proticDetections = new HashSet<ProticDetections>(0);

	private Set<ProticGelElectrophoresis> proticGelElectrophoresis = new HashSet<ProticGelElectrophoresis>(0);

	private Set<ProticDetectedSpots> proticDetectedSpotses = new HashSet<ProticDetectedSpots>(0);

	private Set<ProticDetectionDataSources> proticDetectionDataSources = new HashSet<ProticDetectionDataSources>(0);

	private Set<ProticProteinSamples> proticProteinSamples = new HashSet<ProticProteinSamples>(0);

	private Set<ProticFiles> proticFiles = new HashSet<ProticFiles>(0);

	private Set<ProticProteinHit> proticProteinHits = new HashSet<ProticProteinHit>(0);

	private Set<ProticBiosources> proticBiosources = new HashSet<ProticBiosources>(0);

	private Set<ProticBiosourceSamples> proticBiosourceSamples = new HashSet<ProticBiosourceSamples>(0);

	private Set<ProticGelImages> proticGelImages = new HashSet<ProticGelImages>(0);

	private Set<ProticMsIdentificationRun> proticMsIdentificationRuns = new HashSet<ProticMsIdentificationRun>(0);

	/**
	 * Leaves projectId at 0, isPrivate false, the log, obsolete, name, description and remark
	 * null, and every set empty.
	 */
	public ProticProjects() {
	}

	/**
	 * Sets only the two primitive fields; all references stay null and all sets stay as their
	 * empty defaults.
	 */
	public ProticProjects(int projectId, boolean isPrivate) {
		this.projectId = projectId;
		this.isPrivate = isPrivate;
	}

	/**
	 * Parameters follow the field declaration order. Each set argument is stored as is, with no
	 * copy and no null check, so passing null for a set replaces its empty default and that getter
	 * then returns null.
	 */
	public ProticProjects(int projectId, ProticLog proticLog, ProticObsolete proticObsolete, String projectName,
			String projectDescription, String remark, boolean isPrivate, Set<ProticSpectrum> proticSpectrums,
			Set<ProticProjectKeywords> proticProjectKeywordses,
			Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses,
			Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses,
			Set<ProticMsRun> proticMsRuns,
			Set<ProticOrder> proticOrders, Set<ProticMsSamples> proticMsSampleses,
			Set<ProticMatchset> proticMatchsets,
			Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses,
			Set<ProticPeptideHit> proticPeptideHits,
			Set<ProticProjectRight> proticProjectRights, Set<ProticDetections> proticDetectionses,
			Set<ProticGelElectrophoresis> proticGelElectrophoresises, Set<ProticDetectedSpots> proticDetectedSpotses,
			Set<ProticDetectionDataSources> proticDetectionDataSourceses,
			Set<ProticProteinSamples> proticProteinSampleses,
			Set<ProticFiles> proticFileses, Set<ProticProteinHit> proticProteinHits,
			Set<ProticBiosources> proticBiosourceses,
			Set<ProticBiosourceSamples> proticBiosourceSampleses, Set<ProticGelImages> proticGelImageses,
			Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
		this.projectId = projectId;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.projectName = projectName;
		this.projectDescription = projectDescription;
		this.remark = remark;
		this.isPrivate = isPrivate;
		this.proticSpectrums = proticSpectrums;
		this.proticProjectKeywordses = proticProjectKeywordses;
		// Several parameters carry an extra "es" suffix; each is still assigned to the matching
		// field without the suffix, for example proticMsSampleses goes into proticMsSamples.
		this.proticProjectProteinSampleLinks = proticProjectProteinSampleLinkses;
		this.proticProjectBiosourceLinks = proticProjectBiosourceLinkses;
		this.proticMsRuns = proticMsRuns;
		this.proticOrders = proticOrders;
		this.proticMsSamples = proticMsSampleses;
		this.proticMatchsets = proticMatchsets;
		this.proticProjectBiosourceSampleLinks = proticProjectBiosourceSampleLinkses;
		this.proticPeptideHits = proticPeptideHits;
		this.proticProjectRights = proticProjectRights;
		this.proticDetections = proticDetectionses;
		this.proticGelElectrophoresis = proticGelElectrophoresises;
		this.proticDetectedSpotses = proticDetectedSpotses;
		this.proticDetectionDataSources = proticDetectionDataSourceses;
		this.proticProteinSamples = proticProteinSampleses;
		this.proticFiles = proticFileses;
		this.proticProteinHits = proticProteinHits;
		this.proticBiosources = proticBiosourceses;
		this.proticBiosourceSamples = proticBiosourceSampleses;
		this.proticGelImages = proticGelImageses;
		this.proticMsIdentificationRuns = proticMsIdentificationRuns;
	}

	public int getProjectId() {
		return this.projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public ProticLog getProticLog() {
		return this.proticLog;
	}

	public void setProticLog(ProticLog proticLog) {
		this.proticLog = proticLog;
	}

	public ProticObsolete getProticObsolete() {
		return this.proticObsolete;
	}

	public void setProticObsolete(ProticObsolete proticObsolete) {
		this.proticObsolete = proticObsolete;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectDescription() {
		return this.projectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isIsPrivate() {
		return this.isPrivate;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	/**
	 * Returns the stored set itself, so adding to or removing from it changes this project's
	 * contents directly.
	 */
	public Set<ProticSpectrum> getProticSpectrums() {
		return this.proticSpectrums;
	}

	public void setProticSpectrums(Set<ProticSpectrum> proticSpectrums) {
		this.proticSpectrums = proticSpectrums;
	}

	public Set<ProticProjectKeywords> getProticProjectKeywordses() {
		return this.proticProjectKeywordses;
	}

	public void setProticProjectKeywordses(Set<ProticProjectKeywords> proticProjectKeywordses) {
		this.proticProjectKeywordses = proticProjectKeywordses;
	}

	/**
	 * Returns the field proticProjectProteinSampleLinks under the "Linkses" accessor name.
	 */
	public Set<ProticProjectProteinSampleLinks> getProticProjectProteinSampleLinkses() {
		return this.proticProjectProteinSampleLinks;
	}

	public void setProticProjectProteinSampleLinkses(
			Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses) {
		this.proticProjectProteinSampleLinks = proticProjectProteinSampleLinkses;
	}

	public Set<ProticProjectBiosourceLinks> getProticProjectBiosourceLinkses() {
		return this.proticProjectBiosourceLinks;
	}

	public void setProticProjectBiosourceLinkses(
			Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses) {
		this.proticProjectBiosourceLinks = proticProjectBiosourceLinkses;
	}

	public Set<ProticMsRun> getProticMsRuns() {
		return this.proticMsRuns;
	}

	public void setProticMsRuns(Set<ProticMsRun> proticMsRuns) {
		this.proticMsRuns = proticMsRuns;
	}

	public Set<ProticOrder> getProticOrders() {
		return this.proticOrders;
	}

	public void setProticOrders(Set<ProticOrder> proticOrders) {
		this.proticOrders = proticOrders;
	}

	/**
	 * Accessor name adds "es" to the field proticMsSamples, the same as the full constructor's
	 * parameter naming.
	 */
	public Set<ProticMsSamples> getProticMsSampleses() {
		return this.proticMsSamples;
	}

	public void setProticMsSampleses(Set<ProticMsSamples> proticMsSampleses) {
		this.proticMsSamples = proticMsSampleses;
	}

	public Set<ProticMatchset> getProticMatchsets() {
		return this.proticMatchsets;
	}

	public void setProticMatchsets(Set<ProticMatchset> proticMatchsets) {
		this.proticMatchsets = proticMatchsets;
	}

	public Set<ProticProjectBiosourceSampleLinks> getProticProjectBiosourceSampleLinkses() {
		return this.proticProjectBiosourceSampleLinks;
	}

	public void setProticProjectBiosourceSampleLinkses(
			Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses) {
		this.proticProjectBiosourceSampleLinks = proticProjectBiosourceSampleLinkses;
	}

	public Set<ProticPeptideHit> getProticPeptideHits() {
		return this.proticPeptideHits;
	}

	public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
		this.proticPeptideHits = proticPeptideHits;
	}

	public Set<ProticProjectRight> getProticProjectRights() {
		return this.proticProjectRights;
	}

	public void setProticProjectRights(Set<ProticProjectRight> proticProjectRights) {
		this.proticProjectRights = proticProjectRights;
	}

	/**
	 * Returns proticDetections under the plural accessor name getProticDetectionses.
	 */
	public Set<ProticDetections> getProticDetectionses() {
		return this.proticDetections;
	}

	public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
		this.proticDetections = proticDetectionses;
	}

	/**
	 * The field proticGelElectrophoresis is a set despite its singular name; the accessors use the
	 * "es" plural form.
	 */
	public Set<ProticGelElectrophoresis> getProticGelElectrophoresises() {
		return this.proticGelElectrophoresis;
	}

	public void setProticGelElectrophoresises(Set<ProticGelElectrophoresis> proticGelElectrophoresises) {
		this.proticGelElectrophoresis = proticGelElectrophoresises;
	}

	public Set<ProticDetectedSpots> getProticDetectedSpotses() {
		return this.proticDetectedSpotses;
	}

	public void setProticDetectedSpotses(Set<ProticDetectedSpots> proticDetectedSpotses) {
		this.proticDetectedSpotses = proticDetectedSpotses;
	}

	public Set<ProticDetectionDataSources> getProticDetectionDataSourceses() {
		return this.proticDetectionDataSources;
	}

	public void setProticDetectionDataSourceses(
			Set<ProticDetectionDataSources> proticDetectionDataSourceses) {
		this.proticDetectionDataSources = proticDetectionDataSourceses;
	}

	public Set<ProticProteinSamples> getProticProteinSampleses() {
		return this.proticProteinSamples;
	}

	public void setProticProteinSampleses(Set<ProticProteinSamples> proticProteinSampleses) {
		this.proticProteinSamples = proticProteinSampleses;
	}

	/**
	 * Returns proticFiles through the accessor name getProticFileses.
	 */
	public Set<ProticFiles> getProticFileses() {
		return this.proticFiles;
	}

	public void setProticFileses(Set<ProticFiles> proticFileses) {
		this.proticFiles = proticFileses;
	}

	public Set<ProticProteinHit> getProticProteinHits() {
		return this.proticProteinHits;
	}

	public void setProticProteinHits(Set<ProticProteinHit> proticProteinHits) {
		this.proticProteinHits = proticProteinHits;
	}

	public Set<ProticBiosources> getProticBiosourceses() {
		return this.proticBiosources;
	}

	public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
		this.proticBiosources = proticBiosourceses;
	}

	public Set<ProticBiosourceSamples> getProticBiosourceSampleses() {
		return this.proticBiosourceSamples;
	}

	public void setProticBiosourceSampleses(Set<ProticBiosourceSamples> proticBiosourceSampleses) {
		this.proticBiosourceSamples = proticBiosourceSampleses;
	}

	public Set<ProticGelImages> getProticGelImageses() {
		return this.proticGelImages;
	}

	public void setProticGelImageses(Set<ProticGelImages> proticGelImageses) {
		this.proticGelImages = proticGelImageses;
	}

	public Set<ProticMsIdentificationRun> getProticMsIdentificationRuns() {
		return this.proticMsIdentificationRuns;
	}

	/**
	 * Like every set setter in this class, this replaces the reference without copying; passing
	 * null makes the matching getter return null.
	 */
	public void setProticMsIdentificationRuns(
			Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
		this.proticMsIdentificationRuns = proticMsIdentificationRuns;
	}

}
