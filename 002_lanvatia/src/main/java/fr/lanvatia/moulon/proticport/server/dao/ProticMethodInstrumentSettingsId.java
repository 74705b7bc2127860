/*
 * A two-part key of a method instrument id and an instrument setting term id. Its equals and
 * hashCode both use the pair, so equal pairs match in hash-based collections.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMethodInstrumentSettingsId implements Serializable {

	private long methodInstrumentId;
	private long instrumentSettingTermId;

	public ProticMethodInstrumentSettingsId() {
	}

	public ProticMethodInstrumentSettingsId(long methodInstrumentId, long instrumentSettingTermId) {
		this.methodInstrumentId = methodInstrumentId;
		this.instrumentSettingTermId = instrumentSettingTermId;
	}

	public long getMethodInstrumentId() {
		return this.methodInstrumentId;
	}

	public void setMethodInstrumentId(long methodInstrumentId) {
		this.methodInstrumentId = methodInstrumentId;
	}

	public long getInstrumentSettingTermId() {
		return this.instrumentSettingTermId;
	}

	public void setInstrumentSettingTermId(long instrumentSettingTermId) {
		this.instrumentSettingTermId = instrumentSettingTermId;
	}

	/**
	 * Uses instanceof, so a subclass instance with the same two ids also counts as equal; null and
	 * other types return false.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ProticMethodInstrumentSettingsId))
			return false;
		ProticMethodInstrumentSettingsId castOther = (ProticMethodInstrumentSettingsId) other;

		return (this.getMethodInstrumentId() == castOther.getMethodInstrumentId())
				&& (this.getInstrumentSettingTermId() == castOther.getInstrumentSettingTermId());
	}

	/**
	 * Each id is cast to int, keeping only its low 32 bits, so ids that differ only above that
	 * hash alike while equals still tells them apart; for (3, 4) this gives 37*17+3 = 632, then
	 * 37*632+4 = 23388.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (int) this.getMethodInstrumentId();
		result = 37 * result + (int) this.getInstrumentSettingTermId();
		return result;
	}

}
