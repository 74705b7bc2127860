/*
 * Composite key of a well id and a species id. It compares by value, so two instances holding the
 * same pair are equal and produce the same hash.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticWellRelatedSpeciesId implements Serializable {

	private long wellId;
	private long speciesId;

	public ProticWellRelatedSpeciesId() {
	}

	public ProticWellRelatedSpeciesId(long wellId, long speciesId) {
		this.wellId = wellId;
		this.speciesId = speciesId;
	}

	public long getWellId() {
		return this.wellId;
	}

	public void setWellId(long wellId) {
		this.wellId = wellId;
	}

	public long getSpeciesId() {
		return this.speciesId;
	}

	public void setSpeciesId(long speciesId) {
		this.speciesId = speciesId;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof ProticWellRelatedSpeciesId)) {
			return false;
		}
		ProticWellRelatedSpeciesId castOther = (ProticWellRelatedSpeciesId) other;

		return (this.getWellId() == castOther.getWellId()) && (this.getSpeciesId() == castOther.getSpeciesId());
	}

	@Override
	public int hashCode() {
		int result = 17;

		// Each long is cast to int, which keeps only its low 32 bits. For wellId 1 and speciesId
		// 2, the first step gives 37*17+1 = 630 and the second gives 37*630+2 = 23312.
		result = 37 * result + (int) this.getWellId();
		result = 37 * result + (int) this.getSpeciesId();
		return result;
	}
}
