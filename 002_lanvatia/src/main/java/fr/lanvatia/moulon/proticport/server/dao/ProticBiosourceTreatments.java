/*
 * Mapped record for a biosource treatment. It holds the name, free-text description, remark and
 * privacy flag, links to log and obsolete records, and two collections: the biosources it applies
 * to and its description records. The minimal constructor sets only the id, log, name and flag,
 * leaving obsolete, description and remark null and both sets empty. The full constructor assigns
 * everything as passed. Accessors read and write fields directly with no validation.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticBiosourceTreatments implements Serializable {

	// Fields

	private long biosourceTreatmentId;
	/**
	 * Both constructors set the log reference, but only the full one sets proticObsolete, so it is
	 * null otherwise.
	 */
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private String biosourceTreatmentName;
	/**
	 * A single text column, with no link in this code to the proticBiosourceTreatmentDescriptions
	 * set.
	 */
	private String biosourceTreatmentDescription;
	private String remark;
	private boolean isPrivate;
	/**
	 * The sets start empty with capacity 0, so a default-built record can be filled without null
	 * checks. The full constructor and the setters may replace them with null.
	 */
	private Set<ProticBiosources> proticBiosourceses = new HashSet<ProticBiosources>(
			0);
	private Set<ProticBiosourceTreatmentDescription> proticBiosourceTreatmentDescriptions = new HashSet<ProticBiosourceTreatmentDescription>(
			0);

	// Constructors

	/** default constructor */
	public ProticBiosourceTreatments() {
	}

	/** minimal constructor */
	public ProticBiosourceTreatments(long biosourceTreatmentId,
			ProticLog proticLog, String biosourceTreatmentName,
			boolean isPrivate) {
		this.biosourceTreatmentId = biosourceTreatmentId;
		this.proticLog = proticLog;
		this.biosourceTreatmentName = biosourceTreatmentName;
		this.isPrivate = isPrivate;
	}

	/** full constructor */
	public ProticBiosourceTreatments(
			long biosourceTreatmentId,
			ProticLog proticLog,
			ProticObsolete proticObsolete,
			String biosourceTreatmentName,
			String biosourceTreatmentDescription,
			String remark,
			boolean isPrivate,
			Set<ProticBiosources> proticBiosourceses,
			Set<ProticBiosourceTreatmentDescription> proticBiosourceTreatmentDescriptions) {
		this.biosourceTreatmentId = biosourceTreatmentId;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.biosourceTreatmentName = biosourceTreatmentName;
		this.biosourceTreatmentDescription = biosourceTreatmentDescription;
		this.remark = remark;
		this.isPrivate = isPrivate;
		// Sets are kept by reference, so changes the caller makes to them later show through this
		// record.
		this.proticBiosourceses = proticBiosourceses;
		this.proticBiosourceTreatmentDescriptions = proticBiosourceTreatmentDescriptions;
	}

	// Property accessors

	public long getBiosourceTreatmentId() {
		return this.biosourceTreatmentId;
	}

	public void setBiosourceTreatmentId(long biosourceTreatmentId) {
		this.biosourceTreatmentId = biosourceTreatmentId;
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

	public String getBiosourceTreatmentName() {
		return this.biosourceTreatmentName;
	}

	public void setBiosourceTreatmentName(String biosourceTreatmentName) {
		this.biosourceTreatmentName = biosourceTreatmentName;
	}

	public String getBiosourceTreatmentDescription() {
		return this.biosourceTreatmentDescription;
	}

	public void setBiosourceTreatmentDescription(
			String biosourceTreatmentDescription) {
		this.biosourceTreatmentDescription = biosourceTreatmentDescription;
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
	 * Returns the live set, so changes made through it change this record.
	 */
	public Set<ProticBiosources> getProticBiosourceses() {
		return this.proticBiosourceses;
	}

	public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
		this.proticBiosourceses = proticBiosourceses;
	}

	/**
	 * Each element carries its own composite key and a reference to a treatment. This getter does
	 * not check that either points back to this record.
	 */
	public Set<ProticBiosourceTreatmentDescription> getProticBiosourceTreatmentDescriptions() {
		return this.proticBiosourceTreatmentDescriptions;
	}

	public void setProticBiosourceTreatmentDescriptions(
			Set<ProticBiosourceTreatmentDescription> proticBiosourceTreatmentDescriptions) {
		this.proticBiosourceTreatmentDescriptions = proticBiosourceTreatmentDescriptions;
	}

}
