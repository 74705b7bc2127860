package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GelElectrophoresisList;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoading;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantities;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantitiesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantitiesId;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSamplesHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 *  Classe représentant un échantillon de protéines
 */
@XmlRootElement(name = "proteinSample")
public class ServerProteinSample extends ProteinSample {

	@XmlTransient
	static private Logger logger = Logger
			.getLogger(ServerProteinSample.class);

	/**
	 * Constructeur par défaut
	 */
	public ServerProteinSample() {
		super();
	}

	/**
	 * Constructeur à partir d'un objet Hibernate
	 * @param proteinSampleDao
	 * @throws ProticPortException
	 */
	protected ServerProteinSample(ProticProteinSamples proteinSampleDao)
			throws ProticPortException {
		super();
		copyFromDao(proteinSampleDao);
	}

	/**
	 * Initialise l'objet à partir d'un objet Hibernate
	 * @param proteinSample
	 * @throws ProticPortException
	 */
	private void copyFromDao(ProticProteinSamples proteinSample)
			throws ProticPortException {

		dbId = proteinSample.getProteinSampleId();
		description = proteinSample.getDescription();
		cellularComponentTermId = proteinSample.getCellularComponentTermId();
		isPrivate = proteinSample.isIsPrivate();
		isProteinSampleMix = proteinSample.isIsProteinSampleMix();
		// The log and project are dereferenced without a check, so the loaded row must have both;
		// the biosource sample and preparation method are optional and map to null.
		logId = proteinSample.getProticLog().getLogId();
		organismStructureTermId = proteinSample.getOrganismStructureTermId();
		projectId = proteinSample.getProticProjects().getProjectId();
		proteinSampleName = proteinSample.getProteinSampleName();
		quality = proteinSample.getQuality();
		remark = proteinSample.getRemark();
		samplingDate = proteinSample.getSamplingDate();

		biosourceSampleId = null;
		ProticBiosourceSamples biosourceSampleDao = proteinSample
				.getProticBiosourceSamples();
		if (biosourceSampleDao != null)
			biosourceSampleId = biosourceSampleDao.getBiosourceSampleId();

		preparationMethodId = null;
		if (proteinSample.getProticMethods() != null)
			preparationMethodId = proteinSample.getProticMethods()
					.getMethodId();

		Set<ProticProteinSampleQuantities> quantitySet = proteinSample
				.getProticProteinSampleQuantitieses();
		// Each stored quantity is keyed by its quantity term id. Entries go into the map already
		// held, so a key seen again replaces the earlier quantity.
		for (ProticProteinSampleQuantities qDao : quantitySet) {
			ServerProteinSampleQuantity quant = new ServerProteinSampleQuantity(
					qDao);
			quant.setProteinSample(this);
			hashQuantTermId2Quantity.put(qDao.getId().getQuantityTermId(),
					quant);
		}

	}

