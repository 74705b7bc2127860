/*
 * Server-side MS identification run that ties together a project, a log, a method and a custom
 * sequence database, and exposes the software, hits and matches of the run. Each getter works from
 * the current dbId. Related rows become model entities, mostly by creating one through the
 * controller's factory and filling it by id. Matches are instead wrapped directly as
 * ServerMsMatch. createObject checks the method and database ids, resolves all four relations,
 * saves the row and copies the saved row back through copyFromDao.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsMatchList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.SoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.MsMatch;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDbHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatch;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsIdentificationRun;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsIdentificationRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * server implementation of the fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun class
 * This defines properties and methods for the ms identification Run entity.
 */
@XmlRootElement(name = "msIdentificationRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsIdentificationRun extends MsIdentificationRun {
	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerMsIdentificationRun.class); 

	/**
	 * Keeps all four relations as ids, so each one must be present on the row.
	 */
	private void copyFromDao(ProticMsIdentificationRun dao) {
		dbId = dao.getIdentificationRunId();
		logId = dao.getProticLog().getLogId();
		projectId = dao.getProticProjects().getProjectId();
		methodId = dao.getProticMethods().getMethodId();
		customDbId = dao.getProticCustomSequenceDb().getCustomDbId();
	}
	
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		ProticMsIdentificationRunHome dao_home = new ProticMsIdentificationRunHome();
		ProticMsIdentificationRun dao = dao_home.findById(dbid);
		// A missing run raises ProticDataNotFoundException with the requested id instead of
		// leaving the fields unset.
		if (dao == null) {
		    String errorMessage = "MsIdentificationRun id not found : " + dbid + ".";
		    throw new ProticDataNotFoundException (errorMessage);
		} else
		    copyFromDao(dao);
	}

	@Override
	public SoftwareList getSoftwareList(Controller controller) throws ProticPortException {
		ProticMsIdentificationRunHome dao_home = new ProticMsIdentificationRunHome();
		ProticMsIdentificationRun dao = dao_home.findById(getDbId());
		SoftwareList softwareList = new SoftwareList();
		// Each ident processing row yields one Software, filled by get with that row's software
		// id. With no processing rows an empty list is returned at once.
		Set<ProticIdentProcessing> daoIdentProcessingSet = dao.getProticIdentProcessings() ;
		if (daoIdentProcessingSet .size() == 0)
			return softwareList;
		for (ProticIdentProcessing daoIdentProcessing : daoIdentProcessingSet) {
			Software software = controller.getProticPortFactory().newSoftware();
			software.get(daoIdentProcessing.getProticSoftware().getSoftwareId(), controller);
			softwareList.addSoftware(software);
		}
		return softwareList;
	}
	
	@Override
	public ProteinHitList getProteinHits(Controller controller) throws ProticPortException {
		ProticMsIdentificationRunHome dao_home = new ProticMsIdentificationRunHome();
		ProticMsIdentificationRun dao = dao_home.findById(getDbId());
		// Protein hits hang off the run's matches, so they are gathered from every match into one
		// HashSet. A hit reached through two matches is kept once, as long as its DAO objects
		// compare equal.
		Set<ProticMatch> proticMatches = dao.getProticMatchs();
	    Set<ProticProteinHit> proteinHitsGlobal = new HashSet<ProticProteinHit>();
	    for (ProticMatch match: proticMatches) {
	      Set<ProticProteinHit> proteinHits = match.getProticProteinHits();   
	      proteinHitsGlobal.addAll(proteinHits);
	    }
		ProteinHitList proteinHitList = new ProteinHitList();
		for (ProticProteinHit dao_proteinHit : proteinHitsGlobal) {
		    ProteinHit proteinHit = controller.getProticPortFactory().newProteinHit();
		    // Each hit becomes a factory-made ProteinHit filled by get with the hit's id.
		    proteinHit.get(dao_proteinHit.getProteinHitId(), controller);
		    proteinHitList.addProteinHit(proteinHit);
		}
		return proteinHitList;
	}
	
	@Override
	public PeptideHitList getPeptideHits(Controller controller) throws ProticPortException {
	    ProticPeptideHitHome peptidehitDaoHome = new ProticPeptideHitHome();
	    List<ProticPeptideHit> peptidehitDaoList = null;
	    // Peptide hits come from a query by run id rather than from the matches, so the run row
	    // itself is not loaded here.
	    peptidehitDaoList = peptidehitDaoHome.findByProticMsIdentificationRunId(getDbId())	;    
	    PeptideHitList peptideHitList = new PeptideHitList();
	    for(ProticPeptideHit peptideHitDao : peptidehitDaoList) {
	        PeptideHit aPeptidehit = controller.getProticPortFactory().newPeptideHit();
	        aPeptidehit.get(peptideHitDao.getPeptideHitId(), controller);
	        peptideHitList.addPeptideHit(aPeptidehit);
	    }
	    return peptideHitList;
	}

	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create ServerMsSample begin");
		ServerController serverController = (ServerController)controller;
		// A zero id counts as unset, and both the custom database and the method are required
		// before any DAO is built. The log and project ids are not checked and are cast to int for
		// their lookups.
		if (customDbId == 0)
			throw new ProticPortException ("customDbId is null");
		if (methodId == 0)
			throw new ProticPortException ("methodId is null");
		logger.debug("logid " + getLogId());
		ProticMsIdentificationRun dao = new ProticMsIdentificationRun();
		dao.setProticLog( new ProticLogHome().findById( (int)logId ) );
		dao.setProticProjects( (new ProticProjectsHome().findById( (int)getProjectId() ) ));
		dao.setProticCustomSequenceDb((new ProticCustomSequenceDbHome()).findById(customDbId));
		dao.setProticMethods( (new ProticMethodsHome().findById(methodId)) );
		serverController.saveDao(dao);
		logger.debug("dao.getIdentificationRunId " + dao.getIdentificationRunId());
		// Copies the saved row back onto the fields, which sets dbId from the stored run.
		copyFromDao(dao);
	}

	@Override
	public MsMatchList getMsMatchList(Controller controller)
			throws ProticPortException {
		logger.debug("getMsMatchList begin");
		MsMatchList list = new MsMatchList();
		ProticMsIdentificationRun dao = (new ProticMsIdentificationRunHome()).findById(getDbId());
		// Unlike the other getters, this one turns a missing run or a null match set into a
		// ProticPortException with a message.
		if (dao == null) 
			throw new ProticPortException("dao is null, ms identification run id " + getDbId() + " not found");
		Set<ProticMatch> setMatchs = dao.getProticMatchs();
		if (setMatchs == null) 
			throw new ProticPortException("setMatchs is null");
		for(ProticMatch daoMatch : setMatchs) {
			// Matches are wrapped from the loaded DAO directly instead of being fetched again by
			// id.
			MsMatch match = new ServerMsMatch(daoMatch);
			list.add(match);
		}
		logger.debug("getMsMatchList end");
		return list;
	}

}
