package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.ProteinSampleList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "biosourceSample")
@XmlAccessorType(XmlAccessType.FIELD)


public class BiosourceSample extends ProticObject {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(BiosourceSample.class);

	/**
	 * Shared by all instances. These are filled on the first successful call to the matching static getter
	 * and then reused for the life of the class.
	 */
	@XmlTransient
	private static OboTerm developmentStageParentTerm = null;
	@XmlTransient
	private static OboTerm organismStructureParentTerm = null;


	protected String biosourceSampleName;
	protected long biosourceId;
	protected Date harvestDate;
	protected Long organismStructureTermId;
	protected Long developmentStageTermId;
	protected String remark;

	// maps serie db-id to rank db-id
	protected HashMap< Long, Long> hashSerie2Rank = new HashMap<Long,Long>();
	
	/**
	 * The rank map is rebuilt as a new HashMap, so a later addRank or removeAllRanks on either
	 * object leaves the other untouched. Long keys and values are immutable, so copying references
	 * is enough.
	 */
	public void copy(BiosourceSample toCopy) {
		
		copyFromProticObject(toCopy);
		this.biosourceId = toCopy.biosourceId;
		this.biosourceSampleName = toCopy.biosourceSampleName;
		this.biosourceId = toCopy.biosourceId;
		this.harvestDate = toCopy.harvestDate;
		this.organismStructureTermId = toCopy.organismStructureTermId;
		this.developmentStageTermId = toCopy.developmentStageTermId;
		this.remark = toCopy.remark;
		
		this.hashSerie2Rank = new HashMap<Long,Long>();
		for ( Long serieId : toCopy.hashSerie2Rank.keySet() ){
			this.hashSerie2Rank.put(serieId, toCopy.hashSerie2Rank.get(serieId));
		}
		
	}


	public Date getHarvestDate() {
		return harvestDate;
	}

	/**
	 * @return the biosourceSampleName
	 */
	public String getBiosourceSampleName() {
		return biosourceSampleName;
	}
	
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param controller
	 * @return the development stage
	 * @throws ProticPortException
	 */
	public OboTerm getDevelopmentStageTerm(Controller controller)
			throws ProticPortException {
		// A null id means no term; this returns null without touching the db. Otherwise each call
		// loads a new OboTerm.
		if ( developmentStageTermId == null ){
			return null;
		}
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(this.developmentStageTermId, controller );
		return oboTerm;
	}

	/**
	 * @param controller
	 * @return the organism structure
	 * @throws ProticPortException
	 */
	public OboTerm getOrganismStructureTerm(Controller controller)
			throws ProticPortException {
		if ( organismStructureTermId == null ){
			return null;
		}
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(this.organismStructureTermId, controller );
		return oboTerm;
	}

	/**
	 * Set the biosourceName member
	 * @param biosourceName
	 */
	public void setBiosourceSampleName(String biosourceName) {
		this.biosourceSampleName = biosourceName;
	}

	/**
	 * store the db-id from the biosource parent object
	 * @param biosource
	 */
	public void setBiosource(Biosource biosource) {
		// Only the parent's db id at call time is stored. A later change to that biosource's id is
		// not seen here.
		this.biosourceId = biosource.getDbId();
	}
	
	
	/**
	 * Set the remark member
	 * @param biosourceName
	 */
	public void setRemark(String biosourceName) {
		this.remark = biosourceName;
	}
	/**
	 * Set the harvest date
	 * @param sowingDate
	 */
	public void setHarvestDate(Date sowingDate) {
		this.harvestDate = sowingDate;
	}
	
	/**
	 * set the development stage. All description is contained in the term object, if any...
	 * @param term
	 * @throws ProticPortException 
	 */
	public void setDevelopmentStageTerm(OboTerm term) throws ProticPortException {
		// The term must not be null. These setters always store an id and cannot clear it.
		this.developmentStageTermId = term.getDbId();
	}

