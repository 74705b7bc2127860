/*
 * Describes one growth condition as a serializable bean. It holds a primitive id, a log reference,
 * a name and a privacy flag required by the minimal constructor, plus an optional obsolete marker,
 * free-text description, substrate and environment term ids and a remark. It also keeps a set of
 * its detailed descriptions and a set of linked biosources. All other access goes through plain
 * getters and setters with no checks.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * ProticGrowthConditions entities.
 * 
 */
@SuppressWarnings("serial")
public class ProticGrowthConditions implements Serializable {

	// Fields

	private long growthConditionId;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private String growthConditionName;
	private String growthConditionDescription;
	/**
	 * Wrapper Long so each term id can be absent (null).
	 */
	private Long growthSubstrateTermId;
	private Long growthEnvironmentTermId;
	private String remark;
	/**
	 * Primitive, so it is false after the no-argument constructor; its accessor pair is
	 * isIsPrivate and setIsPrivate, named from the field as it stands.
	 */
	private boolean isPrivate;
	/**
	 * Starts empty rather than null. Each ProticGrowthConditionDescription also holds its own
	 * reference back to a condition, and this set and those references are kept separately.
	 */
	private Set<ProticGrowthConditionDescription> proticGrowthConditionDescriptions = new HashSet<>(
			0);
	private Set<ProticBiosources> proticBiosourceses = new HashSet<>(0);

	// Constructors

	/** default constructor */
	public ProticGrowthConditions() {
	}

	/** minimal constructor */
	public ProticGrowthConditions(long growthConditionId, ProticLog proticLog,
			String growthConditionName, boolean isPrivate) {
		// Leaves the obsolete marker, description, both term ids and remark null, and both sets
		// empty.
		this.growthConditionId = growthConditionId;
		this.proticLog = proticLog;
		this.growthConditionName = growthConditionName;
		this.isPrivate = isPrivate;
	}

	/** full constructor */
	public ProticGrowthConditions(
			long growthConditionId,
			ProticLog proticLog,
			ProticObsolete proticObsolete,
			String growthConditionName,
			String growthConditionDescription,
			Long growthSubstrateTermId,
			Long growthEnvironmentTermId,
			String remark,
			boolean isPrivate,
			Set<ProticGrowthConditionDescription> proticGrowthConditionDescriptions,
			Set<ProticBiosources> proticBiosourceses) {
		// Both sets are stored by reference as passed; a null argument replaces the empty default
		// with null.
		this.growthConditionId = growthConditionId;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.growthConditionName = growthConditionName;
		this.growthConditionDescription = growthConditionDescription;
		this.growthSubstrateTermId = growthSubstrateTermId;
		this.growthEnvironmentTermId = growthEnvironmentTermId;
		this.remark = remark;
		this.isPrivate = isPrivate;
		this.proticGrowthConditionDescriptions = proticGrowthConditionDescriptions;
		this.proticBiosourceses = proticBiosourceses;
	}

	// Property accessors

	public long getGrowthConditionId() {
		return this.growthConditionId;
	}

	public void setGrowthConditionId(long growthConditionId) {
		this.growthConditionId = growthConditionId;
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

	public String getGrowthConditionName() {
		return this.growthConditionName;
	}

	public void setGrowthConditionName(String growthConditionName) {
		this.growthConditionName = growthConditionName;
	}

	public String getGrowthConditionDescription() {
		return this.growthConditionDescription;
	}

	public void setGrowthConditionDescription(String growthConditionDescription) {
		this.growthConditionDescription = growthConditionDescription;
	}

	public Long getGrowthSubstrateTermId() {
		return this.growthSubstrateTermId;
	}

	public void setGrowthSubstrateTermId(Long growthSubstrateTermId) {
		this.growthSubstrateTermId = growthSubstrateTermId;
	}

	public Long getGrowthEnvironmentTermId() {
		return this.growthEnvironmentTermId;
	}

	public void setGrowthEnvironmentTermId(Long growthEnvironmentTermId) {
		this.growthEnvironmentTermId = growthEnvironmentTermId;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isIsPrivate() {
		// Returns the primitive flag directly, so it never yields null.
		return this.isPrivate;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public Set<ProticGrowthConditionDescription> getProticGrowthConditionDescriptions() {
		return this.proticGrowthConditionDescriptions;
	}

	public void setProticGrowthConditionDescriptions(
			Set<ProticGrowthConditionDescription> proticGrowthConditionDescriptions) {
		// Swaps in the new set reference. The descriptions inside it are not relinked to this
		// condition; each keeps whatever owner reference it already has.
		this.proticGrowthConditionDescriptions = proticGrowthConditionDescriptions;
	}

	public Set<ProticBiosources> getProticBiosourceses() {
		return this.proticBiosourceses;
	}

	public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
		this.proticBiosourceses = proticBiosourceses;
	}

}
