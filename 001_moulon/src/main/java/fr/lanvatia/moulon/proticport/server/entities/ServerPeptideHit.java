/*
 * Server-side peptide hit that carries the shared model fields between the stored peptide hit
 * record and the rest of the program, and can be marshalled to XML as the element "peptideHit".
 * copyFromDao is the one path that fills the model fields from a loaded record, and getObject,
 * updateObject and createObject each end with it so memory mirrors what was stored. The accessors
 * for annotations, modifications, parameters, protein hits and sequence links load fresh data by
 * the current dbId on every call, either through a DAO home or through a named HQL query on the
 * ServerController's current session, so they need an instance whose dbId is already set.
 * createObject runs in a fixed order: sequence row, hit row, parameter rows, modifications.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitModList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.PeptideAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.MsMatch;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHitMod;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatch;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsIdentificationRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitMod;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitParamId;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideSequences;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideSequencesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeq2peptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrumHome;
import fr.lanvatia.moulon.proticport.server.dao.annotation.PeptideAnnotQuality;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerAnnotationMS;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerPeptideAnnotation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "peptideHit")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerPeptideHit extends PeptideHit {

	/**
	 * Kept out of XML output; it only writes debug traces in createObject and recordLinkToMsMatch.
	 */
	@XmlTransient 
	private static final Logger logger = org.apache.log4j.Logger.getLogger (ServerAnnotationMS.class);
	
	/**
	 * No-arg constructor as JAXB requires; msRunId starts at 0, which createObject rejects, so a
	 * caller must set a real run id before creating, and a null spectrumId means no spectrum.
	 */
	public ServerPeptideHit(){
		super();
		this.spectrumId=null;
		this.msRunId=0;
	}
	
	/**
	 * Copies only the scalar fields and ids from the record; the seq2peptide list is filled only
	 * by getObject.
	 */
	public ServerPeptideHit(ProticPeptideHit dao) {
		super();
		copyFromDao(dao);
	}


	// the code holds acquisition numbers separated by '+'; unparsable parts are skipped
	private void setAcquisitionNumbers(String code)
	{
		// A null code gives an empty list rather than null, so callers can always iterate
		// acquisitionNums.
		if (code == null)
		{
			acquisitionNums = new ArrayList<Long>();
			return;
		}
		// The split uses an escaped plus because split takes a regex; for example "12+x+15" splits
		// into "12", "x" and "15", "x" fails to parse and is dropped, leaving [12, 15].
		String strArray[] = code.split("\\+");
		acquisitionNums = new ArrayList<Long>();
		for(String s : strArray){ 
			if  (s != null && s != "")
			{
				Long number = null;
				try
				{
				 // Non-digit text or a value outside the long range throws NumberFormatException,
				 // which is swallowed so number stays null and that part is skipped.
				 number = new Long (s);
				}
				catch (NumberFormatException e)
				{
				}
				if (number != null)
					acquisitionNums.add(number);
			}
		}
	}
	
	private void copyFromDao(ProticPeptideHit peptideHit)
	{
		// Project, log, sequence and identification run are dereferenced without checks, so the
		// record must have all four links; MS run and spectrum are optional below.
		projectId = (long)peptideHit.getProticProjects().getProjectId();
		dbId = peptideHit.getPeptideHitId();
		logId = peptideHit.getProticLog().getLogId();
		calcMr = peptideHit.getCalcMr();
		delta = peptideHit.getDelta();
		expMr = peptideHit.getExpMr();
		expMz = peptideHit.getExpMz();
		expZ = peptideHit.getExpZ();
		sequence =  peptideHit.getProticPeptideSequences().getPepseq();
		setAcquisitionNumbers(peptideHit.getAcquisitionNumberCode());
		msIdentificationRunId = peptideHit.getProticMsIdentificationRun().getIdentificationRunId();
		// A record with no MS run maps to 0, the same value createObject refuses.
		if (peptideHit.getProticMsRun() != null)
			msRunId = peptideHit.getProticMsRun().getMsRunId();
		else
			msRunId = 0; 
		// An absent spectrum is kept as null, not 0, so callers must test for null.
		if (peptideHit.getProticSpectrum() == null)
			spectrumId=null;
		else
			spectrumId=peptideHit.getProticSpectrum().getSpectrumId();
	}

	@Override
	protected void getObject(long dbid, Controller controller)
	throws ProticPortException {
		// Throws ProticDataNotFoundException when no record has this id; after copying fields it
		// rebuilds the seq2peptide list from the record, replacing any list held before.
		ProticPeptideHitHome dao_home = new ProticPeptideHitHome();		
		ProticPeptideHit dao = dao_home.findById(dbid);
		if (dao == null) throw new ProticDataNotFoundException("peptideHit id "+dbid+" not found");
		copyFromDao(dao);
		ArrayList<Seq2peptideHit> ServerSeq2peptideHitList = new ArrayList<Seq2peptideHit>();
		Set<ProticSeq2peptideHit> seq2peptideHit = dao.getProticSeq2peptideHits();
		for(ProticSeq2peptideHit proticSeq2peptideHit : seq2peptideHit) {
			ServerSeq2peptideHitList.add(new ServerSeq2peptideHit(proticSeq2peptideHit));
		}
		this.seq2peptideHitList = ServerSeq2peptideHitList;
	}

	@Override
	public PeptideAnnotationList getAnnotations(Controller controller)
			throws ProticPortException {
		ProticPeptideHitHome dao_home = new ProticPeptideHitHome();		
		ProticPeptideHit dao = dao_home.findById(getDbId());
		// Each annotation is reloaded by its own id through ServerPeptideAnnotation.get rather
		// than built from the linked row, so this costs one extra lookup per annotation.
		Set<PeptideAnnotQuality> annotSet = dao.getPeptideAnnotations();
		PeptideAnnotationList annotList = new PeptideAnnotationList();
		for (PeptideAnnotQuality annotDAO : annotSet){
			ServerPeptideAnnotation pepAnnotation = new ServerPeptideAnnotation();
			pepAnnotation.get(annotDAO.getPeptideAnnotQualityId(), controller);
			annotList.addPeptideAnnotation(pepAnnotation);
		}
		return annotList;
	}
	

	@Override
	public PeptideHitModList getModifications(Controller controller)
			throws ProticPortException {
		ProticPeptideHitHome dao_home = new ProticPeptideHitHome();
		ProticPeptideHit dao = dao_home.findById(getDbId());
		// Each modification row is wrapped directly, with no further lookup; the order follows the
		// set's iteration.
		Set<ProticPeptideHitMod> peptideHitModDaoSet = dao.getProticPeptideHitMods();
		PeptideHitModList peptideHitModList = new PeptideHitModList();
		for (ProticPeptideHitMod peptideHitModDao : peptideHitModDaoSet){
			PeptideHitMod peptideHitMod = new ServerPeptideHitMod(peptideHitModDao);
			peptideHitModList.addPeptideHitMod(peptideHitMod);
		}
		return peptideHitModList;
	}

	@Override
	public ParametersList getParameterList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;		
		// The named query binds peptideHitId to this hit's dbId; each row's term id comes from its
		// composite key, and with the text and numeric values it becomes a ServerParameter owned
		// by this hit.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectPeptideHitParamWithPeptideHitId");
		query.setLong("peptideHitId",  getDbId());
		List<?> result = query.list();
		ParametersList paramList = new ParametersList();
		for (Object paramDao : result)
		{
			ProticPeptideHitParam paramDaoPh = (ProticPeptideHitParam) paramDao;
			paramList.add(new ServerParameter(this, paramDaoPh.getId().getTermId(),
					paramDaoPh.getValue(),  paramDaoPh.getValueNum()));
		}
		return paramList;
	}

	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;		

		// Loads the existing record and overwrites its scalar fields and links from the model; the
		// sequence and identification run links are not touched here, and logId and projectId are
		// narrowed to int for the lookups.
		ProticPeptideHit dao = new ProticPeptideHitHome().findById(getDbId()); 
		dao.setProticLog(new ProticLogHome().findById((int)this.logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int)getProjectId()));
		dao.setCalcMr(getCalcMr());
		dao.setDelta(getDelta());
		dao.setExpMr(getExpMr());
		dao.setExpMz(getExpMz());
		dao.setExpZ(getExpZ());
		dao.setAcquisitionNumberCode(this.getAcquisitionNumberCode());
		dao.setProticMsRun(new ProticMsRunHome().findById(getMsRunId()));
		// A zero spectrum id leaves the stored spectrum link as it was.
		if (getSpectrumId()!=0)
			dao.setProticSpectrum(new ProticSpectrumHome().findById(getSpectrumId()));
		serverController.updateDao(dao);
		// Refreshes the fields from the updated record, so acquisition numbers are re-parsed from
		// the stored code.
		copyFromDao(dao);
	}

	@Override
	protected void recordLinkToMsMatch(Controller controller, MsMatch msMatch)
			throws ProticPortException {
		logger.debug("recordLinkToMsMatch begin");
		ServerController serverController = (ServerController) controller;		
		ProticPeptideHit daoPeptide = new ProticPeptideHitHome().findById(getDbId());
		// The link is written from the match side: this hit is added to the match's peptide hit
		// set and the match record is updated.
		ProticMatch daoMatch = new ProticMatchHome().findById(msMatch.getDbId());
		Set<ProticPeptideHit> proticPeptideHits = daoMatch.getProticPeptideHits();
		proticPeptideHits.add(daoPeptide);
		daoMatch.setProticPeptideHits(proticPeptideHits);
		serverController.updateDao(daoMatch);
		logger.debug("recordLinkToMsMatch end");
	}
	
	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create peptideHit begin");
		ServerController serverController = (ServerController) controller;		
		// Both run ids are checked before anything is saved, so a failed check leaves the database
		// untouched.
		if (this.msRunId == 0)
			throw new ProticPortException("msRunId dbId == 0");
		if (this.msIdentificationRunId == 0)
			throw new ProticPortException("msIdentificationRunId dbId == 0");
		logger.debug("logid "+this.getLogId());
		ProticPeptideHit dao = new ProticPeptideHit();
		dao.setProticLog(new ProticLogHome().findById((int)this.logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int)getProjectId()));
		dao.setCalcMr(calcMr);
		dao.setDelta(delta);
		dao.setExpMr(expMr);
		dao.setExpMz(expMz);
		dao.setExpZ(expZ);
		ProticPeptideSequences sequenceDaoInstance = new ProticPeptideSequences();
		sequenceDaoInstance.setPepseq(sequence);
		// Sequences are shared: the lookup by example on pepseq reuses the first stored row with
		// the same text, and only when none exists is a new row saved first so the hit can
		// reference its generated id.
		List<ProticPeptideSequences> seqList = new ProticPeptideSequencesHome().findByExample(sequenceDaoInstance);
		if (seqList.size() == 0) {
			logger.debug("create peptideHit sequence " + sequence);
			serverController.saveDao(sequenceDaoInstance);
			logger.debug("create peptideHit sequence id " + sequenceDaoInstance.getPeptideSequenceId());
		}
		else
			sequenceDaoInstance = seqList.get(0);
		dao.setProticPeptideSequences(sequenceDaoInstance);
		dao.setAcquisitionNumberCode(this.getAcquisitionNumberCode());
		dao.setProticMsRun(new ProticMsRunHome().findById(msRunId));
		dao.setProticMsIdentificationRun(new ProticMsIdentificationRunHome().findById(msIdentificationRunId));
		if (spectrumId!=null && spectrumId!=0)
			dao.setProticSpectrum(new ProticSpectrumHome().findById(spectrumId));
		logger.debug("saveDao ");
		// The hit must be saved before its parameters, because each parameter's composite key
		// needs the generated peptideHitId.
		serverController.saveDao(dao);
		logger.debug("copyFromDao ");		
		// Refreshes dbId and the other fields from the saved record, which the modification loop
		// below relies on when it passes this as parent.
		copyFromDao(dao);
		if (this.parameterList != null) {
			// Each parameter is saved on its own with the key (term id, peptide hit id); the set
			// attached to the record afterwards only mirrors those rows in memory.
			Set<ProticPeptideHitParam> paramDaoList = new HashSet<ProticPeptideHitParam>(0);
			for (Parameter param : this.parameterList){
				logger.debug("create peptideHit param");
				ProticPeptideHitParam paramDao = new ProticPeptideHitParam();
				paramDao.setProticPeptideHit(dao); // assume that the peptideHit is already persistent
				ProticPeptideHitParamId oboIdDao = new ProticPeptideHitParamId();
				oboIdDao.setTermId(param.getOboTermId());
				oboIdDao.setPeptideHitId(dao.getPeptideHitId());
				paramDao.setId(oboIdDao);
				paramDao.setValue(param.getTextValue());
				paramDao.setValueNum(param.getNumValue());
				paramDaoList.add(paramDao);
				serverController.saveDao(paramDao);
				logger.debug("create peptideHit param end");
			}
			dao.setProticPeptideHitParams(paramDaoList);
		}
		if (this.modList != null) {
			for (PeptideHitMod mod : this.modList){
				// The parent is set before create so each modification refers to this hit, which
				// is already stored.
				mod.setPeptideHit(this);
				mod.create(serverController);
			}
		}
		logger.debug("create peptideHit end");

	}

	@Override
	protected PeptideHitMod newPeptideHitMod() throws ProticPortException {
		// Returns a new, unsaved modification of the server-side type.
		ServerPeptideHitMod peptideHitMod = new ServerPeptideHitMod();
		return peptideHitMod;
	}

	@Override
	public ProteinHitList getProteinHits(Controller controller)
			throws ProticPortException {
		ProticPeptideHit dao = new ProticPeptideHitHome().findById(getDbId());
		ProteinHitList ProteinHitList1 = new ProteinHitList();
		// Walks from this hit to each linked match and then to that match's protein hits,
		// collecting them in iteration order.
		Set<ProticMatch> daoMatchList = dao.getProticMatchs();
		for (ProticMatch daoMatch : daoMatchList){
			Set<ProticProteinHit> daoProtList = daoMatch.getProticProteinHits();
			for (ProticProteinHit daoProt : daoProtList){
				ServerProteinHit protHit = new ServerProteinHit(daoProt);
				ProteinHitList1.addProteinHit(protHit);
			}
		}
		return ProteinHitList1;
	}

	@Override
	public Seq2PeptideHitList getSeq2PeptideHitList(Controller controller, ProteinHit proteinHit) throws ProticPortException {
		ServerController serverController = (ServerController) controller;		
		// Binds both this hit's id and the given protein hit's sequence id, so only links between
		// this hit and that protein's sequence come back.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectSeq2peptideHitsWithPeptideHitIdAndSequenceId");
		query.setLong("peptideHitId",  getDbId());
		query.setLong("sequenceId",  proteinHit.getSeqId());
		List<?> result = query.list();
		Seq2PeptideHitList seq2PeptideHitList = new Seq2PeptideHitList();
		for (Object seq2pepDao : result)
		{
			seq2PeptideHitList.add(new ServerSeq2peptideHit((ProticSeq2peptideHit)seq2pepDao));
		}
		return seq2PeptideHitList;
	}


}
