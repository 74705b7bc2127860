/*
 * Composite key pairing a project id with a biosource sample id, where equality and hash depend on
 * both values and nothing else, so the key works in hash-based sets and maps.
 */
package fr.lanvatia.moulon.proticport.server.dao;

public class ProticProjectBiosourceSampleLinksId implements
		java.io.Serializable {

	private long projectId;
	private long biosourceSampleId;

	public ProticProjectBiosourceSampleLinksId() {
	}

	public ProticProjectBiosourceSampleLinksId(long projectId,
			long biosourceSampleId) {
		this.projectId = projectId;
		this.biosourceSampleId = biosourceSampleId;
	}

	public long getProjectId() {
		return this.projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public long getBiosourceSampleId() {
		return this.biosourceSampleId;
	}

	public void setBiosourceSampleId(long biosourceSampleId) {
		this.biosourceSampleId = biosourceSampleId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticProjectBiosourceSampleLinksId))
			return false;
		ProticProjectBiosourceSampleLinksId castOther = (ProticProjectBiosourceSampleLinksId) other;

		return (this.getProjectId() == castOther.getProjectId())
				&& (this.getBiosourceSampleId() == castOther
						.getBiosourceSampleId());
	}

	/**
	 * Folds the ids as 17*37+project, then times 37 plus sample: project 1, sample 2 gives 630,
	 * then 23312. The int cast keeps only the low 32 bits of each id, so ids 1 and 4294967297 hash
	 * alike while equals still separates them.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getProjectId();
		result = 37 * result + (int) this.getBiosourceSampleId();
		return result;
	}

}
