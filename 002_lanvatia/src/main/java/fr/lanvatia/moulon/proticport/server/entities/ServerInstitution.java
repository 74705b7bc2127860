package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ComInstitution;
import fr.lanvatia.moulon.proticport.server.dao.ComInstitutionHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Server-side Institution loaded from ComInstitution. Lookups replace the id and the name.
 */
@XmlRootElement(name = "institution")
public class ServerInstitution extends Institution {

    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerInstitution.class);


    /**
     * Instantiates a new server institution.
     *
     * @param dao the com institution dao
     */
    protected ServerInstitution(ComInstitution dao) {
        logger.debug("ServerInstitution begin");
        this.copyFromDao(dao);

    }


    /**
     * Instantiates a new server institution.
     */
    public ServerInstitution() {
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
        // findById takes an int, so the long id is narrowed.
        ComInstitution dao = new ComInstitutionHome().findById((int) dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException(
                    "ComInstitution id " + dbid + " not found");
        }
        this.copyFromDao(dao);
    }

    /**
     * Only the id and the name are carried over from the DAO.
     */
    private void copyFromDao(ComInstitution dao) {
        this.dbId = dao.getInstitutionId();
        this.institutionName = dao.getInstitutionName();
    }

    /**
     * Gets the object by institution name.
     *
     * @param controller      the controller
     * @param institutionName the institution name
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    @Override
    protected void getObjectByInstitutionName(Controller controller, String institutionName) throws ProticPortException {
        logger.debug("getObjectByInstitutionName " + institutionName);

        ServerController serverController = (ServerController) controller;

        Query query = serverController.getCurrentSession().getNamedQuery(
                "HQLselectInstitutionByName");
        // The name is lowercased before binding, so "INRA" is searched as "inra". A null name
        // throws NullPointerException before the query runs.
        query.setString("institutionName", institutionName.toLowerCase());
        List<?> result = query.list();
        // No match and several matches both throw ProticDataNotFoundException. On several matches
        // each id is logged first, and this object is left unchanged.
        if (result.size() == 0) {
            throw new ProticDataNotFoundException("institution not found");
        }

        if (result.size() > 1) {
            logger.error("Too many institutions found");
            for (Object element : result) {
                ComInstitution institution = (ComInstitution) element;
                logger.error("institution id : " + institution.getInstitutionId());
            }
            throw new ProticDataNotFoundException("Too many institutions found");
        }
        this.copyFromDao((ComInstitution) result.get(0));
    }
}
