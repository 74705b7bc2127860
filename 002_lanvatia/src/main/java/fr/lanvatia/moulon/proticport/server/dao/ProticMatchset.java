/*
 * Groups matched spots under one matchset id, tied to one ProticProjects and tagged with a
 * numberingSystem string. Its set of ProticMatchedSpots starts empty and is returned as stored.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMatchset implements Serializable {

	private long matchsetId;
	private ProticProjects proticProjects;
	private String numberingSystem;
	/**
	 * Starts empty, so the three-argument constructor yields a matchset with no spots rather than
	 * a null set. Adding a spot here does not set that spot's own proticMatchset field; that link
	 * is set separately.
	 */
	private Set<ProticMatchedSpots> proticMatchedSpotses = new HashSet<ProticMatchedSpots>(0);

	public ProticMatchset() {
	}

	public ProticMatchset(long matchsetId, ProticProjects proticProjects, String numberingSystem) {
		this.matchsetId = matchsetId;
		this.proticProjects = proticProjects;
		this.numberingSystem = numberingSystem;
	}

	/**
	 * Stores the given set by reference; passing null leaves getProticMatchedSpotses returning
	 * null.
	 */
	public ProticMatchset(long matchsetId, ProticProjects proticProjects, String numberingSystem,
			Set<ProticMatchedSpots> proticMatchedSpotses) {
		this.matchsetId = matchsetId;
		this.proticProjects = proticProjects;
		this.numberingSystem = numberingSystem;
		this.proticMatchedSpotses = proticMatchedSpotses;
	}

	public long getMatchsetId() {
		return this.matchsetId;
	}

	public void setMatchsetId(long matchsetId) {
		this.matchsetId = matchsetId;
	}

	public ProticProjects getProticProjects() {
		return this.proticProjects;
	}

	public void setProticProjects(ProticProjects proticProjects) {
		this.proticProjects = proticProjects;
	}

	public String getNumberingSystem() {
		return this.numberingSystem;
	}

	public void setNumberingSystem(String numberingSystem) {
		this.numberingSystem = numberingSystem;
	}

	/**
	 * Returns the held set rather than a copy, so adding or removing spots through it changes this
	 * matchset.
	 */
	public Set<ProticMatchedSpots> getProticMatchedSpotses() {
		return this.proticMatchedSpotses;
	}

	public void setProticMatchedSpotses(Set<ProticMatchedSpots> proticMatchedSpotses) {
		this.proticMatchedSpotses = proticMatchedSpotses;
	}

}
