/*
 * Represents one plate as a bean holding its id, the order it belongs to, a plate number, a model
 * string, and two sets: its wells and its descriptions. The class does no validation or
 * computation; its state is whatever the constructors and setters last assigned.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A biological support made of wells.
 * Elements (protein, peptides...) can reside in the wells.
 */
public class ProticPlate implements Serializable {

	private long plateId;
	private ProticOrder proticOrder;
	/**
	 * Primitive int, so an unset number reads 0 and cannot express absence the way a null Integer
	 * could.
	 */
	private int number;
	private String model;
	/**
	 * Both sets start empty; the six-argument constructor and the set setters store the passed set
	 * itself, so later changes by the caller appear here and a null argument replaces the empty
	 * set.
	 */
	private Set<ProticWell> proticWells = new HashSet<ProticWell>(0);
	private Set<ProticPlateDescription> proticPlateDescriptions = new HashSet<ProticPlateDescription>(
			0);

	public ProticPlate() {
	}

	/**
	 * Leaves both sets at their empty defaults.
	 */
	public ProticPlate(long plateId, ProticOrder proticOrder, int number,
			String model) {
		this.plateId = plateId;
		this.proticOrder = proticOrder;
		this.number = number;
		this.model = model;
	}

	public ProticPlate(long plateId, ProticOrder proticOrder, int number,
			String model, Set<ProticWell> proticWells,
			Set<ProticPlateDescription> proticPlateDescriptions) {
		this.plateId = plateId;
		this.proticOrder = proticOrder;
		this.number = number;
		this.model = model;
		this.proticWells = proticWells;
		this.proticPlateDescriptions = proticPlateDescriptions;
	}

	public long getPlateId() {
		return this.plateId;
	}

	public void setPlateId(long plateId) {
		this.plateId = plateId;
	}

	public ProticOrder getProticOrder() {
		return this.proticOrder;
	}

	public void setProticOrder(ProticOrder proticOrder) {
		this.proticOrder = proticOrder;
	}

	public int getNumber() {
		return this.number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Set<ProticWell> getProticWells() {
		return this.proticWells;
	}

	public void setProticWells(Set<ProticWell> proticWells) {
		this.proticWells = proticWells;
	}

	public Set<ProticPlateDescription> getProticPlateDescriptions() {
		return this.proticPlateDescriptions;
	}

	public void setProticPlateDescriptions(
			Set<ProticPlateDescription> proticPlateDescriptions) {
		this.proticPlateDescriptions = proticPlateDescriptions;
	}

}
