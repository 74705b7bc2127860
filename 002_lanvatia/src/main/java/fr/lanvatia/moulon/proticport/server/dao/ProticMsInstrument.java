/*
 * Holds a mass-spectrometry instrument: a long identifier, an optional name, and sets of its
 * parameters, its analysers and the runs that used it. The sets start empty; the full constructor
 * and the setters replace them with the caller's sets by reference.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMsInstrument implements Serializable {

	// Fields    

	private long instrumentId;
	/**
	 * Left null by the minimal constructor, which sets only the identifier.
	 */
	private String instrumentName;
	/**
	 * This set and ProticMsInstrumentParam.proticMsInstrument are separate references: adding a
	 * parameter here does not set its instrument field, and setting that field does not add the
	 * parameter here.
	 */
	private Set<ProticMsInstrumentParam> proticMsInstrumentParams = new HashSet<ProticMsInstrumentParam>(
			0);
	private Set<ProticMsAnalyser> proticMsAnalysers = new HashSet<ProticMsAnalyser>(
			0);
	/**
	 * Independent of ProticMsRun.proticMsInstruments; adding a run here leaves that run's own
	 * instrument set unchanged.
	 */
	private Set<ProticMsRun> proticMsRuns = new HashSet<ProticMsRun>(0);

	// Constructors

	/** default constructor */
	public ProticMsInstrument() {
	}

	/** minimal constructor */
	public ProticMsInstrument(long instrumentId) {
		this.instrumentId = instrumentId;
	}

	/** full constructor */
	public ProticMsInstrument(long instrumentId, String instrumentName,
			Set<ProticMsInstrumentParam> proticMsInstrumentParams,
			Set<ProticMsAnalyser> proticMsAnalysers, Set<ProticMsRun> proticMsRuns) {
		this.instrumentId = instrumentId;
		this.instrumentName = instrumentName;
		this.proticMsInstrumentParams = proticMsInstrumentParams;
		this.proticMsAnalysers = proticMsAnalysers;
		this.proticMsRuns = proticMsRuns;
	}

	// Property accessors

	public long getInstrumentId() {
		return this.instrumentId;
	}

	public void setInstrumentId(long instrumentId) {
		this.instrumentId = instrumentId;
	}

	public String getInstrumentName() {
		return this.instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public Set<ProticMsInstrumentParam> getProticMsInstrumentParams() {
		return this.proticMsInstrumentParams;
	}

	public void setProticMsInstrumentParams(
			Set<ProticMsInstrumentParam> proticMsInstrumentParams) {
		this.proticMsInstrumentParams = proticMsInstrumentParams;
	}

	public Set<ProticMsAnalyser> getProticMsAnalysers() {
		return this.proticMsAnalysers;
	}

	public void setProticMsAnalysers(Set<ProticMsAnalyser> proticMsAnalysers) {
		this.proticMsAnalysers = proticMsAnalysers;
	}

	public Set<ProticMsRun> getProticMsRuns() {
		return this.proticMsRuns;
	}

	public void setProticMsRuns(Set<ProticMsRun> proticMsRuns) {
		this.proticMsRuns = proticMsRuns;
	}

}
