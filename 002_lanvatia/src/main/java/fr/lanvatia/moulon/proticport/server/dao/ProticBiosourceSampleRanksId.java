/*
 * Composite key of a biosource sample id and a series id. Equality covers both fields, so the key
 * works in hashed sets and maps and as a mapped identifier.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticBiosourceSampleRanksId implements Serializable {

	// Fields

	private long biosourceSampleId;
	private long serieId;

	// Constructors

	/** default constructor */
	public ProticBiosourceSampleRanksId() {
	}

	/** full constructor */
	public ProticBiosourceSampleRanksId(long biosourceSampleId, long serieId) {
		this.biosourceSampleId = biosourceSampleId;
		this.serieId = serieId;
	}

	// Property accessors

	public long getBiosourceSampleId() {
		return this.biosourceSampleId;
	}

	public void setBiosourceSampleId(long biosourceSampleId) {
		this.biosourceSampleId = biosourceSampleId;
	}

	public long getSerieId() {
		return this.serieId;
	}

	public void setSerieId(long serieId) {
		this.serieId = serieId;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// The instanceof test also accepts subclasses, so a subclass instance with the same two
		// ids compares equal.
		if (!(other instanceof ProticBiosourceSampleRanksId))
			return false;
		ProticBiosourceSampleRanksId castOther = (ProticBiosourceSampleRanksId) other;

		return (this.getBiosourceSampleId() == castOther.getBiosourceSampleId())
				&& (this.getSerieId() == castOther.getSerieId());
	}

	@Override
	public int hashCode() {
		int result = 17;

		// Each long is cut to its low 32 bits. For sample 2 and series 5, the hash is 37*17+2 =
		// 631, then 37*631+5 = 23352.
		result = 37 * result + (int) this.getBiosourceSampleId();
		result = 37 * result + (int) this.getSerieId();
		return result;
	}

}