	@Override
	/**
	 * Sauvegarde un échantillon en base
	 */
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create protein sample begin");
		// Any failure, including the null name and duplicate name checks, leaves as a
		// ProticPortException carrying only the message text, prefixed with the sample name.
		try {
			ServerController serverController = (ServerController) controller;
			ProticProteinSamples dao;

			if (getProteinSampleName() == null)
				throw new ProticPortException("ProteinSampleName is null");

			if (doesItAlreadyExists(serverController))
				throw new ProticPortException(
						"Protein sample(s) with the same name ("
								+ getProteinSampleName()
								+ ") already exists in this project");

			logger.debug("logid " + getLogId());
			dao = new ProticProteinSamples();
			setDao(serverController, dao);
			logger.debug("saveDao ");
			serverController.saveDao(dao);
			// The generated id is copied back before the quantities are saved, since each quantity
			// key is built from dao.getProteinSampleId().
			dbId = dao.getProteinSampleId();

			// quantités
			updateQuantityList(serverController, dao);

			logger.debug("copyFromDao ");
			// Reloading from the saved row refreshes the fields and adds the stored quantities
			// back into the map.
			copyFromDao(dao);
		} catch (Exception e) {
			String message = "ERROR creating new Protein Sample : "
					+ getProteinSampleName() + " :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	@Override
	/**
	 * Sauvegarde les modifications d'un échantillon en base
	 */
	public void updateObject(Controller controller) throws ProticPortException {
		try {
			logger.debug("update biosource begin");
			ServerController serverController = (ServerController) controller;
			ProticProteinSamples dao;

			if (getProteinSampleName() == null)
				throw new ProticPortException("ProteinSampleName is null");

			if (doesItAlreadyExists(serverController))
				throw new ProticPortException(
						"Protein sample(s) with the same name ("
								+ getProteinSampleName()
								+ ") already exists in this project");
			logger.debug("logid " + getLogId());
			dao = (new ProticProteinSamplesHome()).findById(getDbId());

			if (dao.getProticLog().getLogId() == this.getLogId())
				// si le log de la dernière mise à jour n'est pas le log
				// considéré comme modifié par l'utilisateur,
				// on met à jour la date et le nom du responsable dans
				// l'objet associé
				updateLog(serverController);

			setDao(serverController, dao);

			logger.debug("updateDao ");
			serverController.updateDao(dao);

			// quantités
			updateQuantityList(serverController, dao);

			logger.debug("copyFromDao ");
			copyFromDao(dao);
		} catch (Exception e) {
			String message = "ERROR updating the Protein Sample : "
					+ getProteinSampleName() + " :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}

	}

	/**
	 * Sauvegarde en base la liste des quantités associées
	 * @param serverController
	 * @param dao
	 * @throws ProticPortException
	 */
	private void updateQuantityList(ServerController serverController,
			ProticProteinSamples dao) throws ProticPortException {

		// Supprime toutes les anciennes quantités
		Set<ProticProteinSampleQuantities> quantityListDao = dao
				.getProticProteinSampleQuantitieses();
		// All quantity rows of the sample are deleted first, so a term absent from
		// hashQuantTermId2Quantity disappears from the database.
		for (ProticProteinSampleQuantities quantityDao : quantityListDao)
			serverController.deleteDao(quantityDao);

		// Enregistre en base chaque quantité de la liste
		// Si elle existe déjà on la met à jour sinon elle est créée
		quantityListDao = new HashSet<ProticProteinSampleQuantities>(0);
		ProticProteinSampleQuantities quantityDao;
		// With an empty map the sample ends up with no quantities.
		for (long quantityTermId : hashQuantTermId2Quantity.keySet()) {
			// Every quantity must resolve to a unit term; getUnitTerm(...).getDbId() is
			// dereferenced without a check.
			Long unitTermId = hashQuantTermId2Quantity.get(quantityTermId)
					.getUnitTerm(serverController).getDbId();
			Double valueNum = hashQuantTermId2Quantity.get(quantityTermId)
					.getValue();

			if (dao == null)
				throw new ProticPortException("dao is null");
			logger.debug("create rank link");
			ProticProteinSampleQuantitiesId id = new ProticProteinSampleQuantitiesId();
			id.setProteinSampleId(dao.getProteinSampleId());
			id.setQuantityTermId(quantityTermId);

			// The composite key (sample id, quantity term id) decides between updateDao and
			// saveDao.
			quantityDao = (new ProticProteinSampleQuantitiesHome())
					.findById(id);
			boolean update = true;
			if (quantityDao == null) {
				update = false;
				quantityDao = new ProticProteinSampleQuantities();
			}

			quantityDao.setId(id);
			quantityDao.setProticProteinSamples(dao);
			quantityDao.setUnitTermId(unitTermId);
			quantityDao.setValueNum(valueNum);

			if (update)
				serverController.updateDao(quantityDao);
			else
				serverController.saveDao(quantityDao);
			quantityListDao.add(quantityDao);
			logger.debug("create quantity end");
		}

		// Associe la liste des quantités à l'échantillon
		dao.setProticProteinSampleQuantitieses(quantityListDao);
		serverController.updateDao(dao);
	}

	/**
	 * Copie l'objet POJO dans un objet hibernate
	 * @param serverController
	 * @param dao
	 * @throws ProticPortException
	 */
	private void setDao(ServerController serverController,
			ProticProteinSamples dao) throws ProticPortException {
		logger.debug("setDao begin");
		// logId and projectId are narrowed to int for these lookups.
		dao.setProticLog(new ProticLogHome().findById((int) logId));
		dao.setProticProjects(new ProticProjectsHome()
				.findById((int) getProjectId()));
		dao.setProteinSampleName(getProteinSampleName());

		// Both flags are stored as the isPrivate and isProteinSampleMix fields hold.
		dao.setIsPrivate(isPrivate);

		// Le type du biosource
		logger.debug("biosourceSampleId " + biosourceSampleId);
		if (biosourceSampleId != null)
			dao.setProticBiosourceSamples(new ProticBiosourceSamplesHome()
					.findById(biosourceSampleId));
		else
			dao.setProticBiosourceSamples(null);

		dao.setDescription(description);
		dao.setRemark(remark);

		dao.setIsProteinSampleMix(isProteinSampleMix);
		dao.setQuality(quality);
		dao.setSamplingDate(samplingDate);

		logger.debug("preparationMethodId " + preparationMethodId);
		if (preparationMethodId != null)
			dao.setProticMethods(new ProticMethodsHome()
					.findById(preparationMethodId));
		else
			dao.setProticMethods(null);

		// localisation cellulaire
		logger.debug("getCellularComponentTerm begin " + cellularComponentTermId);
		// A term is checked only when set. It must be a descendant of the parent term, otherwise
		// saving stops before the term ids are written to dao.
		OboTerm term = getCellularComponentTerm(serverController);
		if (term != null)
			if (term.isaRelativeDescendantOf(serverController,
					getCellularComponentParentTerm(serverController)) == null)
				throw new ProticPortException("Wrong cellular component term "
						+ term.getCanonicalName()
						+ " : choose a descendant of "
						+ getCellularComponentParentTerm(serverController)
								.getCanonicalName());

		logger.debug("tissue begin " + organismStructureTermId);
		// localisation anatomique
		term = getTissueTerm(serverController);
		if (term != null)
			if (term.isaRelativeDescendantOf(serverController,
					getTissueParentTerm(serverController)) == null)
				throw new ProticPortException("Wrong tissue term "
						+ term.getCanonicalName() + " : choose a descendant of "
						+ getTissueParentTerm(serverController)
								.getCanonicalName());

		// Reached only when both terms, if set, passed the descendant check.
		dao.setCellularComponentTermId(cellularComponentTermId);
		dao.setOrganismStructureTermId(organismStructureTermId);
		logger.debug("setDao end");
	}

	@Override
	/**
	 * Récupère en base l'objet avec son identifiant
	 * @param dbid
	 * @param controller
	 * @throws ProticPortException
	 */
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {

		ProticProteinSamplesHome dao_home = new ProticProteinSamplesHome();
		ProticProteinSamples dao = dao_home.findById(dbid);
		// An unknown id raises ProticDataNotFoundException instead of leaving the object unfilled.
		if (dao == null)
			throw new ProticDataNotFoundException("proteinHit id " + dbid
					+ " not found");
		copyFromDao(dao);
	}

	/**
	 * Récupère en base l'objet associé au nom de l'échantillon et au
	 * projet
	 * @param controller
	 * @param project
	 * @param proteinSampleName
	 * @throws ProticPortException
	 *             if reference not found
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void getObjectByProjectAndProteinSampleName(
			Controller controller, Project project, String proteinSampleName)
			throws ProticPortException {

		logger.debug("getObjectByProjectAndProteinSampleName "
				+ proteinSampleName + " in project " + project.getProjectName());
		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectProteinSampleByProjectIdAndProteinSampleName");
		query.setLong("projectId", project.getDbId());
		// 0 is bound for proteinSampleId here, whereas doesItAlreadyExists binds the sample's own
		// id; the name is lowercased in both.
		query.setLong("proteinSampleId", 0);
		query.setString("proteinSampleName", proteinSampleName.toLowerCase());

		List<ProticProteinSamples> result = query.list();

		// Exactly one match is required. None or several raise ProticDataNotFoundException, and
		// every matching id is logged first.
		if (result.size() == 0)
			throw new ProticDataNotFoundException("protein sample not found");
		else if (result.size() > 1) {
			logger.error("Too many protein samples found (" + proteinSampleName
					+ ")");
			for (ProticProteinSamples run : result)
				logger.error("protein sample id : " + run.getProteinSampleId());
			throw new ProticDataNotFoundException(
					"Too many protein samples found");
		}

		copyFromDao(result.get(0));
	}

	/**
	 * Récupère la liste des supports d'électrophorèse associés à l'échantillon
	 * en base
	 */
	@Override
	public GelElectrophoresisList getGelElectrophoresisList(
			Controller controller) throws ProticPortException {
		logger.debug("getGelElectrophoresisList begin");
		ProticProteinSamples dao = (new ProticProteinSamplesHome())
				.findById(getDbId());

		if (dao == null)
			throw new ProticDataNotFoundException("protein sample id not found "
					+ getDbId());

		Set<ProticGelLoading> gelLoadSet = dao.getProticGelLoadings();
		GelElectrophoresis gel;
		GelElectrophoresisList gelList = new GelElectrophoresisList();

		// One list entry per gel loading; an empty loading set yields an empty list.
		for (ProticGelLoading gelLoad : gelLoadSet) {
			gel = new ServerGelElectrophoresis(
					gelLoad.getProticGelElectrophoresis());
			gelList.add(gel);
		}
		logger.debug("getGelElectrophoresisList end");
		return gelList;
	}

	/**
	 * Exécute une requête en base pour tester si un objet existe sous le même
	 * nom que l'échantillon en cours, dans le même projet.
	 * Le nom d'un échantillon doit être unique dans un projet
	 * @param serverController
	 * @return True si l'objet existe, sinon False
	 * @throws ProticPortException
	 */
	@SuppressWarnings("unchecked")
	private boolean doesItAlreadyExists(ServerController serverController)
			throws ProticPortException {

		// Search a protein sample with the same name
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectProteinSampleByProjectIdAndProteinSampleName");
		query.setLong("projectId", this.getProjectId());
		// The project id, the sample's own id and the lowercased name are bound; any row the query
		// returns counts as a duplicate and blocks both create and update.
		query.setLong("proteinSampleId", getDbId());
		query.setString("proteinSampleName", this.getProteinSampleName()
				.toLowerCase());
		List<ProticProteinSamples> result;
		logger.debug("before list");
		result = query.list();
		logger.debug("list");
		// Si il y a un ou plusieurs objets avec ce nom
		if (result.size() > 0)
			return true;
		else
			return false;
	}
}
