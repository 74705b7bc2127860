/*
 * Server-side MsSample backed by a Hibernate ProticMsSamples record. Unlike ServerMsRun it keeps
 * no record: each association getter reloads the sample by dbId and maps detected spots, runs,
 * annotations or parameters into model lists. Sequence ids and run lookups by file name use named
 * HQL queries on the controller's current session. createObject rejects a name already used in the
 * project and saves a new record. updateObject rewrites the log, name and project of the stored
 * one. Both copy the ids and name back from the record.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.MsSampleAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRun;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponents;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleDescription;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.annotation.MsSampleAnnotQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

@XmlRootElement(name = "msSample")
public class ServerMsSample extends MsSample {

	@XmlTransient
	private final static Logger logger = Logger.getLogger(ServerMsSample.class);

	public ServerMsSample() {
		super();
	}

	public ServerMsSample(ProticMsSamples dao) {
		super();
		this.copyFromDao(dao);
	}

	/**
	 * Only ids and the name are copied, and the record is not kept. A record without a log or
	 * project link throws NullPointerException here.
	 */
	private void copyFromDao(ProticMsSamples dao) {
		super.dbId = dao.getMsSampleId();
		super.logId = dao.getProticLog().getLogId();
		super.projectId = dao.getProticProjects().getProjectId();
		super.sampleName = dao.getSampleName();
	}

	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
		// A missing id raises ProticDataNotFoundException naming it, for example "Ms Sample id not
		// found : 7.", and leaves the fields unchanged.
		ProticMsSamples dao = dao_home.findById(dbid);
		if (dao == null) {
			String errorMessage = "Ms Sample id not found : " + dbid + ".";
			throw new ProticDataNotFoundException(errorMessage);
		}
		this.copyFromDao(dao);
	}

	@Override
	public DetectedSpotList getDetectedSpotList(Controller controller)
			throws ProticPortException {
		// FIXME add only detectedspots ?
		ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
		// The sample is reloaded by dbId. Components without a detected spot are skipped, and each
		// spot comes from the controller's factory and is then loaded by its id.
		ProticMsSamples msSamplesDao = dao_home.findById(this.getDbId());
		DetectedSpotList detectedSpotList = new DetectedSpotList();
		for (ProticMsSampleComponents component : msSamplesDao
				.getProticMsSampleComponentses()) {
			if (component.getProticDetectedSpots() != null) {
				DetectedSpot detectedSpot = controller.getProticPortFactory().newDetectedSpot();
				detectedSpot.get(component.getProticDetectedSpots()
						.getDetectedSpotId(), controller);
				detectedSpotList.add(detectedSpot);
			}
		}
		return detectedSpotList;
	}

	@Override
	public MsRunList getMsRunList(Controller controller)
			throws ProticPortException {
		ProticMsSamples msSamplesDao = new ProticMsSamplesHome()
				.findById(this.getDbId());
		// Each run record is wrapped directly with the ServerMsRun constructor, so no extra lookup
		// happens per run.
		Set<ProticMsRun> msRunDaoSet = msSamplesDao.getProticMsRuns();
		// convert to msRunList
		MsRunList list = new MsRunList();
		for (ProticMsRun msRunDao : msRunDaoSet) {
			MsRun msRun = new ServerMsRun(msRunDao);
			list.add(msRun);
		}
		return list;
	}

	@Override
	public MsSampleAnnotationList getAnnotations(Controller controller)
			throws ProticPortException {
		ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
		// get entity from DB
		ProticMsSamples msSampleDao = dao_home.findById(this.getDbId());
		// get list of annotation
		Set<MsSampleAnnotQuality> msSampleAnnotQualitySet = msSampleDao
				.getMsSampleAnnotations();
		// Each annotation is created by the factory and loaded by its quality id, one lookup per
		// annotation.
		MsSampleAnnotationList msSampleAnnotationList = new MsSampleAnnotationList();
		for (MsSampleAnnotQuality msSampleAnnotationDAO : msSampleAnnotQualitySet) {
			MsSampleAnnotation msSampleAnnotation = controller.getProticPortFactory().newMsSampleAnnotation();
			msSampleAnnotation.get(msSampleAnnotationDAO.getMsSampleAnnotQualityId(), controller);
			msSampleAnnotationList
					.addMsSampleAnnotation(msSampleAnnotation);
		}
		return msSampleAnnotationList;
	}

	@Override
	public ParametersList getParameterList(Controller controller)
			throws ProticPortException {
		ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
		ProticMsSamples msSampleDao = dao_home.findById(this.getDbId());
		Set<ProticMsSampleDescription> parameterSet = msSampleDao
				.getProticMsSampleDescriptions();
		ParametersList parameterList = new ParametersList();
		// Parameters are built straight from the description rows: the term id from the row's
		// composite id, the text and numeric values, this sample's id and MsSample.class as the
		// owner type.
		for (ProticMsSampleDescription parameter : parameterSet) {
			// TODO is any term removed from the project ?
			Parameter initializedParameter = new Parameter(getDbId(), parameter
					.getId().getTermId(), parameter.getValue(),
					parameter.getValueNum(), MsSample.class);
			parameterList.addParameter(initializedParameter);
		}
		return parameterList;
	}

	// TODO Gerer les differnts mode d'acquisition dans le nom du fichier si vide

	@Override
	public MsRun getMsRunByFilename(Controller controller,
			String fileName) throws ProticPortException {
		logger.debug("getMsRunByFilename " + fileName);
		// remove path and extension
		ProticFile proticFile = new ServerProticFile(null);

		proticFile.setEntireFilePath(fileName);

		fileName = proticFile.getFileNameWithoutExtension();
		logger.debug("looking for " + fileName + " ms run file in ms sample " + getSampleName());

		// The null check comes after splitting, because stripping the path and extension can
		// itself give null.
		if (fileName == null) {
			throw new ProticDataNotFoundException("fileName to find is null");
		}

		ServerController serverController = (ServerController) controller;

		Session session = serverController.getCurrentSession();
		Query query = session
				.getNamedQuery("HQLselectProticMsRun_bysampleIdAndfilename");
		// The lowercased name is wrapped in % wildcards, so the query can return runs whose file
		// names only contain it, for example both run_A and run_A2 when looking for run_A.
		query.setString("fileName", "%" + fileName.toLowerCase() + "%");
		query.setLong("sampleId", this.getDbId());

		// TODO stocker le nom des msrun file sans l'extension
		// Stocker le folder name de logid dans la table de log

		List<?> result = query.list();
		// Of several runs, the one whose file bears exactly this name is the one asked for.
		if (result.size() > 1) {
			List<Object> exactlyNamed = new ArrayList<Object>();
			for (Object element : result) {
				for (ProticFiles file : ((ProticMsRun) element).getProticFileses()) {
					// The same file object is reused to split each stored file name. One file
					// whose stripped name equals the target, ignoring case, is enough to keep the
					// run.
					proticFile.setEntireFilePath(file.getFileName());
					if (fileName.equalsIgnoreCase(proticFile.getFileNameWithoutExtension())) {
						exactlyNamed.add(element);
						break;
					}
				}
			}
			// The candidates are narrowed only when exactly one run matches exactly. With zero or
			// several exact matches all candidates are kept, and the size checks below then throw.
			if (exactlyNamed.size() == 1)
				result = exactlyNamed;
		}
		if (result.size() == 0) {
			throw new ProticDataNotFoundException("msRun not found");
		}
		// Exactly one run must remain; zero or several both throw ProticDataNotFoundException, and
		// on several every candidate id is logged first so the ambiguity can be traced.
		if (result.size() > 1) {
			logger.error("Too many msRuns found");
			for (Object element : result) {
				ProticMsRun run = (ProticMsRun) element;
				logger.error("run id : " + run.getMsRunId());
			}
			throw new ProticDataNotFoundException("Too many msRuns found");
		}

		// TODO multi-msrun game looking at least for msrun from the same
		// protocol
		MsRun msRun;
		// Exactly one row remains here, and it is wrapped without a further lookup.
		msRun = new ServerMsRun((ProticMsRun) result.get(0));
		logger.debug("getMsRunByFilename OK " + fileName + " msrun id found " + msRun.getDbId());
		return msRun;
	}

	@Override
	public void createObject(Controller controller)
			throws ProticPortException {
		logger.debug("create ServerMsSample begin");
		ServerController serverController = (ServerController) controller;

		// search if msSample name already exists
		Session session = serverController.getCurrentSession();
		// Looks for samples with the same name in the same project. Any hit aborts creation with
		// ProticDataNotFoundException before anything is written.
		Query query = session
				.getNamedQuery("HQLselectProticMsSamples_bymsSampleNameprojectId");
		query.setString("msSampleName", this.getSampleName());
		query.setLong("projectId", this.getProjectId());
		logger.debug("before list");

		List<?> result = query.list();
		logger.debug("list");

		if (result.size() > 0) {
			throw new ProticDataNotFoundException(
					"MS sample(s) with the same name (" + getSampleName()
							+ ") already exists in this project");
		}

		logger.debug("logid " + this.getLogId());

		// The new record gets log, name and project. Its id comes from the save and is copied into
		// dbId by copyFromDao.
		ProticMsSamples dao = new ProticMsSamples();
		dao.setProticLog((new ProticLogHome().findById((int) logId)));
		dao.setSampleName(this.getSampleName());
		dao.setProticProjects((new ProticProjectsHome().findById((int) this.getProjectId())));

		serverController.saveDao(dao);
		this.copyFromDao(dao);
	}

	@Override
	public void updateObject(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		// Rewrites the stored record from the current fields. This path runs no duplicate-name
		// query, unlike createObject.
		ProticMsSamples dao = new ProticMsSamplesHome().findById(this.getDbId());

		// TODO check if contactid id exists

		// Dao initialization
		dao.setProticLog((new ProticLogHome().findById((int) logId)));
		dao.setSampleName(this.getSampleName());
		dao.setProticProjects((new ProticProjectsHome()
				.findById((int) this.getProjectId())));

		serverController.updateDao(dao);
		this.copyFromDao(dao);
	}

	@Override
	public SequenceIdList getSequenceIdList(Controller controller)
			throws ProticPortException {
		logger.debug("getSequenceIdList ServerMsSample begin");
		ServerController serverController = (ServerController) controller;
		SequenceIdList seqIdList = new SequenceIdList();

		Session session = serverController.getCurrentSession();
		// FIXME not the query I would have liked to do
		Query query = session
				.getNamedQuery("HQLselectPHSeqId_byMsSampleId");
		query.setLong("msSampleId", this.getDbId());
		logger.debug("before list");

		// returns sequence ids
		List<?> result = query.list();
		logger.debug("list");
		for (Object object: result) {
			// Each row is taken to be a sequence id and cast to Long.
			seqIdList.addSequenceId((Long) object);
		}
		return seqIdList;
	}
	
}
