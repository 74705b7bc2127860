/*
 * Ties one method step to one ProticSoftware under a methodSoftwareId and keeps the settings for
 * that pairing in a set of ProticMethodSoftwareSettings. It only stores references and returns
 * them; there is no call order to keep.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMethodSoftware implements Serializable {

	private long methodSoftwareId;
	private ProticMethodSteps proticMethodSteps;
	private ProticSoftware proticSoftware;
	/**
	 * Starts empty with zero capacity, so the three-argument constructor yields no settings, never
	 * null.
	 */
	private Set<ProticMethodSoftwareSettings> proticMethodSoftwareSettingses = new HashSet<ProticMethodSoftwareSettings>(
			0);

	public ProticMethodSoftware() {
	}

	public ProticMethodSoftware(long methodSoftwareId, ProticMethodSteps proticMethodSteps,
			ProticSoftware proticSoftware) {
		this.methodSoftwareId = methodSoftwareId;
		this.proticMethodSteps = proticMethodSteps;
		this.proticSoftware = proticSoftware;
	}

	/**
	 * Stores the given set by reference, without a copy; passing null replaces the empty default
	 * with null.
	 */
	public ProticMethodSoftware(long methodSoftwareId, ProticMethodSteps proticMethodSteps,
			ProticSoftware proticSoftware, Set<ProticMethodSoftwareSettings> proticMethodSoftwareSettingses) {
		this.methodSoftwareId = methodSoftwareId;
		this.proticMethodSteps = proticMethodSteps;
		this.proticSoftware = proticSoftware;
		this.proticMethodSoftwareSettingses = proticMethodSoftwareSettingses;
	}

	public long getMethodSoftwareId() {
		return this.methodSoftwareId;
	}

	public void setMethodSoftwareId(long methodSoftwareId) {
		this.methodSoftwareId = methodSoftwareId;
	}

	public ProticMethodSteps getProticMethodSteps() {
		return this.proticMethodSteps;
	}

	public void setProticMethodSteps(ProticMethodSteps proticMethodSteps) {
		this.proticMethodSteps = proticMethodSteps;
	}

	public ProticSoftware getProticSoftware() {
		return this.proticSoftware;
	}

	public void setProticSoftware(ProticSoftware proticSoftware) {
		this.proticSoftware = proticSoftware;
	}

	/**
	 * Returns the stored set itself, so changes made through it alter this object.
	 */
	public Set<ProticMethodSoftwareSettings> getProticMethodSoftwareSettingses() {
		return this.proticMethodSoftwareSettingses;
	}

	public void setProticMethodSoftwareSettingses(Set<ProticMethodSoftwareSettings> proticMethodSoftwareSettingses) {
		this.proticMethodSoftwareSettingses = proticMethodSoftwareSettingses;
	}

}
