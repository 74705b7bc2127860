package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ComPerson;
import fr.lanvatia.moulon.proticport.server.dao.ComPersonHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLog;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;

import java.sql.Date;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Server-side Log. create() always inserts a new row and never updates an existing one.
 */
@XmlRootElement(name = "log")
public class ServerLog extends Log {

    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerLog.class);

    /**
     * Instantiates a new ServerLog.
     */
    public ServerLog() {
        super();
    }

    /**
     * Copy content from dao.
     *
     * @param proticLog the dao log
     */
    private void copyFromDao(ProticLog proticLog) {
        this.setDbId(proticLog.getLogId());
        this.setDate(proticLog.getDate());

        // Reset first, so a log without a parent does not keep a parent id from earlier contents.
        this.parentLogId = null;
        if (proticLog.getParentLog() != null) {
            this.parentLogId = proticLog.getParentLog().getLogId();
        }

        // A log must have a person; a null ComPerson makes this throw NullPointerException.
        this.personId = proticLog.getComPerson().getPersonId();
    }

    /**
     * Initialize current java object with dao content
     *
     * @param dbid       the identifier in DB
     * @param controller must be a ServerController
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException
     *          when data is not found
     * @throws InstantiationException if it is impossible to create object
     * @throws IllegalAccessException if it is impossible to create object
     */
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException,
            InstantiationException, IllegalAccessException {
        ProticLogHome detection_dao_home = new ProticLogHome();
        ProticLog dao = detection_dao_home.findById((int) dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException("log id " + dbid + " not found");
        }
        copyFromDao(dao);
    }

    /**
     * Create log from dao.
     *
     * @param controller the controller
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException the proticport exception
     */
    @Override
    public void create(Controller controller) throws ProticPortException {
        ServerController serverController = (ServerController) controller;
        ProticLog currentLogDao = null;
        // A positive dbId means this object already stands for a saved log, which becomes the
        // parent of the new one. With 0 or less, or if no row is found, the new log has no parent.
        if (this.dbId > 0L) {//the current log becomes the parent of the new log
            currentLogDao = new ProticLogHome().findById(this.dbId);
        }

        //retrieve current person
        ComPerson person = new ComPersonHome().findById((int) controller.getUser().getDbId());
        if (person == null) {
            throw new ProticDataNotFoundException("person id " + controller.getUser().getDbId() + " not found");
        }

        try {
            //create log
            ProticLog dao = new ProticLog();

            Date currentDate = new Date(System.currentTimeMillis());

            dao.setDate(currentDate);
            dao.setComPerson(person);
            if (currentLogDao != null) {
                dao.setParentLog(currentLogDao);
            }

            serverController.saveDao(dao);
            // Copying back replaces this object's id with the new log's id. The previous log
            // survives only as parentLogId.
            this.copyFromDao(dao);
        } catch (Exception re) {
            String error = "ServerLog.create failed :\n" + re.getMessage();
            logger.error(error);
            throw new ProticPortException(error);
        }
    }

}
