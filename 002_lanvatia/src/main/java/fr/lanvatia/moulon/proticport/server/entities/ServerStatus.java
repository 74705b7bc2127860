package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.Status;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.server.dao.ProticStatus;

/**
 * Implementation of Status with hibernate: the status row of one person, keyed by its person id.
 * 
 */
public class ServerStatus extends Status {

    /**
     * Construct a status based on a DAO; a null DAO means the person has no status row.
     */
    public ServerStatus(ProticStatus statusDao) throws ProticDataNotFoundException {
        super();
        if (statusDao == null) {
            throw new ProticDataNotFoundException("status not found");
        }
        copyFromDao(statusDao);
    }

    /**
     * Update the Status object from a DAO
     */
    private void copyFromDao(ProticStatus statusDao) {
        setDbId(statusDao.getPersonId());
        this.personId = statusDao.getPersonId();
        this.userStatus = statusDao.getUserStatus();
        this.creatDate = statusDao.getCreatDate();
        this.creatPersonId = statusDao.getCreatPersonId();
        this.isPrivate = statusDao.getIsPrivate();
        this.isObsolet = statusDao.getIsObsolet();
        this.obsDate = statusDao.getObsDate();
        this.obsPersonId = statusDao.getObsPersonId();
        this.whyObs = statusDao.getWhyObs();
    }

}
