/*
 * Pairs a method id with a parameter qualifier term id as a key whose equals and hashCode compare
 * both values.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMethodParametersId implements Serializable {

	private long methodId;
	private long paramQualifierTermId;

	public ProticMethodParametersId() {
	}

	public ProticMethodParametersId(long methodId, long paramQualifierTermId) {
		this.methodId = methodId;
		this.paramQualifierTermId = paramQualifierTermId;
	}

	public long getMethodId() {
		return this.methodId;
	}

	public void setMethodId(long methodId) {
		this.methodId = methodId;
	}

	public long getParamQualifierTermId() {
		return this.paramQualifierTermId;
	}

	public void setParamQualifierTermId(long paramQualifierTermId) {
		this.paramQualifierTermId = paramQualifierTermId;
	}

	/**
	 * The same instance returns true at once, and null or non-instances give false; otherwise both
	 * longs must match exactly.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticMethodParametersId))
			return false;
		ProticMethodParametersId castOther = (ProticMethodParametersId) other;

		return (this.getMethodId() == castOther.getMethodId())
				&& (this.getParamQualifierTermId() == castOther.getParamQualifierTermId());
	}

	/**
	 * Casting each long to int keeps only its low 32 bits; for (5, 6) this gives 37*17+5 = 634,
	 * then 37*634+6 = 23464.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getMethodId();
		result = 37 * result + (int) this.getParamQualifierTermId();
		return result;
	}

}
