/*
 * Describes one instrument: a primitive id and instrument type term id, a name, an optional vendor
 * name, and the set of ProticMethodInstruments entries associated with it. Fields are set through
 * the constructors or setters and read back unchanged.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * ProticInstruments entities.
 * 
 */
@SuppressWarnings("serial")
public class ProticInstruments implements Serializable {

	// Fields

	private long instrumentId;
	/**
	 * Primitive long, unlike the nullable Long term ids in the other classes, so it always has a
	 * value and reads 0 when never set.
	 */
	private long instrumentTypeTermId;
	private String instrumentName;
	private String vendorName;
	/**
	 * Starts as an empty HashSet, so the no-argument and minimal constructors never leave it null.
	 */
	private Set<ProticMethodInstruments> proticMethodInstrumentses = new HashSet<>(
			0);

	// Constructors

	/** default constructor */
	public ProticInstruments() {
	}

	/** minimal constructor */
	public ProticInstruments(long instrumentId, long instrumentTypeTermId,
			String instrumentName) {
		// Leaves vendorName null and the instrument set empty.
		this.instrumentId = instrumentId;
		this.instrumentTypeTermId = instrumentTypeTermId;
		this.instrumentName = instrumentName;
	}

	/** full constructor */
	public ProticInstruments(
			long instrumentId,
			long instrumentTypeTermId,
			String instrumentName,
			String vendorName,
			Set<ProticMethodInstruments> proticMethodInstrumentses) {
		this.instrumentId = instrumentId;
		this.instrumentTypeTermId = instrumentTypeTermId;
		this.instrumentName = instrumentName;
		this.vendorName = vendorName;
		// Keeps the caller's set reference, so later changes to that set show through the getter,
		// and a null argument replaces the empty default.
		this.proticMethodInstrumentses = proticMethodInstrumentses;
	}

	// Property accessors

	public long getInstrumentId() {
		return this.instrumentId;
	}

	public void setInstrumentId(long instrumentId) {
		this.instrumentId = instrumentId;
	}

	public long getInstrumentTypeTermId() {
		return this.instrumentTypeTermId;
	}

	public void setInstrumentTypeTermId(long instrumentTypeTermId) {
		this.instrumentTypeTermId = instrumentTypeTermId;
	}

	public String getInstrumentName() {
		return this.instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public String getVendorName() {
		return this.vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public Set<ProticMethodInstruments> getProticMethodInstrumentses() {
		return this.proticMethodInstrumentses;
	}

	public void setProticMethodInstrumentses(
			Set<ProticMethodInstruments> proticMethodInstrumentses) {
		// Replaces the whole set rather than merging into the current one.
		this.proticMethodInstrumentses = proticMethodInstrumentses;
	}

}
