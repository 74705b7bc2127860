/*
 * Maps biosource sample rows between the Hibernate DAO layer and the shared BiosourceSample model.
 * Loading goes through copyFromDao, from a row found either by id or by project and lowercased
 * name. Creating and updating run the other way: they check the name, run a same-name query, fill
 * a DAO in setDao, hand it to the ServerController to save or update, and copy the stored row
 * back. The remaining methods read the sample's protein samples and add, list or clear its rank
 * links, gated by the controller's project permissions. Methods that need the session or
 * permission checks cast the Controller to ServerController, so callers must pass that subtype.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProteinSampleList;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSampleRanks;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSampleRanksId;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourcesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticRanksHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeriesHome;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 *  BiosourceSample Java bean for protic database (server side including Dao 
 *  properties)
 *  
 */

@XmlRootElement(name = "biosourceSample")
public class ServerBiosourceSample extends BiosourceSample {

    /**
     * Static and marked transient, so it stays out of the XML form of the sample.
     */
    @XmlTransient
    private static final Logger logger = Logger
            .getLogger(ServerBiosourceSample.class);
    
    /**
     * No-argument constructor, which the XmlRootElement binding relies on; fields keep their
     * defaults until a load or a setter fills them.
     */
    public ServerBiosourceSample() { }
    
