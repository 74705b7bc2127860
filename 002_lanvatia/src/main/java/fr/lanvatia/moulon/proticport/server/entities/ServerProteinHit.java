/*
 * Server-side protein hit entity that copies a ProticProteinHit row into the model fields and
 * reaches related data through that row. Peptide hits and MS samples are found through the hit's
 * match row, so every hit on the same match sees the same ones. Sequence-to-peptide links come
 * from a named HQL query, and annotations and parameters come from the hit's own collections.
 * createObject works the other way, building and saving a new row from the fields the caller set,
 * then its parameter rows.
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "proteinHit")
public class ServerProteinHit extends ProteinHit {
	@XmlTransient private static final Logger logger = Logger.getLogger(ServerProteinHit.class);

	public ServerProteinHit() {
	}

	protected ServerProteinHit(ProticProteinHit daoProt) {
		copyFromDao( daoProt );
	}

	/**
	 * Copies the row into the fields. It dereferences the log, project and match relations, so
	 * each must be present or a NullPointerException results. msMatchId keeps only the match id,
	 * not the row.
	 */
	private void copyFromDao(ProticProteinHit proteinHit) {
		super.dbId = proteinHit.getProteinHitId();

		isPrivate = proteinHit.isIsPrivate();
		logId = proteinHit.getProticLog().getLogId();
		projectId = proteinHit.getProticProjects().getProjectId();
		rank = proteinHit.getRank();
		score = proteinHit.getScore();
		seqId = proteinHit.getSeqId();

		msMatchId = proteinHit.getProticMatch().getMatchId();
	}

	/**
	 * Loads by id; a missing row raises ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)	throws ProticPortException	{

		ProticProteinHit dao = new ProticProteinHitHome().findById( dbid );

		if ( dao == null )
			throw new ProticDataNotFoundException("proteinHit id " + dbid + " not found");

		copyFromDao(dao);
	}

	/**
	 * Reloads this hit by dbId and reads the peptide hits from its match row rather than from the
	 * hit itself, wrapping each one as a ServerPeptideHit.
	 */
	@Override
	public PeptideHitList getPeptideHits(Controller controller) throws ProticPortException {
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		ProticProteinHit proticProteinHit = dao_home.findById(getDbId());
		Set<ProticPeptideHit> peptideHitSet = proticProteinHit.getProticMatch().getProticPeptideHits();
		PeptideHitList peptideHitList = new PeptideHitList();
		Iterator<ProticPeptideHit> peptideHitDaoIter = peptideHitSet.iterator();
		while ( peptideHitDaoIter.hasNext() ) {
			ProticPeptideHit peptideHitDao = peptideHitDaoIter.next();
			PeptideHit aPeptidehit = new ServerPeptideHit( peptideHitDao );
			peptideHitList.addPeptideHit( aPeptidehit );
		}

		return peptideHitList;
	}

	/**
	 * Wraps the MS sample of each match-sample link on the hit's match.
	 */
	@Override
	public MsSampleList getMsSampleList(Controller controller) throws ProticPortException {
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		ProticProteinHit proticProteinHit = dao_home.findById(getDbId());
		Set<ProticMatchSample> matchSampleSet = proticProteinHit.getProticMatch().getProticMatchSamples();
		MsSampleList sampleList = new MsSampleList();
		Iterator<ProticMatchSample> matchSampleIter = matchSampleSet.iterator();
		while ( matchSampleIter.hasNext() ) {
			ProticMatchSample matchSample = matchSampleIter.next();
			MsSample sample = new ServerMsSample( matchSample.getProticMsSamples() ); 
			
			sampleList.add(sample);
		}

		return sampleList;
	}

	/**
	 * Loads the seq2peptide rows for this hit's id through a named HQL query and wraps each one;
	 * the cast assumes every row is a ProticSeq2peptideHit.
	 */
	@Override
	public Seq2PeptideHitList getSeq2peptideHit(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery(
		"HQLselectProticSeq2PeptideHit_byproteinHitId");
		query.setLong("proteinHitId", this.getDbId());
		Seq2PeptideHitList seq2peptideHitList=new Seq2PeptideHitList();

		List result = query.list();

		Iterator listIter = result.iterator();
		while ( listIter.hasNext() ) {
			ProticSeq2peptideHit proticSeq2peptideHit = (ProticSeq2peptideHit) listIter.next();
			ServerSeq2peptideHit seq2pep = new ServerSeq2peptideHit(proticSeq2peptideHit );
			seq2peptideHitList.add(seq2pep);
		}
		return seq2peptideHitList;
	}
	
	/**
	 * Reloads the hit row and wraps each annotation-with-quality row as a ServerProteinAnnotation.
	 */
	@Override
	public ProteinAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		ProticProteinHit dao = dao_home.findById(this.dbId);
		Set<ProteinAnnotQuality> annotSet = dao.getProteinAnnotations();
		ProteinAnnotationList annotList = new ProteinAnnotationList();
		Iterator<ProteinAnnotQuality> annotDaoIter = annotSet.iterator();
		while ( annotDaoIter.hasNext() ) {
			ProteinAnnotQuality annotDAO = annotDaoIter.next();
			ServerProteinAnnotation pepAnnotation = new ServerProteinAnnotation(annotDAO); 
			annotList.addProteinAnnotation(pepAnnotation);
		}
		return annotList;
	}

	/**
	 * Same pattern for the hit's parameter rows, each wrapped as a ServerParameter.
	 */
	@Override
	public ParametersList getParameterList(Controller controller)
			throws ProticPortException {
		ProticProteinHitHome dao_home = new ProticProteinHitHome();
		ProticProteinHit dao = dao_home.findById(this.dbId);
		Set<ProticProteinHitParam> paramSet = dao.getProticProteinHitParams();
		ParametersList paramList = new ParametersList();
		Iterator<ProticProteinHitParam> annotDaoIter = paramSet.iterator();
		while ( annotDaoIter.hasNext() ) {
			ProticProteinHitParam annotDAO = annotDaoIter.next();
			Parameter param = new ServerParameter(annotDAO); 
			paramList.addParameter(param);
		}
		return paramList;
	}

	/**
	 * Inserts a new protein hit. msMatchId must be non-zero, and the log, project and match rows
	 * are resolved from the ids held in the fields. After the row is saved, copyFromDao reads it
	 * back, so dbId holds the saved id before any parameter rows are built.
	 */
	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create proteinHit begin");
		ServerController serverController = (ServerController) controller;

		// A value of 0 is treated as no match; the match is needed because copyFromDao reads the
		// match relation after the save.
		if (msMatchId == 0 )	throw new ProticPortException("msMatch dbId == 0");
		
		logger.debug("logid "+this.getLogId());
		ProticProteinHit dao = new ProticProteinHit();
		
		dao.setProticLog(new ProticLogHome().findById((int) this.logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int) this.getProjectId()));
		dao.setRank(this.rank);
		dao.setScore(this.score);
		dao.setSeqId(this.seqId);
		dao.setIsPrivate(this.isPrivate);
		dao.setProticMatch(new ProticMatchHome().findById(this.msMatchId));
		
		logger.debug("saveDao ");
		serverController.saveDao(dao);
		logger.debug("copyFromDao ");
		this.copyFromDao(dao);

		// Each parameter is tagged with this hit's id and stored under a composite key made of its
		// term id and the hit id. The rows are saved one by one, and the set is attached to the
		// hit row after the loop. Two parameters with the same term id therefore get equal keys.
		if(parameterList != null) {
			Set<ProticProteinHitParam> paramDaoList = new HashSet<ProticProteinHitParam>(0);

			for(Parameter param : parameterList) {
				logger.debug("create protein hit param");
				// This changes the caller's Parameter objects as well as the stored rows.
				param.setObjectId(this.getDbId());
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
			dao.setProticProteinHitParams(paramDaoList);
		}
		logger.debug("create proteinHit end");
	}
}
