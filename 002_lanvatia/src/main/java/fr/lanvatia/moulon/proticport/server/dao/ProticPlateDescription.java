/*
 * Holds one description entry for a plate, keyed by a ProticPlateDescriptionId object, with a text
 * value and a nullable numeric value; ProticPlate lists these in its proticPlateDescriptions set.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * A biological support (plate) can be annotated with text or number.
 */
public class ProticPlateDescription implements Serializable {

	private ProticPlateDescriptionId id;
	/**
	 * Back reference to the plate; assigning it does not add this entry to the plate's set, which
	 * callers must update on their own.
	 */
	private ProticPlate proticPlate;
	private String value;
	private Double valueNum;

	public ProticPlateDescription() {
	}

	/**
	 * Leaves value and valueNum null.
	 */
	public ProticPlateDescription(ProticPlateDescriptionId id,
			ProticPlate proticPlate) {
		this.id = id;
		this.proticPlate = proticPlate;
	}

	public ProticPlateDescription(ProticPlateDescriptionId id,
			ProticPlate proticPlate, String value, Double valueNum) {
		this.id = id;
		this.proticPlate = proticPlate;
		this.value = value;
		this.valueNum = valueNum;
	}

	public ProticPlateDescriptionId getId() {
		return this.id;
	}

	public void setId(ProticPlateDescriptionId id) {
		this.id = id;
	}

	public ProticPlate getProticPlate() {
		return this.proticPlate;
	}

	public void setProticPlate(ProticPlate proticPlate) {
		this.proticPlate = proticPlate;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Double getValueNum() {
		return this.valueNum;
	}

	public void setValueNum(Double valueNum) {
		this.valueNum = valueNum;
	}

}
