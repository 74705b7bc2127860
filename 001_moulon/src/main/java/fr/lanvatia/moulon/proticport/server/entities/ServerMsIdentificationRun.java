/*
 * Server-side MS identification run: loads a run's ids from its Hibernate record and answers
 * queries for the software, protein hits, peptide hits and matches tied to it, each read from the
 * database by the run's db id. Software, protein hits and peptide hits are built through the
 * controller's factory and then loaded by their own id, while matches are wrapped straight from
 * their records. createObject links a new record to its log, project, custom sequence database and
 * method and saves it. deleteObject, open only to DBA users, removes the run and its peptide hits
 * with named SQL queries and zeroes the ids.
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
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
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
import org.hibernate.Query;

@XmlRootElement(name = "msIdentificationRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsIdentificationRun extends MsIdentificationRun {
	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerMsIdentificationRun.class);

	/**
	 * Copies the run id and the ids of its linked log, project, method and custom sequence
	 * database; each link must be non-null.
	 */
	private void copyFromDao(ProticMsIdentificationRun dao) {
		this.dbId = dao.getIdentificationRunId();
		this.logId = dao.getProticLog().getLogId();
		this.projectId = dao.getProticProjects().getProjectId();
		this.methodId = dao.getProticMethods().getMethodId();
		this.customDbId = dao.getProticCustomSequenceDb().getCustomDbId();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		ProticMsIdentificationRunHome dao_home = new ProticMsIdentificationRunHome();
		ProticMsIdentificationRun dao = dao_home.findById(dbid);
		if (dao == null) {
			String errorMessage = "MsIdentificationRun id not found : " + dbid + ".";
			// A missing id raises the not-found exception rather than the general
			// ProticPortException.
			throw new ProticDataNotFoundException(errorMessage);
		}
		this.copyFromDao(dao);
	}

	@Override
	public SoftwareList getSoftwareList(Controller controller)
			throws ProticPortException {
		ProticMsIdentificationRunHome dao_home = new ProticMsIdentificationRunHome();
		ProticMsIdentificationRun dao = dao_home.findById(getDbId());
		SoftwareList softwareList = new SoftwareList();
		Set<ProticIdentProcessing> daoIdentProcessingSet = dao
				.getProticIdentProcessings();
		// The empty case returns an empty list early. Otherwise one Software is fetched per
		// identification processing, so a software used by two processings is fetched twice.
		if (daoIdentProcessingSet.size() == 0) {
			return softwareList;
		} else {
			for (ProticIdentProcessing daoIdentProcessing : daoIdentProcessingSet) {
				Software software = controller
						.getProticPortFactory().newSoftware();
				software.get(daoIdentProcessing.getProticSoftware()
						.getSoftwareId(), controller);
				softwareList.addSoftware(software);
			}
			return softwareList;
		}
	}

	@Override
	public ProteinHitList getProteinHits(Controller controller)
			throws ProticPortException {
		ProticMsIdentificationRunHome dao_home = new ProticMsIdentificationRunHome();
		ProticMsIdentificationRun dao = dao_home.findById(getDbId());
		Set<ProticMatch> proticMatches = dao.getProticMatchs();
		// Protein hits from every match go into one HashSet, so a hit reached through several
		// matches is loaded once if the set treats the copies as equal. The list order follows the
		// set's iteration order.
		Set<ProticProteinHit> proteinHitsGlobal = new HashSet<ProticProteinHit>();
		for (ProticMatch match : proticMatches) {
			Set<ProticProteinHit> proteinHits = match.getProticProteinHits();
			proteinHitsGlobal.addAll(proteinHits);
		}
		ProteinHitList proteinHitList = new ProteinHitList();
		for (ProticProteinHit dao_proteinHit : proteinHitsGlobal) {
			ProteinHit proteinHit = controller.getProticPortFactory()
					.newProteinHit();
			proteinHit.get(dao_proteinHit.getProteinHitId(), controller);
			proteinHitList.addProteinHit(proteinHit);
		}
		return proteinHitList;
	}

	@Override
	public PeptideHitList getPeptideHits(Controller controller)
			throws ProticPortException {

		ProticPeptideHitHome peptidehitDaoHome = new ProticPeptideHitHome();
		List<ProticPeptideHit> peptidehitDaoList = null;

		// Peptide hits come from a query by run id rather than through the matches, and each is
		// reloaded by its own id through the factory.
		peptidehitDaoList = peptidehitDaoHome
				.findByProticMsIdentificationRunId(getDbId());
		PeptideHitList peptideHitList = new PeptideHitList();
		for (ProticPeptideHit peptideHitDao : peptidehitDaoList) {
			PeptideHit aPeptidehit = controller
					.getProticPortFactory().newPeptideHit();
			aPeptidehit.get(peptideHitDao.getPeptideHitId(), controller);
			peptideHitList.addPeptideHit(aPeptidehit);
		}
		return peptideHitList;

	}

	@Override
	public void createObject( Controller controller ) throws ProticPortException {
		logger.debug( "create ServerMsSample begin" );
		ServerController serverController = (ServerController) controller;
		// Only the custom database and method ids are checked for zero; the log and project ids go
		// to their lookups unchecked.
		if ( customDbId == 0 ) {
			throw new ProticPortException("customDbId is null");
		}
		if ( methodId == 0 ) {
			throw new ProticPortException("methodId is null");
		}
	
		logger.debug( "logid " + getLogId());
		
		ProticMsIdentificationRun dao = new ProticMsIdentificationRun();
		// The casts to int keep only the low 32 bits, so the log and project ids must fit in an
		// int for the right rows to be found.
		dao.setProticLog( (new ProticLogHome()).findById( (int) logId ) );
		dao.setProticProjects( (new ProticProjectsHome()).findById( (int) this.getProjectId() ) );
		dao.setProticCustomSequenceDb( (new ProticCustomSequenceDbHome()).findById( customDbId ) );
		dao.setProticMethods( (new ProticMethodsHome()).findById( methodId ) );
		
		// copyFromDao reads the id back from the saved record, so this object carries the new
		// database id afterward.
		serverController.saveDao( dao );
		logger.debug( "dao.getIdentificationRunId " + dao.getIdentificationRunId() );
		this.copyFromDao( dao );
	}


	@Override
	public MsMatchList getMsMatchList( Controller controller ) throws ProticPortException {
		logger.debug( "getMsMatchList begin" );
		MsMatchList list = new MsMatchList();
		// This method checks both the run and its match set and throws a ProticPortException
		// naming whichever is missing.
		ProticMsIdentificationRun dao = new ProticMsIdentificationRunHome().findById( this.getDbId() );
		if ( dao == null ) {
			throw new ProticPortException( "dao is null, ms identification run id " + this.getDbId() + " not found" );
		}
			
			Set<ProticMatch> setMatchs = dao.getProticMatchs();
			if ( setMatchs == null ) {
				throw new ProticPortException("setMatchs is null");
			}
			
			
			for ( ProticMatch daoMatch : setMatchs ) {
				// Each match is wrapped directly from its record rather than reloaded by id
				// through the factory.
				MsMatch match = new ServerMsMatch( daoMatch );
				list.add(match);			
			} 

			logger.debug( "getMsMatchList end" );
			
			return list;
	}

	@Override
	public void deleteObject(Controller controller)
			throws ProticPortException {
		logger.debug("deleteObject begin");
		ServerController serverController = (ServerController) controller;
		// Non-DBA callers get an error log and an UnauthorizedException, and nothing is deleted.
		if (serverController.getUser().isDba()) {
			// The peptide hits are deleted before the run itself, both selected by this run's id.
			// The row counts are only logged, so zero affected rows still counts as success.
			Query query = serverController.getCurrentSession().getNamedQuery(
					"SQLdeletePeptideHitByIdentificationRunId");
			query.setLong("identificationRunId", this.getDbId());
			int nbRows = query.executeUpdate();
			logger.debug("" + nbRows + " peptideHits deleted");
			
			query = serverController.getCurrentSession().getNamedQuery("SQLdeleteMsIdentificationRunByIdentificationRunId");
			query.setLong("identificationRunId", this.getDbId());
			nbRows = query.executeUpdate();
			logger.debug("" + nbRows + " identification runs deleted");
			
			// With the rows gone, every id is reset to zero, the unset state that createObject
			// rejects for its checked ids.
			this.dbId = 0;
			this.logId = 0;
			this.projectId = 0;
			this.methodId = 0;
			this.customDbId = 0;			
		} else {
			String message = "only DBA users are allowed to delete MS identification runs";
			logger.error(message);
			throw new UnauthorizedException(message);
		}		
	}

}
