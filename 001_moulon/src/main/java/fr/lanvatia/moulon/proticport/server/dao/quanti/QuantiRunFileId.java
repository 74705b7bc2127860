/*
 * Composite key made of a quanti run id and a file id; equals and hashCode both use the pair, so
 * two keys holding the same pair are interchangeable as identifiers or map keys.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class QuantiRunFileId implements Serializable {

	private long quantiRunId;
	private long fileId;

	public QuantiRunFileId() {
	}

	public QuantiRunFileId(long quantiRunId, long fileId) {
		this.quantiRunId = quantiRunId;
		this.fileId = fileId;
	}

	public long getQuantiRunId() {
		return this.quantiRunId;
	}

	public void setQuantiRunId(long quantiRunId) {
		this.quantiRunId = quantiRunId;
	}

	public long getFileId() {
		return this.fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// instanceof also accepts subclasses, so a subclass instance holding the same pair
		// compares equal.
		if (!(other instanceof QuantiRunFileId))
			return false;
		QuantiRunFileId castOther = (QuantiRunFileId) other;

		return (this.getQuantiRunId() == castOther.getQuantiRunId())
				&& (this.getFileId() == castOther.getFileId());
	}

	/**
	 * Each long is cast to int, which keeps only its low 32 bits; for (1, 2) the result is
	 * 37*(37*17+1)+2 = 23312. Keys that differ only above bit 31 share a hash, but equals still
	 * tells them apart.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getQuantiRunId();
		result = 37 * result + (int) this.getFileId();
		return result;
	}

}
