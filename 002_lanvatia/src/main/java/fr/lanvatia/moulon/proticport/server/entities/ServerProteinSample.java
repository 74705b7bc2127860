/*
 * Maps a protein sample between the model fields inherited from ProteinSample and its
 * Hibernate-mapped ProticProteinSamples row. Loading by id, by project and name, or through the
 * constructor ends in copyFromDao, which also rebuilds the quantity objects keyed by quantity term
 * id. createObject and updateObject share one sequence: require a name, reject a duplicate name in
 * the project, fill the row through setDao (which also checks the ontology terms), save or update
 * it, rewrite its quantity rows, then reload the fields from the row. Every method that takes a
 * Controller casts it to ServerController or reads the row through the DAO home classes.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GelElectrophoresisList;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoading;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantities;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantitiesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantitiesId;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamplesHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement (name="proteinSample")
public class ServerProteinSample extends ProteinSample {
	
	// Builds the entity from a row that has already been loaded, without another database lookup.
	protected ServerProteinSample(ProticProteinSamples proteinSampleDao) throws ProticPortException {
		copyFromDao(proteinSampleDao);
	}

	// No-argument constructor, as JAXB needs to create instances when unmarshalling the
	// proteinSample element.
	public ServerProteinSample() {	}


	// Precondition: the row must have a log and a project, since both are dereferenced without a
	// null check.
	private void copyFromDao(ProticProteinSamples proteinSample) throws ProticPortException {
		dbId = proteinSample.getProteinSampleId();
		description = proteinSample.getDescription();
		cellularComponentTermId = proteinSample.getCellularComponentTermId();
		isPrivate = proteinSample.isIsPrivate();
		isProteinSampleMix = proteinSample.isIsProteinSampleMix();
		logId = proteinSample.getProticLog().getLogId();
		organismStructureTermId = proteinSample.getOrganismStructureTermId();
		projectId = proteinSample.getProticProjects().getProjectId();
		proteinSampleName = proteinSample.getProteinSampleName();
		quality = proteinSample.getQuality();
		remark = proteinSample.getRemark();
		samplingDate = proteinSample.getSamplingDate();
		
		//biosource
		biosourceSampleId = null;
		// biosourceSampleId was just reset to null, so a row without a biosource does not keep the
		// id from an earlier copy.
		ProticBiosourceSamples biosourceSampleDao = proteinSample.getProticBiosourceSamples();
		if (biosourceSampleDao != null) {
			biosourceSampleId = biosourceSampleDao.getBiosourceSampleId();
		}
		
		//preparation Method;
		preparationMethodId = null;
		// As with the biosource, a row with no method leaves preparationMethodId null.
		if (proteinSample.getProticMethods() != null) {
			preparationMethodId = proteinSample.getProticMethods().getMethodId();
		}
		
		//get quantityList
		Set<ProticProteinSampleQuantities> quantitySet = proteinSample.getProticProteinSampleQuantitieses();
		// Each quantity row is wrapped and linked back to this sample; the map is not cleared
		// here, so existing keys are overwritten and other keys stay.
		for (ProticProteinSampleQuantities qDao : quantitySet) {
			ServerProteinSampleQuantity quant = new ServerProteinSampleQuantity(qDao);
			quant.setProteinSample(this);
			// Keyed by quantity term id, so the map holds at most one quantity per term.
			hashQuantTermId2Quantity.put(qDao.getId().getQuantityTermId(), quant);
		}
	}
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		ProticProteinSamplesHome dao_home = new ProticProteinSamplesHome();
		ProticProteinSamples dao = dao_home.findById(dbid);
		// A missing row surfaces as ProticDataNotFoundException and leaves the fields unchanged.
		if (dao == null) {
			throw new ProticDataNotFoundException("proteinHit id " + dbid + " not found");
		}
		copyFromDao(dao);
	}

	@Override
	protected void getObjectByProjectAndProteinSampleName(Controller controller,
			Project project, String proteinSampleName)
			throws ProticPortException {

        logger.debug("getObjectByProjectAndProteinSampleName " + proteinSampleName + " in project " + project.getProjectName() );
    	ServerController serverController = (ServerController) controller;
		// Uses the same named query as doesItAlreadyExists, but binds the sample id to 0 where
		// that method binds the sample's own id.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectProteinSampleByProjectIdAndProteinSampleName");
		query.setLong("projectId", project.getDbId());
		query.setLong("proteinSampleId", 0);
		// The name is lowercased before binding, as in doesItAlreadyExists.
		query.setString("proteinSampleName", proteinSampleName.toLowerCase());

		List<?> result = query.list();
		
		int size = result.size();
		// Exactly one row is required: zero rows and several rows both raise
		// ProticDataNotFoundException, the latter after logging every matching id.
		if (size == 0) {
			throw new ProticDataNotFoundException("protein sample not found");
		}
		if (size > 1) {
			logger.error("Too many protein samples found");
			for (Object element : result) {
				ProticProteinSamples sample = (ProticProteinSamples) element;
				logger.error("protein sample id : " + sample.getProteinSampleId());
			}
			throw new ProticDataNotFoundException("Too many protein samples found");
		}
		copyFromDao((ProticProteinSamples) result.get(0));
	}

	// Returns true when the named query returns at least one row for this project, the lowercased
	// name and this sample's id; an empty result means the name may be written.
	private boolean doesItAlreadyExists(ServerController serverController) {
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectProteinSampleByProjectIdAndProteinSampleName");
		query.setLong("projectId", getProjectId());
		query.setLong("proteinSampleId", getDbId());
		query.setString("proteinSampleName", getProteinSampleName().toLowerCase());
		logger.debug("before list");
		List<?> result = query.list();
		logger.debug("list");
		int size = result.size();
		if (size > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		// Every failure, including the name and duplicate checks, is caught and rethrown as a
		// ProticPortException whose message carries the original message.
		try {
			logger.debug("update biosource begin");
	    	ServerController serverController = (ServerController) controller;
	    	if (getProteinSampleName() == null) {
	    		throw new ProticPortException("ProteinSampleName is null");
	    	}
	    	if (doesItAlreadyExists(serverController)) {
	    		throw new ProticPortException("Protein sample(s) with the same name " + "(" + getProteinSampleName() + ") already exists in this project");
	    	}
			logger.debug("logid " + getLogId());
			// If no row exists for dbId, the dereference on the next line fails and is reported
			// through the catch below.
			ProticProteinSamples dao = new ProticProteinSamplesHome().findById(getDbId());
			// updateLog runs only when the stored row still points to the same log id as this
			// object.
			if (dao.getProticLog().getLogId() == getLogId())
				updateLog(serverController);
			// setDao must precede updateDao so the row carries the new values; the quantities are
			// rewritten afterwards because they need the row.
			setDao(serverController, dao);
			logger.debug("updateDao ");
	    	serverController.updateDao(dao);
			updateQuantityList(serverController, dao);

			logger.debug("copyFromDao ");
			// Reloading from the row refreshes the fields and the quantity map with what was
			// written.
			copyFromDao(dao);

		} catch (Exception e) {
			String message = "ERROR updating the Protein Sample : " + getProteinSampleName() + " :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	@Override
	public void createObject(Controller controller) throws ProticPortException  {
		logger.debug("create protein sample begin");
		try {
	    	ServerController serverController = (ServerController) controller;
	    	if (getProteinSampleName() == null) {
	    		throw new ProticPortException("ProteinSampleName is null");
	    	}
	    	if (doesItAlreadyExists(serverController)) {
	    		throw new ProticPortException("Protein sample(s) with the same name " + "(" + getProteinSampleName() + ") already exists in this project");
	    	}
			logger.debug("logid " + getLogId());
			// A new empty row is filled by setDao, then saved before its id is read back.
			ProticProteinSamples dao = new ProticProteinSamples();
			setDao(serverController, dao);
			logger.debug("saveDao ");
	    	serverController.saveDao(dao);
			// dbId is read back from the row after saveDao; updateQuantityList then keys the
			// quantity rows with dao.getProteinSampleId().
			dbId = dao.getProteinSampleId();
			updateQuantityList(serverController, dao);

			logger.debug("copyFromDao ");
			copyFromDao(dao);
		} catch (Exception e) {
			String message = "ERROR creating new Protein Sample : " + getProteinSampleName() + " :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}

	}

	/**
	 * update the list of quantities
	 * @param serverController
	 * @param dao
	 * @throws ProticPortException
	 */
	private void updateQuantityList(ServerController serverController, 
			ProticProteinSamples dao) throws ProticPortException {

		// Every quantity row currently attached to the sample is deleted before the map is written
		// back.
		Set<ProticProteinSampleQuantities> quantityListDao = dao.getProticProteinSampleQuantitieses();
		//delete quantity list
		for (ProticProteinSampleQuantities quantityDao : quantityListDao) {
			serverController.deleteDao(quantityDao);
		}
		// The empty set replaces the row's quantity collection at the end.
		quantityListDao =  new HashSet<ProticProteinSampleQuantities>(0);				

		// For each map entry, the composite key is (sample id, quantity term id); for example,
		// sample 12 with term 5 gives key (12, 5). An existing row with that key is updated,
		// otherwise a new one is saved.
		for (long quantityTermId : hashQuantTermId2Quantity.keySet()) {
			Long unitTermId = hashQuantTermId2Quantity.get(quantityTermId).getUnitTerm(serverController).getDbId();
			Double valueNum = hashQuantTermId2Quantity.get(quantityTermId).getValue();
			if (dao == null) throw new ProticPortException("dao is null");
			logger.debug("create rank link");
			ProticProteinSampleQuantitiesId id = new ProticProteinSampleQuantitiesId();
			id.setProteinSampleId(dao.getProteinSampleId());
			id.setQuantityTermId(quantityTermId);
			ProticProteinSampleQuantities quantityDao = 
				new ProticProteinSampleQuantitiesHome().findById(id);
			boolean update = true;
			if (quantityDao == null) {
				update = false;
				quantityDao = new ProticProteinSampleQuantities();
			}
			quantityDao.setId(id);
			quantityDao.setProticProteinSamples(dao);
			quantityDao.setUnitTermId(unitTermId);
			quantityDao.setValueNum(valueNum);
			if (update) 
				serverController.updateDao(quantityDao);
			else 
				serverController.saveDao(quantityDao);
			logger.debug("create quantity end");
		}
		// The sample row is updated last, with the collection set to the empty set built above.
		dao.setProticProteinSampleQuantitieses(quantityListDao);
		serverController.updateDao(dao);
	}

	// Copies the fields onto the row; logId and projectId must fit in an int, since the finders
	// take int keys.
	private void setDao(ServerController serverController, ProticProteinSamples dao) throws ProticPortException {
		logger.debug("setDao begin");
		dao.setProticLog(new ProticLogHome().findById((int)logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int)getProjectId()));
		dao.setProteinSampleName(getProteinSampleName());
		// Stored as the isPrivate and isProteinSampleMix fields hold.
		dao.setIsPrivate(isPrivate);
		logger.debug("biosourceSampleId " + biosourceSampleId);
		// A null biosource or method id clears the link on the row rather than leaving the old
		// one.
		if (biosourceSampleId != null) {
			dao.setProticBiosourceSamples(
					new ProticBiosourceSamplesHome().findById(biosourceSampleId));					
		}
		else {
			dao.setProticBiosourceSamples(null);					
		}
		dao.setDescription(description);
		dao.setRemark(remark);
		dao.setIsProteinSampleMix(isProteinSampleMix);
		dao.setQuality(quality);
		dao.setSamplingDate(samplingDate);
		logger.debug("preparationMethodId " + preparationMethodId);
		if (preparationMethodId != null) {
			dao.setProticMethods(
					new ProticMethodsHome().findById(preparationMethodId));
		}
		else {
			dao.setProticMethods(null);
		}
		logger.debug("getCellularComponentTerm begin");
		// A cellular component term, when set, must be a descendant of the cellular component
		// parent term; a null from isaRelativeDescendantOf rejects it.
		OboTerm term = getCellularComponentTerm(serverController);
		if (term != null)
			if (term.isaRelativeDescendantOf(serverController, 
					getCellularComponentParentTerm(serverController)) == null) {
				throw new ProticPortException("Wrong cellular component term " + term.getCanonicalName() +
						" : choose a descendant of " + getCellularComponentParentTerm(serverController).getCanonicalName());
			}
		// The tissue term is checked the same way against the tissue parent term.
		term = getTissueTerm(serverController);
		if (term != null)
			if (term.isaRelativeDescendantOf(serverController, 
					getTissueParentTerm(serverController)) == null) {
				throw new ProticPortException("Wrong tissue term " + term.getCanonicalName() +
						" : choose a descendant of " + getTissueParentTerm(serverController).getCanonicalName());
			}
		// The term ids are written only after both checks pass; the other fields are already set
		// on the row when a check throws.
		dao.setCellularComponentTermId(cellularComponentTermId);
		dao.setOrganismStructureTermId(organismStructureTermId);
		logger.debug("setDao end");
	}

	
	/* (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.entities.ProteinSample#getGelElectrophoresisList(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	@Override
	public GelElectrophoresisList getGelElectrophoresisList(Controller controller) throws ProticPortException {
		// Reloads the row by dbId and wraps the gel of each of its gel loadings in a
		// ServerGelElectrophoresis.
		logger.debug("getGelElectrophoresisList begin");
		ProticProteinSamples dao = new ProticProteinSamplesHome().findById(getDbId());
		// An id with no row raises ProticDataNotFoundException instead of returning an empty list.
		if (dao == null) throw new ProticDataNotFoundException("protein sample id not found " + getDbId());
		Set<ProticGelLoading> gelLoadSet = dao.getProticGelLoadings();
		GelElectrophoresisList gelList = new GelElectrophoresisList();
		for (ProticGelLoading gelLoad : gelLoadSet) {
			GelElectrophoresis gel = new ServerGelElectrophoresis(gelLoad.getProticGelElectrophoresis());
			gelList.add(gel);
		}
		logger.debug("getGelElectrophoresisList end");
		return gelList;
	}



	// Marked XmlTransient so the logger is kept out of the XML binding.
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerProteinSample.class);
}
