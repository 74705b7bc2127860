/*
 * Holds one match record: a numeric id, a link to one ProticMsIdentificationRun, and sets of
 * peptide hits, protein hits and match samples attached to it. An instance is built empty or
 * through a constructor, and can then be filled by setters. Each getter hands back the stored
 * field itself, so a caller that adds to a returned set changes this match directly.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMatch implements Serializable {

	private long matchId;
	private ProticMsIdentificationRun proticMsIdentificationRun;
	/**
	 * The three sets start empty, with zero initial capacity. A match built by the first two
	 * constructors therefore returns an empty set from these getters, not null, until a setter or
	 * the full constructor stores something else.
	 */
	private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(0);
	private Set<ProticProteinHit> proticProteinHits = new HashSet<ProticProteinHit>(0);
	private Set<ProticMatchSample> proticMatchSamples = new HashSet<ProticMatchSample>(0);

	public ProticMatch() {
	}

	public ProticMatch(long matchId, ProticMsIdentificationRun proticMsIdentificationRun) {
		this.matchId = matchId;
		this.proticMsIdentificationRun = proticMsIdentificationRun;
	}

	/**
	 * Stores the given sets by reference, without copying; a null argument here replaces the empty
	 * default with null.
	 */
	public ProticMatch(long matchId, ProticMsIdentificationRun proticMsIdentificationRun,
			Set<ProticPeptideHit> proticPeptideHits, Set<ProticProteinHit> proticProteinHits,
			Set<ProticMatchSample> proticMatchSamples) {
		this.matchId = matchId;
		this.proticMsIdentificationRun = proticMsIdentificationRun;
		this.proticPeptideHits = proticPeptideHits;
		this.proticProteinHits = proticProteinHits;
		this.proticMatchSamples = proticMatchSamples;
	}

	public long getMatchId() {
		return this.matchId;
	}

	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	public ProticMsIdentificationRun getProticMsIdentificationRun() {
		return this.proticMsIdentificationRun;
	}

	public void setProticMsIdentificationRun(ProticMsIdentificationRun proticMsIdentificationRun) {
		this.proticMsIdentificationRun = proticMsIdentificationRun;
	}

	public Set<ProticPeptideHit> getProticPeptideHits() {
		return this.proticPeptideHits;
	}

	public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
		this.proticPeptideHits = proticPeptideHits;
	}

	public Set<ProticProteinHit> getProticProteinHits() {
		return this.proticProteinHits;
	}

	public void setProticProteinHits(Set<ProticProteinHit> proticProteinHits) {
		this.proticProteinHits = proticProteinHits;
	}

	public Set<ProticMatchSample> getProticMatchSamples() {
		return this.proticMatchSamples;
	}

	public void setProticMatchSamples(Set<ProticMatchSample> proticMatchSamples) {
		this.proticMatchSamples = proticMatchSamples;
	}

}
