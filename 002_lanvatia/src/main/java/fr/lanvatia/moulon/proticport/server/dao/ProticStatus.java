/*
 * Holds a per-person status record: the person link, a status string, creation and obsolescence
 * details, a privacy flag and a set of project rights. Values are only stored and returned through
 * constructors, getters and setters, with no checks. personId is a primitive int, while the
 * creator and obsoleting-person ids are nullable Long, so only those two can hold null for
 * "unset".
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticStatus implements Serializable {

	/**
	 * No constructor assigns this field, so it stays 0 until setPersonId is called.
	 */
	private int personId;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private ComPerson comPerson;
	private String userStatus;
	private Date creatDate;
	private Long creatPersonId;
	/**
	 * These are Boolean wrappers rather than primitives, so each flag can be null as well as true
	 * or false. A caller that unboxes a null value, as in if (getIsPrivate()), gets a
	 * NullPointerException.
	 */
	private Boolean isPrivate;
	private Boolean isObsolet;
	private Date obsDate;
	private Long obsPersonId;
	private String whyObs;
	/**
	 * Starts as an empty set so callers can add rights at once. The twelve-argument constructor
	 * and setProticProjectRights store the given set itself, null included.
	 */
	private Set<ProticProjectRight> proticProjectRights = new HashSet<ProticProjectRight>(0);

	public ProticStatus() {
	}

	/**
	 * Sets only the person and the status string; every other reference field stays null and the
	 * rights set stays empty.
	 */
	public ProticStatus(ComPerson comPerson, String userStatus) {
		this.comPerson = comPerson;
		this.userStatus = userStatus;
	}

	public ProticStatus(ProticLog proticLog, ProticObsolete proticObsolete, ComPerson comPerson, String userStatus, Date creatDate, Long creatPersonId, Boolean isPrivate, Boolean isObsolet, Date obsDate, Long obsPersonId, String whyObs, Set<ProticProjectRight> proticProjectRights) {
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.comPerson = comPerson;
		this.userStatus = userStatus;
		this.creatDate = creatDate;
		this.creatPersonId = creatPersonId;
		this.isPrivate = isPrivate;
		this.isObsolet = isObsolet;
		this.obsDate = obsDate;
		this.obsPersonId = obsPersonId;
		this.whyObs = whyObs;
		this.proticProjectRights = proticProjectRights;
	}

	public int getPersonId() {
		return this.personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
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

	public ComPerson getComPerson() {
		return this.comPerson;
	}

	public void setComPerson(ComPerson comPerson) {
		this.comPerson = comPerson;
	}

	public String getUserStatus() {
		return this.userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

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

	public Date getObsDate() {
		return this.obsDate;
	}

	public void setObsDate(Date obsDate) {
		this.obsDate = obsDate;
	}

	public Long getObsPersonId() {
		return this.obsPersonId;
	}

	public void setObsPersonId(Long obsPersonId) {
		this.obsPersonId = obsPersonId;
	}

	public String getWhyObs() {
		return this.whyObs;
	}

	public void setWhyObs(String whyObs) {
		this.whyObs = whyObs;
	}

	/**
	 * Returns the live set, so changes made through it alter this record.
	 */
	public Set<ProticProjectRight> getProticProjectRights() {
		return this.proticProjectRights;
	}

	public void setProticProjectRights(Set<ProticProjectRight> proticProjectRights) {
		this.proticProjectRights = proticProjectRights;
	}
}
