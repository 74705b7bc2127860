/*
 * Describes one label. The minimal constructor requires a primitive id, a tag name and a label
 * type term id. Optional values are the excitation and emission wavelengths, a mass and a mass
 * unit term id. It also holds the set of ProticLabeling entries associated with the label. Nothing
 * is derived or validated, and each getter returns the stored value.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * ProticLabelDescription entities.
 * 
 */
@SuppressWarnings("serial")
public class ProticLabelDescription implements Serializable {

	// Fields

	private long labelDescriptionId;
	private String tagName;
	private long labelTypeTermId;
	/**
	 * Wrapper Doubles, so an absent wavelength stays null instead of reading 0.0.
	 */
	private Double excitationWavelength;
	private Double emissionWavelength;
	/**
	 * mass and massUnitTermId are set independently; nothing here requires a unit to be present
	 * when a mass is, or the reverse.
	 */
	private Double mass;
	private Long massUnitTermId;
	/**
	 * Empty by default, so an instance made without the full constructor returns an empty set
	 * rather than null.
	 */
	private Set<ProticLabeling> proticLabelings = new HashSet<>(0);

	// Constructors

	/** default constructor */
	public ProticLabelDescription() {
	}

	/** minimal constructor */
	public ProticLabelDescription(long labelDescriptionId, String tagName,
			long labelTypeTermId) {
		// Leaves both wavelengths, mass and the mass unit null, and the labeling set empty.
		this.labelDescriptionId = labelDescriptionId;
		this.tagName = tagName;
		this.labelTypeTermId = labelTypeTermId;
	}

	/** full constructor */
	public ProticLabelDescription(long labelDescriptionId, String tagName,
			long labelTypeTermId, Double excitationWavelength,
			Double emissionWavelength, Double mass, Long massUnitTermId,
			Set<ProticLabeling> proticLabelings) {
		this.labelDescriptionId = labelDescriptionId;
		this.tagName = tagName;
		this.labelTypeTermId = labelTypeTermId;
		this.excitationWavelength = excitationWavelength;
		this.emissionWavelength = emissionWavelength;
		this.mass = mass;
		this.massUnitTermId = massUnitTermId;
		// Stores the passed set reference itself, so a null argument replaces the empty default
		// with null.
		this.proticLabelings = proticLabelings;
	}

	// Property accessors

	public long getLabelDescriptionId() {
		return this.labelDescriptionId;
	}

	public void setLabelDescriptionId(long labelDescriptionId) {
		this.labelDescriptionId = labelDescriptionId;
	}

	public String getTagName() {
		return this.tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public long getLabelTypeTermId() {
		return this.labelTypeTermId;
	}

	public void setLabelTypeTermId(long labelTypeTermId) {
		this.labelTypeTermId = labelTypeTermId;
	}

	public Double getExcitationWavelength() {
		return this.excitationWavelength;
	}

	public void setExcitationWavelength(Double excitationWavelength) {
		this.excitationWavelength = excitationWavelength;
	}

	public Double getEmissionWavelength() {
		return this.emissionWavelength;
	}

	public void setEmissionWavelength(Double emissionWavelength) {
		this.emissionWavelength = emissionWavelength;
	}

	public Double getMass() {
		return this.mass;
	}

	public void setMass(Double mass) {
		this.mass = mass;
	}

	public Long getMassUnitTermId() {
		return this.massUnitTermId;
	}

	public void setMassUnitTermId(Long massUnitTermId) {
		this.massUnitTermId = massUnitTermId;
	}

	public Set<ProticLabeling> getProticLabelings() {
		return this.proticLabelings;
	}

	public void setProticLabelings(Set<ProticLabeling> proticLabelings) {
		// Swaps in the new set reference; the entries in the old set are not changed.
		this.proticLabelings = proticLabelings;
	}

}
