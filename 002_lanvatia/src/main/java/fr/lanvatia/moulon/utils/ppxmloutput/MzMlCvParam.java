/*
 * Holds one controlled-vocabulary parameter: an OBO term, an optional unit term and a string
 * value. The CV reference is derived from the accession's prefix before the first colon. Unit
 * getters return null when the parameter was built without a unit.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

public class MzMlCvParam {
	protected OboTerm obo_term;
	protected OboTerm obo_unit;
	protected String value;

	/**
	 * The value starts as an empty string, not null, until setValue is called.
	 */
	public MzMlCvParam(OboTerm obo_term) throws ProticPortException {
		if (obo_term == null)
			throw new ProticPortException(
					"ERROR obo_term is null : unable to create MzMlCvParam");
		this.obo_term = obo_term;
		this.obo_unit = null;
		this.value = "";
	}

	/**
	 * Both terms are required here, so the one-argument constructor is the only way to get a
	 * parameter without a unit.
	 */
	public MzMlCvParam(OboTerm obo_term, OboTerm obo_unit)
			throws ProticPortException {
		if (obo_term == null)
			throw new ProticPortException(
					"ERROR obo_term is null : unable to create MzMlCvParam");
		this.obo_term = obo_term;
		if (obo_unit == null)
			throw new ProticPortException(
					"ERROR obo_unit is null : unable to create MzMlCvParam");
		this.obo_unit = obo_unit;
		this.value = "";
	}

	public String getCvRef() {
		// "MS:1000037" gives "MS". An accession without a colon is returned whole.
		return obo_term.getAcc().split(":")[0];
	}

	public String getAccession() {
		return obo_term.getAcc();
	}

	public String getName() {
		return obo_term.getName();
	}

	public String getValue() {
		return this.value;
	}

	public String getUnitAccession() {
		if (obo_unit == null)
			return null;
		return obo_unit.getAcc();
	}

	public String getUnitCvRef() {
		if (obo_unit == null)
			return null;
		return obo_unit.getAcc().split(":")[0];
	}

	public String getUnitName() {
		if (obo_unit == null)
			return null;
		return obo_unit.getName();
	}

	public OboTerm getUnitOboTerm() {
		return obo_unit;
	}

	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setValue(String value) {
		this.value = value;

	}

}
