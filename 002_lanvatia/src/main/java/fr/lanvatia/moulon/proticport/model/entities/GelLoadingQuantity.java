/*
 * Holds one measured quantity for a gel loading: the ids of the gel loading, the quantity term and
 * an optional unit term, plus a numeric value. The setters take loaded objects, keep only their
 * database ids and reject null or id 0, so the referenced rows must already exist. The getters
 * build fresh OboTerm objects through the controller's factory. A static term, fetched once by
 * accession, identifies the loaded-protein measurement.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "gelLoadingQuantity")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelLoadingQuantity {
	
	/**
	 * Term in OBO PROTICdb to say that the measurement describes the quantity
	 * of protein loaded on the 2D gel.
	 */
	@XmlTransient
	public static OboTerm loadedQuantityTerm = null;
	/**
	 * The first call looks the term up through the given controller and caches it. Later calls
	 * return the cached object whatever controller they pass. The cache is set only after getByAcc
	 * returns, so a failed lookup leaves it null and the next call retries.
	 */
	public static OboTerm getLoadedQuantityTerm(Controller controller)
	throws ProticPortException
	{
		if( loadedQuantityTerm == null ) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000242", controller);
			loadedQuantityTerm = term;
		}
		return loadedQuantityTerm;
	}
	
	/**
	 * Primitive ids use 0 for unset, while the boxed unitTermId uses null for "no unit".
	 */
	protected long gelLoadingId;
	protected long quantityTermId;
	protected Double valueNum;
	protected Long unitTermId;
	
	public Double getValue() {
		return valueNum;
	}

	public void setValue(Double value) {
		this.valueNum = value;
	}

	public OboTerm getUnitTerm(Controller controller)
	throws ProticPortException {
		if(unitTermId != null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.get(unitTermId, controller);
			return term;
		} else {
			return null;
		}
	}

	public void setGelLoading(GelLoading gelLoading)
	throws ProticPortException 
	{
		if(gelLoading == null) {
			throw new ProticPortException("gelLoading is null");
		}
		if(gelLoading.getDbId() == 0) {
			throw new ProticPortException("gelLoading id == 0");
		}
		this.gelLoadingId = gelLoading.getDbId();
	}

	public OboTerm getQuantityTerm(Controller controller)
	throws ProticPortException {
		// A quantityTermId of 0 means setQuantityTerm was never called, so no lookup is tried and
		// null is returned.
		if(this.quantityTermId!= 0) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.get(quantityTermId, controller);
			return term;
		} else {
			return null;
		}
	}

	public void setQuantityTerm(OboTerm term)
	throws ProticPortException {
		if(term == null) {
			throw new ProticPortException("quantity term is null");
		}
		if(term.getDbId() == 0) {
			throw new ProticPortException("quantity term id == 0");
		}
		this.quantityTermId = term.getDbId();
	}

	public void setUnitTerm(OboTerm term)
	throws ProticPortException {
		if(term == null) {
			throw new ProticPortException("unit term is null");
		}
		if(term.getDbId() == 0) {
			throw new ProticPortException("unit term id == 0");
		}
		this.unitTermId = term.getDbId();
	}

}
