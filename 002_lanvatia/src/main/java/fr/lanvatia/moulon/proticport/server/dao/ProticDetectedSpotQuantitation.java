/*
 * Holds one quantitation value for a detected spot: a primitive id, references to the spot and
 * method objects, a required qualifier term id, an optional unit term id and numeric value. It can
 * also point to two other quantitation objects of the same class, one through the numerator field
 * and one through the denominator field, and holds two sets of quantitation objects for the
 * reverse direction. No setter updates the other side of these self-references, so callers must
 * keep each single reference and the matching set consistent.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticDetectedSpotQuantitation implements Serializable {

	/**
	 * Primitive, so 0 until set when the no-argument constructor is used.
	 */
	private long detectedSpotQuantitationId;
	/**
	 * Points to another object of this class or is null; both constructors allow null here, and
	 * the shorter one always leaves it null.
	 */
	private ProticDetectedSpotQuantitation proticDetectedSpotQuantitationByDenominatorId;
	private ProticDetectedSpots proticDetectedSpots;
	/**
	 * Like the denominator reference, it can be null and is set only by the full constructor or
	 * its setter.
	 */
	private ProticDetectedSpotQuantitation proticDetectedSpotQuantitationByNumeratorId;
	private ProticMethods proticMethods;
	/**
	 * Primitive and required by both constructors; with the no-argument constructor it holds 0
	 * until set.
	 */
	private long quantityQualifierTermId;
	/**
	 * Boxed, so a missing unit is null rather than 0.
	 */
	private Long quantityUnitTermId;
	/**
	 * Boxed Double, so an absent value is null; callers unboxing it into a double get a
	 * NullPointerException in that case.
	 */
	private Double valueNum;
	/**
	 * Starts empty; nothing in this class adds an object here when another object's numerator
	 * reference is set to this one.
	 */
	private Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitationsForNumeratorId = new HashSet<ProticDetectedSpotQuantitation>(
			0);
	/**
	 * Also starts empty and is not filled automatically from denominator references.
	 */
	private Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitationsForDenominatorId = new HashSet<ProticDetectedSpotQuantitation>(
			0);

	public ProticDetectedSpotQuantitation() {
	}

	/**
	 * Sets only the id, spot, method and qualifier term; the unit term id, value and both single
	 * references stay null, and both sets stay empty.
	 */
	public ProticDetectedSpotQuantitation(long detectedSpotQuantitationId,
			ProticDetectedSpots proticDetectedSpots,
			ProticMethods proticMethods, long quantityQualifierTermId) {
		this.detectedSpotQuantitationId = detectedSpotQuantitationId;
		this.proticDetectedSpots = proticDetectedSpots;
		this.proticMethods = proticMethods;
		this.quantityQualifierTermId = quantityQualifierTermId;
	}

	/**
	 * Stores every argument as given, including the sets by reference, so null sets make their
	 * getters return null.
	 */
	public ProticDetectedSpotQuantitation(
			long detectedSpotQuantitationId,
			ProticDetectedSpotQuantitation proticDetectedSpotQuantitationByDenominatorId,
			ProticDetectedSpots proticDetectedSpots,
			ProticDetectedSpotQuantitation proticDetectedSpotQuantitationByNumeratorId,
			ProticMethods proticMethods, long quantityQualifierTermId,
			Long quantityUnitTermId, Double valueNum,
			Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitationsForNumeratorId,
			Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitationsForDenominatorId) {
		this.detectedSpotQuantitationId = detectedSpotQuantitationId;
		this.proticDetectedSpotQuantitationByDenominatorId = proticDetectedSpotQuantitationByDenominatorId;
		this.proticDetectedSpots = proticDetectedSpots;
		this.proticDetectedSpotQuantitationByNumeratorId = proticDetectedSpotQuantitationByNumeratorId;
		this.proticMethods = proticMethods;
		this.quantityQualifierTermId = quantityQualifierTermId;
		this.quantityUnitTermId = quantityUnitTermId;
		this.valueNum = valueNum;
		this.proticDetectedSpotQuantitationsForNumeratorId = proticDetectedSpotQuantitationsForNumeratorId;
		this.proticDetectedSpotQuantitationsForDenominatorId = proticDetectedSpotQuantitationsForDenominatorId;
	}

	public long getDetectedSpotQuantitationId() {
		return this.detectedSpotQuantitationId;
	}

	public void setDetectedSpotQuantitationId(long detectedSpotQuantitationId) {
		this.detectedSpotQuantitationId = detectedSpotQuantitationId;
	}

	public ProticDetectedSpotQuantitation getProticDetectedSpotQuantitationByDenominatorId() {
		return this.proticDetectedSpotQuantitationByDenominatorId;
	}

	/**
	 * Changing this reference leaves the old and new denominator objects' sets untouched.
	 */
	public void setProticDetectedSpotQuantitationByDenominatorId(
			ProticDetectedSpotQuantitation proticDetectedSpotQuantitationByDenominatorId) {
		this.proticDetectedSpotQuantitationByDenominatorId = proticDetectedSpotQuantitationByDenominatorId;
	}

	public ProticDetectedSpots getProticDetectedSpots() {
		return this.proticDetectedSpots;
	}

	public void setProticDetectedSpots(ProticDetectedSpots proticDetectedSpots) {
		this.proticDetectedSpots = proticDetectedSpots;
	}

	public ProticDetectedSpotQuantitation getProticDetectedSpotQuantitationByNumeratorId() {
		return this.proticDetectedSpotQuantitationByNumeratorId;
	}

	/**
	 * Setting a numerator does not add this object to that numerator's set; the caller does that
	 * if both directions are needed.
	 */
	public void setProticDetectedSpotQuantitationByNumeratorId(
			ProticDetectedSpotQuantitation proticDetectedSpotQuantitationByNumeratorId) {
		this.proticDetectedSpotQuantitationByNumeratorId = proticDetectedSpotQuantitationByNumeratorId;
	}

	public ProticMethods getProticMethods() {
		return this.proticMethods;
	}

	public void setProticMethods(ProticMethods proticMethods) {
		this.proticMethods = proticMethods;
	}

	public long getQuantityQualifierTermId() {
		return this.quantityQualifierTermId;
	}

	public void setQuantityQualifierTermId(long quantityQualifierTermId) {
		this.quantityQualifierTermId = quantityQualifierTermId;
	}

	public Long getQuantityUnitTermId() {
		return this.quantityUnitTermId;
	}

	public void setQuantityUnitTermId(Long quantityUnitTermId) {
		this.quantityUnitTermId = quantityUnitTermId;
	}

	public Double getValueNum() {
		return this.valueNum;
	}

	public void setValueNum(Double valueNum) {
		this.valueNum = valueNum;
	}

	/**
	 * Returns the live set, so callers that add to it change this object directly.
	 */
	public Set<ProticDetectedSpotQuantitation> getProticDetectedSpotQuantitationsForNumeratorId() {
		return this.proticDetectedSpotQuantitationsForNumeratorId;
	}

	public void setProticDetectedSpotQuantitationsForNumeratorId(
			Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitationsForNumeratorId) {
		this.proticDetectedSpotQuantitationsForNumeratorId = proticDetectedSpotQuantitationsForNumeratorId;
	}

	public Set<ProticDetectedSpotQuantitation> getProticDetectedSpotQuantitationsForDenominatorId() {
		return this.proticDetectedSpotQuantitationsForDenominatorId;
	}

	/**
	 * Replaces the set reference as a whole; the objects inside keep whatever denominator
	 * references they already had.
	 */
	public void setProticDetectedSpotQuantitationsForDenominatorId(
			Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitationsForDenominatorId) {
		this.proticDetectedSpotQuantitationsForDenominatorId = proticDetectedSpotQuantitationsForDenominatorId;
	}

}
