/*
 * Plain holder of an institution's int id, its name and the set of biosources linked to it, with
 * no logic beyond getters, setters and constructors.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An institution, keyed by an int id, with the biosources that come from it.
 */
public class ComInstitution implements Serializable {

	private int institutionId;
	private String institutionName;
	/**
	 * Starts as an empty HashSet, so the no-argument and two-argument constructors leave a
	 * non-null set; the three-argument constructor and the setter replace it with whatever they
	 * are given, null included.
	 */
	private Set<ProticBiosources> proticBiosourceses = new HashSet<ProticBiosources>(0);

	public ComInstitution() {
	}

	/**
	 * proticBiosourceses stays empty.
	 */
	public ComInstitution(int institutionId, String institutionName) {
		this.institutionId = institutionId;
		this.institutionName = institutionName;
	}

	public ComInstitution(int institutionId, String institutionName, Set<ProticBiosources> proticBiosourceses) {
		this.institutionId = institutionId;
		this.institutionName = institutionName;
		// The given set itself is stored, so later changes made through the caller's reference
		// show here.
		this.proticBiosourceses = proticBiosourceses;
	}

	public int getInstitutionId() {
		return this.institutionId;
	}

	public void setInstitutionId(int institutionId) {
		this.institutionId = institutionId;
	}

	public String getInstitutionName() {
		return this.institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public Set<ProticBiosources> getProticBiosourceses() {
		// Returns the held set itself, so adding to it changes this institution's biosources.
		return this.proticBiosourceses;
	}

	public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
		this.proticBiosourceses = proticBiosourceses;
	}
}
