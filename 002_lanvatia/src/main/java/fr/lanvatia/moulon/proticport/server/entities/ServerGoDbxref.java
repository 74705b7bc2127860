package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbxrefHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Server-side GoDbxref that reads and writes through the Dbxref DAO. Every successful lookup
 * copies the row it finds into this object, so afterwards getDbId() is that row's id.
 */
@XmlRootElement(name = "dbxref")
public class ServerGoDbxref extends GoDbxref {

    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerGoDbxref.class);

    public ServerGoDbxref() {

    }

    protected ServerGoDbxref(Dbxref dbxref) {
        copyFromDao(dbxref);
    }


    /**
     * Overwrites every field, including the database id, with the DAO's values.
     */
    private void copyFromDao(Dbxref dbxref) {
        this.setDbId(dbxref.getId());
        this.xrefDbname = dbxref.getXrefDbname();
        this.xrefDesc = dbxref.getXrefDesc();
        this.xrefKey = dbxref.getXrefKey();
        this.xrefKeytype = dbxref.getXrefKeytype();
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
    protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
        DbxrefHome detection_dao_home = new DbxrefHome();
        // findById takes an int here, so the long id is narrowed. A missing row comes back as null
        // rather than as an exception, hence the check below.
        Dbxref dao = detection_dao_home.findById((int) dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException("Dbxref id " + dbid + " not found");
        }
        copyFromDao(dao);
    }

    /**
     * Gets the object by db name and accession.
     *
     * @param controller   the controller
     * @param databaseName the db name
     * @param accession    the accession
     * @param id           id of the same database view (can be 0)
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException the proticport exception
     */
    @Override
    protected void getObjectByDbNameAndAccession(Controller controller, String databaseName, String accession, long id) throws ProticPortException {
        logger.debug("getObjectByDbNameAndAccession " + databaseName + " accession " + accession + " but dbid != " + id);
        ServerController serverController = (ServerController) controller;

        // Matches rows with this db name and key whose id differs from the given one, so a row
        // never matches itself. Passing 0, as create does, leaves every row eligible.
        Query query = serverController.getCurrentSession().getNamedQuery("HQLselectDbxrefByXrefDbNameAndXrefKeyNotXrefId");
        query.setLong("xrefId", id);
        query.setString("xrefKey", accession);
        query.setString("xrefDbName", databaseName);
        List result = query.list();
        // No match and several matches both throw ProticDataNotFoundException. Callers catching
        // that type treat an ambiguous result the same as "not found".
        if (result.size() == 0) {
            throw new ProticDataNotFoundException("GoDbxref not found");
        }
        if (result.size() > 1) {
            logger.error("Too many GoDbxrefs found");
            for (Object element : result) {
                Dbxref dbxref = (Dbxref) element;
                logger.error("Dbxref id : " + dbxref.getId());
            }
            throw new ProticDataNotFoundException("Too many GoDbxrefs found");
        }
        copyFromDao((Dbxref) result.get(0));

    }

    /**
     * Replace current id with lookForDbxref id
     * <p>
     * When you want to replace the current Godbxref.dbid by another Godbxref.dbid (lookForDbxref.dbid)
     * <p>
     * this method will :
     * - change all the relationship between this current godbxref.dbid and sequences and replaces them by lookForDbxref id
     * - remove current dbxref from database
     * - set the current object to the new database view (lookForDbxref)
     *
     * @param controller    the controller
     * @param lookForDbxref the look for dbxref
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException the proticport exception
     */
    @Override
    public void replaceBy(Controller controller, GoDbxref lookForDbxref) throws ProticPortException {
        // Afterwards the row behind this object is gone and this object holds lookForDbxref's
        // values.
        ServerController serverController = (ServerController) controller;
        this.privReplaceId(serverController, this.getDbId(), lookForDbxref.getDbId());
    }

    @SuppressWarnings("unchecked")
    private void privReplaceId(ServerController serverController, long oldId, long newId) throws ProticPortException {
        DbxrefHome dbHome = new DbxrefHome();

        // Both rows are loaded before anything changes, so the new row can still be copied from
        // after the old one is deleted.
        Dbxref oldDbxrefDao = dbHome.findById((int) oldId);
        Dbxref newDbxrefDao = dbHome.findById((int) newId);

        logger.debug("change all references on seq_dbxref of dbxref id " + oldId + " to " + newId);

        // Order matters. Links move from oldId to newId first, leftover links to oldId are removed
        // next, and only then is the old dbxref row deleted, once nothing references it.
        Query query = serverController.getCurrentSession().getNamedQuery("HQLupdateSeqDbxref_DbxrefIdFromOldToNew");
        query.setLong("newDbxrefId", newId);
        query.setLong("oldDbxrefId", oldId);
        int rowCount = query.executeUpdate();
        logger.debug("Rows affected: " + rowCount);

        // Removes any seq_dbxref rows that still hold oldId after the update.
        Query deletequery = serverController.getCurrentSession().getNamedQuery("HQLdeleteSeqDbxref_DbxrefId");
        deletequery.setLong("oldDbxrefId", oldId);
        rowCount = deletequery.executeUpdate();
        logger.debug("Rows affected for delete : " + rowCount);

        // - remove current dbxref from database
        logger.debug("deleting old dbxref id : " + oldId + " (replaced by " + newId + ")\n");
        serverController.deleteDao(oldDbxrefDao);

        // - set the current object to the new database view (lookForDbxref)
        this.copyFromDao(newDbxrefDao);
    }

    /**
     * Update the object in DB, otherwise it throws an exception
     *
     * @param controller the controller
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException in case of exceptions
     */
    @Override
    public void update(Controller controller) throws ProticPortException {
        final ServerController serverController = (ServerController) controller;
        try {
            checkEssentials();
            logger.debug("check that this dbxref does not exists already " + this.getXrefDbname() + "|" + this.getXrefKey());
            // Saved before the lookup, because a successful lookup copies the matching row into
            // this object and changes getDbId() to that row's id.
            long oldDbxrefId = this.getDbId();
            try {
                //if another dbxref with the same name and key exists in DB
                getObjectByDbNameAndAccession(controller, this.getXrefDbname(), this.getXrefKey(), this.getDbId());
                logger.debug(this.getXrefDbname() + "|" + this.getXrefKey() + " already exists :  we need to replace the old one " + oldDbxrefId + " by the new one " + this.getDbId());

                // yes it exists so we need to 'change' the old dbxref id by the new one
                // - change all the relationship between the old id and sequences and replaces them by the new id
                // - remove old dbxref from database
                // - set the current object to the new database view

                privReplaceId(serverController, oldDbxrefId, this.getDbId());
            } catch (ProticDataNotFoundException e) {
                //if dbxref doesn't exists
                //change values
                logger.debug(this.getXrefDbname() + "|" + this.getXrefKey() + " does not exists");
                // The failed lookup copied nothing, so these values are still the ones the caller
                // set on this object.
                Dbxref dbxrefDao = new DbxrefHome().findById((int) this.getDbId());

                dbxrefDao.setXrefDbname(this.getXrefDbname());
                dbxrefDao.setXrefDesc(this.getXrefDesc());
                dbxrefDao.setXrefKey(this.getXrefKey());
                dbxrefDao.setXrefKeytype(this.getXrefKeytype());

                logger.debug(this.getXrefDbname() + "|" + this.getXrefKey() + " updating it");
                serverController.updateDao(dbxrefDao);
            }
        } catch (Exception e) {
            throw new ProticPortException("ERROR updating GoDbxref id " + this.getDbId() + " :\n" + e.getMessage());
        }
    }

    /**
     * Name and key are required because duplicates are detected on that pair. Description and key
     * type may be null.
     */
    private void checkEssentials() throws ProticPortException {
        if (this.getXrefDbname() == null) {
            throw new ProticPortException("ERROR XrefDbname is null");
        }
        if (this.getXrefKey() == null) {
            throw new ProticPortException("ERROR getXrefKey is null");
        }
    }


    /**
     * Create the dbxref in DB
     *
     * @param controller the controller
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException in case of exceptions
     */
    @Override
    public void create(Controller controller) throws ProticPortException {
        logger.debug("create goDbXref begin");
        ServerController serverController = (ServerController) controller;
        // Runs outside the try, so a null name or key fails before any query is made.
        checkEssentials();
        try {
            logger.debug("check if this " + this.getXrefDbname() + "|" + this.getXrefKey() + " already exists");
            getObjectByDbNameAndAccession(controller, this.getXrefDbname(), this.getXrefKey(), 0);

            // The lookup has already copied the existing row into this object, so getDbId() here
            // reports the existing row's id.
            String message = this.getXrefDbname() + "|" + this.getXrefKey() + " already exists with dbid " + this.getDbId();
            logger.debug(message);
            // ProticPortException is not caught by the handler below, so finding a duplicate
            // aborts the create.
            throw new ProticPortException(message);
        } catch (ProticDataNotFoundException e) {
            logger.debug("there is no " + this.getXrefDbname() + "|" + this.getXrefKey());
            //create a dbxref for it
            Dbxref dbxrefDao = new Dbxref();

            dbxrefDao.setXrefDbname(this.getXrefDbname());
            dbxrefDao.setXrefDesc(this.getXrefDesc());
            dbxrefDao.setXrefKey(this.getXrefKey());
            dbxrefDao.setXrefKeytype(this.getXrefKeytype());

            logger.debug(this.getXrefDbname() + "|" + this.getXrefKey() + " creating it");
            logger.debug("saveDao ");
            serverController.saveDao(dbxrefDao);
            logger.debug("copyFromDao ");
            // Copying back after saving gives this object the id held by the saved DAO.
            this.copyFromDao(dbxrefDao);
            logger.debug("create goDbXref end");
            return;
        }
    }
}
