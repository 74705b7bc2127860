/*
 * Mapped record for one biosource sample. It holds the sample's own columns, references to its
 * biosource, project, log and obsolete records, and three sets of dependent records: protein
 * samples, project links and sample ranks. The minimal constructor sets only the id, the
 * biosource, project and log references, the name and the privacy flag. Every other field stays
 * null, except the sets, which start empty. The full constructor assigns each field as given.
 * Accessors read and write with no checks, so keeping this record consistent with its dependents
 * is left to the caller.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticBiosourceSamples implements Serializable {

	// Fields

	private long biosourceSampleId;
	/**
	 * Among these references, only proticObsolete is left out of the minimal constructor.
	 */
	private ProticBiosources proticBiosources;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private String biosourceSampleName;
	/**
	 * Date is mutable, and both the constructor and the setter store the reference they are given.
	 */
	private Date harvestDate;
	/**
	 * The two term ids are boxed Long so they can be null when no term is set. The primitive
	 * sample id, by contrast, is 0 until assigned.
	 */
	private Long organismStructureTermId;
	private Long developmentStageTermId;
	/**
	 * Primitive flag, false unless a constructor or setter sets it.
	 */
	private boolean isPrivate;
	private String remark;
	/**
	 * The sets start empty with initial capacity 0, so callers can add to them on a default-built
	 * object without a null check. The full constructor and the setters replace them with whatever
	 * reference is passed, null included.
	 */
	private Set<ProticProteinSamples> proticProteinSampleses = new HashSet<ProticProteinSamples>(
			0);
	private Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses = new HashSet<ProticProjectBiosourceSampleLinks>(
			0);
	private Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses = new HashSet<ProticBiosourceSampleRanks>(
			0);

	// Constructors

	/** default constructor */
	public ProticBiosourceSamples() {
	}

	/** minimal constructor */
	public ProticBiosourceSamples(long biosourceSampleId,
			ProticBiosources proticBiosources, ProticProjects proticProjects,
			ProticLog proticLog, String biosourceSampleName, boolean isPrivate) {
		this.biosourceSampleId = biosourceSampleId;
		this.proticBiosources = proticBiosources;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.biosourceSampleName = biosourceSampleName;
		this.isPrivate = isPrivate;
	}

	/** full constructor */
	public ProticBiosourceSamples(
			long biosourceSampleId,
			ProticBiosources proticBiosources,
			ProticProjects proticProjects,
			ProticLog proticLog,
			ProticObsolete proticObsolete,
			String biosourceSampleName,
			Date harvestDate,
			Long organismStructureTermId,
			Long developmentStageTermId,
			boolean isPrivate,
			String remark,
			Set<ProticProteinSamples> proticProteinSampleses,
			Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses,
			Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses) {
		this.biosourceSampleId = biosourceSampleId;
		this.proticBiosources = proticBiosources;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.biosourceSampleName = biosourceSampleName;
		this.harvestDate = harvestDate;
		this.organismStructureTermId = organismStructureTermId;
		this.developmentStageTermId = developmentStageTermId;
		this.isPrivate = isPrivate;
		this.remark = remark;
		// The passed sets are stored as is, not copied, so later changes made through the caller's
		// set show up here.
		this.proticProteinSampleses = proticProteinSampleses;
		this.proticProjectBiosourceSampleLinkses = proticProjectBiosourceSampleLinkses;
		this.proticBiosourceSampleRankses = proticBiosourceSampleRankses;
	}

	// Property accessors

	public long getBiosourceSampleId() {
		return this.biosourceSampleId;
	}

	public void setBiosourceSampleId(long biosourceSampleId) {
		this.biosourceSampleId = biosourceSampleId;
	}

	public ProticBiosources getProticBiosources() {
		return this.proticBiosources;
	}

	public void setProticBiosources(ProticBiosources proticBiosources) {
		this.proticBiosources = proticBiosources;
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

	public ProticObsolete getProticObsolete() {
		return this.proticObsolete;
	}

	public void setProticObsolete(ProticObsolete proticObsolete) {
		this.proticObsolete = proticObsolete;
	}

	public String getBiosourceSampleName() {
		return this.biosourceSampleName;
	}

	public void setBiosourceSampleName(String biosourceSampleName) {
		this.biosourceSampleName = biosourceSampleName;
	}

	public Date getHarvestDate() {
		return this.harvestDate;
	}

	public void setHarvestDate(Date harvestDate) {
		this.harvestDate = harvestDate;
	}

	public Long getOrganismStructureTermId() {
		return this.organismStructureTermId;
	}

	public void setOrganismStructureTermId(Long organismStructureTermId) {
		this.organismStructureTermId = organismStructureTermId;
	}

	public Long getDevelopmentStageTermId() {
		return this.developmentStageTermId;
	}

	public void setDevelopmentStageTermId(Long developmentStageTermId) {
		this.developmentStageTermId = developmentStageTermId;
	}

	/**
	 * Returns the primitive flag, so a record built with the default constructor reports false.
	 */
	public boolean isIsPrivate() {
		return this.isPrivate;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the live set, not a copy; adding to it changes this record's collection directly.
	 */
	public Set<ProticProteinSamples> getProticProteinSampleses() {
		return this.proticProteinSampleses;
	}

	public void setProticProteinSampleses(
			Set<ProticProteinSamples> proticProteinSampleses) {
		this.proticProteinSampleses = proticProteinSampleses;
	}

	public Set<ProticProjectBiosourceSampleLinks> getProticProjectBiosourceSampleLinkses() {
		return this.proticProjectBiosourceSampleLinkses;
	}

	public void setProticProjectBiosourceSampleLinkses(
			Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses) {
		this.proticProjectBiosourceSampleLinkses = proticProjectBiosourceSampleLinkses;
	}

	public Set<ProticBiosourceSampleRanks> getProticBiosourceSampleRankses() {
		return this.proticBiosourceSampleRankses;
	}

	public void setProticBiosourceSampleRankses(
			Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses) {
		this.proticBiosourceSampleRankses = proticBiosourceSampleRankses;
	}

}
