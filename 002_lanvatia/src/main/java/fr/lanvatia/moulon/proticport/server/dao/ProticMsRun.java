/*
 * Holds one mass-spectrometry run: its long identifier, references to its project, log entry and
 * sample, a sample name, and six sets of related objects (peptide hits, instruments, persons,
 * files, data-processing records, spectra). ProticMsRunHome saves and loads these objects through
 * a Hibernate session, fetches them by msRunId and matches them by example. Its HQL queries reach
 * a run through ProticSpectrum.proticMsRun.msRunId. Each set starts empty and is replaced as a
 * whole by the full constructor or a setter, which keep the caller's set rather than a copy.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * ProticMsRun entity
 */
public class ProticMsRun implements Serializable {

	/**
	 * Identifier passed to Session.get by ProticMsRunHome.findById and named in its HQL text, so
	 * renaming this property affects those queries. A default-constructed run has 0 here.
	 */
	private long msRunId;

	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticMsSamples proticMsSamples;
	private String sampleName;
	private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(
			0);
	private Set<ProticMsInstrument> proticMsInstruments = new HashSet<ProticMsInstrument>(
			0);
	private Set<ComPerson> comPersons = new HashSet<ComPerson>(0);
	private Set<ProticFiles> proticFileses = new HashSet<ProticFiles>(0);
	private Set<ProticMsDataProcessing> proticMsDataProcessings = new HashSet<ProticMsDataProcessing>(
			0);
	/**
	 * ProticMsRunHome counts and iterates a run's spectra with HQL queries on ProticSpectrum
	 * rather than through this set.
	 */
	private Set<ProticSpectrum> proticSpectrums = new HashSet<ProticSpectrum>(0);

	public ProticMsRun() {
	}

	/**
	 * Sets the identifier, the three references and the sample name; the six sets keep their empty
	 * initial values.
	 */
	public ProticMsRun(long msRunId, ProticProjects proticProjects,
			ProticLog proticLog, ProticMsSamples proticMsSamples,
			String sampleName) {
		this.msRunId = msRunId;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticMsSamples = proticMsSamples;
		this.sampleName = sampleName;
	}

	public ProticMsRun(long msRunId, ProticProjects proticProjects,
			ProticLog proticLog, ProticMsSamples proticMsSamples,
			String sampleName, Set<ProticPeptideHit> proticPeptideHits,
			Set<ProticMsInstrument> proticMsInstruments,
			Set<ComPerson> comPersons, Set<ProticFiles> proticFileses,
			Set<ProticMsDataProcessing> proticMsDataProcessings,
			Set<ProticSpectrum> proticSpectrums) {
		this.msRunId = msRunId;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticMsSamples = proticMsSamples;
		this.sampleName = sampleName;
		// Each set is stored by reference, so a set shared by two runs changes for both.
		this.proticPeptideHits = proticPeptideHits;
		this.proticMsInstruments = proticMsInstruments;
		this.comPersons = comPersons;
		this.proticFileses = proticFileses;
		this.proticMsDataProcessings = proticMsDataProcessings;
		this.proticSpectrums = proticSpectrums;
	}

	public long getMsRunId() {
		return this.msRunId;
	}

	public void setMsRunId(long msRunId) {
		this.msRunId = msRunId;
	}

	public ProticProjects getProticProjects() {
		return this.proticProjects;
	}

	public void setProticProjects(ProticProjects proticProjects) {
		this.proticProjects = proticProjects;
	}

	public ProticLog getProticLog() {
		return this.proticLog;
	}

	public void setProticLog(ProticLog proticLog) {
		this.proticLog = proticLog;
	}

	public ProticMsSamples getProticMsSamples() {
		return this.proticMsSamples;
	}

	public void setProticMsSamples(ProticMsSamples proticMsSamples) {
		this.proticMsSamples = proticMsSamples;
	}

	public String getSampleName() {
		return this.sampleName;
	}

	public void setSampleName(String sampleName) {
		this.sampleName = sampleName;
	}

	public Set<ProticPeptideHit> getProticPeptideHits() {
		return this.proticPeptideHits;
	}

	public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
		this.proticPeptideHits = proticPeptideHits;
	}

	/**
	 * Returns the live set; adding an instrument here leaves that instrument's proticMsRuns set
	 * unchanged.
	 */
	public Set<ProticMsInstrument> getProticMsInstruments() {
		return this.proticMsInstruments;
	}

	public void setProticMsInstruments(
			Set<ProticMsInstrument> proticMsInstruments) {
		this.proticMsInstruments = proticMsInstruments;
	}

	public Set<ComPerson> getComPersons() {
		return this.comPersons;
	}

	public void setComPersons(Set<ComPerson> comPersons) {
		this.comPersons = comPersons;
	}

	public Set<ProticFiles> getProticFileses() {
		return this.proticFileses;
	}

	public void setProticFileses(Set<ProticFiles> proticFileses) {
		this.proticFileses = proticFileses;
	}

	public Set<ProticMsDataProcessing> getProticMsDataProcessings() {
		return this.proticMsDataProcessings;
	}

	public void setProticMsDataProcessings(
			Set<ProticMsDataProcessing> proticMsDataProcessings) {
		this.proticMsDataProcessings = proticMsDataProcessings;
	}

	public Set<ProticSpectrum> getProticSpectrums() {
		return this.proticSpectrums;
	}

	public void setProticSpectrums(Set<ProticSpectrum> proticSpectrums) {
		this.proticSpectrums = proticSpectrums;
	}
}
