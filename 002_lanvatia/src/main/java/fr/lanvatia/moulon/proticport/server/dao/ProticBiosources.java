/*
 * Holds one biosource record as a plain serializable bean: a primitive id, references to project,
 * genotype, institution, log, obsolete, growth-condition and treatment objects, a few scalar
 * fields, and two sets of related sample and project-link objects. Callers fill it through the
 * no-argument constructor and setters, the shorter constructor, or the full constructor. No method
 * validates, copies or derives anything. Each getter hands back the stored reference, so changes
 * made through a returned Date or Set show up in this object.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticBiosources implements Serializable {

	/**
	 * Primitive id, so an object built with the no-argument constructor reports 0 until
	 * setBiosourceId is called.
	 */
	private long biosourceId;
	private ProticProjects proticProjects;
	private ProticGenotypes proticGenotypes;
	private ComInstitution comInstitution;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private ProticGrowthConditions proticGrowthConditions;
	private ProticBiosourceTreatments proticBiosourceTreatments;
	private String biosourceName;
	/**
	 * Kept by reference; a caller that later mutates the Date it passed in also changes the value
	 * this object reports.
	 */
	private Date sowingDate;
	private String remark;
	/**
	 * Boxed so it can be null, which stays distinct from a term id of 0.
	 */
	private Long startingMaterialTermId;
	/**
	 * Defaults to false when the no-argument constructor is used.
	 */
	private boolean isPrivate;
	/**
	 * Both sets start empty rather than null, so a fresh object can be iterated or added to at
	 * once; only a setter or the full constructor given null makes the getter return null.
	 */
	private Set<ProticBiosourceSamples> proticBiosourceSampleses = new HashSet<ProticBiosourceSamples>(0);
	private Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses = new HashSet<ProticProjectBiosourceLinks>(0);

	public ProticBiosources() {
	}

	/**
	 * Fills only the fields this constructor takes; proticObsolete, sowingDate, remark and
	 * startingMaterialTermId stay null and both sets stay empty.
	 */
	public ProticBiosources(long biosourceId, ProticProjects proticProjects,
			ProticGenotypes proticGenotypes, ComInstitution comInstitution,
			ProticLog proticLog,
			ProticGrowthConditions proticGrowthConditions,
			ProticBiosourceTreatments proticBiosourceTreatments,
			String biosourceName, boolean isPrivate) {
		this.biosourceId = biosourceId;
		this.proticProjects = proticProjects;
		this.proticGenotypes = proticGenotypes;
		this.comInstitution = comInstitution;
		this.proticLog = proticLog;
		this.proticGrowthConditions = proticGrowthConditions;
		this.proticBiosourceTreatments = proticBiosourceTreatments;
		this.biosourceName = biosourceName;
		this.isPrivate = isPrivate;
	}

	/**
	 * Stores both sets as given, replacing the empty defaults; passing null here makes the
	 * matching getter return null instead of an empty set.
	 */
	public ProticBiosources(long biosourceId, ProticProjects proticProjects,
			ProticGenotypes proticGenotypes, ComInstitution comInstitution,
			ProticLog proticLog, ProticObsolete proticObsolete,
			ProticGrowthConditions proticGrowthConditions,
			ProticBiosourceTreatments proticBiosourceTreatments,
			String biosourceName, Date sowingDate, String remark,
			Long startingMaterialTermId, boolean isPrivate,
			Set<ProticBiosourceSamples> proticBiosourceSampleses,
			Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses) {
		this.biosourceId = biosourceId;
		this.proticProjects = proticProjects;
		this.proticGenotypes = proticGenotypes;
		this.comInstitution = comInstitution;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.proticGrowthConditions = proticGrowthConditions;
		this.proticBiosourceTreatments = proticBiosourceTreatments;
		this.biosourceName = biosourceName;
		this.sowingDate = sowingDate;
		this.remark = remark;
		this.startingMaterialTermId = startingMaterialTermId;
		this.isPrivate = isPrivate;
		this.proticBiosourceSampleses = proticBiosourceSampleses;
		this.proticProjectBiosourceLinkses = proticProjectBiosourceLinkses;
	}

	public long getBiosourceId() {
		return this.biosourceId;
	}

	public void setBiosourceId(long biosourceId) {
		this.biosourceId = biosourceId;
	}

	public ProticProjects getProticProjects() {
		return this.proticProjects;
	}

	public void setProticProjects(ProticProjects proticProjects) {
		this.proticProjects = proticProjects;
	}

	public ProticGenotypes getProticGenotypes() {
		return this.proticGenotypes;
	}

	public void setProticGenotypes(ProticGenotypes proticGenotypes) {
		this.proticGenotypes = proticGenotypes;
	}

	public ComInstitution getComInstitution() {
		return this.comInstitution;
	}

	public void setComInstitution(ComInstitution comInstitution) {
		this.comInstitution = comInstitution;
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

	public ProticGrowthConditions getProticGrowthConditions() {
		return this.proticGrowthConditions;
	}

	public void setProticGrowthConditions(
			ProticGrowthConditions proticGrowthConditions) {
		this.proticGrowthConditions = proticGrowthConditions;
	}

	public ProticBiosourceTreatments getProticBiosourceTreatments() {
		return this.proticBiosourceTreatments;
	}

	public void setProticBiosourceTreatments(
			ProticBiosourceTreatments proticBiosourceTreatments) {
		this.proticBiosourceTreatments = proticBiosourceTreatments;
	}

	public String getBiosourceName() {
		return this.biosourceName;
	}

	public void setBiosourceName(String biosourceName) {
		this.biosourceName = biosourceName;
	}

	public Date getSowingDate() {
		return this.sowingDate;
	}

	public void setSowingDate(Date sowingDate) {
		this.sowingDate = sowingDate;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getStartingMaterialTermId() {
		return this.startingMaterialTermId;
	}

	public void setStartingMaterialTermId(Long startingMaterialTermId) {
		this.startingMaterialTermId = startingMaterialTermId;
	}

	/**
	 * The getter name is the prefix is followed by the field name IsPrivate, so it pairs with
	 * setIsPrivate; renaming either changes the accessor pair that callers use.
	 */
	public boolean isIsPrivate() {
		return this.isPrivate;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	/**
	 * Returns the live set, so adding or removing through it changes this object's contents
	 * directly.
	 */
	public Set<ProticBiosourceSamples> getProticBiosourceSampleses() {
		return this.proticBiosourceSampleses;
	}

	/**
	 * Replaces the whole set reference; entries of the previous set are not carried over.
	 */
	public void setProticBiosourceSampleses(
			Set<ProticBiosourceSamples> proticBiosourceSampleses) {
		this.proticBiosourceSampleses = proticBiosourceSampleses;
	}

	public Set<ProticProjectBiosourceLinks> getProticProjectBiosourceLinkses() {
		return this.proticProjectBiosourceLinkses;
	}

	/**
	 * The objects in the set are not updated by this call; any link they hold back to a biosource
	 * is left as it was.
	 */
	public void setProticProjectBiosourceLinkses(
			Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses) {
		this.proticProjectBiosourceLinkses = proticProjectBiosourceLinkses;
	}

}
