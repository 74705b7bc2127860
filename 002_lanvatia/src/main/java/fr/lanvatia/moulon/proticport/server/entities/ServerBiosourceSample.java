/*
 * Server-side biosource sample that loads itself from, and writes itself to, the database through
 * the ProticBiosourceSamples DAO and its home classes. Lookups by id or by project and name fill
 * the inherited fields through copyFromDao, which also rebuilds the serie-to-rank map from the
 * sample's rank link rows. createObject and updateObject check the name and its uniqueness in the
 * project, push fields onto the DAO with setDao and persist it. They then replace all rank links
 * from hashSerie2Rank and reload the object from the DAO. The controller is cast to
 * ServerController in the write methods and the name lookup.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProteinSampleList;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSampleRanks;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSampleRanksId;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourcesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticRanks;
import fr.lanvatia.moulon.proticport.server.dao.ProticRanksHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeries;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeriesHome;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "biosourceSample")
public class ServerBiosourceSample extends BiosourceSample {

	
    @XmlTransient //to prevent inheriting logger
	private static final Logger logger = Logger.getLogger(ServerBiosourceSample.class);

	// Default public constructor, needed by JAXB for unmarshalling
    public ServerBiosourceSample() {
    }
    
    /**
     * Builds an instance straight from a loaded row; the row's project, biosource and log must be
     * set, because copyFromDao dereferences each of them.
     */
    public ServerBiosourceSample(ProticBiosourceSamples biosourceSampleDao) {
    	copyFromDao(biosourceSampleDao);
    }

	/**
	 * A missing id raises ProticDataNotFoundException rather than leaving the fields unchanged.
	 */
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		ProticBiosourceSamplesHome daoHome = new ProticBiosourceSamplesHome();
		ProticBiosourceSamples dao = daoHome.findById(dbid);
		if (dao == null) throw new ProticDataNotFoundException("Biosource sample id "+dbid+" not found");
		this.copyFromDao(dao);
	}
	
	/**
	 * Overwrites the inherited fields from the row, unboxing the related project, biosource and
	 * log ids to long. hashSerie2Rank is replaced, not merged. A sample linked to serie 12 at rank
	 * 3 and to serie 15 at rank 1 ends with the map {12=3, 15=1}, and one with no link rows ends
	 * with an empty map.
	 */
	private void copyFromDao(ProticBiosourceSamples dao) {
		this.dbId = dao.getBiosourceSampleId();
		this.biosourceSampleName = dao.getBiosourceSampleName();
		this.projectId = dao.getProticProjects().getProjectId().longValue();
		this.biosourceId = dao.getProticBiosources().getBiosourceId().longValue();
		this.logId = dao.getProticLog().getLogId().longValue();
		this.harvestDate = dao.getHarvestDate();
		this.organismStructureTermId = dao.getOrganismStructureTermId();
		this.developmentStageTermId = dao.getDevelopmentStageTermId();
		this.remark = dao.getRemark();
		this.hashSerie2Rank = new HashMap<Long,Integer>();
		Iterator<ProticBiosourceSampleRanks> rankIt = dao.getProticBiosourceSampleRankses().iterator();
		while (rankIt.hasNext()) {
			ProticBiosourceSampleRanks daoBsRank = rankIt.next();
			this.hashSerie2Rank.put(daoBsRank.getProticSeries().getSerieId().longValue(),daoBsRank.getProticRanks().getRankId().intValue());
		}
		return;
	}

	/**
	 * The name check, the uniqueness query and the term checks in setDao all run before saveDao,
	 * so a null or duplicate name or a wrong term writes nothing.
	 */
	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create biosource begin");
		try {
			ServerController serverController = (ServerController)controller;
			if (this.getBiosourceSampleName() == null) throw new ProticPortException("BiosourceSampleName is null");
			if(doesItAlreadyExists(serverController)) 
				throw new ProticPortException("Biosource sample(s) with the same name ("+this.getBiosourceSampleName()+") already exists in this project");
			logger.debug("logid "+this.getLogId());
			ProticBiosourceSamples dao = new ProticBiosourceSamples();
			this.setDao(serverController,dao);
			logger.debug("saveDao ");
			serverController.saveDao(dao);
			// The generated id must be copied back before updateSerieRankDaoList, which puts
			// this.getDbId() into each rank link's composite key.
			this.dbId = dao.getBiosourceSampleId().longValue();
			this.updateSerieRankDaoList(serverController, dao);
			logger.debug("copyFromDao ");
			// Reloading makes the object mirror what was stored, including the rank map as rebuilt
			// from the saved links.
			this.copyFromDao(dao);
		} catch (Exception e) {
			String message ="ERROR creating new Biosource Sample : "+this.getBiosourceSampleName()+" :\n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
		return;			
	}
	
	/**
	 * Replaces the sample's serie-to-rank links with those in hashSerie2Rank. Every existing link
	 * row is deleted first. Then one link is saved per map entry, keyed by this sample's id and
	 * the serie id, and pointing at the rank whose id is the map value. An unknown rank or serie
	 * id stops the loop with a ProticPortException, after the old links are gone and any earlier
	 * new ones are saved.
	 */
	private void updateSerieRankDaoList(ServerController serverController,ProticBiosourceSamples dao) throws ProticPortException {
		// delete all existing ranks
		Set<ProticBiosourceSampleRanks> rankListDao = dao.getProticBiosourceSampleRankses();
		Iterator<ProticBiosourceSampleRanks> rankIt =  rankListDao.iterator();
		while (rankIt.hasNext()) {
			serverController.deleteDao(rankIt.next());
		}
		Set<ProticBiosourceSampleRanks> rankDaoList = new HashSet<>(0);
		Iterator<Long> serieIdIt = this.hashSerie2Rank.keySet().iterator();
		while (serieIdIt.hasNext()) {
			Long serieId =serieIdIt.next();
			// Map values are rank ids held as Integer and widened to long for the lookup; the
			// entry {12=3} looks up rank 3 and serie 12.
			ProticRanks rankDao = (new ProticRanksHome()).findById(hashSerie2Rank.get(serieId).longValue());
			ProticSeries serieDao = (new ProticSeriesHome()).findById(serieId);
			if (dao == null) {
				throw new ProticPortException("dao is null");		
			}
			if (rankDao == null) {
				throw new ProticPortException("rankDao is null, rankId "+hashSerie2Rank.get(serieId)+" not found ");		
			}
			if (serieDao == null) {
				throw new ProticPortException("serieDao is null, serieId "+serieId+" not found ");		
			}
			logger.debug("create rank link");
			ProticBiosourceSampleRanksId id = new ProticBiosourceSampleRanksId();
			id.setBiosourceSampleId(this.getDbId());
			id.setSerieId(serieId);
			ProticBiosourceSampleRanks bioSampleRankDao = new ProticBiosourceSampleRanks();
			bioSampleRankDao.setId(id);
			bioSampleRankDao.setProticBiosourceSamples(dao);
			bioSampleRankDao.setProticRanks(rankDao);
			bioSampleRankDao.setProticSeries(serieDao);
			rankDaoList.add(bioSampleRankDao);
			serverController.saveDao(bioSampleRankDao);
			logger.debug("create rank link end");
		}
		// Putting the new set on the parent keeps its collection in line with the rows just saved,
		// so the later copyFromDao reads the new links.
		dao.setProticBiosourceSampleRankses(rankDaoList);
		serverController.updateDao(dao);
	}
	
	/**
	 * Writes the current fields onto the existing row with this object's id, then rebuilds the
	 * rank links and reloads, in the same order as createObject.
	 */
	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		try {
			logger.debug("update biosource begin");
			ServerController serverController = (ServerController)controller;
			if (this.getBiosourceSampleName() == null) throw new ProticPortException("BiosourceSampleName is null");
			if(doesItAlreadyExists(serverController)) 
				throw new ProticPortException("Biosource sample(s) with the same name ("+this.getBiosourceSampleName()+") already exists in this project");
			logger.debug("logid "+this.getLogId());
			ProticBiosourceSamples dao = (new ProticBiosourceSamplesHome()).findById(this.getDbId());
			// updateLog runs only when the stored row's log id equals the log id this object
			// carries.
			if (dao.getProticLog().getLogId() == this.getLogId()) {
				this.updateLog(serverController);
			}
			this.setDao(serverController,dao);
			logger.debug("updateDao ");
			serverController.updateDao(dao);
			this.updateSerieRankDaoList(serverController, dao);
			logger.debug("copyFromDao ");
			this.copyFromDao(dao);
		} catch (Exception e) {
			String message ="ERROR updating the Biosource Sample : "+this.getBiosourceSampleName()+" :\n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
		return;			
	}
	
	/**
	 * Runs the named project-and-name query with this sample's project id, its own id and its name
	 * in lower case; any row returned counts as a clash. The name must be non-null, which both
	 * callers check first.
	 */
	private boolean doesItAlreadyExists(ServerController serverController) {
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceSampleByProjectIdAndBiosourceSampleName");
		query.setLong("projectId", this.getProjectId());
		query.setLong("biosourceSampleId", this.getDbId());
		query.setString("biosourceSampleName",this.getBiosourceSampleName().toLowerCase());
		logger.debug("before list");
		List<?> result = query.list();
		logger.debug("list");
		if (result.size()>0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Resolves the log and project by ids narrowed to int and the biosource by its long id;
	 * isPrivate is always written as false. Each of the two ontology terms, when its getter
	 * returns one, must be a descendant of its parent term as reported by isaRelativeDescendantOf.
	 * Otherwise a ProticPortException names both terms.
	 */
	private void setDao(ServerController serverController,ProticBiosourceSamples dao) throws ProticPortException {
		dao.setProticLog( (new ProticLogHome()).findById((int)this.logId) );
		dao.setProticProjects( (new ProticProjectsHome()).findById((int)this.getProjectId()) );
		dao.setBiosourceSampleName(this.getBiosourceSampleName());
		dao.setIsPrivate(false);
		dao.setProticBiosources( (new ProticBiosourcesHome()).findById(this.biosourceId) );
		dao.setHarvestDate(this.harvestDate);
		dao.setRemark(this.remark);
		OboTerm term = this.getDevelopmentStageTerm(serverController);
		if (term != null) {
			if (term.isaRelativeDescendantOf(serverController,BiosourceSample.getDevelopmentStageParentTerm(serverController)) == null) {
				throw new ProticPortException("Wrong development stage term "+term.getCanonicalName()+" : choose a descendant of "+BiosourceSample.getDevelopmentStageParentTerm(serverController).getCanonicalName());
			}
		}
		term = this.getOrganismStructureTerm(serverController);
		if (term != null) {
			if (term.isaRelativeDescendantOf(serverController,BiosourceSample.getOrganismStructureParentTerm(serverController)) == null) {
				throw new ProticPortException("Wrong organism structure term "+term.getCanonicalName()+" : choose a descendant of "+BiosourceSample.getOrganismStructureParentTerm(serverController).getCanonicalName());
			}
		}
		// The term ids are copied only after both checks pass.
		dao.setOrganismStructureTermId(this.organismStructureTermId);
		dao.setDevelopmentStageTermId(this.developmentStageTermId);
	}
	
	
	
	/**
	 * Reads the stored row for this object's id and wraps each of its protein sample rows in a
	 * ServerProteinSample. The list follows the set's iteration order and is empty when the sample
	 * has none.
	 */
	@Override
	public ProteinSampleList getProteinSampleList(Controller controller) throws ProticPortException {
		logger.debug("getProteinSampleList begin");
		ProticBiosourceSamplesHome daoHome = new ProticBiosourceSamplesHome();
		ProticBiosourceSamples dao = daoHome.findById(this.getDbId());
		Set<ProticProteinSamples> proteinSampleSet = dao.getProticProteinSampleses();
		Iterator<ProticProteinSamples> proteinSampleIt = proteinSampleSet.iterator();
		ProteinSampleList proteinSampleList = new ProteinSampleList();
		while (proteinSampleIt.hasNext()) {
			ProticProteinSamples proteinSampleDao = proteinSampleIt.next();
			ServerProteinSample proteinSample = new ServerProteinSample(proteinSampleDao);
			proteinSampleList.add(proteinSample);
		}
		logger.debug("getProteinSampleList end");
		return proteinSampleList;
	}
	
	/**
	 * Uses the same named query as doesItAlreadyExists, but binds 0 as the sample id and lowers
	 * the given name. No row raises ProticDataNotFoundException, and so does more than one, after
	 * each matching id is logged.
	 */
	@Override
	protected void getObjectByProjectAndBiosourceSampleName(Controller controller,Project project,String biosourceSampleName) throws ProticPortException {
		logger.debug("getObjectByProjectAndBiosourceSampleName "+biosourceSampleName+" in project "+project.getProjectName());
		ServerController serverController = (ServerController)controller;
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceSampleByProjectIdAndBiosourceSampleName");
		query.setLong("projectId", project.getDbId());
		query.setLong("biosourceSampleId", 0);
		query.setString("biosourceSampleName",biosourceSampleName.toLowerCase());
		@SuppressWarnings("unchecked")
		List<ProticBiosourceSamples> result = query.list();
		if (result.size() == 0) {
			throw new ProticDataNotFoundException("biosource sample not found");
		}
		if (result.size() > 1) {
			logger.error("Too many biosource samples found");
			for (ProticBiosourceSamples run : result) {
				logger.error("biosource sample id : "+run.getBiosourceSampleId());
			}
			throw new ProticDataNotFoundException("Too many biosource samples found");
		}
		this.copyFromDao(result.get(0));
	}
	
}
