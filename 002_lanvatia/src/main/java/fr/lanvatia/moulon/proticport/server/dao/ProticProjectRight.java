/*
 * Holds one access record for a project, identified by a composite ProticProjectRightId, adding a
 * status, a user type string, private and obsolete flags, update and insert permissions, and the
 * creator's id and creation date. Every field is a reference type, so any of them can be null; the
 * flags are Boolean, and reading one in a condition without a null check throws
 * NullPointerException on unboxing. No method here enforces how the flags combine, as the class
 * only stores and returns them.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.Date;

public class ProticProjectRight implements java.io.Serializable {

	private ProticProjectRightId id;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private ProticStatus proticStatus;
	private Date creatDate;
	private Long creatPersonId;
	private Boolean isPrivate;
	private Boolean isObsolet;
	private String userTypeProject;
	private Boolean canUpdate;
	private Boolean canInsert;

	public ProticProjectRight() {
	}

	/**
	 * Sets only the key, project, status and user type, leaving the log, obsolete marker, creation
	 * data and all four flags null.
	 */
	public ProticProjectRight(ProticProjectRightId id,
			ProticProjects proticProjects, ProticStatus proticStatus,
			String userTypeProject) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.proticStatus = proticStatus;
		this.userTypeProject = userTypeProject;
	}

	/**
	 * Arguments follow the field order; isObsolet is a plain flag kept apart from the
	 * proticObsolete reference, and nothing here keeps the two consistent.
	 */
	public ProticProjectRight(ProticProjectRightId id,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticObsolete proticObsolete, ProticStatus proticStatus,
			Date creatDate, Long creatPersonId, Boolean isPrivate,
			Boolean isObsolet, String userTypeProject, Boolean canUpdate,
			Boolean canInsert) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.proticStatus = proticStatus;
		this.creatDate = creatDate;
		this.creatPersonId = creatPersonId;
		this.isPrivate = isPrivate;
		this.isObsolet = isObsolet;
		this.userTypeProject = userTypeProject;
		this.canUpdate = canUpdate;
		this.canInsert = canInsert;
	}

	public ProticProjectRightId getId() {
		return this.id;
	}

	public void setId(ProticProjectRightId id) {
		this.id = id;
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

	public ProticStatus getProticStatus() {
		return this.proticStatus;
	}

	public void setProticStatus(ProticStatus proticStatus) {
		this.proticStatus = proticStatus;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this record too.
	 */
	public Date getCreatDate() {
		return this.creatDate;
	}

	public void setCreatDate(Date creatDate) {
		this.creatDate = creatDate;
	}

	public Long getCreatPersonId() {
		return this.creatPersonId;
	}

	public void setCreatPersonId(Long creatPersonId) {
		this.creatPersonId = creatPersonId;
	}

	public Boolean getIsPrivate() {
		return this.isPrivate;
	}

	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public Boolean getIsObsolet() {
		return this.isObsolet;
	}

	public void setIsObsolet(Boolean isObsolet) {
		this.isObsolet = isObsolet;
	}

	public String getUserTypeProject() {
		return this.userTypeProject;
	}

	public void setUserTypeProject(String userTypeProject) {
		this.userTypeProject = userTypeProject;
	}

	public Boolean getCanUpdate() {
		return this.canUpdate;
	}

	public void setCanUpdate(Boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

	public Boolean getCanInsert() {
		return this.canInsert;
	}

	public void setCanInsert(Boolean canInsert) {
		this.canInsert = canInsert;
	}

}
