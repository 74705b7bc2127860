/*
 * Stores, updates and reloads a shotgun as an MS sample component row together with its set of
 * loading quantities. create and update both fill the component DAO through setDao, rewrite its
 * quantity rows through updateLoadingList from the hashQuantTermId2Quantity map, and then rebuild
 * this object through copyFromDao. getObject and the lookup by project, protein sample, MS sample
 * and component name load a row and pass it through the same copyFromDao, which rejects rows
 * linked to detected spots or protein fractions.
 */
package fr.lanvatia.moulon.proticport.server.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.separation.MsSampleComponentLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponentQuantities;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponentQuantitiesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponentQuantitiesId;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponents;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponentsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamplesHome;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name="shotgun")
public class ServerShotgun extends Shotgun {


	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerShotgun.class);

	@Override
	public void create(Controller controller) throws ProticPortException{
		logger.debug("create ServerShotgun begin");

		// A controller that is not a ServerController makes this cast throw before anything is
		// saved.
		ServerController serverController = (ServerController) controller;
		
		//Get dao data from user parameters and save it in the BD
		ProticMsSampleComponents dao = new ProticMsSampleComponents();
		setDao(dao);

		//Save in the bd
		logger.debug("saveDao ");
		serverController.saveDao(dao);
		
		// dbId must be set before updateLoadingList, because that method builds each quantity's
		// composite id from getDbId().
		dbId = dao.getMsSampleComponentId();

		
		//create dao for the loading list
		logger.debug("LoadingList size = " + hashQuantTermId2Quantity.size());
		// The caller's map is written out here, and copyFromDao then replaces it with a new map
		// rebuilt from the stored quantity rows.
		updateLoadingList(serverController, dao, hashQuantTermId2Quantity);
				

		// update this object with dao data
		logger.debug("copyFromDao ");
		copyFromDao(dao);
		
		logger.debug("LoadingList size = " + hashQuantTermId2Quantity.size());
	}

	@Override
	public void update(Controller controller) throws ProticPortException{
		logger.debug("update ServerShotgun begin");

		ServerController serverController = (ServerController) controller;
		
		//Get the dao associated with the id
		ProticMsSampleComponents dao = new ProticMsSampleComponentsHome().findById(getDbId());
		// Update only works on an existing component, so an unknown dbId throws before setDao
		// changes anything.
		if(dao==null){
			throw new ProticDataNotFoundException("Shotgun id " + getDbId() + " not found");
		}
		
		//Update this object with the user parameters
		setDao(dao);
		
		//Update loading list of quantities
		logger.debug("LoadingList size = " + hashQuantTermId2Quantity.size());
		// Every quantity row is rewritten from the current map, so a term missing from the map is
		// deleted from storage.
		updateLoadingList(serverController, dao, hashQuantTermId2Quantity);

		// update this object with dao data
		copyFromDao(dao);
	}




	/**
	 * Replaces the component's quantity rows with the map's entries: first it deletes every
	 * existing row, then it looks up each term by the composite id (component id, term id) and
	 * either updates or saves it, and finally it stores the new set on the component. For example,
	 * a map with terms 5 and 7 on component 12 yields rows (12,5) and (12,7).
	 */
	private void updateLoadingList(ServerController serverController, ProticMsSampleComponents dao, HashMap<Long, MsSampleComponentLoadingQuantity> hashMap) throws ProticPortException{
		logger.debug("updateLoadingList begin");

		logger.debug("hashMap size " + hashMap.size());

		Set<ProticMsSampleComponentQuantities> quantityListDao = dao.getProticMsSampleComponentQuantitieses();

		// Delete the contents (dao) of the quantTerm list
		for(Iterator<ProticMsSampleComponentQuantities> iter = quantityListDao.iterator(); iter.hasNext(); ) {
			ProticMsSampleComponentQuantities quantityDao = iter.next();
			serverController.deleteDao(quantityDao);
		}
		// A fresh set replaces the old one, so the deleted rows are not put back on the component
		// when its set is replaced below.
		quantityListDao = new HashSet<ProticMsSampleComponentQuantities>(0); //empty set


		//add all new quantLoading
		for(Iterator<Long> iter = hashMap.keySet().iterator(); iter.hasNext(); ) {
			long quantityTermId = iter.next();
			// The unit is resolved through the quantity's getUnitTerm with this controller, and
			// only its dbId is stored in the row.
			Long unitTermId = hashMap.get(quantityTermId).getUnitTerm(serverController).getDbId();
			Double valueNum = hashMap.get(quantityTermId).getValue();

			if(dao==null){
				throw new ProticPortException("dao is null");
			}
			
			//// create new dao
			logger.debug("create ProticMsSampleComponentQuantitiesId ");
			ProticMsSampleComponentQuantitiesId id = new ProticMsSampleComponentQuantitiesId();
			// The component id comes from this object's dbId, so dbId must name the same row as
			// dao: set from the save in create, and taken from the lookup in update.
			id.setMsSampleComponentId(getDbId());
			id.setQuantityTermId(quantityTermId);

			// load from the Bd if exist
			ProticMsSampleComponentQuantities quantityDao = new ProticMsSampleComponentQuantitiesHome().findById(id);
			
			// The update flag chooses updateDao for a row found in storage and saveDao for a new
			// one.
			boolean update = true;
			if(quantityDao==null)// dao has not been found in the BD
			{
				update = false;
				quantityDao = new ProticMsSampleComponentQuantities();
			}
			
			//// copy value from user parameters to the dao
			quantityDao.setId(id);
			quantityDao.setProticMsSampleComponents(dao);
			quantityDao.setUnitTermId(unitTermId);
			quantityDao.setValueNum(valueNum);

			
			if (update){
				serverController.updateDao(quantityDao);
			}
			else{
				serverController.saveDao(quantityDao);
			}

			quantityListDao.add(quantityDao);

			logger.debug("create quantity end");
		}

		// Update the new list
		dao.setProticMsSampleComponentQuantitieses(quantityListDao);

		logger.debug("update ProticMsSampleComponents dao");
		// The parent is updated last so that it holds the set containing every saved or updated
		// quantity row.
		serverController.updateDao(dao);

		logger.debug("updateLoadingList end");
	}




	/**
	 * Update the dao with the user parameters.
	 * @throws ProticDataNotFoundException
	 */
	private void setDao(ProticMsSampleComponents dao) throws ProticDataNotFoundException{
		dao.setComponentName(componentName);
		
		// A shotgun is never linked to detected spots or labeling, and copyFromDao rejects a row
		// that has detected spots.
		dao.setProticDetectedSpots(null);
		dao.setProticLabeling(null);

		//proteinSampleId and msSampleId
		ProticMsSamples proticMsSamples = new ProticMsSamplesHome().findById(msSampleId);
		// Both the MS sample and the protein sample must exist; a missing one throws
		// ProticDataNotFoundException after the component name has already been set on the DAO.
		if(proticMsSamples==null){
			throw new ProticDataNotFoundException("ProticMsSamples id " + msSampleId + " not found");
		}
		dao.setProticMsSamples(proticMsSamples);
		
		ProticProteinSamples proticProteinSamples = new ProticProteinSamplesHome().findById(proteinSampleId);
		if(proticProteinSamples==null){
			throw new ProticDataNotFoundException("ProticProteinSamples id " + proteinSampleId + " not found");
		}
		dao.setProticProteinSamples(proticProteinSamples);
	}


	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException{
		ProticMsSampleComponents dao = new ProticMsSampleComponentsHome().findById(dbid);
		if (dao==null){
			throw new ProticDataNotFoundException("Shotgun id (MS sample component) " + dbid + " not found");
		}
		copyFromDao(dao);
	}	


	private void copyFromDao(ProticMsSampleComponents dao) throws ProticPortException
	{
		// dbId is set first because each ServerMsSampleComponentLoadingQuantity built below reads
		// it from this object.
		dbId = dao.getMsSampleComponentId();
		ProticProteinSamples protSample = dao.getProticProteinSamples();
		// These checks reject a row that is not a plain shotgun: no protein sample, linked
		// detected spots, or a protein fraction all throw ProticPortException.
		if (protSample == null){
			throw new ProticPortException("ProticProteinSamples associated to this shotgun (MS sample component) is null");
		}
		if (dao.getProticDetectedSpots() != null){
			throw new ProticPortException("shotgun (MS sample component) are not linked to detected spots");
		}
		if (dao.getProteinFraction() != null){
			throw new ProticPortException("shotgun (MS sample component) are not linked to protein fractions");
		}
		
		proteinSampleId = protSample.getProteinSampleId();
		componentName = dao.getComponentName();
		
		msSampleId = dao.getProticMsSamples().getMsSampleId();
		
		// quantities
		hashQuantTermId2Quantity = new HashMap<Long, MsSampleComponentLoadingQuantity>(); //Create the hash
		Set<ProticMsSampleComponentQuantities> loadingDaoList = dao.getProticMsSampleComponentQuantitieses();
		for(Iterator<ProticMsSampleComponentQuantities> iter = loadingDaoList.iterator(); iter.hasNext(); ) {
			ProticMsSampleComponentQuantities quantityDao = iter.next();
			MsSampleComponentLoadingQuantity quantity = new ServerMsSampleComponentLoadingQuantity(this, quantityDao);
			addShotgunComponentLoading(quantity);
		}
	}

	
	@Override
	public void getByProjectProteinSampleNameMsSampleNameAndComponentName(Controller controller, Project project, ProteinSample proteinSample, MsSample msSample, String msSampleComponentName) throws ProticPortException{
		ServerController serverController = (ServerController) controller;
		
		if (msSampleComponentName==null){// msSample has only 1 shotgun
			// The named queries are resolved in the current session, so the HQL text lives in the
			// mapping configuration rather than here.
			Query query = serverController.getCurrentSession().getNamedQuery("HQLselectProticMsSampleComponents_ByProjectIdProteinSampleIdMsSampleId");
			query.setLong("projectId", project.getDbId());
			query.setLong("proteinSampleId", proteinSample.getDbId());
			query.setLong("msSampleId", msSample.getDbId());
			
			List<?> result = query.list();
			
			if(result.size() == 0){
				throw new ProticDataNotFoundException("shotgun not found");
			}else if(result.size() > 1){
				logger.error("Too many shotguns found ");
				throw new ProticDataNotFoundException("Too many shotguns found");		
			}
			// The single result is cast to ProticMsSampleComponents and goes through copyFromDao,
			// so the same spot and fraction checks apply.
			copyFromDao((ProticMsSampleComponents) result.get(0));
		}
		else{ // msSample has several shotgun
			Query query = serverController.getCurrentSession().getNamedQuery("HQLselectProticMsSampleComponents_ByProjectIdProteinSampleIdMsSampleIdAndmsComponentName");
			query.setLong("projectId", project.getDbId());
			query.setLong("proteinSampleId", proteinSample.getDbId());
			query.setLong("msSampleId", msSample.getDbId());
			query.setString("msComponentName", msSampleComponentName);
			
			List<?> result = query.list();
			
			if(result.size() == 0){
				throw new ProticDataNotFoundException("shotgun not found");
			}else if(result.size() > 1){
				logger.error("Too many shotguns found ");
				throw new ProticDataNotFoundException("Too many shotguns found");	
			}
			copyFromDao((ProticMsSampleComponents) result.get(0));
		}
	}
	
	
}
