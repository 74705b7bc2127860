/*
 * Composite key of an order id and a term id. equals and hashCode both work on these two longs
 * alone.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Composite key compared on all its fields.
 */
public class ProticOrderDescriptionId implements Serializable {

	private long orderId;
	private long termId;

	public ProticOrderDescriptionId() {
	}

	public ProticOrderDescriptionId(long orderId, long termId) {
		this.orderId = orderId;
		this.termId = termId;
	}

	public long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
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
		if (!(other instanceof ProticOrderDescriptionId))
			return false;
		ProticOrderDescriptionId castOther = (ProticOrderDescriptionId) other;

		return (this.getOrderId() == castOther.getOrderId())
				&& (this.getTermId() == castOther.getTermId());
	}

	/**
	 * With both fields at 0, as the no-arg constructor leaves them, the hash is 37*17 = 629, then
	 * 37*629 = 23273.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getOrderId();
		result = 37 * result + (int) this.getTermId();
		return result;
	}

}
