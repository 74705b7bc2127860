/*
 * Maps a stored peptide hit modification row to a model object and saves new ones through
 * Hibernate. The DAO constructor fills the fields through copyFromDao. create writes a new row
 * linked to the peptide hit given by peptideHitId and copies the generated id back. peptideHitId
 * must be non-zero, so the owning hit has to be saved first, as ServerPeptideHit.createObject does
 * before it creates its modifications.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHitMod;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitMod;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Implementation of PeptideHitMod with hibernate
 * 
 */
@XmlRootElement(name = "modification")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerPeptideHitMod extends PeptideHitMod {
    
    // logger
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerPeptideHitMod.class);
    
    /**
     * Construct a peptideHitMod based on a DAO
     */
    public ServerPeptideHitMod(ProticPeptideHitMod peptideHitModDao) {
        // The DAO's peptide hit must be set, since its id is read without a null check.
        copyFromDao(peptideHitModDao);
    }
    
    /**
     * Empty constructor
     */
    public ServerPeptideHitMod() {
        super();
    }
    
    /**
     * Update the PeptideHitMod object from a DAO
     */
    private void copyFromDao(ProticPeptideHitMod peptideHitModDao) {
        setDbId(peptideHitModDao.getPeptideHitModId());
        this.aa = peptideHitModDao.getAa();
        this.diffMono = peptideHitModDao.getDiffMono();
        this.position = peptideHitModDao.getPosition();
        this.peptideHitId = peptideHitModDao.getProticPeptideHit().getPeptideHitId();
        this.termId = peptideHitModDao.getTermId();
    }
    
    /**
     * Create PeptideHitMod into database
     */
    @Override
    public void create(Controller controller) throws ProticPortException {
        logger.debug("create ServerPeptideHitMod begin");
        ServerController serverController = (ServerController) controller;
        
        // A zero id means the owning hit has not been saved; the call fails before any DAO is
        // built.
        if (peptideHitId == 0) {
            throw new ProticPortException("peptideHitId dbId == 0");
        }
        
        ProticPeptideHitMod dao = new ProticPeptideHitMod();
        
        dao.setAa(this.getAa());
        dao.setDiffMono(this.getDiffMono());
        dao.setPosition(this.getPosition());
        // The hit row is loaded fresh by id and becomes the link on the new modification row.
        dao.setProticPeptideHit(new ProticPeptideHitHome().findById(this.peptideHitId));
        dao.setTermId(this.termId);
        
        // The saved row's id is copied back into this object's dbId.
        serverController.saveDao(dao);
        setDbId(dao.getPeptideHitModId());
        logger.debug("create ServerPeptideHitMod end");
    }
    
}
