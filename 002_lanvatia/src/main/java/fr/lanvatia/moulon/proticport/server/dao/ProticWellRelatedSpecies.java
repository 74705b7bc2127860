/*
 * Links one well to a species through a ProticWellRelatedSpeciesId key plus a back reference to
 * the ProticWell. This class has no equals or hashCode of its own, so instances compare by
 * reference, and only the key compares by value.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticWellRelatedSpecies implements Serializable {

	private ProticWellRelatedSpeciesId id;
	private ProticWell proticWell;

	public ProticWellRelatedSpecies() {
	}

	public ProticWellRelatedSpecies(ProticWellRelatedSpeciesId id, ProticWell proticWell) {
		this.id = id;
		this.proticWell = proticWell;
	}

	public ProticWellRelatedSpeciesId getId() {
		return this.id;
	}

	public void setId(ProticWellRelatedSpeciesId id) {
		this.id = id;
	}

	public ProticWell getProticWell() {
		return this.proticWell;
	}

	public void setProticWell(ProticWell proticWell) {
		this.proticWell = proticWell;
	}
}
