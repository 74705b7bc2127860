/*
 * Holds one custom sequence database record: a primitive id, log and obsolete references, name,
 * version, an optional entry count and description, plus sets of component and identification-run
 * objects. It is filled by constructor or setters and does no checking. Components point back to
 * their owner through their own field, but nothing here adds this object to them or them to its
 * set, so callers keep both sides in step.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticCustomSequenceDb implements Serializable {

	/**
	 * Primitive, so it is 0 until set when the no-argument constructor is used.
	 */
	private long customDbId;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private String customDbName;
	private String customDbVersion;
	/**
	 * Boxed so an unknown count can be null, which is not the same as a count of 0.
	 */
	private Long customDbEntries;
	private String customDbDescription;
	/**
	 * Starts as an empty set so a new object can be iterated without a null check.
	 */
	private Set<ProticCustomSequenceDbComponents> proticCustomSequenceDbComponentses = new HashSet<ProticCustomSequenceDbComponents>(
			0);
	private Set<ProticMsIdentificationRun> proticMsIdentificationRuns = new HashSet<ProticMsIdentificationRun>(
			0);

	public ProticCustomSequenceDb() {
	}

	/**
	 * Leaves proticObsolete, customDbEntries and customDbDescription null and keeps both sets
	 * empty.
	 */
	public ProticCustomSequenceDb(long customDbId, ProticLog proticLog,
			String customDbName, String customDbVersion) {
		this.customDbId = customDbId;
		this.proticLog = proticLog;
		this.customDbName = customDbName;
		this.customDbVersion = customDbVersion;
	}

	/**
	 * Takes the two sets by reference and replaces the empty defaults; a null argument makes the
	 * matching getter return null.
	 */
	public ProticCustomSequenceDb(
			long customDbId,
			ProticLog proticLog,
			ProticObsolete proticObsolete,
			String customDbName,
			String customDbVersion,
			Long customDbEntries,
			String customDbDescription,
			Set<ProticCustomSequenceDbComponents> proticCustomSequenceDbComponentses,
			Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
		this.customDbId = customDbId;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.customDbName = customDbName;
		this.customDbVersion = customDbVersion;
		this.customDbEntries = customDbEntries;
		this.customDbDescription = customDbDescription;
		this.proticCustomSequenceDbComponentses = proticCustomSequenceDbComponentses;
		this.proticMsIdentificationRuns = proticMsIdentificationRuns;
	}

	public long getCustomDbId() {
		return this.customDbId;
	}

	public void setCustomDbId(long customDbId) {
		this.customDbId = customDbId;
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

	public String getCustomDbName() {
		return this.customDbName;
	}

	public void setCustomDbName(String customDbName) {
		this.customDbName = customDbName;
	}

	public String getCustomDbVersion() {
		return this.customDbVersion;
	}

	public void setCustomDbVersion(String customDbVersion) {
		this.customDbVersion = customDbVersion;
	}

	public Long getCustomDbEntries() {
		return this.customDbEntries;
	}

	public void setCustomDbEntries(Long customDbEntries) {
		this.customDbEntries = customDbEntries;
	}

	public String getCustomDbDescription() {
		return this.customDbDescription;
	}

	public void setCustomDbDescription(String customDbDescription) {
		this.customDbDescription = customDbDescription;
	}

	/**
	 * Returns the live set; changes made through it change this object.
	 */
	public Set<ProticCustomSequenceDbComponents> getProticCustomSequenceDbComponentses() {
		return this.proticCustomSequenceDbComponentses;
	}

	public void setProticCustomSequenceDbComponentses(
			Set<ProticCustomSequenceDbComponents> proticCustomSequenceDbComponentses) {
		this.proticCustomSequenceDbComponentses = proticCustomSequenceDbComponentses;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<ProticMsIdentificationRun> getProticMsIdentificationRuns() {
		return this.proticMsIdentificationRuns;
	}

	public void setProticMsIdentificationRuns(
			Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
		this.proticMsIdentificationRuns = proticMsIdentificationRuns;
	}

}
