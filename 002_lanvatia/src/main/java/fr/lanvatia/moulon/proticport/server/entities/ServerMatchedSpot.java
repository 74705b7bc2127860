/*
 * Fills a server-side matched spot's inherited fields from a ProticMatchedSpots row, either from a
 * row passed to the constructor or from one loaded by id in getObject. Every field copy goes
 * through copyFromDao, which rejects a null row or a row without a matchset and reports any
 * failure as ProticPortException. getDetectionMatchset reloads the row by the current dbId, so the
 * object must first be filled by getObject or the row constructor.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.DetectionMatchset;
import fr.lanvatia.moulon.proticport.model.entities.MatchedSpot;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchedSpots;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchedSpotsHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * The Class ServerMatchedSpot.
 */
@XmlRootElement(name = "matchedSpot")
public class ServerMatchedSpot extends MatchedSpot {

    /**
     * The logger.
     */
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerMatchedSpot.class);

    /**
     * Instantiates a new server matched spot.
     */
    public ServerMatchedSpot() {
        super();
    }

    /**
     * Instantiates a new server matched spot.
     *
     * @param daoMatchedSpot the dao matched spot
     * @throws ProticPortException the protic port exception
     */
    protected ServerMatchedSpot(ProticMatchedSpots daoMatchedSpot) throws ProticPortException {
        logger.debug("ServerMatchedSpot begin");
        copyFromDao(daoMatchedSpot);
        logger.debug("ServerMatchedSpot end");
    }

    /**
     * Copy content from dao.
     *
     * @param dao the dao
     * @throws ProticPortException the protic port exception
     */
    private void copyFromDao(ProticMatchedSpots dao) throws ProticPortException {
        logger.debug("copyFromDao begin");
        // A null row is rejected before the try block, so this message reaches the caller without
        // the prefix that the catch below adds.
        if (dao == null) {
            throw new ProticPortException("ProticMatchedSpots dao is null");
        }
        try {
            this.setDbId(dao.getMatchedSpotId());
            // A matchset is required. This exception is thrown inside the try, so the catch below
            // rewraps it with the "error trying to copy from dao object" prefix. By this point
            // dbId has already been set.
            if (dao.getProticMatchset() == null) {
                throw new ProticPortException("getProticMatchset() is null");
            }
            this.matchsetId = dao.getProticMatchset().getMatchsetId();
            this.spotNum = dao.getSpotNum();
            this.calculatedMw = dao.getCalculatedMw();
            this.calculatedPi = dao.getCalculatedPi();
            // A missing spot network is tolerated: spotNetworkId becomes null and only a warning
            // is logged.
            if (dao.getProticSpotNetworks() == null) {
                logger.warn("dao.getProticSpotNetworks() is null for matched spot id " + this.dbId);
                this.spotNetworkId = null;
            } else {
                this.spotNetworkId = dao.getProticSpotNetworks().getSpotNetworkId();
            }

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ProticPortException("error trying to copy from dao object : " + e.getMessage());
        }
        logger.debug("copyFromDao end");
    }

    /**
     * Gets the object.
     *
     * @param dbid       the dbid
     * @param controller the controller
     */
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ProticMatchedSpotsHome dao_home = new ProticMatchedSpotsHome();
        ProticMatchedSpots dao = dao_home.findById(dbid);
        if (dao == null) {
            throw new ProticPortException("matched spot dao for " + dbid + " is null");
        }
        // copyFromDao already wraps its own failures, so a failure here reaches the caller with
        // both prefixes, e.g. "error trying to get object : error trying to copy from dao object :
        // getProticMatchset() is null".
        try {
            this.copyFromDao(dao);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ProticPortException("error trying to get object : " + e.getMessage());
        }
    }

    /**
     * Gets the related DetectionMatchset.
     *
     * @param controller the controller
     * @return the related DetectionMatchset
     * @throws ProticPortException the protic port exception
     */
    @Override
    public DetectionMatchset getDetectionMatchset(Controller controller) throws ProticPortException {
        logger.debug("getDetectionMatchset begin");
        ProticMatchedSpotsHome dao_home = new ProticMatchedSpotsHome();
        // The row is looked up again by this object's dbId rather than using the stored
        // matchsetId, so a dbId with no row ends in the exception below.
        ProticMatchedSpots dao = dao_home.findById(this.getDbId());
        if (dao == null) {
            throw new ProticPortException("matched spot dao for " + this.getDbId() + " is null");
        }

        logger.debug("getDetectionMatchset new");
        // The wrapper is built from the matchset entity linked to the reloaded row.
        return new ServerDetectionMatchset(dao.getProticMatchset());
    }
}
