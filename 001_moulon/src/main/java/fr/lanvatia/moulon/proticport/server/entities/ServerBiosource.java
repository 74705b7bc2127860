/*
 * Connects the Biosource model to the database by copying its fields into a ProticBiosources row
 * to create or update it, and filling itself back from such a row when loaded by id or by project
 * and name. Create and update share the same validation (name present, name not already used in
 * the project, four linked ids non-zero) and the same setDao mapping. setDao resolves each linked
 * id to its row through the matching Home finder. The remaining getters each resolve one linked id
 * into a Server* model object and throw ProticDataNotFoundException when no row is found. Named
 * queries run on the ServerController's current session, and writes go through its saveDao or
 * updateDao.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.BiosourceSampleList;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ComInstitution;
import fr.lanvatia.moulon.proticport.server.dao.ComInstitutionHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceTreatments;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceTreatmentsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosources;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourcesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGenotypes;
import fr.lanvatia.moulon.proticport.server.dao.ProticGenotypesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGrowthConditions;
import fr.lanvatia.moulon.proticport.server.dao.ProticGrowthConditionsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "biosource")
public class ServerBiosource extends Biosource
{
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerBiosource.class);

	/**
	 * Validates, builds a new row through setDao, saves it, then copies the saved row back so that
	 * this object takes the values the row holds, its id included.
	 */
	@Override
	public void createObject(Controller controller) throws ProticPortException
	{
		logger.debug("create biosource begin");
		ServerController serverController = (ServerController) controller;

		// The null check must come before doesItAlreadyExists, which lowercases the name and would
		// otherwise throw a NullPointerException.
		if (getBiosourceName() == null)
		{
			throw new ProticPortException("BiosourceName is null");
		}
		if (doesItAlreadyExists(serverController))
		{
			throw new ProticPortException("Biosource(s) with the same name (" + getBiosourceName() + ") already exists in this project");
		}
		// A zero id in any of the four links is refused before setDao looks each of them up by id.
		if (biosourceTreatmentId == 0L)
		{
			throw new ProticPortException("biosourceTreatmentId dbId == 0");
		}
		if (growthConditionId == 0L)
		{
			throw new ProticPortException("growthConditionId dbId == 0");
		}
		if (institutionId == 0L)
		{
			throw new ProticPortException("institutionId dbId == 0");
		}
		if (genotypeId == 0L)
		{
			throw new ProticPortException("genotypeId dbId == 0");
		}

		logger.debug("logid " + getLogId());

		ProticBiosources dao = new ProticBiosources();
		setDao(dao);
		logger.debug("saveDao ");
		serverController.saveDao(dao);

		logger.debug("copyFromDao ");
		copyFromDao(dao);
	}

	/**
	 * Returns true when the named query yields at least one row for this project and the
	 * lowercased name. This object's own dbId is bound as biosourceId, the parameter that
	 * getObjectByProjectAndBiosourceName sets to 0 when no id is to be excluded.
	 */
	private boolean doesItAlreadyExists(ServerController serverController) throws ProticPortException
	{

		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceByProjectIdAndBiosourceName");
		query.setLong("projectId", getProjectId());
		query.setLong("biosourceId", getDbId());
		query.setString("biosourceName", getBiosourceName().toLowerCase());
		logger.debug("before list");
		List result = query.list();
		logger.debug("list");
		if (result.size() > 0)
			return true;
		return false;
	}

	/**
	 * Runs the same checks as createObject, then loads the stored row by dbId, overwrites its
	 * fields through setDao and writes it with updateDao.
	 */
	@Override
	public void updateObject(Controller controller) throws ProticPortException
	{
		logger.debug("update biosource begin");
		ServerController serverController = (ServerController) controller;

		if (getBiosourceName() == null)
		{
			throw new ProticPortException("BiosourceName is null");
		}
		if (doesItAlreadyExists(serverController))
		{
			throw new ProticPortException("Biosource(s) with the same name (" + getBiosourceName() + ") already exists in this project");
		}
		if (biosourceTreatmentId == 0L)
		{
			throw new ProticPortException("biosourceTreatmentId dbId == 0");
		}
		if (growthConditionId == 0L)
		{
			throw new ProticPortException("growthConditionId dbId == 0");
		}
		if (institutionId == 0L)
		{
			throw new ProticPortException("institutionId dbId == 0");
		}
		if (genotypeId == 0L)
		{
			throw new ProticPortException("genotypeId dbId == 0");
		}

		logger.debug("logid " + getLogId());

		ProticBiosources dao = new ProticBiosourcesHome().findById(getDbId());
		// updateLog is called only when the stored row's log id equals this object's logId.
		if (dao.getProticLog().getLogId() == getLogId())
			updateLog(serverController);

		// setDao sets isPrivate to false, so the stored flag is read first and put back
		// afterwards; for example, a row stored as private stays private after an update.
		boolean storedPrivate = dao.isIsPrivate();
		setDao(dao);
		dao.setIsPrivate(storedPrivate);
		logger.debug("updateDao ");
		serverController.updateDao(dao);
	}

	/**
	 * Copies the plain fields onto the row and replaces each association with the row found for
	 * the matching id. isPrivate is forced to false here, which createObject keeps and
	 * updateObject undoes.
	 */
	private void setDao(ProticBiosources dao)
	{
		dao.setProticLog(new ProticLogHome().findById((int) logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int) getProjectId()));
		dao.setBiosourceName(getBiosourceName());
		dao.setComInstitution(new ComInstitutionHome().findById((int) institutionId));
		dao.setIsPrivate(false);
		dao.setProticBiosourceTreatments(new ProticBiosourceTreatmentsHome().findById(biosourceTreatmentId));
		dao.setProticGenotypes(new ProticGenotypesHome().findById(genotypeId));
		dao.setProticGrowthConditions(new ProticGrowthConditionsHome().findById(growthConditionId));
		dao.setRemark(getRemark());
		dao.setSowingDate(getSowingDate());
		dao.setStartingMaterialTermId(startingMaterialTermId);
	}

	/**
	 * Loads the row by primary key and fills this object from it, throwing
	 * ProticDataNotFoundException when no row has that id.
	 */
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException
	{
		ProticBiosourcesHome dao_home = new ProticBiosourcesHome();
		ProticBiosources dao = dao_home.findById(dbid);
		if (dao == null)
			throw new ProticDataNotFoundException("Biosource id " + dbid + " not found");
		copyFromDao(dao);
	}

	/**
	 * Requires exactly one match for the project and lowercased name. No match throws not found;
	 * more than one logs each matching id and also throws ProticDataNotFoundException.
	 */
	@Override
	protected void getObjectByProjectAndBiosourceName(Controller controller, Project project, String biosourceName) throws ProticPortException
	{

		logger.debug("getObjectByProjectAndBiosourceName " + biosourceName + " in project " + project.getProjectName());
		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceByProjectIdAndBiosourceName");
		query.setLong("projectId", project.getDbId());
		query.setLong("biosourceId", 0L); // biosourceId = 0 because we have not to exclude this according to an id
		query.setString("biosourceName", biosourceName.toLowerCase());
		List result = query.list();

		if (result.size() == 0)
			throw new ProticDataNotFoundException("biosource not found");
		if (result.size() > 1)
		{
			logger.error("Too many biosources found");
			for (Object element : result)
			{
				ProticBiosources biosource = (ProticBiosources) element;
				logger.error("biosource id : " + biosource.getBiosourceId());
			}
			throw new ProticDataNotFoundException("Too many biosources found");
		}

		copyFromDao((ProticBiosources) result.get(0));
	}

	/**
	 * Wraps each sample row attached to the stored biosource in a ServerBiosourceSample; a
	 * biosource with no samples yields an empty list.
	 */
	@Override
	public BiosourceSampleList getBiosourceSampleList(Controller controller) throws ProticPortException
	{
		ProticBiosources dao = new ProticBiosourcesHome().findById(getDbId());
		Set<ProticBiosourceSamples> proticBiosourceSamples = dao.getProticBiosourceSampleses();

		BiosourceSampleList biosourceSampleList = new BiosourceSampleList();
		for (ProticBiosourceSamples biosourceSampleDao : proticBiosourceSamples)
		{
			BiosourceSample biosourceSample = new ServerBiosourceSample(biosourceSampleDao);
			biosourceSampleList.add(biosourceSample);
		}
		return biosourceSampleList;
	}

	/**
	 * Reads the plain fields directly and reads the linked ids through their associated rows, so
	 * every association on the row must be set.
	 */
	private void copyFromDao(ProticBiosources pBiosource)
	{
		dbId = pBiosource.getBiosourceId();
		biosourceName = pBiosource.getBiosourceName();
		sowingDate = pBiosource.getSowingDate();
		remark = pBiosource.getRemark();
		startingMaterialTermId = pBiosource.getStartingMaterialTermId();
		isPrivate = pBiosource.isIsPrivate();
		projectId = pBiosource.getProticProjects().getProjectId();
		genotypeId = pBiosource.getProticGenotypes().getGenotypeId();
		growthConditionId = pBiosource.getProticGrowthConditions().getGrowthConditionId();
		biosourceTreatmentId = pBiosource.getProticBiosourceTreatments().getBiosourceTreatmentId();
		institutionId = pBiosource.getComInstitution().getInstitutionId();
		logId = pBiosource.getProticLog().getLogId();
	}

	/**
	 * This lookup and the three that follow each resolve one stored link id through its Home
	 * finder and wrap the row in the matching Server* class.
	 */
	@Override
	public Institution getInstitution(Controller controller) throws ProticPortException
	{
		logger.debug("getInstitution begin");

		ComInstitution dao = new ComInstitutionHome().findById((int) institutionId);
		if (dao == null)
			throw new ProticDataNotFoundException("institutionId " + institutionId + " not found");
		return new ServerInstitution(dao);
	}

	@Override
	public BiosourceTreatment getBiosourceTreatment(Controller controller) throws ProticPortException
	{
		logger.debug("getBiosourceTreatment begin");

		ProticBiosourceTreatments dao = new ProticBiosourceTreatmentsHome().findById(biosourceTreatmentId);
		if (dao == null)
			throw new ProticDataNotFoundException("biosourceTreatmentId " + biosourceTreatmentId + " not found");
		return new ServerBiosourceTreatment(dao);
	}

	@Override
	public GrowthCondition getGrowthCondition(Controller controller) throws ProticPortException
	{
		logger.debug("getGrowthCondition begin");

		ProticGrowthConditions dao = new ProticGrowthConditionsHome().findById(growthConditionId);
		if (dao == null)
			throw new ProticDataNotFoundException("growthConditionId " + growthConditionId + " not found");
		return new ServerGrowthCondition(dao);
	}

	@Override
	public Genotype getGenotype(Controller controller) throws ProticPortException
	{
		logger.debug("getGenotype begin");

		ProticGenotypes dao = new ProticGenotypesHome().findById(genotypeId);
		if (dao == null)
			throw new ProticDataNotFoundException("genotypeId " + genotypeId + " not found");
		return new ServerGenotype(dao);
	}

}
