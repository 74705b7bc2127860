package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticGrowthConditions;
import fr.lanvatia.moulon.proticport.server.dao.ProticGrowthConditionsHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Server-side GrowthCondition loaded from ProticGrowthConditions. Lookups overwrite dbId, logId
 * and the name.
 */
@XmlRootElement(name = "growthCondition")
public class ServerGrowthCondition extends GrowthCondition {

    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerGrowthCondition.class);

    /**
     * Instantiates a new server growth condition.
     *
     * @param dao the growth condition dao
     */
    public ServerGrowthCondition(ProticGrowthConditions dao) {
        logger.debug("ServerGrowthCondition begin");
        this.copyFromDao(dao);
    }


    /**
     * Instantiates a new server growth condition.
     */
    public ServerGrowthCondition() {
        super();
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
        // This home takes the long id directly, without narrowing it to int.
        ProticGrowthConditions dao = new ProticGrowthConditionsHome().findById(dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException(
                    "GrowthCondition id " + dbid + " not found");
        }

        copyFromDao(dao);
    }


    private void copyFromDao(ProticGrowthConditions dao) {
        this.dbId = dao.getGrowthConditionId();
        // The DAO's ProticLog is dereferenced, so a growth condition row without a log makes this
        // throw NullPointerException.
        this.logId = dao.getProticLog().getLogId();
        this.growthConditionName = dao.getGrowthConditionName();
    }

    /**
     * Gets the object by growth condition name.
     *
     * @param controller          the controller
     * @param growthConditionName the growth condition name
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException the proticport exception
     */
    @Override
    protected void getObjectByGrowthConditionName(Controller controller, String growthConditionName)
            throws ProticPortException {
        logger.debug("getObjectByGrowthConditionName " + growthConditionName);

        ServerController serverController = (ServerController) controller;

        Query query = serverController.getCurrentSession().getNamedQuery(
                "HQLselectGrowthConditionByName");
        // The name is lowercased before binding; for example, "Drought" is searched as "drought".
        // A null name throws NullPointerException here, before any query runs.
        query.setString("growthConditionName", growthConditionName.toLowerCase());

        List<?> result = query.list();
        // Zero and several results both raise ProticDataNotFoundException. In the second case each
        // id is logged first, and this object keeps its previous values.
        if (result.size() == 0) {
            throw new ProticDataNotFoundException("growth condition not found");
        }

        if (result.size() > 1) {
            logger.error("Too many growth conditions found");
            for (Object element : result) {
                ProticGrowthConditions growthCondition = (ProticGrowthConditions) element;
                logger.error("growth condition id : " + growthCondition.getGrowthConditionId());
            }
            throw new ProticDataNotFoundException("Too many growth conditions found");
        }

        this.copyFromDao((ProticGrowthConditions) result.get(0));
    }
}