	public void setOrganismStructureTerm(OboTerm term) throws ProticPortException {
		this.organismStructureTermId = term.getDbId();
	}

	
	/**
	 * Gets the object in db by Project and biosourceSampleName :
	 * biosourceSampleName
	 * 
	 * @param controller
	 * @param project
	 * @param biosourceSampleName
	 * @throws ProticPortException
	 */
	public void getByProjectAndBiosourceSampleName(Controller controller, Project project, String biosourceSampleName)
			throws ProticPortException {
		
		// Arguments are checked before the subclass lookup runs.
		if ( project == null ){
			throw new ProticPortException("project is null");
		}
		if ( biosourceSampleName == null ){
			throw new ProticPortException("biosourceSampleName is null");
		}
		if ( controller == null ){
			throw new ProticPortException("controller is null");
		}
		
		try {
			getObjectByProjectAndBiosourceSampleName(controller, project, biosourceSampleName);
		} catch (ProticDataNotFoundException e) {
			String message = "biosource sample '" + biosourceSampleName
			+ "' was not found in project '" + project.getProjectName() + "'";
			throw new ProticDataNotFoundException(message);
		} 
	}
	
	
	protected void getObjectByProjectAndBiosourceSampleName(Controller controller, Project project,
			String biosourceSampleName2) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByProjectAndBiosourceSampleName() member function in "+this.getClass().getName());
	}

//remove all the ranks in the biosourceSample		
	public void removeAllRanks(){
		// Drops every serie-to-rank link by replacing the map.
		this.hashSerie2Rank = new HashMap<Long,Long>();
	}
	
	
	/**
	 * Adds a rank object to the biosource sample
	 * @param controller
	 * @param rank
	 */
	public void addRank(Controller controller, Rank rank) {
		//if the serie of this rank is already present in the biosourceSample,
		// its rank is replaced
		this.hashSerie2Rank.put(rank.serieId, rank.getDbId() );
	}

	/**
	 * Gets the biosource parent object associated with the biosource sample
	 * @param controller
	 * @return the biosource object
	 * @throws ProticPortException
	 */
	public Biosource getBiosource(Controller controller) throws ProticPortException {
		// Loads a new Biosource from the stored id on each call.
		Biosource biosource = controller.getProticPortFactory().newBiosource();
		biosource.get(this.biosourceId, controller);
		return biosource;
	}
	

	/**
	 * return the list of series associated with the biosourceSample
	 * @return
	 * @throws ProticPortException 
	 */
	public ArrayList<Serie> getSerieList(Controller controller) throws ProticPortException {
		// Loads one Serie per map key, one at a time. The order follows HashMap iteration, not the
		// order ranks were added. An empty map gives an empty list.
		ArrayList<Serie> serieList = new ArrayList<Serie>();
		for ( Iterator<Long> it = this.hashSerie2Rank.keySet().iterator() ; it.hasNext() ; ){
			Serie serie = controller.getProticPortFactory().newSerie();
			serie.get(it.next(), controller);
			serieList.add(serie);
		}
		return serieList;
	}

	/** 
	 * Return the rank for the biosourceSample object in the serie object parent.
	 * @param controller the controller
	 * @param serie the serie parent object
	 * @return the rank object
	 * @throws ProticPortException the exception
	 */
	public Rank getRankInSerie(Controller controller, Serie serie) throws ProticPortException {
		
		Rank rank = controller.getProticPortFactory().newRank();
		// A serie with no link to this sample gives a null id here.
		rank.get(this.hashSerie2Rank.get(serie.getDbId()), controller);
		return rank;
	}

	
	/**
	 * Post-order: all protein samples are visited before this sample.
	 */
	public void accept(ProjectVisitor visitor) throws ProticPortException {
		
		for ( ProteinSample proteinSample : this.getProteinSampleList(visitor.getController()) ) {
			logger.debug("visit proteinSample "+proteinSample.getProteinSampleName());
			proteinSample.accept(visitor);
		}
		
		visitor.visit(this);
	}

	public ProteinSampleList getProteinSampleList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getProteinSampleList() member function to "+this.getClass().getName());
	}
	
	/**
	 * On the first successful call the term is fetched by its accession and kept for all later calls,
	 * whatever controller those calls pass.
	 */
	static public OboTerm getDevelopmentStageParentTerm(Controller controller) throws ProticPortException {
		if ( BiosourceSample.developmentStageParentTerm == null ){
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000116", controller);
			BiosourceSample.developmentStageParentTerm = term;
		}
		return BiosourceSample.developmentStageParentTerm;
	}

	static public OboTerm getOrganismStructureParentTerm(Controller controller) throws ProticPortException {
		if ( BiosourceSample.organismStructureParentTerm == null ){
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000117", controller);
			BiosourceSample.organismStructureParentTerm = term;
		}
		return BiosourceSample.organismStructureParentTerm;
	}

}
