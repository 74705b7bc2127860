package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeq2peptideHit;
import fr.lanvatia.moulon.proticport.server.dao.go_.SeqHome;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Implementation of Seq2peptideHit with hibernate
 * 
 */
@XmlRootElement(name = "Seq2peptideHit")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerSeq2peptideHit extends Seq2peptideHit {

    // logger
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerSeq2peptideHit.class);

    /**
     * Construct a seq2peptideHit based on a DAO
     */
    public ServerSeq2peptideHit(ProticSeq2peptideHit seq2peptideHitDao) {
        // The DAO must have its sequence and peptide hit set: only their ids are kept.
        copyFromDao(seq2peptideHitDao);
    }

    /**
     * Empty constructor
     */
    public ServerSeq2peptideHit() {
        super();
    }

    /**
     * Update the Seq2peptideHit object from a DAO
     */
    private void copyFromDao(ProticSeq2peptideHit seq2peptideHitDao) {
        setDbId(seq2peptideHitDao.getSeq2peptideHitId());
        this.seqId = seq2peptideHitDao.getSeq().getId();
        this.peptideHitId = seq2peptideHitDao.getProticPeptideHit().getPeptideHitId();
        this.start = seq2peptideHitDao.getStart();
        this.stop = seq2peptideHitDao.getStop();
        this.residueBeforeNter = seq2peptideHitDao.getResidueBeforeNter();
        this.residueAfterCter = seq2peptideHitDao.getResidueAfterCter();
    }

    /**
     * Create Seq2peptideHit into database: the sequence and the peptide hit must be stored already.
     */
    @Override
    public void create(Controller controller) throws ProticPortException {
        logger.debug("create ServerSeq2peptideHit begin");
        ServerController serverController = (ServerController) controller;

        ProticSeq2peptideHit dao = new ProticSeq2peptideHit();
        // Both ends are looked up again by id so the new row links to the stored rows.
        dao.setSeq(new SeqHome().findById(this.seqId));
        dao.setProticPeptideHit(new ProticPeptideHitHome().findById(this.peptideHitId));
        dao.setStart(this.start);
        dao.setStop(this.stop);
        dao.setResidueBeforeNter(this.residueBeforeNter);
        dao.setResidueAfterCter(this.residueAfterCter);

        serverController.saveDao(dao);
        // Copying back after the save takes the generated id into dbId.
        copyFromDao(dao);
        logger.debug("create ServerSeq2peptideHit end");
    }

}
