/*
 * Key pairing an order id with a file id. Two keys are equal only when both longs match.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticOrderFileId implements Serializable {

	private long orderId;
	private long fileId;

	public ProticOrderFileId() {
	}

	public ProticOrderFileId(long orderId, long fileId) {
		this.orderId = orderId;
		this.fileId = fileId;
	}

	public long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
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
		if (!(other instanceof ProticOrderFileId))
			return false;
		ProticOrderFileId castOther = (ProticOrderFileId) other;

		return (this.getOrderId() == castOther.getOrderId())
				&& (this.getFileId() == castOther.getFileId());
	}

	/**
	 * The (int) cast keeps the low 32 bits, so a fileId of 4294967296 hashes like fileId 0. equals
	 * still separates the two.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getOrderId();
		result = 37 * result + (int) this.getFileId();
		return result;
	}

}
