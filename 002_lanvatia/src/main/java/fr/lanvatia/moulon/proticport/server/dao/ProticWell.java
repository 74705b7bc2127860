/*
 * Holds one well record: an id, links to a plate, an order and a ProticMsSamples object, its
 * position on the plate, a sample name, and sets of per-well parameters and related species.
 * Constructors and setters store values unchanged and getters return them, with no check on
 * position or name. ProticWellParam and ProticWellRelatedSpecies each point back to a ProticWell,
 * so the caller must keep both directions consistent by adding the child to the set and setting
 * its proticWell.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticWell implements Serializable {

	private long wellId;
	private ProticPlate proticPlate;
	private ProticOrder proticOrder;
	private ProticMsSamples proticMsSamples;
	/**
	 * This is a primitive int, so an unset position reads as 0 rather than null.
	 */
	private int platePosition;
	private String sampleName;
	/**
	 * Both sets default to empty. The eight-argument constructor and the setters replace them by
	 * reference, so the caller's set becomes this well's set and later changes on either side are
	 * shared.
	 */
	private Set<ProticWellParam> proticWellParams = new HashSet<ProticWellParam>(0);
	private Set<ProticWellRelatedSpecies> proticWellRelatedSpecieses = new HashSet<ProticWellRelatedSpecies>(0);

	public ProticWell() {
	}

	/**
	 * Leaves both sets at their empty defaults.
	 */
	public ProticWell(long wellId, ProticPlate proticPlate, ProticOrder proticOrder, ProticMsSamples proticMsSamples, int platePosition, String sampleName) {
		this.wellId = wellId;
		this.proticPlate = proticPlate;
		this.proticOrder = proticOrder;
		this.proticMsSamples = proticMsSamples;
		this.platePosition = platePosition;
		this.sampleName = sampleName;
	}

	public ProticWell(long wellId, ProticPlate proticPlate, ProticOrder proticOrder, ProticMsSamples proticMsSamples, int platePosition, String sampleName, Set<ProticWellParam> proticWellParams, Set<ProticWellRelatedSpecies> proticWellRelatedSpecieses) {
		this.wellId = wellId;
		this.proticPlate = proticPlate;
		this.proticOrder = proticOrder;
		this.proticMsSamples = proticMsSamples;
		this.platePosition = platePosition;
		this.sampleName = sampleName;
		this.proticWellParams = proticWellParams;
		this.proticWellRelatedSpecieses = proticWellRelatedSpecieses;
	}

	public long getWellId() {
		return this.wellId;
	}

	public void setWellId(long wellId) {
		this.wellId = wellId;
	}

	public ProticPlate getProticPlate() {
		return this.proticPlate;
	}

	public void setProticPlate(ProticPlate proticPlate) {
		this.proticPlate = proticPlate;
	}

	public ProticOrder getProticOrder() {
		return this.proticOrder;
	}

	public void setProticOrder(ProticOrder proticOrder) {
		this.proticOrder = proticOrder;
	}

	public ProticMsSamples getProticMsSamples() {
		return this.proticMsSamples;
	}

	public void setProticMsSamples(ProticMsSamples proticMsSamples) {
		this.proticMsSamples = proticMsSamples;
	}

	public int getPlatePosition() {
		return this.platePosition;
	}

	public void setPlatePosition(int platePosition) {
		this.platePosition = platePosition;
	}

	public String getSampleName() {
		return this.sampleName;
	}

	public void setSampleName(String sampleName) {
		this.sampleName = sampleName;
	}

	/**
	 * Returns the stored set itself, so changes made through it change this well.
	 */
	public Set<ProticWellParam> getProticWellParams() {
		return this.proticWellParams;
	}

	public void setProticWellParams(Set<ProticWellParam> proticWellParams) {
		this.proticWellParams = proticWellParams;
	}

	public Set<ProticWellRelatedSpecies> getProticWellRelatedSpecieses() {
		return this.proticWellRelatedSpecieses;
	}

	public void setProticWellRelatedSpecieses(Set<ProticWellRelatedSpecies> proticWellRelatedSpecieses) {
		this.proticWellRelatedSpecieses = proticWellRelatedSpecieses;
	}
}
