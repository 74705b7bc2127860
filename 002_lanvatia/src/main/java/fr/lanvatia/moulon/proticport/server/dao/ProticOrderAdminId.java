/*
 * Composite key of an order id and a person id. Keys compare by value on both longs, and hashCode
 * combines the same two fields.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticOrderAdminId implements Serializable {

	private long orderId;
	private long personId;

	public ProticOrderAdminId() {
	}

	public ProticOrderAdminId(long orderId, long personId) {
		this.orderId = orderId;
		this.personId = personId;
	}

	public long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getPersonId() {
		return this.personId;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticOrderAdminId))
			return false;
		ProticOrderAdminId castOther = (ProticOrderAdminId) other;

		return (this.getOrderId() == castOther.getOrderId())
				&& (this.getPersonId() == castOther.getPersonId());
	}

	/**
	 * The order of the fields matters to the hash: (1, 2) gives 23312, but (2, 1) gives
	 * 37*(629+2)+1 = 23348.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getOrderId();
		result = 37 * result + (int) this.getPersonId();
		return result;
	}

}
