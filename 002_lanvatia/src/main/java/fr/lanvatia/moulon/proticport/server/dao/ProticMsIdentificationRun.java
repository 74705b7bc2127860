/*
 * Holds one identification run and the records tied to it: four single references (custom sequence
 * database, project, log entry, method) and five sets of related objects. Every set starts as an
 * empty HashSet, so a run built with the default or minimal constructor can be iterated and added
 * to at once. The full constructor and the set setters instead install the caller's sets by
 * reference. Each getter hands back that live set, so a change made through any holder of the set
 * shows up for all of them.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMsIdentificationRun implements Serializable {

	// Fields    

	private long identificationRunId;
	/**
	 * Primitive long, so a run made with the default constructor has identifier 0 until
	 * setIdentificationRunId is called.
	 */
	private ProticCustomSequenceDb proticCustomSequenceDb;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticMethods proticMethods;
	/**
	 * Initial capacity 0 keeps an unused empty set small; the set grows on its first add.
	 */
	private Set<ProticIdentProcessing> proticIdentProcessings = new HashSet<ProticIdentProcessing>(
			0);
	private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(
			0);
	private Set<ComPerson> comPersons = new HashSet<ComPerson>(0);
	private Set<ProticFiles> proticFileses = new HashSet<ProticFiles>(0);
	private Set<ProticMatch> proticMatchs = new HashSet<ProticMatch>(0);

	// Constructors

	/** default constructor */
	public ProticMsIdentificationRun() {
	}

	/** minimal constructor */
	public ProticMsIdentificationRun(long identificationRunId,
			ProticCustomSequenceDb proticCustomSequenceDb,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticMethods proticMethods) {
		// The five sets keep their empty initial values, since field initialisers run before this
		// body.
		this.identificationRunId = identificationRunId;
		this.proticCustomSequenceDb = proticCustomSequenceDb;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticMethods = proticMethods;
	}

	/** full constructor */
	public ProticMsIdentificationRun(long identificationRunId,
			ProticCustomSequenceDb proticCustomSequenceDb,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticMethods proticMethods,
			Set<ProticIdentProcessing> proticIdentProcessings,
			Set<ProticPeptideHit> proticPeptideHits, Set<ComPerson> comPersons,
			Set<ProticFiles> proticFileses, Set<ProticMatch> proticMatchs) {
		this.identificationRunId = identificationRunId;
		this.proticCustomSequenceDb = proticCustomSequenceDb;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticMethods = proticMethods;
		// From here on the sets are the caller's objects, not the empty defaults; passing null
		// stores a null set, which the getters then return as is.
		this.proticIdentProcessings = proticIdentProcessings;
		this.proticPeptideHits = proticPeptideHits;
		this.comPersons = comPersons;
		this.proticFileses = proticFileses;
		this.proticMatchs = proticMatchs;
	}

	// Property accessors

	public long getIdentificationRunId() {
		return this.identificationRunId;
	}

	public void setIdentificationRunId(long identificationRunId) {
		this.identificationRunId = identificationRunId;
	}

	public ProticCustomSequenceDb getProticCustomSequenceDb() {
		return this.proticCustomSequenceDb;
	}

	public void setProticCustomSequenceDb(
			ProticCustomSequenceDb proticCustomSequenceDb) {
		this.proticCustomSequenceDb = proticCustomSequenceDb;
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

	public ProticMethods getProticMethods() {
		return this.proticMethods;
	}

	public void setProticMethods(ProticMethods proticMethods) {
		this.proticMethods = proticMethods;
	}

	public Set<ProticIdentProcessing> getProticIdentProcessings() {
		// Returns the stored set itself, so adding to it changes this run directly.
		return this.proticIdentProcessings;
	}

	public void setProticIdentProcessings(
			Set<ProticIdentProcessing> proticIdentProcessings) {
		this.proticIdentProcessings = proticIdentProcessings;
	}

	public Set<ProticPeptideHit> getProticPeptideHits() {
		return this.proticPeptideHits;
	}

	public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
		this.proticPeptideHits = proticPeptideHits;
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

	public Set<ProticMatch> getProticMatchs() {
		return this.proticMatchs;
	}

	public void setProticMatchs(Set<ProticMatch> proticMatchs) {
		// Replaces the whole set reference; objects in the previous set are not carried over.
		this.proticMatchs = proticMatchs;
	}

}
