/*
 * Composite key of a project id and a protein sample id, equal exactly when both ids match.
 */
package fr.lanvatia.moulon.proticport.server.dao;

public class ProticProjectProteinSampleLinksId implements java.io.Serializable {

	private long projectId;
	private long proteinSampleId;

	public ProticProjectProteinSampleLinksId() {
	}

	public ProticProjectProteinSampleLinksId(long projectId, long proteinSampleId) {
		this.projectId = projectId;
		this.proteinSampleId = proteinSampleId;
	}

	public long getProjectId() {
		return this.projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public long getProteinSampleId() {
		return this.proteinSampleId;
	}

	public void setProteinSampleId(long proteinSampleId) {
		this.proteinSampleId = proteinSampleId;
	}

	/**
	 * Compares through the getters, and because it tests with instanceof, a subclass instance
	 * holding the same two ids also counts as equal.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticProjectProteinSampleLinksId))
			return false;
		ProticProjectProteinSampleLinksId castOther = (ProticProjectProteinSampleLinksId) other;

		return (this.getProjectId() == castOther.getProjectId())
				&& (this.getProteinSampleId() == castOther.getProteinSampleId());
	}

	/**
	 * Project 0, sample 0 gives 17*37=629, then 629*37=23273, the same hash as a key built with
	 * the no-argument constructor, whose ids default to zero.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getProjectId();
		result = 37 * result + (int) this.getProteinSampleId();
		return result;
	}

}
