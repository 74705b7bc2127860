/*
 * Composite key of a project id and a keyword term id, where equals compares both longs and
 * hashCode combines both, so equal keys always hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

public class ProticProjectKeywordsId implements java.io.Serializable {

	private long projectId;
	private long keywordTermId;

	public ProticProjectKeywordsId() {
	}

	public ProticProjectKeywordsId(long projectId, long keywordTermId) {
		this.projectId = projectId;
		this.keywordTermId = keywordTermId;
	}

	public long getProjectId() {
		return this.projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public long getKeywordTermId() {
		return this.keywordTermId;
	}

	public void setKeywordTermId(long keywordTermId) {
		this.keywordTermId = keywordTermId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticProjectKeywordsId))
			return false;
		ProticProjectKeywordsId castOther = (ProticProjectKeywordsId) other;

		return (this.getProjectId() == castOther.getProjectId())
				&& (this.getKeywordTermId() == castOther.getKeywordTermId());
	}

	/**
	 * Project 3, term 5 gives 17*37+3=632, then 632*37+5=23389. Changing either id through a
	 * setter after the key is stored in a hash set or map changes its hash, so the entry can no
	 * longer be found.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getProjectId();
		result = 37 * result + (int) this.getKeywordTermId();
		return result;
	}

}
