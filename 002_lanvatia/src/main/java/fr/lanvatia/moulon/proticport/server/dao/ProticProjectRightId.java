/*
 * Key made of a person id and a project id, passed to session.get by
 * ProticProjectRightHome.findById; equals matches both longs and hashCode mixes them, so equal
 * keys hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticProjectRightId implements Serializable {

	private long personId;
	private long projectId;

	public ProticProjectRightId() {
	}

	public ProticProjectRightId(long personId, long projectId) {
		this.personId = personId;
		this.projectId = projectId;
	}

	public long getPersonId() {
		return this.personId;
	}

	/**
	 * Changing a field after the key is stored in a hashed collection changes its hash, and the
	 * collection can no longer find it.
	 */
	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public long getProjectId() {
		return this.projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticProjectRightId))
			return false;
		ProticProjectRightId castOther = (ProticProjectRightId) other;

		return (this.getPersonId() == castOther.getPersonId())
				&& (this.getProjectId() == castOther.getProjectId());
	}

	public int hashCode() {
		int result = 17;

		// Only the low 32 bits of each id count here.
		result = 37 * result + (int) this.getPersonId();
		result = 37 * result + (int) this.getProjectId();
		return result;
	}

}
