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
 * JAXB root element "proteinSample". Its quantities are kept in a map keyed by quantification term
 * id.
 */
@XmlRootElement(name="proteinSample")
public class ProteinSample
extends ProticObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProteinSample.class);

	/**
	 * These static terms are shared by every instance and loaded on first request.
	 */
	@XmlTransient
	private static OboTerm tissueParentTerm = null;
	@XmlTransient
	private static OboTerm cellularComponentParentTerm = null;

	//Attributes
	protected boolean isProteinSampleMix;
	protected String proteinSampleName;
	protected Date samplingDate;
	protected String quality;
	/**
	 * A null term id means no term is linked; the getters then return null.
	 */
	protected Long organismStructureTermId = null;
	protected Long cellularComponentTermId = null;
	protected String description;
	protected String remark;
	protected boolean isPrivate;

	//Associations
	protected Long biosourceSampleId;
	protected Long preparationMethodId;

	/**
	 * Holds at most one quantity per term id; adding another quantity with the same term replaces
	 * the earlier one.
	 */
	protected HashMap<Long, ProteinSampleQuantity> hashQuantTermId2Quantity = new HashMap<Long, ProteinSampleQuantity>();


	public void copy( ProteinSample toCopy){
		copyFromProticObject(toCopy);
		this.isProteinSampleMix = toCopy.isProteinSampleMix;
		this.proteinSampleName = toCopy.proteinSampleName;
		this.samplingDate = toCopy.samplingDate;
		this.quality = toCopy.quality;
		this.organismStructureTermId = toCopy.organismStructureTermId;
		this.cellularComponentTermId = toCopy.cellularComponentTermId;
		this.description =toCopy.description;
		this.remark = toCopy.remark;
		this.isPrivate = toCopy.isPrivate;
		this.biosourceSampleId = toCopy.biosourceSampleId;
		this.preparationMethodId = toCopy.preparationMethodId;

		// A fresh map means later adds or removals on the copy leave the source untouched. The
		// ProteinSampleQuantity objects themselves are the same instances in both maps.
		this.hashQuantTermId2Quantity = new HashMap<Long, ProteinSampleQuantity>();
		for (Long serieId : toCopy.hashQuantTermId2Quantity.keySet()) {
			hashQuantTermId2Quantity.put(serieId, toCopy.hashQuantTermId2Quantity.get(serieId));
		}
	}

	public String getProteinSampleName() {
		return this.proteinSampleName;
	}
	public void setProteinSampleName(String proteinSampleName) {
		this.proteinSampleName = proteinSampleName;
	}

	public Date getSamplingDate() {
		return this.samplingDate;
	}
	public void setSamplingDate(Date samplingDate) {
		this.samplingDate = samplingDate;
	}

	public String getDescription() {
		return this.description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Visits every gel of the protein sample, then the protein sample itself
	 * @param visitor
	 * @throws ProticPortException
	 */
	public void accept (ProjectVisitor visitor) throws ProticPortException {
		// Gels are visited, with their children, before the protein sample itself.
		for (GelElectrophoresis gel : getGelElectrophoresisList(visitor.getController())) {
			logger.debug("visit gel "+gel.getGelName());
			gel.accept(visitor);
		}
		// visite du proteinSample
		visitor.visit(this);
	}

	/**
	 * Returns the Biosource sample used the sample
	 * @param controller Controller
	 * @return BiosourceSample
	 * @throws ProticPortException
	 */
	public BiosourceSample getBiosourceSample(Controller controller) throws ProticPortException {
		BiosourceSample bs = controller.getProticPortFactory().newBiosourceSample();
		bs.get(biosourceSampleId, controller);
		return bs;
	}
	public void setBiosourceSample(BiosourceSample biosourceSample) {
		this.biosourceSampleId = biosourceSample.getDbId();

	}

	/**
	 * Returns the Method used to prepare the sample
	 * @param controller Controller
	 * @return Method, null if the sample has no preparation method
	 * @throws ProticPortException
	 */
	public Method getPreparationMethod(Controller controller) throws ProticPortException {
		if (preparationMethodId == null)
			return null;
		Method bs = controller.getProticPortFactory().newMethod();
		bs.get(preparationMethodId, controller);
		return bs;
	}

	public void setPreparationMethod(Controller controller, Method method) throws ProticPortException {
		this.preparationMethodId = method.getDbId();
	}

	public String getQuality() {
		return this.quality;
	}
	public void setQuality(String quality) {
		this.quality=quality;
	}

	/**
	 * Returns the tissue OBO Term linked to the ProteinSample
	 * @param controller Controller
	 * @return tissue OBO Term, return null if the protein sample has no tissue OBO Term
	 * @throws ProticPortException
	 */
	public OboTerm getTissueTerm(Controller controller) throws ProticPortException {
		if ( organismStructureTermId == null ) {
			return null;
		}
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(organismStructureTermId, controller);
		return oboTerm;
	}

	public void setTissueTerm(OboTerm term) {
		// Passing null clears the link instead of failing.
		if (term == null) {
			this.organismStructureTermId = null;
		}
		else {
			this.organismStructureTermId = term.getDbId();
		}
	}

	/**
	 * Returns the cellular component OBO Term linked to the ProteinSample
	 * @param controller Controller
	 * @return cellular component OBO Term, return null if the protein sample has no cellular component OBO Term
	 * @throws ProticPortException
	 */
	public OboTerm getCellularComponentTerm(Controller controller) throws ProticPortException {
		if ( cellularComponentTermId == null ) {
			return null;
		}
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(cellularComponentTermId, controller);
		return oboTerm;
	}

	public void setCellularComponentTerm(OboTerm term) {
		if (term == null) {
			this.cellularComponentTermId = null;
		}
		else {
			this.cellularComponentTermId = term.getDbId();
		}
	}

	/**
	 * Returns the quantity associated with quantTerm if not null otherwise returns null
	 * Returns a ProteinSampleQuantity if association exists otherwise returns null
	 * @param controller Controller
	 * @param term quantification term
	 * @return ProteinSampleQuantity
	 * @throws ProticPortException
	 */
	public ProteinSampleQuantity getProteinSampleQuantity(Controller controller, OboTerm term) throws ProticPortException {
		// Matches on the term's id value. term is dereferenced only when the map has entries.
		for (Long quantTermId : hashQuantTermId2Quantity.keySet()) {
			if (quantTermId.longValue() == term.getDbId()) {
				return hashQuantTermId2Quantity.get(quantTermId);
			}
		}
		return null;
	}

	/**
	 * Looks up a ProteinSample by project and name
	 * @param controller Controller
	 * @param project Project
	 * @param proteinSampleName name of the protein sample in the project
	 * @throws ProticPortException
	 */
	public void getByProjectAndProteinSampleName(Controller controller, Project project, String proteinSampleName) throws ProticPortException {
		// Each missing argument is reported separately, before any lookup is attempted.
		if (project == null) {
			throw new ProticPortException("project is null");
		}
		if (proteinSampleName == null) {
			throw new ProticPortException("proteinSampleName is null");
		}
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}

		// The ProticDataNotFoundException catch must stay ahead of the broader ProticPortException
		// one. Other errors are rethrown with their cause, with the sample and project names in
		// the message.
		try {
			getObjectByProjectAndProteinSampleName( controller, project, proteinSampleName);
		}
		catch (ProticDataNotFoundException e) {
			String message = "protein sample '"+proteinSampleName+"' was not found in project '"+project.getProjectName()+"'";
			throw new ProticDataNotFoundException(message);
		}
		catch (ProticPortException e2) {
			String message = "an error occured trying to get biosource sample '"+proteinSampleName+"' was not found in project '"+project.getProjectName()+"' :"+e2.getMessage();
			logger.error(message);
			throw new ProticPortException(message, e2);

		}
	}


	protected void getObjectByProjectAndProteinSampleName(Controller controller, Project project, String proteinSampleName) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByProjectAndProteinSampleName() member function in "+ getClass().getName());
	}

	public void addProteinSampleQuantity(ProteinSampleQuantity protSampleQuantity) throws ProticPortException {
		// The back-reference is set before storing. The quantity's term id is the key, so an
		// existing quantity for the same term is replaced.
		protSampleQuantity.setProteinSample(this);
		hashQuantTermId2Quantity.put(protSampleQuantity.quantityTermId, protSampleQuantity);
	}


	public GelElectrophoresisList getGelElectrophoresisList(Controller controller) throws ProticPortException{
		throw new ProticPortException("please override the getGelElectrophoresisList() member function to "+ getClass().getName());
	}

	public static OboTerm getTissueParentTerm(Controller controller) throws ProticPortException {
		// Loaded once with the first successful caller's controller. Later calls return the cached term
		// whatever controller they pass.
		if (tissueParentTerm == null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000279", controller);
			tissueParentTerm = term;
		}
		return tissueParentTerm;
	}
	public static OboTerm getCellularComponentParentTerm(Controller controller) throws ProticPortException {
		// Same caching rule as the tissue parent term.
		if (cellularComponentParentTerm == null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000045", controller);
			cellularComponentParentTerm = term;
		}
		return cellularComponentParentTerm;
	}
	public void removeAllQuantities() {
		hashQuantTermId2Quantity = new HashMap<Long, ProteinSampleQuantity>();
	}


}
