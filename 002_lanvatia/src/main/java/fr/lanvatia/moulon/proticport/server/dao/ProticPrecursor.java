/*
 * Links two spectra through a precursor row: it keeps its own id, two ProticSpectrum references,
 * an integer msLevel and a set of ProticPrecursorParam entries. All members are plain field
 * access, and the constructors differ only in whether the params set is supplied or left as the
 * empty default.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Precursor linking a spectrum to its reference spectrum
 */
public class ProticPrecursor implements Serializable {

	private long precursorId;
	/**
	 * Both spectrum fields share the type ProticSpectrum, so the compiler cannot catch swapped
	 * arguments; the constructors take the spectrum first and the reference spectrum second, and
	 * callers must keep that order.
	 */
	private ProticSpectrum proticSpectrumBySpectrumId;
	private ProticSpectrum proticSpectrumByRefSpectrumId;
	/**
	 * Primitive int, so it reads 0 until a constructor or setMsLevel assigns it.
	 */
	private int msLevel;
	/**
	 * Starts empty; the five-argument constructor and setProticPrecursorParams store the passed
	 * set itself, so a null argument leaves the getter returning null.
	 */
	private Set<ProticPrecursorParam> proticPrecursorParams = new HashSet<ProticPrecursorParam>(
			0);

	public ProticPrecursor() {
	}

	public ProticPrecursor(long precursorId,
			ProticSpectrum proticSpectrumBySpectrumId,
			ProticSpectrum proticSpectrumByRefSpectrumId, int msLevel) {
		this.precursorId = precursorId;
		this.proticSpectrumBySpectrumId = proticSpectrumBySpectrumId;
		this.proticSpectrumByRefSpectrumId = proticSpectrumByRefSpectrumId;
		this.msLevel = msLevel;
	}

	public ProticPrecursor(long precursorId,
			ProticSpectrum proticSpectrumBySpectrumId,
			ProticSpectrum proticSpectrumByRefSpectrumId, int msLevel,
			Set<ProticPrecursorParam> proticPrecursorParams) {
		this.precursorId = precursorId;
		this.proticSpectrumBySpectrumId = proticSpectrumBySpectrumId;
		this.proticSpectrumByRefSpectrumId = proticSpectrumByRefSpectrumId;
		this.msLevel = msLevel;
		this.proticPrecursorParams = proticPrecursorParams;
	}

	public long getPrecursorId() {
		return this.precursorId;
	}

	public void setPrecursorId(long precursorId) {
		this.precursorId = precursorId;
	}

	public ProticSpectrum getProticSpectrumBySpectrumId() {
		return this.proticSpectrumBySpectrumId;
	}

	public void setProticSpectrumBySpectrumId(
			ProticSpectrum proticSpectrumBySpectrumId) {
		this.proticSpectrumBySpectrumId = proticSpectrumBySpectrumId;
	}

	public ProticSpectrum getProticSpectrumByRefSpectrumId() {
		return this.proticSpectrumByRefSpectrumId;
	}

	public void setProticSpectrumByRefSpectrumId(
			ProticSpectrum proticSpectrumByRefSpectrumId) {
		this.proticSpectrumByRefSpectrumId = proticSpectrumByRefSpectrumId;
	}

	public int getMsLevel() {
		return this.msLevel;
	}

	public void setMsLevel(int msLevel) {
		this.msLevel = msLevel;
	}

	public Set<ProticPrecursorParam> getProticPrecursorParams() {
		return this.proticPrecursorParams;
	}

	public void setProticPrecursorParams(
			Set<ProticPrecursorParam> proticPrecursorParams) {
		this.proticPrecursorParams = proticPrecursorParams;
	}

}
