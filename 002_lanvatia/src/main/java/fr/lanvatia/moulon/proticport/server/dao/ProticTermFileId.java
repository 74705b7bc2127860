/*
 * Key made of a file id and a term id; equals matches both longs and hashCode uses the same two
 * values, so equal keys hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticTermFileId implements Serializable {

	private long fileId;
	private long termId;

	public ProticTermFileId() {
	}

	public ProticTermFileId(long fileId, long termId) {
		this.fileId = fileId;
		this.termId = termId;
	}

	public long getFileId() {
		return this.fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public long getTermId() {
		return this.termId;
	}

	public void setTermId(long termId) {
		this.termId = termId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticTermFileId))
			return false;
		ProticTermFileId castOther = (ProticTermFileId) other;

		return (this.getFileId() == castOther.getFileId())
				&& (this.getTermId() == castOther.getTermId());
	}

	public int hashCode() {
		int result = 17;

		// Seed 17 and multiplier 37 make the order count: file 2, term 1 gives 17*37+2 = 631, then
		// 631*37+1 = 23348, unlike 23312 for file 1, term 2.
		result = 37 * result + (int) this.getFileId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
