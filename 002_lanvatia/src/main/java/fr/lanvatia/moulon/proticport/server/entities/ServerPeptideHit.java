/*
 * Maps one stored peptide hit row to a model object and writes such objects back through Hibernate
 * DAO homes. copyFromDao is the one mapping from a row into the fields; the DAO constructor,
 * getObject, updateObject and createObject all use it, so after a save or update the object holds
 * the stored values and the generated id. Related data is fetched on demand each time it is asked
 * for: annotations, modifications and protein hits come from reloading the row by dbId, while
 * parameters and sequence links come from named queries on the ServerController's current session.
 * createObject writes in a fixed order: the shared peptide sequence, then the hit, then its
 * parameters and modifications, because the last two need the hit's new id.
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

/**
 * An implementation of PeptideHit with hibernate
 * 
 */
@XmlRootElement(name = "peptideHit")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerPeptideHit extends PeptideHit {
    
    // logger
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerPeptideHit.class);
    
    /**
     * Empty constructor
     */
    public ServerPeptideHit() {
        // A null spectrumId and an msRunId of 0 both mean "not linked"; createObject refuses to
        // run while msRunId is still 0.
        spectrumId = null;
        msRunId = 0;
    }
    
    /**
     * Construct a peptideHit based on a DAO
     */
    public ServerPeptideHit(ProticPeptideHit dao) {
        // Only scalar fields and linked ids are filled here; unlike getObject, this constructor
        // leaves seq2peptideHitList untouched.
        copyFromDao(dao);
    }
    
    /**
     * Turns a code of numbers joined by '+' into a list, e.g. "12+15+x" gives [12, 15]: tokens
     * that are not valid longs are dropped without error. A null code gives an empty list, never
     * null.
     */
    private void setAcquisitionNumbers(String code) {
        if (code == null) {
            acquisitionNums = new ArrayList<Long>();
            return;
        }
        
        // split takes a regex, so '+' must be escaped; trailing empty tokens are removed by split
        // itself.
        String[] strNumbers = code.split("\\+");
        
        acquisitionNums = new ArrayList<Long>();
        Long number;
        for (String strNumber : strNumbers) {
            if (strNumber == null || strNumber == "") {
                continue;
            }
            number = null;
            try {
                // A token that fails to parse, such as "" from a leading '+' or "x", leaves number
                // null and is skipped below.
                number = new Long(strNumber);
            } catch (java.lang.NumberFormatException e) {
                // a string which is not a number
            }
            if (number != null) {
                acquisitionNums.add(number);
            }
        }
    }
    
    /**
     * Build a peptideHit from the DAO
     */
    private void copyFromDao(ProticPeptideHit peptideHit) {
        projectId = peptideHit.getProticProjects().getProjectId();
        dbId = peptideHit.getPeptideHitId();
        logId = peptideHit.getProticLog().getLogId();
        calcMr = peptideHit.getCalcMr();
        delta = peptideHit.getDelta();
        expMr = peptideHit.getExpMr();
        expMz = peptideHit.getExpMz();
        expZ = peptideHit.getExpZ();
        sequence = peptideHit.getProticPeptideSequences().getPepseq();
        // Acquisition numbers are stored as one string column and parsed back into a list here.
        setAcquisitionNumbers(peptideHit.getAcquisitionNumberCode());
        msIdentificationRunId = peptideHit.getProticMsIdentificationRun().getIdentificationRunId();
        if (peptideHit.getProticMsRun() != null) {
            msRunId = peptideHit.getProticMsRun().getMsRunId();
        } else {
            msRunId = 0;
        }
        if (peptideHit.getProticSpectrum() == null) {
            this.spectrumId = null;
        } else {
            spectrumId = peptideHit.getProticSpectrum().getSpectrumId();
        }
    }
    
    /**
     * Load this peptideHit from its DAO instance
     */
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        // A missing row raises ProticDataNotFoundException before any field is changed, so the
        // object is never left half-filled.
        ProticPeptideHitHome dao_home = new ProticPeptideHitHome();
        ProticPeptideHit dao = dao_home.findById(dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException("peptideHit id " + dbid + " not found");
        }
        copyFromDao(dao);
        
        // Each link row is wrapped in a ServerSeq2peptideHit, and the whole list is then replaced,
        // so entries from an earlier load do not remain.
        ArrayList<Seq2peptideHit> ServerSeq2peptideHitList = new ArrayList<Seq2peptideHit>();
        Set<ProticSeq2peptideHit> seq2peptideHit = dao.getProticSeq2peptideHits();
        for (ProticSeq2peptideHit proticSeq2peptideHit : seq2peptideHit) {
            ServerSeq2peptideHitList.add(new ServerSeq2peptideHit(proticSeq2peptideHit));
        }
        this.seq2peptideHitList = ServerSeq2peptideHitList;
    }
    
    /**
     * Get the annotations belonging to this peptideHit
     */
    @Override
    public PeptideAnnotationList getAnnotations(Controller controller) throws ProticPortException {
        // The row is reloaded by dbId on every call, so the hit must already exist in the
        // database.
        ProticPeptideHitHome dao_home = new ProticPeptideHitHome();
        ProticPeptideHit dao = dao_home.findById(this.getDbId());
        
        Set<PeptideAnnotQuality> annotSet = dao.getPeptideAnnotations();
        
        PeptideAnnotationList annotList = new PeptideAnnotationList();
        
        ServerPeptideAnnotation pepAnnotation;
        for (PeptideAnnotQuality annotDAO : annotSet) {
            // Each annotation is loaded again by its own id through get, so there is one extra
            // lookup per annotation.
            pepAnnotation = new ServerPeptideAnnotation();
            pepAnnotation.get(annotDAO.getPeptideAnnotQualityId(), controller);
            annotList.addPeptideAnnotation(pepAnnotation);
        }
        
        return annotList;
    }
    
    /**
     * Get the peptide modifications belonging to a peptideHit
     */
    @Override
    public PeptideHitModList getModifications(Controller controller) throws ProticPortException {
        ProticPeptideHitHome dao_home = new ProticPeptideHitHome();
        // Each modification is built straight from its DAO row, with no further lookup, unlike
        // annotations.
        ProticPeptideHit dao = dao_home.findById(getDbId());
        
        Set<ProticPeptideHitMod> peptideHitModDaoSet = dao.getProticPeptideHitMods();
        
        PeptideHitModList peptideHitModList = new PeptideHitModList();
        
        PeptideHitMod peptideHitMod;
        for (ProticPeptideHitMod peptideHitModDao : peptideHitModDaoSet) {
            peptideHitMod = new ServerPeptideHitMod(peptideHitModDao);
            peptideHitModList.addPeptideHitMod(peptideHitMod);
        }
        
        return peptideHitModList;
    }
    
    /**
     * Get the parameters list belonging to a peptideHit
     */
    @Override
    public ParametersList getParameterList(Controller controller) throws ProticPortException {
        // The controller must be a ServerController. The named query is bound to this hit's dbId,
        // and every result row is cast to ProticPeptideHitParam.
        ServerController serverController = (ServerController) controller;
        Query query = serverController.getCurrentSession().getNamedQuery("HQLselectPeptideHitParamWithPeptideHitId");
        query.setLong("peptideHitId", getDbId());
        List<?> result = query.list();
        
        ParametersList paramList = new ParametersList();
        
        for (Object paramDao : result) {
            paramList.add(new ServerParameter((ProticPeptideHitParam) paramDao));
        }
        return paramList;
    }
    
    /**
     * Update the instance of PeptideHit DAO
     */
    @Override
    public void updateObject(Controller controller) throws ProticPortException {
        // Loads the existing row, overwrites its log, project, mass values, acquisition code and
        // MS run from this object, and saves it with updateDao. The sequence and identification
        // run are not written, so they keep their stored values. copyFromDao then refreshes this
        // object from the saved row.
        ServerController serverController = (ServerController) controller;
        ProticPeptideHit dao = new ProticPeptideHitHome().findById(getDbId());
        dao.setProticLog(new ProticLogHome().findById((int) logId));
        dao.setProticProjects(new ProticProjectsHome().findById((int) getProjectId()));
        dao.setCalcMr(getCalcMr());
        dao.setDelta(getDelta());
        dao.setExpMr(getExpMr());
        dao.setExpMz(getExpMz());
        dao.setExpZ(getExpZ());
        
        dao.setAcquisitionNumberCode(getAcquisitionNumberCode());
        dao.setProticMsRun(new ProticMsRunHome().findById(getMsRunId()));
        // The spectrum link is replaced only when an id is set; otherwise the row keeps its
        // current spectrum.
        if (getSpectrumId() != 0) {
            dao.setProticSpectrum(new ProticSpectrumHome().findById(getSpectrumId()));
        }
        serverController.updateDao(dao);
        copyFromDao(dao);
    }
    
    /**
     * Link this PeptideHit to the given msMatch
     */
    @Override
    protected void recordLinkToMsMatch(Controller controller, MsMatch msMatch) throws ProticPortException {
        logger.debug("recordLinkToMsMatch begin");
        ServerController serverController = (ServerController) controller;
        // retrieve the instances of ProticMatch and ProticPeptideHit
        // corresponding to current PeptideHit and msMatch
        ProticPeptideHit daoPeptide = new ProticPeptideHitHome().findById(getDbId());
        ProticMatch daoMatch = new ProticMatchHome().findById(msMatch.getDbId());
        
        // associate both objects
        Set<ProticPeptideHit> proticPeptideHits = daoMatch.getProticPeptideHits();
        // The link is recorded on the match's side, and only the match is passed to updateDao.
        proticPeptideHits.add(daoPeptide);
        daoMatch.setProticPeptideHits(proticPeptideHits);
        
        // and record changes in the database
        serverController.updateDao(daoMatch);
        logger.debug("recordLinkToMsMatch end");
    }
    
    /**
     * Create a new peptideHit into the database (and an associated Peptide Sequence)
     */
    @Override
    public void createObject(Controller controller) throws ProticPortException {
        // Fails with ProticPortException on a missing MS run or identification run id, before
        // anything is written.
        logger.debug("create peptideHit begin");
        ServerController serverController = (ServerController) controller;
        
        // These checks come first so that a rejected hit leaves no sequence or hit row behind.
        if (msRunId == 0) {
            throw new ProticPortException("msRunId dbId == 0");
        }
        if (msIdentificationRunId == 0) {
            throw new ProticPortException("msIdentificationRunId dbId == 0");
        }
        logger.debug("logid " + getLogId());
        
        ProticPeptideHit dao = new ProticPeptideHit();
        dao.setProticLog(new ProticLogHome().findById((int) logId));
        dao.setProticProjects(new ProticProjectsHome().findById((int) getProjectId()));
        dao.setCalcMr(calcMr);
        dao.setDelta(delta);
        dao.setExpMr(expMr);
        dao.setExpMz(expMz);
        dao.setExpZ(expZ);
        
        // record the peptide sequence
        ProticPeptideSequences sequenceDaoInstance = new ProticPeptideSequences();
        // Searches by example with only pepseq set. If no row matches, a new sequence is saved;
        // otherwise the first match is reused, so hits with the same sequence share one row.
        sequenceDaoInstance.setPepseq(sequence);
        List<ProticPeptideSequences> seqList =
                new ProticPeptideSequencesHome().findByExample(sequenceDaoInstance);
        if (seqList.size() == 0) {
            logger.debug("create peptideHit sequence " + sequence);
            serverController.saveDao(sequenceDaoInstance);
            logger.debug("create peptideHit sequence id " + sequenceDaoInstance.getPeptideSequenceId());
        } else {
            sequenceDaoInstance = seqList.get(0);
        }
        dao.setProticPeptideSequences(sequenceDaoInstance);
        
        // record other associated objects
        dao.setAcquisitionNumberCode(getAcquisitionNumberCode());
        dao.setProticMsRun(new ProticMsRunHome().findById(msRunId));
        dao.setProticMsIdentificationRun(new ProticMsIdentificationRunHome().findById(msIdentificationRunId));
        // The spectrum is optional: both null and 0 leave the hit with no spectrum link.
        if (spectrumId != null && spectrumId.longValue() != 0L) {
            dao.setProticSpectrum(new ProticSpectrumHome().findById(spectrumId));
        }
        
        logger.debug("saveDao ");
        // Saving assigns the hit's id, and copyFromDao copies it into dbId. Both the parameter
        // keys and the modifications below read that id, so this must run first.
        serverController.saveDao(dao);
        logger.debug("copyFromDao ");
        this.copyFromDao(dao);
        
        // record linked parameters
        if (parameterList != null) {
            Set<ProticPeptideHitParam> paramDaoList = new HashSet<ProticPeptideHitParam>(0);
            for (Parameter param : parameterList) {
                logger.debug("create peptideHit param");
                // The parameter is pointed at the new hit, and its row key is built from the OBO
                // term id and the hit id.
                param.setObjectId(getDbId());
                        
                // create an instance of PeptideHitParam
                ProticPeptideHitParam paramDao = new ProticPeptideHitParam();
                paramDao.setProticPeptideHit(dao);
                ProticPeptideHitParamId oboIdDao = new ProticPeptideHitParamId();
                oboIdDao.setTermId(param.getOboTermId());
                oboIdDao.setPeptideHitId(dao.getPeptideHitId());
                paramDao.setId(oboIdDao);
                paramDao.setValue(param.getTextValue());
                paramDao.setValueNum(param.getNumValue());
                
                // save it
                paramDaoList.add(paramDao);
                // Each parameter row is saved on its own; the set is only attached to the hit DAO
                // in memory once the loop ends.
                serverController.saveDao(paramDao);
                logger.debug("create peptideHit param end");
            }
            dao.setProticPeptideHitParams(paramDaoList);
        }
        
        // record linked peptide hit modifications
        if (modList != null) {
            for (PeptideHitMod mod : modList) {
                // The modification reads the hit id through this object, and
                // ServerPeptideHitMod.create rejects an id of 0, so this can only run after the
                // hit is saved.
                mod.setPeptideHit(this);
                mod.create(serverController);
            }
        }
        
        logger.debug("create peptideHit end");
    }


    /**
     * Factory the base class uses so that new modifications are ServerPeptideHitMod instances.
     */
    @Override
    protected PeptideHitMod newPeptideHitMod() throws ProticPortException {
        ServerPeptideHitMod peptideHitMod = new ServerPeptideHitMod();
        return peptideHitMod;
    }

    /**
     * Get the complete list of linked proteinHit
     * 
     * @return A list of proteinHits
     */
    @Override
    public ProteinHitList getProteinHits(Controller controller) throws ProticPortException {
        // Walks every match linked to this hit and wraps each protein hit of each match in a new
        // ServerProteinHit. A protein hit linked through two matches is added once per match.
        ProticPeptideHit dao = new ProticPeptideHitHome().findById(this.getDbId());
        ProteinHitList proteinHitList = new ProteinHitList();
        ProteinHit protHit;
        
        Set<ProticMatch> daoMatchList = dao.getProticMatchs();
        for (ProticMatch daoMatch : daoMatchList) {
            Set<ProticProteinHit> daoProtList = daoMatch.getProticProteinHits();
            for (ProticProteinHit daoProt : daoProtList) {
                protHit = new ServerProteinHit(daoProt);
                proteinHitList.addProteinHit(protHit);
            }
        }
        return proteinHitList;
    }

    /**
     * Returns only the sequence links for both this hit's dbId and the sequence id of the given
     * protein hit; the controller must be a ServerController.
     */
    @Override
    public Seq2PeptideHitList getSeq2PeptideHitList(Controller controller, ProteinHit proteinHit)
            throws ProticPortException {
        ServerController serverController = (ServerController) controller;
        Query query = serverController.getCurrentSession().getNamedQuery(
                "HQLselectSeq2peptideHitsWithPeptideHitIdAndSequenceId");
        query.setLong("peptideHitId", getDbId());
        query.setLong("sequenceId", proteinHit.getSeqId());
        List<?> result = query.list();
        Seq2PeptideHitList seq2PeptideHitList = new Seq2PeptideHitList();
        
        for (Object seq2pepDao : result) {
            seq2PeptideHitList.add(new ServerSeq2peptideHit((ProticSeq2peptideHit) seq2pepDao));
        }
        
        return seq2PeptideHitList;
    }
    
}
