/*
 * Serves as a two-part key of projectId and biosourceId whose equals and hashCode compare and hash
 * both numbers, so two instances with the same ids count as the same key in hash-based
 * collections.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Identifiy the link between a project and a biological source
 */
public class ProticProjectBiosourceLinksId implements Serializable {

	private long projectId;
	private long biosourceId;

	public ProticProjectBiosourceLinksId() {
	}

	public ProticProjectBiosourceLinksId(long projectId, long biosourceId) {
		this.projectId = projectId;
		this.biosourceId = biosourceId;
	}

	public long getProjectId() {
		return this.projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public long getBiosourceId() {
		return this.biosourceId;
	}

	public void setBiosourceId(long biosourceId) {
		this.biosourceId = biosourceId;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// The instanceof test accepts subclasses as well, so a subclass instance with the same two
		// ids compares equal.
		if (!(other instanceof ProticProjectBiosourceLinksId))
			return false;
		ProticProjectBiosourceLinksId castOther = (ProticProjectBiosourceLinksId) other;

		return (this.getProjectId() == castOther.getProjectId())
				&& (this.getBiosourceId() == castOther.getBiosourceId());
	}

	@Override
	public int hashCode() {
		// Casting each long to int keeps only its low 32 bits, so ids differing only above bit 31
		// hash alike but still differ under equals; for projectId 1 and biosourceId 2 the steps
		// give 37*17+1 = 630, then 37*630+2 = 23312.
		int result = 17;

		result = 37 * result + (int) this.getProjectId();
		result = 37 * result + (int) this.getBiosourceId();
		return result;
	}

}
