/*
 * Maps one matchset row from the ProticMatchset DAO, copying its id, project id and numbering
 * system, and marshals it with JAXB under the element name matchedSpot. The DAO constructor and
 * getObject both go through copyFromDao. copyFromDao rejects a null DAO and turns any failure
 * while reading the DAO into a logged ProticPortException.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.DetectionMatchset;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchset;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchsetHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * An implementation of DetectionMatchset
 * This object is serializable with JAXB
 * @see    DetectionMatchset 
 * @see    Controller
 */
@XmlRootElement(name="matchedSpot")
public class ServerDetectionMatchset extends DetectionMatchset {
    @XmlTransient
    final static private Logger logger = Logger.getLogger(ServerDetectionMatchset.class);

    /**
     * Constructor
     */
     public ServerDetectionMatchset() {
     }


    /**
     * Constructor from DAO
     * @param dao object
     * @throws ProticPortException raised by occurs on copyFromDao
     */
    protected ServerDetectionMatchset(ProticMatchset dao) throws ProticPortException {
        logger.debug("ServerDetectionMatchset begin");
        copyFromDao(dao);
        logger.debug("ServerDetectionMatchset end");
    }


    /**
     * The broad catch also turns a NullPointerException from a missing project association into
     * ProticPortException. Its message may then be null, giving the text "error trying to copy
     * from dao object : null".
     */
    private void copyFromDao(ProticMatchset dao) throws ProticPortException {
        logger.debug("copyFromDao begin");
        if (dao == null)
            throw new ProticPortException("ProticMatchset dao is null");
        try {

            this.setDbId(dao.getMatchsetId());
            this.projectId = dao.getProticProjects().getProjectId();
            this.numberingSystem = dao.getNumberingSystem();

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ProticPortException("error trying to copy from dao object : " + e.getMessage());
        }
        logger.debug("copyFromDao end");
    }


    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ProticMatchset dao = new ProticMatchsetHome().findById(dbid);
        if (dao == null)
            throw new ProticPortException("DetectionMatchset dao for " + dbid + " is null");
        // copyFromDao already throws ProticPortException, and this catch wraps it again, so the
        // message reads "error trying to get object : error trying to copy from dao object : ...".
        try {
            copyFromDao(dao);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ProticPortException("error trying to get object : " + e.getMessage());
        }
 
    }

  }
