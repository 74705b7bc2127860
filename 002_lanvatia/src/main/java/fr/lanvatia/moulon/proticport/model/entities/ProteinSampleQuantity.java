package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Class which encapsulates the protein sample 
 * quantity data complying with the protein_sample_quantity table
 * 
 */
@XmlRootElement(name="proteinSampleQuantity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProteinSampleQuantity  {

	/**
	 * the identifier of the protein sample linked to the quantity
	 */
	protected long proteinSampleId;
	
	/**
	 * the identifier of the quantity term associated to this 
	 * protein sample quantity value
	 */
	protected long quantityTermId;
	/**
	 * value associated to the quantity
	 */
	protected Double valueNum;
	/**
	 * identifier of the unit term
	 */
	protected Long unitTermId;

	
	
	/**
	 * These static caches are shared by all quantities. Each is loaded on first use, then kept.
	 */
	@XmlTransient
	static private OboTerm concentrationUnitParentTerm = null;
	@XmlTransient
	static private OboTerm massUnitParentTerm = null;
	@XmlTransient
	static private OboTerm volumeUnitParentTerm = null;

	/**
	 * Returns valueNum; null means no value has been recorded.
	 */
	public Double getValue() {
		return valueNum;
	}

	public void setValue(Double value) {
		this.valueNum = value;
	}
	
	


	/**
	 * get the ontology term unit of the quantity 
	 * @param controller the connection to the database
	 * @return the ontology term unit of the quantity
	 * @throws ProticPortException 
	 */
	public OboTerm getUnitTerm(Controller controller) throws ProticPortException
	{
		// A null unit id means no unit has been set. Otherwise the term is loaded fresh from the
		// store on every call.
		if (unitTermId != null)
		{
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.get(unitTermId, controller);
			return term;
		}
		else
			return null;
	}

	
	
	
	
	/**
	 * set the protein sample linked to the quantity
	 * 
	 * @param proteinSample the protein sample for which 
	 * we want to set the quantity
	 * @throws ProticPortException 
	 */
	public void setProteinSample(ProteinSample proteinSample) 
	throws ProticPortException
	{
		if (proteinSample == null) 
			throw new ProticPortException("proteinSample is null");
		// The sample's dbId is copied at call time. If the sample is stored later, this id is not
		// updated.
		proteinSampleId = proteinSample.getDbId();		 
	}
		

	/**
	 * set the quantity term associated to the quantity
	 * 
	 * @param term the OboTerm quantity associated to the quantity
	 * @throws ProticPortException 
	 */
	public void setQuantityTerm(OboTerm term)
	throws ProticPortException
	{
		if (term == null)
			throw new ProticPortException("quantity term is null");
		// An id of 0 marks a term not yet stored and is rejected. ProteinSample keys its
		// quantities by this id, so set it before adding the quantity to a sample.
		if (term.getDbId() == 0L) 
			throw new ProticPortException("quantity term id == 0");
		quantityTermId = term.getDbId();		
	}	
	
	/**
	 * set the unit term associated to the quantity
	 * 
	 * @param term the OboTerm unit associated to the quantity
	 * @throws ProticPortException 
	 */
	public void setUnitTerm(OboTerm term)
	throws ProticPortException
	{
		if (term == null)
			throw new ProticPortException("unit term is null");
		// An id of 0 marks a term not yet stored and is rejected, so a set unit always refers to a
		// stored term.
		if (term.getDbId() == 0L) 
			throw new ProticPortException("unit term id == 0");
		unitTermId = term.getDbId();		
	}	
	
	
	
	
	/**
	 * get the (parent) term of the unit term of the Concentration term :
	 * @param controller the controller to access the database
	 * @return the (parent) term of the unit term of Concentration
	 * @throws ProticPortException
	 */
	public static OboTerm getConcentrationUnitTerm(Controller controller) throws ProticPortException
	{
		// The term is looked up by its fixed accession once, then reused for all later calls.
		if (concentrationUnitParentTerm == null)
		{
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000057",controller);
			concentrationUnitParentTerm = term;
		}
		return concentrationUnitParentTerm;
	}	
	
	
	/**
	 * get the (parent) term of the unit term of the Mass term 
	 * @param controller the controller to access the database
	 * @return the (parent) term of the unit term of Mass
	 * @throws ProticPortException
	 */
	public static OboTerm getMassUnitTerm(Controller controller) throws ProticPortException
	{
		if (massUnitParentTerm == null)
		{
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000053",controller);
			massUnitParentTerm = term;
		}
		return massUnitParentTerm;
	}	

	/**
	 * get the (parent) term of the unit term of the Volume  term
	 * @param controller the controller to access the database
	 * @return the (parent) term of the unit term of Volume 
	 * @throws ProticPortException
	 */
	public static OboTerm getVolumeUnitTerm(Controller controller) throws ProticPortException
	{
		if (volumeUnitParentTerm == null)
		{
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000058",controller);
			volumeUnitParentTerm = term;
		}
		return volumeUnitParentTerm;
	}	
	
	
}
