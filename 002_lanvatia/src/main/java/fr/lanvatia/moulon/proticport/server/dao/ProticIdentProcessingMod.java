/*
 * Describes one modification used in identification processing: a primitive id, the
 * ProticIdentProcessing it belongs to, a term id, the text fields type, terminus, molecule and aa,
 * and a Double diffMono. ProticIdentProcessing holds no collection of these mods, so in these
 * classes the link can only be followed from the mod to its processing.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * ProticIdentProcessingMod entity
 */

/**
 * Modification used during the Identification of protein with MS techniques
 * 
 */
@SuppressWarnings("serial")
public class ProticIdentProcessingMod implements Serializable {

	// Fields
	private long proticIdentProcessingModId;
	private ProticIdentProcessing proticIdentProcessing;
	private Long termId;
	private String type;
	private String terminus;
	private String molecule;
	private String aa;
	/**
	 * All non-id fields are wrapper or String types, so each stays null until its setter is
	 * called.
	 */
	private Double diffMono;

	// Constructors

	/** default constructor */
	public ProticIdentProcessingMod() {
	}

	/** minimal constructor */
	public ProticIdentProcessingMod(long id) {
		// The only constructor with arguments sets just the id; the processing link and every
		// other field start null and must be filled in through setters.
		this.proticIdentProcessingModId = id;
	}

	// Property accessors
	public long getProticIdentProcessingModId() {
		return this.proticIdentProcessingModId;
	}

	public void setProticIdentProcessingModId(long id) {
		this.proticIdentProcessingModId = id;
	}

	public ProticIdentProcessing getProticIdentProcessing() {
		return this.proticIdentProcessing;
	}

	public void setProticIdentProcessing(
			ProticIdentProcessing proticIdentProcessing) {
		this.proticIdentProcessing = proticIdentProcessing;
	}

	public Long getTermId() {
		return this.termId;
	}

	public void setTermId(Long termId) {
		this.termId = termId;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTerminus() {
		return this.terminus;
	}

	public void setTerminus(String terminus) {
		this.terminus = terminus;
	}

	public String getMolecule() {
		return this.molecule;
	}

	public void setMolecule(String molecule) {
		this.molecule = molecule;
	}

	public String getAa() {
		return this.aa;
	}

	public void setAa(String aa) {
		this.aa = aa;
	}

	public Double getDiffMono() {
		return this.diffMono;
	}

	public void setDiffMono(Double diffMono) {
		this.diffMono = diffMono;
	}

}
