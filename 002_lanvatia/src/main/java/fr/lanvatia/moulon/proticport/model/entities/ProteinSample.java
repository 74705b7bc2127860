package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.GelElectrophoresisList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.util.Date;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Encapsulates the data of the object ProteinSample complies with the 
 * ProteinSample table in the database
 *
 */
@XmlRootElement(name="proteinSample")
public class ProteinSample extends ProticObject{

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProteinSample.class);

	/**
	 * These static caches are shared by all protein samples. Each is filled on first use through
	 * whichever controller is passed, then kept.
	 */
	@XmlTransient
	private static OboTerm tissueParentTerm = null;
	@XmlTransient
	private static OboTerm cellularComponentParentTerm = null;

	/**
	 * boolean used to know if this protein sample is a mix 
	 * of multiple protein samples
	 */
	protected boolean isProteinSampleMix;
	
	/**
	 * name of the protein sample
	 */
	protected String proteinSampleName;
	/**
	 * date of the sampling
	 */
	protected Date samplingDate;
	/**
	 * quality of the sample
	 */
	protected String quality;
	/**
	 * id of the tissue term (sub tree of the organism structure)
	 * describing the tissue where the sample comes from 
	 */
	protected Long organismStructureTermId;
	/**
	 *  id of the cellular component term which 
	 * describes the cellular compartment used for the
	 *  extraction
	 */
	protected Long cellularComponentTermId;
	/**
	 *   description of the protein sample (in free text)
	 */
	protected String description;
	/**
	 * some comments about the protein sample (in free text)
	 */
	protected String remark;
	/**
	 * if true the protein sample is private,
	 * not visible by other users
	 */
	protected boolean isPrivate;
	/**
	 * id of the biosource sample from which the protein sample 
	 * was prepared
	 */
	protected Long biosourceSampleId;
	/**
	 * if of the method used for the preparation of the sample 
	 * protein (sub tree of the sample preparation)
	 */
	protected Long preparationMethodId;
	
	/*************** Relations */
	
	/**
	 * Table between quantity term identifier and the quantity of 
	 * protein sample
	 */	
	protected HashMap<Long, ProteinSampleQuantity> hashQuantTermId2Quantity = new HashMap<Long, ProteinSampleQuantity>();

	
	
	
	/**
	 * copy all the information linked to the ProticObject level
	 * from one ProticObject to another. 
	 * @param toCopy the ProticObject we want to copy
	 */
	public void copy(ProteinSample toCopy) {
		// The base-level data is copied first; the protein-sample fields follow.
		copyFromProticObject(toCopy);
		
		
		isProteinSampleMix =toCopy.isProteinSampleMix; 
		proteinSampleName = toCopy.proteinSampleName ;
		samplingDate= toCopy.samplingDate;
		quality = toCopy.quality;
		organismStructureTermId = toCopy.organismStructureTermId;
		cellularComponentTermId = toCopy.cellularComponentTermId;
		description= toCopy.description; 
		remark = toCopy.remark;
		isPrivate = toCopy.isPrivate;
		biosourceSampleId = toCopy.biosourceSampleId; 
		preparationMethodId = toCopy.preparationMethodId;
		
		// A new map is built, so later additions or removals on this sample leave the source's map
		// unchanged. The ProteinSampleQuantity objects themselves are shared, and their
		// proteinSampleId still refers to the source sample.
		hashQuantTermId2Quantity = new HashMap<Long, ProteinSampleQuantity>();
		for (Long serieId : toCopy.hashQuantTermId2Quantity.keySet())
		{
			hashQuantTermId2Quantity.put(serieId, toCopy.hashQuantTermId2Quantity.get(serieId));
		}			
	}	
	
	
	/* getter and setter *************************/
	
	
	/**
	 * get the name of the protein sample
	 * @return the proteinSampleName
	 */
	public String getProteinSampleName() {
		return proteinSampleName;
	}

	/**
	 * set the name of the protein sample
	 * @param proteinSampleName the proteinSampleName to set
	 */
	public void setProteinSampleName(String proteinSampleName) {
		this.proteinSampleName = proteinSampleName;
	}

	/**
	 * get the date of the sampling of the protein sample
	 * @return the date of the sampling of the protein sample
	 */
	public Date getSamplingDate() {
		return samplingDate;
	}
	

	/**
	 * set the date of the sampling of the protein sample
	 * @param samplingDate the date of the sampling of the protein sample
	 */
	public void setSamplingDate(Date samplingDate) {
		this.samplingDate = samplingDate;
	}	
	
	
	/**
	 * get the description of the protein sample
	 * @return the description of the protein sample
	 */
	public String getDescription() {
		return description;
	}	
	
	
	/**
	 * set description of the protein sample
	 * @param description description of the protein sample
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * get a remark about the protein sample
	 * @return a remark about the protein sample
	 */
	public String getRemark() {
		return remark;
	}
	

	/**
	 * set a remark about the protein sample
	 * @param remark a remark about the protein sample
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * accepts a visitor that implements the ProjectVisitor interface.
	 * 
	 * the visit method visits the object after the visit has been done to
	 * all sub objects.
	 * 
	 * @param visitor ProjectVisitor
	 * @throws ProticPortException 
	 */	
	public void accept(ProjectVisitor visitor) throws ProticPortException 
	{
		// Gels are visited before the sample, so visitor.visit(this) runs after all gel
		// sub-objects have been handled.
		for (GelElectrophoresis gel: getGelElectrophoresisList(visitor.getController())) 
		{
			logger.debug("visit gel "+gel.getGelName());
			gel.accept(visitor);
		}	
		visitor.visit(this);
	}	

	/**
	 * get the biosource sample from which the protein 
	 * sample has been prepared
	 * @param controller connection to the database
	 * @return the biosource sample from which the protein 
	 * sample has been prepared
	 * @throws ProticPortException
	 */
	public BiosourceSample getBiosourceSample( Controller controller) 
	throws ProticPortException
	{
		BiosourceSample bs = controller.getProticPortFactory().newBiosourceSample(); 
		// The biosource sample is loaded fresh from the store on each call, by the stored id.
		bs.get( this.biosourceSampleId, controller );
		return  bs;
	}
	
	/**
	 * set the biosource sample from which the protein 
	 * sample has been prepared
	 * @param biosourceSample the biosource sample from which 
	 * the protein sample has been prepared
	 */
	public void setBiosourceSample(BiosourceSample biosourceSample)
	{
		// Only the id is kept, so the biosource sample should already be stored with its dbId set.
		this.biosourceSampleId = biosourceSample.getDbId();
	}
	
	/**
	 * get the method used for the preparation of the protein 
	 * sample
	 * @param controller the connection to the database
	 * @return the method used for the preparation of the protein 
	 * sample
	 * @throws ProticPortException 
	 */
	public Method getPreparationMethod( Controller controller) 
	throws ProticPortException
	{
		Method bs = controller.getProticPortFactory().newMethod(); 
		bs.get(this.preparationMethodId, controller  );
		return  bs;
	}
	
	/**
	 * set the method used for the preparation of the protein 
	 * sample
	 * @param method the method used for the preparation of the protein 
	 * sample
	 */
	public void setPreparationMethod(Controller controller, Method method) throws ProticPortException
	{
		// Only the method's id is kept, so the method should already be stored.
		this.preparationMethodId = method.getDbId();
	}	

	/**
	 * get the quality of the protein sample
	 * @return the quality of the protein sample
	 */
	public String getQuality() {
		return quality;
	}
	


	/**
	 * set the quality of the protein sample
	 * @param quality of the protein sample
	 */
	public void setQuality(String quality) {
		this.quality = quality;
	}
	
	/**
	 * return ontology term object describing the tissue origin of the 
	 * protein sample
	 * @return ontology term object of the structure of the tissue
	 * @throws ProticPortException 
	 */
	public OboTerm getTissueTerm(Controller controller) throws ProticPortException
	{
		// A null id means no tissue has been set. Null is returned without touching the store.
		if (organismStructureTermId == null)
			return null;
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(organismStructureTermId, controller);
		return oboTerm;
	}
	
	/**
	 * set the tissue term use for this protein sample
	 * @param term the tissue term use for this protein sample
	 */
	public void setTissueTerm(OboTerm term)
	{
		// Only the term id is kept; getTissueTerm loads the term again when asked.
		this.organismStructureTermId = term.getDbId();
	}

	/**
	 * return ontology term object describing the subcellular origin of the 
	 * protein sample
	 * @return subcellular location of the tissue
	 * @throws ProticPortException 
	 */
	public OboTerm getCellularComponentTerm(Controller controller) throws ProticPortException 
	{
		// A null id means no cellular component has been set. Null is returned without touching
		// the store.
		if (cellularComponentTermId == null)
			return null;		
		
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(cellularComponentTermId, controller);
		return oboTerm;
	}
	
	/**
	 * set the subcellular location of this protein sample
	 * @param term the subcellular location of this protein sample
	 */
	public void setCellularComponentTerm(OboTerm term)
	{
		this.cellularComponentTermId = term.getDbId();
	}			
	
	/**
	 * get the quantity of the protein sample described by a quantity term
	 * @param controller connection to the database
	 * @param term the term describing the quantity 
	 * @return the quantity linked to the term, or null if none
	 * @throws ProticPortException 
	 */
	public ProteinSampleQuantity getProteinSampleQuantity(Controller controller,OboTerm term) throws ProticPortException {
		// Searches the keys for the term's id. Null is returned when no quantity is recorded for
		// that term.
		for (Long quantTermId: hashQuantTermId2Quantity.keySet())
		{
			if (quantTermId == term.getDbId())
			{
				return hashQuantTermId2Quantity.get(quantTermId);
			}
		}
		return null;
	}	
	

	/**
	 * 
	 * @param controller the connection to the database
	 * @param project the project to which the requested protein 
	 * sample is linked
	 * @param proteinSampleName 
	 * @throws ProticPortException
	 */
	public void getByProjectAndProteinSampleName(
			Controller controller,
			Project project, 
			String proteinSampleName)
	throws ProticPortException  
	{
		// Arguments are checked here, so subclasses implementing the lookup can assume all three
		// are non-null.
		if (project == null)
			throw new ProticPortException("project is null");
		if (proteinSampleName == null)
			throw new ProticPortException("proteinSampleName is null");
		if (controller == null)
			throw new ProticPortException("controller is null");

		// The not-found case is caught first and given a message naming the sample and the
		// project. Every other lookup failure is logged and also rethrown as a not-found
		// exception. Only the cause's message is kept.
		try {
			getObjectByProjectAndProteinSampleName(controller, project, proteinSampleName);		
		}
		catch ( ProticDataNotFoundException e)
		{
			String message = "protein sample '"+proteinSampleName+"' was not found in project '"+project.getProjectName()+"'";
			throw new ProticDataNotFoundException(message);
		}
		catch ( ProticPortException e)
		{
			String message = "an error occured trying to get biosource sample '"+proteinSampleName+"' was not found in project '"+project.getProjectName()+"' :"+e.getMessage();
			logger.error(message);
			throw new ProticDataNotFoundException(message);
		}
		
	}
	
	
	/**
	 * This routine MUST be implemented
	 *
	 */
	protected void getObjectByProjectAndProteinSampleName(
			Controller controller,
			Project project, 
			String proteinSampleName) throws ProticPortException
	{
		// Subclasses must override this. It is reached through getByProjectAndProteinSampleName,
		// which has already rejected null arguments.
		throw new ProticPortException("please override the getObjectByProjectAndProteinSampleName() member function in "+this.getClass().getName());	
	}


	/**
	 * add a protein sample quantity to the protein sample
	 * @param protSampleQuantity the protein sample quantity to add
	 * @throws ProticPortException
	 */
	public void addProteinSampleQuantity(ProteinSampleQuantity protSampleQuantity) throws ProticPortException
	{
		// The quantity is given this sample's current dbId. The map is keyed by quantity term id,
		// so adding a second quantity with the same term replaces the first.
		protSampleQuantity.setProteinSample(this);
		hashQuantTermId2Quantity.put(protSampleQuantity.quantityTermId, protSampleQuantity);
	}			
	
	
	/**
	 * get the gel electrophoresis list linked to this protein 
	 * sample
	 * @param controller
	 * @return the list of gel electrophoresis linked to this protein 
	 * sample
	 * @throws ProticPortException
	 */
	public GelElectrophoresisList getGelElectrophoresisList(
			Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getGelElectrophoresisList() member function to "+this.getClass().getName());
	}	
	
	/**
	 * get the parent term of the tissue (supposed to be a sub term of 
	 * the individual organism structure 
	 * @param controller the connection to the database
	 * @return the parent term of the tissue (supposed to be a sub term of 
	 * the individual organism structure
	 * @throws ProticPortException 
	 */
	static public OboTerm getTissueParentTerm(Controller controller) throws ProticPortException 
	{
		// The term is looked up by its fixed accession until a lookup succeeds. Later calls return
		// the same object, whatever controller they pass.
		if (tissueParentTerm ==  null)
		{
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000279", controller);
			tissueParentTerm = term;
		}
		return tissueParentTerm;
		
	}
	
	/**
	 * get the parent term of the subcellular localization Term
	 * @param controller the connection to the database
	 * @return the parent term of the subcellular localization term
	 * @throws ProticPortException 
	 */
	static public OboTerm getCellularComponentParentTerm(Controller controller) throws ProticPortException 
	{
		// The term is looked up by its fixed accession until a lookup succeeds. Later calls return
		// the same object, whatever controller they pass.
		if (cellularComponentParentTerm ==  null)
		{
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000045", controller);
			cellularComponentParentTerm = term;
		}
		return cellularComponentParentTerm;
		
	}
	
	

	/**
	 * remove all the quantity associated to the protein sample
	 */
	public void removeAllQuantities()
	{
		// A new map replaces the old one instead of clearing it. The removed quantity objects are
		// not changed.
		this.hashQuantTermId2Quantity = new HashMap<Long, ProteinSampleQuantity>();
	}

	
	

	
}
