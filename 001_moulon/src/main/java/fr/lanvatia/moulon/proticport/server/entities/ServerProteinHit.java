/*
 * Server-side protein hit that maps a stored protein hit row into the inherited fields and reads
 * or writes its related rows through Hibernate. copyFromDao is the only path from a DAO to the
 * fields; the DAO constructor, getObject and createObject (after saving) all use it. The read
 * methods reload the row by dbId and follow its match to peptide hits and samples, or read its
 * annotation and parameter sets. The sequence-to-peptide links come from a named query instead.
 * createObject builds a new row from the fields, saves it, and then writes one parameter row for
 * each entry of parameterList, keyed on the generated id.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.ProteinAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchSample;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHitParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHitParamId;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeq2peptideHit;
import fr.lanvatia.moulon.proticport.server.dao.annotation.ProteinAnnotQuality;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerProteinAnnotation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "proteinHit")
public class ServerProteinHit extends ProteinHit {

	@XmlTransient
	private final static Logger logger = Logger.getLogger(ServerProteinHit.class);

	public ServerProteinHit() {
		super();
	}

	protected ServerProteinHit(ProticProteinHit daoProt) {
		super();
		copyFromDao(daoProt);
	}

	/**
	 * The row must have a log, a project and a match, because each related id is read without a
	 * null check. msMatchId holds the match's id, not the match itself.
	 */
	private void copyFromDao(ProticProteinHit proteinHit) {
		dbId = proteinHit.getProteinHitId();
		isPrivate = proteinHit.isIsPrivate();
		logId = proteinHit.getProticLog().getLogId();
		projectId = proteinHit.getProticProjects().getProjectId();
		rank = proteinHit.getRank();
		score = proteinHit.getScore();
		seqId = proteinHit.getSeqId();
		msMatchId = proteinHit.getProticMatch().getMatchId();
    }

	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		ProticProteinHitHome dao_home  = new ProticProteinHitHome();
		// The id is passed as a long, without narrowing to int.
		ProticProteinHit dao = dao_home.findById(dbid);
		
		if (dao == null)
			throw new ProticDataNotFoundException("proteinHit id " + dbid + " not found");
		copyFromDao(dao);
	}

	/* (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.entities.ProteinHit#getPeptideHits(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	@Override
	public PeptideHitList getPeptideHits(Controller controller)	throws ProticPortException {
		// Peptide hits come from the hit's match, not from the protein hit itself. Every protein
		// hit sharing a match therefore returns the same peptides.
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		ProticProteinHit proticProteinHit = dao_home.findById(this.getDbId());
		Set<ProticPeptideHit> peptideHitSet = proticProteinHit.getProticMatch().getProticPeptideHits();
		PeptideHitList peptideHitList = new PeptideHitList();
		for (ProticPeptideHit peptideHitDao : peptideHitSet) {
			PeptideHit aPeptidehit = new ServerPeptideHit(peptideHitDao);
			peptideHitList.addPeptideHit(aPeptidehit);
		}
		return peptideHitList;
	}

	@Override
	public MsSampleList getMsSampleList(Controller controller) throws ProticPortException {
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		ProticProteinHit proticProteinHit = dao_home.findById(this.getDbId());
		// Samples are reached through the match's sample link rows, with one ServerMsSample built
		// for each link.
		Set<ProticMatchSample> matchSampleSet = proticProteinHit.getProticMatch().getProticMatchSamples();
		MsSampleList sampleList = new MsSampleList();
		for (ProticMatchSample matchSample : matchSampleSet) {
			MsSample sample = new ServerMsSample(matchSample.getProticMsSamples());
			sampleList.add(sample);
		}
		return sampleList;
	}
	
	@Override
	public Seq2PeptideHitList getSeq2peptideHit(Controller controller)	throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		// Bound to this hit's dbId; each row is wrapped as a ServerSeq2peptideHit in the order the
		// query returns it.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectProticSeq2PeptideHit_byproteinHitId");
		query.setLong("proteinHitId", this.getDbId());
		Seq2PeptideHitList seq2peptideHitList = new Seq2PeptideHitList();
		List<?> result = query.list();
		for(Object element : result){
			ProticSeq2peptideHit proticSeq2peptideHit = (ProticSeq2peptideHit)element;
			ServerSeq2peptideHit seq2pep = new ServerSeq2peptideHit(proticSeq2peptideHit);
			seq2peptideHitList.add(seq2pep);
		}	
		return seq2peptideHitList;
	}
	
	@Override
	public ProteinAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		// Reads the dbId field directly. The row must exist, since its annotation set is read
		// without a null check.
		ProticProteinHit dao = dao_home.findById(dbId);
		Set<ProteinAnnotQuality>annotSet = dao.getProteinAnnotations();
		ProteinAnnotationList annotList = new ProteinAnnotationList();
		for (ProteinAnnotQuality annotDAO : annotSet) {
			ServerProteinAnnotation pepAnnotation = new ServerProteinAnnotation(annotDAO);	
			annotList.addProteinAnnotation(pepAnnotation);
		}
		return annotList;
	}

	/* (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.entities.ProteinHit#getParameterList(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		ParametersList paramList = new ParametersList();
		// Any exception inside this block, including the not-found exception thrown just below, is
		// caught and replaced by a ProticPortException with a generic message. The original
		// exception is not attached, so callers see only the base type.
		try {
			ProticProteinHitHome dao_home = new ProticProteinHitHome();
			ProticProteinHit dao = dao_home.findById(this.getDbId());
			if (dao == null)
				throw new ProticDataNotFoundException("proteinHit id " + this.getDbId() + " not found");
			Set<ProticProteinHitParam> paramSet = dao.getProticProteinHitParams();
			for (ProticProteinHitParam annotDAO : paramSet) {
				// Each parameter takes its ontology term id from the composite key, plus its text
				// and numeric values, and is linked back to this hit.
				Parameter param = new ServerParameter(this, annotDAO.getId().getTermId(), annotDAO.getValue(), annotDAO.getValueNum());
				paramList.add(param);
			}
		} catch (Exception e) {
			String message = "error getting parameter list for proteinHit "+this.getDbId();
			logger.error(message);
			throw new ProticPortException(message);
		}
		return paramList;
	}

	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create proteinHit begin");
		ServerController serverController = (ServerController) controller;

		// A zero msMatchId is rejected before any row is built.
		if (this.msMatchId == 0)
			throw new ProticPortException("msMatch dbId == 0");

		logger.debug("logid " + getLogId());
		ProticProteinHit dao = new ProticProteinHit();
		// The log, project and match are each looked up from their stored ids; the log and project
		// ids are narrowed to int for their homes.
		dao.setProticLog(new ProticLogHome().findById((int) logId));
		dao.setProticProjects( new ProticProjectsHome().findById((int) this.getProjectId()));
		dao.setIsPrivate(isPrivate);
		dao.setRank(rank);
		dao.setScore(score);
		dao.setSeqId(seqId);
		dao.setProticMatch(new ProticMatchHome().findById(this.msMatchId));

		logger.debug("saveDao ");
		// The row is saved first so that it gets its id. copyFromDao then refreshes dbId and the
		// other fields from the saved row, and the parameter keys below read that id.
		serverController.saveDao(dao);
		logger.debug("copyFromDao ");
		copyFromDao(dao);
		
		// Parameters are written only when parameterList was set. Each one gets a composite key of
		// its term id and the new protein hit id, and is saved on its own.
		if (this.parameterList != null){
			Set<ProticProteinHitParam> paramDaoList = new HashSet<ProticProteinHitParam>(0);
			for (Parameter param : this.parameterList) {
				logger.debug("create protein hit param");
				ProticProteinHitParam paramDao = new ProticProteinHitParam();
				paramDao.setProticProteinHit(dao);
				ProticProteinHitParamId oboIdDao = new ProticProteinHitParamId();
				oboIdDao.setTermId(param.getOboTermId());
				oboIdDao.setProteinHitId(dao.getProteinHitId());
				paramDao.setId(oboIdDao);
				paramDao.setValue(param.getTextValue());
				paramDao.setValueNum(param.getNumValue());
				paramDaoList.add(paramDao);
				serverController.saveDao(paramDao);
				logger.debug("create protein hit param end");
			}		
			// The collected set is attached to the row in memory after the individual saves.
			dao.setProticProteinHitParams(paramDaoList);
		}
		logger.debug("create proteinHit end");
	}
}
