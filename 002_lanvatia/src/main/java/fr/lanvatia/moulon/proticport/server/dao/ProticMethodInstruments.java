/*
 * Ties one method step to one instrument under a methodInstrumentId and collects the settings for
 * that pairing in a set of ProticMethodInstrumentSettings. Construction and setters only store
 * references, and the settings getter returns the held set itself.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMethodInstruments implements Serializable {

	private long methodInstrumentId;
	private ProticMethodSteps proticMethodSteps;
	private ProticInstruments proticInstruments;
	/**
	 * Starts empty with zero capacity, so the three-argument constructor gives no settings rather
	 * than null.
	 */
	private Set<ProticMethodInstrumentSettings> proticMethodInstrumentSettingses = new HashSet<ProticMethodInstrumentSettings>(
			0);

	public ProticMethodInstruments() {
	}

	public ProticMethodInstruments(long methodInstrumentId, ProticMethodSteps proticMethodSteps,
			ProticInstruments proticInstruments) {
		this.methodInstrumentId = methodInstrumentId;
		this.proticMethodSteps = proticMethodSteps;
		this.proticInstruments = proticInstruments;
	}

	/**
	 * Stores the settings set by reference. The settings' own proticMethodInstruments field and
	 * key ids are not set from here, so each setting is pointed back to this object separately.
	 */
	public ProticMethodInstruments(long methodInstrumentId, ProticMethodSteps proticMethodSteps,
			ProticInstruments proticInstruments, Set<ProticMethodInstrumentSettings> proticMethodInstrumentSettingses) {
		this.methodInstrumentId = methodInstrumentId;
		this.proticMethodSteps = proticMethodSteps;
		this.proticInstruments = proticInstruments;
		this.proticMethodInstrumentSettingses = proticMethodInstrumentSettingses;
	}

	public long getMethodInstrumentId() {
		return this.methodInstrumentId;
	}

	public void setMethodInstrumentId(long methodInstrumentId) {
		this.methodInstrumentId = methodInstrumentId;
	}

	public ProticMethodSteps getProticMethodSteps() {
		return this.proticMethodSteps;
	}

	public void setProticMethodSteps(ProticMethodSteps proticMethodSteps) {
		this.proticMethodSteps = proticMethodSteps;
	}

	public ProticInstruments getProticInstruments() {
		return this.proticInstruments;
	}

	public void setProticInstruments(ProticInstruments proticInstruments) {
		this.proticInstruments = proticInstruments;
	}

	/**
	 * Returning the live set means that adds and removes made through it change this object
	 * directly.
	 */
	public Set<ProticMethodInstrumentSettings> getProticMethodInstrumentSettingses() {
		return this.proticMethodInstrumentSettingses;
	}

	public void setProticMethodInstrumentSettingses(
			Set<ProticMethodInstrumentSettings> proticMethodInstrumentSettingses) {
		this.proticMethodInstrumentSettingses = proticMethodInstrumentSettingses;
	}

}
