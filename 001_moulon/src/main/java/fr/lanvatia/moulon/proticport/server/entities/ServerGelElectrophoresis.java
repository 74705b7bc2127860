/*
 * Maps a gel electrophoresis record between the shared model object and its Hibernate DAO row on
 * the server. Reads go through copyFromDao, which fills the inherited fields and wraps each
 * loading row in a ServerGelLoading. Writes run in a fixed order: validate the name and check for
 * duplicates, copy fields into the DAO with setDao, save or update it, rebuild its loadings and
 * their quantities, flush the session, and finally reload the fields from the DAO. All methods act
 * on fields inherited from GelElectrophoresis, and they expect the controller passed in to be a
 * ServerController.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.GelLoading;
import fr.lanvatia.moulon.proticport.model.entities.GelLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelElectrophoresis;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelElectrophoresisHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelImages;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoading;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoadingQuantities;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoadingQuantitiesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoadingQuantitiesId;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethods;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamplesHome;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Server version of GelElectrophoresis
 */
@XmlRootElement(name="gel")
public class ServerGelElectrophoresis extends GelElectrophoresis {
	/**
	 * Marked transient so the XML binding does not try to write the static logger.
	 */
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerGelElectrophoresis.class);
	
	/**
	 * JAXB needs a no-argument constructor to build the object from XML; the fields stay unset
	 * until a load or set call fills them.
	 */
	public ServerGelElectrophoresis() {
	}
	/**
	 * Builds a fully loaded copy from a DAO that has already been fetched, and lets a
	 * ProticPortException from copyFromDao pass to the caller.
	 */
	protected ServerGelElectrophoresis(ProticGelElectrophoresis dao) throws ProticPortException {
		logger.debug("ServerGelElectrophoresis(ProticGelElectrophoresis dao) begin");
		copyFromDao(dao);
	}
	/**
	 * Overwrites every persisted field, including dbId and logId, and follows the log and project
	 * links, so the DAO must have both attached. Any exception other than a ProticPortException is
	 * logged and wrapped.
	 */
	private void copyFromDao(ProticGelElectrophoresis dao) throws ProticPortException {
		try {
			dbId = dao.getGelElectrophoresisId();
			logId = dao.getProticLog().getLogId();
			projectId = dao.getProticProjects().getProjectId();
			isPrivate = dao.isIsPrivate();
			remark = dao.getRemark();
			dateDimension1 = dao.getDateDimension1();
			dateDimension2 = dao.getDateDimension2();
			dateEquilibration = dao.getDateEquilibration();
			gelName = dao.getGelName();
			gelElectrophoresisTypeQualifierTermId = dao.getGelElectrophoresisTypeQualifierTermId();
			// Each optional method link becomes a null id when absent, which setDao later turns
			// back into a null link.
			ProticMethods methodDao = dao.getProticMethodsByMethodEquilibration();
			if (methodDao == null) {
				methodEquilibrationId = null;
			} else {
				methodEquilibrationId = methodDao.getMethodId();
			}
			methodDao = dao.getProticMethodsByMethodDimension1();
			if (methodDao == null) {
				methodDimension1Id = null;
			} else {
				methodDimension1Id = methodDao.getMethodId();
			}
			methodDao = dao.getProticMethodsByMethodDimension2();
			if (methodDao == null) {
				methodDimension2Id = null;
			} else {
				methodDimension2Id = methodDao.getMethodId();
			}
			Set<ProticGelLoading> loadSet = dao.getProticGelLoadings();
			// Cleared before refilling so that reloading after a save does not leave duplicate
			// loadings from the previous contents.
			gelLoadingList.clear();
			for (ProticGelLoading lDao : loadSet) {
				GelLoading gelLoad = new ServerGelLoading(lDao);
				gelLoadingList.add(gelLoad);
			}
		} catch (ProticPortException e) {
			// Rethrown unchanged so that failures from ServerGelLoading keep their own type and
			// message.
			throw e; 
		} catch (Exception e) {
			String message = "ERROR in copyFromDao :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(e);
		}
	}

	/**
	 * Saves a new gel. The DAO must be saved before the loadings are rebuilt, because each loading
	 * row points back to it and needs its generated id.
	 */
	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create gel begin");
		try {
			ServerController serverController = (ServerController) controller;
			if (getGelName() == null ) {
				throw new ProticPortException("gelName is null"); 
			}
			if (doesItAlreadyExists(serverController)) {
				throw new ProticPortException("Gel(s) with the same name ("+getGelName()+") already exists in this project"); 
			}
			logger.debug("logid "+getLogId());
			ProticGelElectrophoresis dao = new ProticGelElectrophoresis();
			setDao(serverController, dao);
			logger.debug("saveDao ");
			serverController.saveDao(dao);		
			// The generated key is only available after saveDao, so dbId is copied back here
			// before any child rows use it.
			dbId = dao.getGelElectrophoresisId();
			
			updateGelLoadingList(serverController, dao);
			
			logger.debug("flush session ");
			// Flushing sends the pending saves and deletes to the database before the fields are
			// read back from the DAO.
			serverController.getCurrentSession().flush();
			logger.debug("copyFromDao ");
			copyFromDao(dao);
		} catch(Exception e) {
			String message = "ERROR creating new gel : " + getGelName() +" :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	/**
	 * Updates an existing gel found by dbId with the same validate, copy, update, rebuild and
	 * reload sequence as createObject.
	 */
	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		try {
			logger.debug("update biosource begin");
			ServerController serverController = (ServerController) controller;
			if (getGelName() == null ) {
				throw new ProticPortException("gelName is null"); 
			}
			if (doesItAlreadyExists(serverController)) {
				throw new ProticPortException("Gel(s) with the same name ("+getGelName()+") already exists in this project"); 
			}
			logger.debug("logid "+getLogId());
			ProticGelElectrophoresis dao = new ProticGelElectrophoresisHome().findById(getDbId());
			// The log entry is refreshed only when the stored log id equals the one held by this
			// object.
			if (dao.getProticLog().getLogId() == getLogId()) {
				updateLog(serverController);
			}
			setDao(serverController, dao);
			logger.debug("updateDao ");

			serverController.updateDao(dao);
			updateGelLoadingList(serverController, dao);
			logger.debug("flush session ");
			serverController.getCurrentSession().flush();
			logger.debug("copyFromDao ");
			copyFromDao(dao);
		} catch(Exception e) {
			String message = "ERROR updating the gel : " + getGelName() +" :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Replaces the gel's loadings wholesale: every existing loading row is deleted, then one new
	 * row is saved for each entry in gelLoadingList. Two entries therefore always give two fresh
	 * rows, whatever existed before.
	 */
	private void updateGelLoadingList(ServerController serverController,
			ProticGelElectrophoresis dao) throws ProticPortException {
		Set<ProticGelLoading> gelLoadingDaoSet = dao.getProticGelLoadings();
		for (ProticGelLoading gelLoadDao : gelLoadingDaoSet) {
			serverController.deleteDao(gelLoadDao);
		}
		gelLoadingDaoSet = new HashSet<ProticGelLoading>();
		for (GelLoading gelLoading : gelLoadingList) {
			ProticGelLoading gelLoadDao = new ProticGelLoading();
			gelLoadDao.setProticGelElectrophoresis(dao);
			// Looks up the protein sample DAO through the model sample's dbId, so each loading's
			// sample must already be stored.
			gelLoadDao.setProticProteinSamples((new ProticProteinSamplesHome()).findById(gelLoading.getProteinSample(serverController).getDbId()));
			// The loading is saved before its quantities are written because their composite key
			// uses the loading's generated id.
			serverController.saveDao(gelLoadDao);
			updateQuantityList(serverController, gelLoadDao, gelLoading.getGelLoadingList(serverController));			
			gelLoadingDaoSet.add(gelLoadDao);
		}
		// The in-memory set is swapped for the new rows so the DAO no longer refers to the deleted
		// ones.
		dao.setProticGelLoadings(gelLoadingDaoSet);
		serverController.updateDao(dao);
	}
	/**
	 * Rewrites the quantities of one loading from a map keyed by quantity term id. It first
	 * deletes the current rows, then writes one row per key with that entry's unit term id and
	 * numeric value.
	 */
	private void updateQuantityList(ServerController serverController,
			ProticGelLoading dao, HashMap<Long, GelLoadingQuantity> hashMap) throws ProticPortException {
		Set<ProticGelLoadingQuantities> quantityListDao = dao.getProticGelLoadingQuantitieses();
		for (ProticGelLoadingQuantities quantityDao : quantityListDao) {
			serverController.deleteDao(quantityDao);
		}
		quantityListDao = new HashSet<ProticGelLoadingQuantities>(0);
		for (Long termId : hashMap.keySet()) {
			// The Long key is unboxed to a primitive for the composite id; it is boxed again for
			// the map lookups below.
			long quantityTermId = (long) termId;
			Long unitTermId = hashMap.get((long)termId).getUnitTerm(serverController).getDbId();
			Double valueNum = hashMap.get((long) termId).getValue();
			
			if (dao == null) {
				throw new ProticPortException("dao is null");
			}
			logger.debug("create rank link");
			ProticGelLoadingQuantitiesId id = new ProticGelLoadingQuantitiesId();
			id.setGelLoadingId(dao.getGelLoadingId());
			id.setQuantityTermId(quantityTermId);
			// The row keyed by (loading id, quantity term id) is looked up first; when found it is
			// updated, otherwise a new row is saved. For a map {5: 2.0, 7: 0.5}, two rows with
			// keys (loadingId, 5) and (loadingId, 7) result.
			ProticGelLoadingQuantities quantityDao = new ProticGelLoadingQuantitiesHome().findById(id);
			boolean update = true;
			if (quantityDao == null) {
				update = false;
				quantityDao = new ProticGelLoadingQuantities();
			}
			quantityDao.setId(id);
			quantityDao.setProticGelLoading(dao);
			quantityDao.setUnitTermId(unitTermId);
			quantityDao.setValueNum(valueNum);
			if (update) {
				serverController.updateDao(quantityDao);
			} else {
				serverController.saveDao(quantityDao);
			}
			quantityListDao.add(quantityDao);
			logger.debug("create quantity end");
		}
		// The new set replaces the old one on the loading before it is updated.
		dao.setProticGelLoadingQuantitieses(quantityListDao);
		serverController.updateDao(dao);
	}
	
	/**
	 * Copies the model fields into a DAO, resolving ids into linked DAOs through their Home
	 * finders. Log and project ids are cast to int for those finders.
	 */
	private void setDao(ServerController serverController,
			ProticGelElectrophoresis dao) throws ProticPortException {
		logger.debug("setDao begin");
		dao.setProticLog(new ProticLogHome().findById((int) logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int) getProjectId()));
		dao.setGelName(getGelName());
		// Every gel written here is stored as not private, whatever isPrivate holds.
		dao.setIsPrivate(false);
		// A type term id of zero means no type was chosen, so the write stops here before any
		// other field is copied.
		if (gelElectrophoresisTypeQualifierTermId == 0) {
			throw new ProticPortException("gel electrophoresis type is not specified");
		}
		dao.setGelElectrophoresisTypeQualifierTermId(gelElectrophoresisTypeQualifierTermId);
		logger.debug("gelId "+ dbId);
		dao.setRemark(remark);

		logger.debug("methodDimension1Id "+ methodDimension1Id);
		// A null method id clears the link, so leaving a method out on update removes any link
		// stored earlier.
		if (methodDimension1Id != null ){
			dao.setProticMethodsByMethodDimension1((new ProticMethodsHome().findById(methodDimension1Id)));
		} else {
			dao.setProticMethodsByMethodDimension1(null);
		}
		dao.setDateDimension1(dateDimension1);

		logger.debug("methodDimension2Id "+ methodDimension2Id);
		if (methodDimension2Id != null ) {
			dao.setProticMethodsByMethodDimension2((new ProticMethodsHome().findById(methodDimension2Id)));
		} else {
			dao.setProticMethodsByMethodDimension2(null);
		}
		dao.setDateDimension2(dateDimension2);

		logger.debug("methodEquilibrationId "+ methodEquilibrationId);
		if (methodEquilibrationId != null ) {
			dao.setProticMethodsByMethodEquilibration((new ProticMethodsHome().findById(methodEquilibrationId)));
		} else {
			dao.setProticMethodsByMethodEquilibration(null);
		}
		dao.setDateEquilibration(dateEquilibration);
		logger.debug("setDao end");
	}
	
	/**
	 * Loads the gel with the given database id and overwrites this object's fields from it.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		ProticGelElectrophoresis dao = new ProticGelElectrophoresisHome().findById(dbid);
		copyFromDao(dao);
	}

	/**
	 * Reads the image rows from the stored gel found by dbId, not from local fields, so the gel
	 * must already be saved.
	 */
	@Override
	public GelImageList getGelImageList(Controller controller) throws ProticPortException {
		ProticGelElectrophoresis dao = (new ProticGelElectrophoresisHome()).findById(getDbId());
		GelImageList gelImageList = new GelImageList();
		Set<ProticGelImages> imageDaoSet = dao.getProticGelImageses();
		for (ProticGelImages imageDao : imageDaoSet) {
			GelImage gelImage = new ServerGelImage(imageDao);
			gelImageList.add(gelImage);
		} 
		return gelImageList;
	}
	
	/**
	 * Loads the single gel in a project whose name matches, comparing lower-cased names. No match
	 * or several matches both raise ProticDataNotFoundException, and each duplicate id is logged
	 * first.
	 */
	@Override
	protected void getObjectByProjectAndGelName(Controller controller, Project project, String gelName) throws ProticPortException {
		logger.debug("getObjectByProjectAndGelName "+gelName+" in project "+project.getProjectName());
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectGelElectrophoresisByProjectIdAndGelName");
        query.setLong("projectId", project.getDbId());
        // Unlike doesItAlreadyExists, which passes the gel's own dbId, this lookup binds 0 for
        // gelId.
        query.setLong("gelId", 0);
        query.setString("gelName", gelName.toLowerCase());
        List<?> result = query.list();
		if (result.size() == 0) {
       		throw new ProticDataNotFoundException("gel not found");
			} else if ( result.size() > 1 ) {
				logger.error("Too many gels found");
				for (Object element : result) {
					ProticGelElectrophoresis gel = (ProticGelElectrophoresis) element;
					logger.error("gel id : " + gel.getGelElectrophoresisId()); 								
				}
				throw new ProticDataNotFoundException("Too many gels found");	
			}
		// Exactly one row remains at this point, so its fields become this object's state.
		copyFromDao((ProticGelElectrophoresis)result.get(0));
	}
	
	/**
	 * Runs the same named query with this gel's project, dbId and lower-cased name, and reports
	 * true as soon as it returns at least one row. getGelName must not be null, which both callers
	 * check first.
	 */
	private boolean doesItAlreadyExists(ServerController serverController) throws ProticPortException {
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectGelElectrophoresisByProjectIdAndGelName");
		query.setLong("projectId", getProjectId());
		query.setLong("gelId", getDbId());
		query.setString("gelName", getGelName().toLowerCase());
		logger.debug("before list");
		List<?> result = query.list();
		logger.debug("list");
		if (result.size() > 0 )
		{
			return true;
		}
		return false;
	}



}