    /**
     * Builds the model directly from a loaded row, so no lookup by id is needed.
     */
    public ServerBiosourceSample(ProticBiosourceSamples biosourceSampleDao) {
        this.copyFromDao(biosourceSampleDao);
    }
    
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        // A missing id becomes ProticDataNotFoundException, so callers can tell "no such row" from
        // other failures.
        ProticBiosourceSamples dao = new ProticBiosourceSamplesHome().findById(dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException("Biosource sample id "+dbid+" not found");
        }
        this.copyFromDao(dao);
    }
    
    /**
     * Copies scalar columns as they are and reduces the project, biosource and log associations to
     * their ids, so the row must have all three set. Tables and collections are not copied; other
     * methods reload them through the DAO homes.
     */
    private void copyFromDao(ProticBiosourceSamples dao) {
        this.dbId = dao.getBiosourceSampleId();
        this.biosourceSampleName = dao.getBiosourceSampleName();
        this.projectId = dao.getProticProjects().getProjectId();
        this.biosourceId = dao.getProticBiosources().getBiosourceId();
        this.logId = dao.getProticLog().getLogId();
        this.harvestDate = dao.getHarvestDate();
        this.organismStructureTermId = dao.getOrganismStructureTermId();
        this.developmentStageTermId = dao.getDevelopmentStageTermId();
        this.remark = dao.getRemark();
    }
    
    @Override
    public void createObject(Controller controller) throws ProticPortException {
        logger.debug("create biosource sample begin");
        try {
            ServerController serverController = (ServerController) controller;
            
            // Both checks run before any DAO is built, so a rejected sample never reaches the
            // session.
            if (this.getBiosourceSampleName() == null) 
                throw new ProticPortException("BiosourceSampleName is null");
            
            // The clash test goes through doesItAlreadyExists, which compares names in lower case.
            if (this.doesItAlreadyExists(serverController))
                throw new ProticPortException("Biosource sample(s) with the same name ("+this.getBiosourceSampleName()+") already exists in this project");

            logger.debug("logid "+this.getLogId());
            
            ProticBiosourceSamples dao = new ProticBiosourceSamples();
            this.setDao(serverController, dao);
            logger.debug("saveDao ");
            serverController.saveDao(dao);
            // The id is only known after saveDao; copyFromDao below sets it again from the same
            // row.
            this.dbId = dao.getBiosourceSampleId();
            logger.debug("copyFromDao ");
            this.copyFromDao(dao);
            logger.debug("create biosource sample end");
        }
        catch (Exception e) {
            String message = "ERROR creating new Biosource Sample : " + this.getBiosourceSampleName()+" :\n"
            + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        }
    }
    
    @Override
    public void updateObject(Controller controller) throws ProticPortException {
        try {
            logger.debug("update biosource begin");
            ServerController serverController = (ServerController) controller;
            if (this.getBiosourceSampleName() == null) 
                throw new ProticPortException("BiosourceSampleName is null");
            
            // The same clash check as in createObject. It binds this sample's id, so the named
            // query receives the record being edited.
            if (this.doesItAlreadyExists(serverController)) 
                throw new ProticPortException("Biosource sample(s) with the same name ("+this.getBiosourceSampleName()+") already exists in this project");
            
            logger.debug("logid "+this.getLogId());
            
            ProticBiosourceSamples dao = new ProticBiosourceSamplesHome().findById(this.getDbId());
            // updateLog runs only when the stored row still points at the same log id as this
            // object. If the caller set a different log id, setDao just moves the row to that log.
            if (dao.getProticLog().getLogId() == this.getLogId()) {
                this.updateLog(serverController);
            }
            this.setDao(serverController, dao);
            logger.debug("updateDao ");
            serverController.updateDao(dao);
            logger.debug("copyFromDao ");
            this.copyFromDao(dao);
        }
        catch (Exception e) {
            String message = "ERROR updating the Biosource Sample : " + this.getBiosourceSampleName()+" :\n"
            + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        }
    }
    
    /**
     * Binds the project id, this sample's id and the lowercased name into the named query. Any
     * returned row counts as a clash, so an empty result is the only way to pass.
     */
    private boolean doesItAlreadyExists(ServerController serverController) throws ProticPortException {
        Query q = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceSampleByProjectIdAndBiosourceSampleName");
        q.setLong("projectId", this.getProjectId());
        q.setLong("biosourceSampleId", this.getDbId());
        q.setString("biosourceSampleName", this.getBiosourceSampleName().toLowerCase());
        logger.debug("before list");
        List<?> result = q.list();
        logger.debug("list");
        if (result.size() > 0)
            return true;
        return false;
    }
    
    /**
     * Shared by create and update. Associations are resolved by id through their DAO homes, and
     * the sample is always written as not private.
     */
    private void setDao(ServerController serverController, ProticBiosourceSamples dao) throws ProticPortException {

        dao.setProticLog(new ProticLogHome().findById(this.logId));
        // The project home takes an int, so the long project id is narrowed here.
        dao.setProticProjects(new ProticProjectsHome().findById((int)this.getProjectId()));
        dao.setBiosourceSampleName(this.getBiosourceSampleName());
        dao.setIsPrivate(false);

        dao.setProticBiosources(new ProticBiosourcesHome().findById(this.biosourceId));
        
        dao.setHarvestDate(this.harvestDate);

        dao.setRemark(this.remark);
        
        // Term checks run after the other fields are set. If a check fails, the exception leaves
        // this DAO half filled; in createObject that DAO is then never saved.
        OboTerm term = this.getDevelopmentStageTerm(serverController);
        // A null result from isaRelativeDescendantOf is read as "not under the required parent
        // term". A null term skips the check, so an unset term is allowed.
        if (term != null && 
                term.isaRelativeDescendantOf(serverController, BiosourceSample.getDevelopmentStageParentTerm(serverController)) == null) {
            throw new ProticPortException("Wrong development stage term "+term.getCanonicalName()+" : choose a descendant of "+BiosourceSample.getDevelopmentStageParentTerm(serverController).getCanonicalName());
        }
        term = this.getOrganismStructureTerm(serverController);
        if (term != null && 
                term.isaRelativeDescendantOf(serverController, BiosourceSample.getOrganismStructureParentTerm(serverController)) == null) {
            throw new ProticPortException("Wrong organism structure term "+term.getCanonicalName()+" : choose a descendant of "+BiosourceSample.getOrganismStructureParentTerm(serverController).getCanonicalName());
        }
        
        // Both term ids are written only once both terms have passed their checks.
        dao.setOrganismStructureTermId(this.organismStructureTermId);
        dao.setDevelopmentStageTermId(this.developmentStageTermId);
    }

    @Override
    public ProteinSampleList getProteinSampleList(Controller controller)  throws ProticPortException {
        logger.debug("getProteinSampleList begin");
        ProticBiosourceSamples dao = new ProticBiosourceSamplesHome().findById(this.getDbId());
        // Each protein sample row is wrapped as a ServerProteinSample. The list follows the set's
        // iteration order, and an empty set gives an empty list.
        Set<ProticProteinSamples> proteinSampleSet = dao.getProticProteinSampleses();

        ProteinSampleList proteinSampleList = new ProteinSampleList();
        for (ProticProteinSamples proteinSampleDao : proteinSampleSet) {
            ServerProteinSample proteinSample = new ServerProteinSample(proteinSampleDao);
            proteinSampleList.add(proteinSample);
        }
        logger.debug("getProteinSampleList end");
        return proteinSampleList;
    }

    @Override
    protected void getObjectByProjectAndBiosourceSampleName(Controller controller, Project project,
            String biosourceSampleName) throws ProticPortException {
        logger.debug("getObjectByProjectAndBiosourceSampleName "+biosourceSampleName+ " in project "+project.getProjectName());
        ServerController serverController = (ServerController) controller;
        // Uses the same named query as the clash check but binds 0 as the sample id. Exactly one
        // match is required: none throws not found, and several are logged by id and then also
        // rejected.
        Query q = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceSampleByProjectIdAndBiosourceSampleName");
        q.setLong("projectId", project.getDbId());
        q.setLong("biosourceSampleId", 0);
        // The name is lowercased before binding, the same as in doesItAlreadyExists, so lookups
        // and clash checks compare names the same way.
        q.setString("biosourceSampleName", biosourceSampleName.toLowerCase());

        List<?> result = q.list();

        if (result.size() == 0)
            throw new ProticDataNotFoundException("biosource sample not found");
        if (result.size() > 1)  {
            logger.error("Too many biosource samples found");
            for (Object element : result) {
                ProticBiosourceSamples sample = (ProticBiosourceSamples)element;
                logger.error("biosource sample id : "+sample.getBiosourceSampleId());
            }
            throw new ProticDataNotFoundException("Too many biosource samples found");
        }
        this.copyFromDao((ProticBiosourceSamples)result.get(0));
    }

    @Override
    public void removeAllRanks(Controller controller) throws ProticPortException {
        logger.debug("removeAllRanks begin");
        ServerController serverController = (ServerController) controller;
        // Without modify permission on the project the call returns quietly and nothing is
        // removed.
        if (serverController.isAllowedToModifyInProject(this.getProjectId())) {
            ProticBiosourceSamples dao = new ProticBiosourceSamplesHome().findById(this.getDbId());
            Set<ProticBiosourceSampleRanks> daoRanks = dao.getProticBiosourceSampleRankses();
            // Each link row is deleted through the controller. The collection is then replaced
            // with an empty set so the loaded sample no longer holds the deleted rows.
            for (ProticBiosourceSampleRanks daoRank : daoRanks) {
                serverController.deleteDao(daoRank);
            }
            daoRanks = new HashSet<ProticBiosourceSampleRanks>();
            dao.setProticBiosourceSampleRankses(daoRanks);
        }
    }

    @Override
    public void linkToRank(Controller controller, Rank rank) throws ProticPortException {
        logger.debug("linkToRank begin");
        ServerController serverController = (ServerController) controller;
        // Like removeAllRanks, this does nothing when the caller may not modify the project.
        if (serverController.isAllowedToModifyInProject(this.getProjectId())) {
            ProticBiosourceSamples dao = new ProticBiosourceSamplesHome().findById(this.getDbId());
            Set<ProticBiosourceSampleRanks> daoRanks = dao.getProticBiosourceSampleRankses();
            ProticBiosourceSampleRanks daoRank = new ProticBiosourceSampleRanks();

            // The link key is made of the sample id and the rank's serie id, with no rank id in
            // it. A sample can therefore hold one rank per serie under this key.
            ProticBiosourceSampleRanksId daoRankId = new ProticBiosourceSampleRanksId();
            daoRankId.setBiosourceSampleId(this.getDbId());
            daoRankId.setSerieId(rank.getSerie().getDbId());
            daoRank.setId(daoRankId);
            daoRank.setProticBiosourceSamples(dao);
            daoRank.setProticRanks(new ProticRanksHome().findById(rank.getDbId()));
            daoRank.setProticSeries(new ProticSeriesHome().findById(rank.getSerie().getDbId()));
            serverController.saveDao(daoRank);
            // The saved link is also added to the loaded sample's collection, so the in-memory set
            // matches what was saved.
            daoRanks.add(daoRank);
        }
    }

    @Override
    public ArrayList<Rank> getRankList(Controller controller) throws ProticPortException {
        logger.debug("getRankList begin");
        // Starts empty and stays empty when read permission is missing, so callers cannot tell "no
        // ranks" from "not allowed".
        ArrayList<Rank> rankList = new ArrayList<Rank>(0);
        ServerController serverController = (ServerController) controller;
        if (serverController.isAllowedToReadInProject(this.getProjectId())) {
            ProticBiosourceSamples dao = new ProticBiosourceSamplesHome().findById(this.getDbId());
            Set<ProticBiosourceSampleRanks> daoRanks = dao.getProticBiosourceSampleRankses();
            for (ProticBiosourceSampleRanks daoRank : daoRanks) {
                // Only the rank side of each link is returned, as a ServerRank; the serie stored
                // on the link is not returned.
                ServerRank rank = new ServerRank(daoRank.getProticRanks());
                rankList.add(rank);
            }
        }
        return rankList;
    }
}
