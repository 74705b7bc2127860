/*
 * A composite key of two long ids whose equals and hashCode both use the pair, so two separately
 * built keys with the same values count as one in hash-based sets and maps.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMatchSampleId implements Serializable {

	private  long msSampleId;
	private  long matchId;

	public ProticMatchSampleId() {
	}

	public ProticMatchSampleId(long msSampleId, long matchId) {
		this.msSampleId = msSampleId;
		this.matchId = matchId;
	}

	public long getMsSampleId() {
		return this.msSampleId;
	}

	public void setMsSampleId(long msSampleId) {
		this.msSampleId = msSampleId;
	}

	public long getMatchId() {
		return this.matchId;
	}

	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticMatchSampleId))
			return false;
		ProticMatchSampleId castOther = (ProticMatchSampleId) other;

		return (this.getMsSampleId() == castOther.getMsSampleId())
				&& (this.getMatchId() == castOther.getMatchId());
	}

	/**
	 * Starts at 17 and folds in each id times 37, truncated to its low 32 bits; for ids (1, 2)
	 * this gives 37*17+1 = 630, then 37*630+2 = 23312.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getMsSampleId();
		result = 37 * result + (int) this.getMatchId();
		return result;
	}

}
