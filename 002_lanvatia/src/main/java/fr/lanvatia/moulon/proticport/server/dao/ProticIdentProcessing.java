/*
 * Records one processing step of an identification run: a primitive id, the
 * ProticMsIdentificationRun it belongs to, the ProticSoftware used, and the set of
 * ProticIdentProcessingParam entries holding its parameter values. Each parameter also points back
 * to a processing through its own field, while this side keeps its own set. Neither side updates
 * the other, so both have to be set when linking.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * ProticIdentProcessing entities.
 * 
 */

/**
 * Contains information about the processing of an identification run
 *
 */
@SuppressWarnings("serial")
public class ProticIdentProcessing implements Serializable {

	// Fields

	private long identificationProcessingId;
	private ProticMsIdentificationRun proticMsIdentificationRun;
	private ProticSoftware proticSoftware;
	/**
	 * Empty by default, so the minimal and no-argument constructors produce a processing with no
	 * parameters rather than a null set.
	 */
	private Set<ProticIdentProcessingParam> proticIdentProcessingParams = new HashSet<>(
			0);

	// Constructors

	/** default constructor */
	public ProticIdentProcessing() {
	}

	/** minimal constructor */
	public ProticIdentProcessing(long identificationProcessingId,
			ProticMsIdentificationRun proticMsIdentificationRun,
			ProticSoftware proticSoftware) {
		this.identificationProcessingId = identificationProcessingId;
		this.proticMsIdentificationRun = proticMsIdentificationRun;
		this.proticSoftware = proticSoftware;
	}

	/** full constructor */
	public ProticIdentProcessing(long identificationProcessingId,
			ProticMsIdentificationRun proticMsIdentificationRun,
			ProticSoftware proticSoftware,
			Set<ProticIdentProcessingParam> proticIdentProcessingParams) {
		// Stores the given set reference itself, so a null argument here replaces the empty
		// default.
		this.identificationProcessingId = identificationProcessingId;
		this.proticMsIdentificationRun = proticMsIdentificationRun;
		this.proticSoftware = proticSoftware;
		this.proticIdentProcessingParams = proticIdentProcessingParams;
	}

	// Property accessors

	public long getIdentificationProcessingId() {
		return this.identificationProcessingId;
	}

	public void setIdentificationProcessingId(long identificationProcessingId) {
		this.identificationProcessingId = identificationProcessingId;
	}

	public ProticMsIdentificationRun getProticMsIdentificationRun() {
		return this.proticMsIdentificationRun;
	}

	public void setProticMsIdentificationRun(
			ProticMsIdentificationRun proticMsIdentificationRun) {
		this.proticMsIdentificationRun = proticMsIdentificationRun;
	}

	public ProticSoftware getProticSoftware() {
		return this.proticSoftware;
	}

	public void setProticSoftware(ProticSoftware proticSoftware) {
		this.proticSoftware = proticSoftware;
	}

	public Set<ProticIdentProcessingParam> getProticIdentProcessingParams() {
		return this.proticIdentProcessingParams;
	}

	public void setProticIdentProcessingParams(
			Set<ProticIdentProcessingParam> proticIdentProcessingParams) {
		// Replaces the reference only; params in the new set are not relinked to this processing
		// and keep whatever processing they already point to.
		this.proticIdentProcessingParams = proticIdentProcessingParams;
	}

}
