/*
 * Server-side project entity that loads a stored project row through Hibernate DAOs into the
 * inherited fields and answers questions about what the project contains. copyFromDao is the only
 * path from a DAO to the fields; the DAO constructor, getObject and getByName all use it, and
 * updateObject goes the other way through setDao. Most collection getters reload the project DAO
 * by dbId and wrap each child row in its server entity. Lookups by microplate position, name,
 * sequence id, file name or term instead run named queries on the controller's current session,
 * bound to dbId. The collection and query methods read dbId, so one of the loaders must have
 * filled it first.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosources;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetections;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelImages;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRun;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjects;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Term;
import fr.lanvatia.moulon.proticport.server.interfaces.ServerProticObject2File;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "project")
public class ServerProject extends Project implements ServerProticObject2File {

	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerProject.class);

	/**
	 * Ontology term used as the file type for new project files, shared by every instance.
	 * getOboProjectFileType fills it on first use and nothing clears it, so it lasts as long as
	 * the class is loaded.
	 */
	@XmlTransient
	private static volatile OboTerm obo_projectFile = null;
	
	public ServerProject() {
		super();
	}
	
	/**
	 * Builds a project straight from a DAO row that the caller has already loaded.
	 */
	protected ServerProject(ProticProjects projectDao) {
		super();
		copyFromDao(projectDao);
	}

	/**
	 * dbId and projectId both receive the row's project id. The row must carry a log, because its
	 * id is read without a null check.
	 */
	private void copyFromDao(ProticProjects project) {
		dbId = project.getProjectId();
		projectId = project.getProjectId();
		projectDescription = project.getProjectDescription();
		projectName = project.getProjectName();
		remark = project.getRemark();
		isPrivate = project.isIsPrivate();
		logId = project.getProticLog().getLogId();
	}

	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		// The long id is narrowed to int for the home's findById. A missing row becomes
		// ProticDataNotFoundException rather than leaving the fields unchanged.
		ProticProjectsHome dao_home = new ProticProjectsHome();
		ProticProjects dao = dao_home.findById((int) dbid);
		if (dao == null)
			throw new ProticDataNotFoundException("project id " + dbid
					+ " not found");
		copyFromDao(dao);
	}

	private boolean doesItAlreadyExists(ServerController serverController) {
		boolean ret = false;
		return ret;
	}

	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		logger.debug("update project begin");
		// Writes the edited fields back to the stored row. A null name is rejected before any
		// database access. The row is then reloaded by dbId, and setDao copies the fields onto it
		// before the controller persists it.
		ServerController serverController = (ServerController) controller;

		if (getProjectName() == null) {
			throw new ProticPortException("ProjectName is null");
		}
		if (doesItAlreadyExists(serverController)) {
			throw new ProticPortException("Project with the same name ("
					+ getProjectName() + ") already exists");
		}

		logger.debug("logid " + getLogId());
		// The loaded row is used without a null check, so dbId must refer to an existing project.
		ProticProjects dao = (ProticProjects) new ProticProjectsHome()
				.findById((int) getDbId());

		// updateLog runs only when the stored row's log id equals this object's logId.
		if (dao.getProticLog().getLogId() == getLogId())
			updateLog(serverController);
		setDao(dao);

		logger.debug("updateDao ");
		serverController.updateDao(dao);
	}

	/**
	 * Copies the log (looked up from logId), the description, the name and the remark onto the
	 * DAO. Other columns of the row keep their stored values.
	 */
	private void setDao(ProticProjects dao) {
		dao.setProticLog(new ProticLogHome()
				.findById((int) logId));
		dao
				.setProjectDescription(getProjectDescription());
		dao.setProjectName(getProjectName());
		dao.setRemark(getRemark());
	}

	// recherche if sample existe par son numero microplaque, numero de plaque
	// et numero de puits
	@Override
	public MsSample findMsSampleByMicroplate(Controller controller,
			long orderNum, int plateNum, int wellNum)
			throws ProticPortException {
		// Exactly one sample in this project may match the order, plate and well numbers. No match
		// raises ProticDataNotFoundException, and several matches raise the same exception type
		// with a different message, so callers cannot tell the two cases apart by type.
		logger.debug("findMsSampleByMicroplate " + orderNum + " " + plateNum
				+ " " + wellNum + " in project id " + getDbId());
		ServerController serverController = (ServerController) controller;
		Query query = serverController
				.getCurrentSession()
				.getNamedQuery(
						"HQLselectProticMsSamples_byprojectIdorderNumplateNumwellNum");
		query.setInteger("plateNum", plateNum);
		query.setInteger("wellNum", wellNum);
		query.setLong("orderNum", orderNum);
		// The project filter comes from dbId, so samples at the same position in other projects
		// are excluded.
		query.setLong("projectId", this.getDbId());

		List<?> result = query.list();

		if (result.size() == 0)
			throw new ProticDataNotFoundException("Ms Sample not found");

		if (result.size() > 1)
			throw new ProticDataNotFoundException("Too many Ms Samples found");
		logger.debug("findMsSampleByMicroplate OK " + orderNum + " " + plateNum
				+ " " + wellNum + " in project id " + getDbId());
		// The single row is wrapped in a ServerMsSample directly, without a second lookup.
		MsSample sample = new ServerMsSample((ProticMsSamples) result.get(0));
		return sample;
	}

	// recherche if sample existe par son nom
	@Override
	public MsSample findMsSampleByName(Controller controller, String msSampleName)
			throws ProticPortException {
		// Uses the same exactly-one rule as the microplate lookup, keyed on the sample name within
		// this project. A null name fails with NullPointerException at toLowerCase.
		logger.debug("findMsSampleByName " + msSampleName);
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectProticMsSamples_bymsSampleNameprojectId");
		// The name is bound in lower case; for example, 'SampleA' is searched as 'samplea'.
		query.setString("msSampleName", msSampleName.toLowerCase());
		query.setLong("projectId", this.getDbId());

		logger.debug("before list");
		List<?> result = query.list();
		logger.debug("list");
		if (result.size() == 0)
			throw new ProticDataNotFoundException("Ms Sample " + msSampleName +" not found in the project "+this.getProjectName());
		if (result.size() > 1)
			throw new ProticDataNotFoundException("Too many Ms Samples found with name "+msSampleName +" in the project "+this.getProjectName());
		MsSample sample = new ServerMsSample((ProticMsSamples) result.get(0));
		return sample;
	}

	@Override
	public void getByName(String name, Controller controller)
			throws ProticPortException {
		// Fills this object from the single project with that name. Unlike the sample lookup, a
		// null name is checked explicitly and reported as not found.
		if (name == null) {
			throw new ProticDataNotFoundException(
					"Project name to find is null");
		}
		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectProjects_byprojectName");
		// Bound in lower case, as for sample names.
		query.setString("projectName", name.toLowerCase());
		List<?> result = query.list();
		logger.debug("list");
		if (result.size() == 0)
			throw new ProticDataNotFoundException("Project named '" + name
					+ "', not found");

		// Duplicate names are reported as an error instead of the first row being picked.
		if (result.size() > 1)
			throw new ProticDataNotFoundException(
					"Too many projects with this name : " + name);

		ProticProjects dao = (ProticProjects) result.get(0);
		copyFromDao(dao);
	}

	@Override
	public BiosourcesList getBiosources(Controller controller)
			throws ProticPortException {
		// Each biosource is reloaded by its id through its own get call, so there is one lookup
		// per child. The gel image getters instead wrap each DAO directly.
		ProticProjectsHome dao_home = new ProticProjectsHome();
		ProticProjects projectDao = dao_home.findById((int) getDbId());

		Set<ProticBiosources> proticBiosources = projectDao
				.getProticBiosourceses();
		BiosourcesList biosources = new BiosourcesList();
		for (ProticBiosources biosourceDao : proticBiosources) {
			Biosource biosource = new ServerBiosource();
			biosource.get(biosourceDao.getBiosourceId(), controller);
			biosources.addBiosource(biosource);
		}
		return biosources;
	}

	@Override
	public GelImageList getGelImages(Controller controller) throws ProticPortException {
		ProticProjects projectDao = new ProticProjectsHome().findById((int)getDbId());
		Set<ProticGelImages> proticBiosources = projectDao.getProticGelImageses();
		GelImageList list = new GelImageList();
		// Every gel image is wrapped from its DAO as is, with no reload per item.
		for (ProticGelImages biosourceDao : proticBiosources) {
			GelImage gelImage = new ServerGelImage(biosourceDao);
			list.add(gelImage);
		}

		return list;
	}
	
	@Override
	public GelImageList getGelImagesNotDetected(Controller controller) throws ProticPortException {
		ProticProjects projectDao = new ProticProjectsHome().findById((int)getDbId());
		Set<ProticGelImages> daoGelImageSet = projectDao.getProticGelImageses();
		GelImageList list = new GelImageList();
		for (ProticGelImages daoGelImage : daoGelImageSet) {
			// Keeps only the gel images whose detection set is empty.
			if (daoGelImage.getProticDetectionses().isEmpty()) {
				GelImage gelImage = new ServerGelImage(daoGelImage);			
				list.add(gelImage);
			}
		}
		return list;
	}

	@Override
	public DetectionList getMasterDetections(Controller controller)
			throws ProticPortException {
		ProticProjects projectDao = new ProticProjectsHome().findById((int) getDbId());
		Set<ProticDetections> proticDetections = projectDao
				.getProticDetectionses();
		DetectionList list = new DetectionList();
		// A detection counts as a master when its parent detection is null or is the detection
		// itself. Every other detection is a child and is skipped.
		for (ProticDetections detectDao : proticDetections) {
			if (detectDao.getProticDetections() == null
					|| detectDao.getProticDetections() == detectDao) {
				ServerDetection detection = new ServerDetection(detectDao);
				list.add(detection);
			}
		}
		return list;
	}
	
	@Override
	public MsSampleList getMsSampleList(Controller controller)	throws ProticPortException {
		ProticProjects projectDao = new ProticProjectsHome().findById((int) getDbId());
		Set<ProticMsSamples> proticMsSampleDaoSet = projectDao.getProticMsSampleses();
		MsSampleList list = new MsSampleList();
		for (ProticMsSamples msSampleDao : proticMsSampleDaoSet) {
			ServerMsSample msSample = new ServerMsSample(msSampleDao);
			list.add(msSample);
		}
		return list;
	}

	@Override
	public ProticFileList getProticFileList(Controller controller) throws ProticPortException {
		ProticProjects projectDao = new ProticProjectsHome().findById((int) getDbId());
		ProticFileList proticFileList = new ProticFileList();
		// Each file is built with this project as its owner, through the two-argument
		// ServerProticFile constructor.
		for (ProticFiles fileDao : projectDao.getProticFileses()) {
			ProticFile protic_file = new ServerProticFile(this,fileDao);
			proticFileList.addProticFile(protic_file);
		}
		return proticFileList;
	}
	
	@Override
	protected ProticFile newObjectProticFile(Controller controller) throws ProticPortException {
		// Prepares a new, unsaved file record attached to this project. It takes the controller's
		// current log, the cached project-file type term and no MIME type, and it is flagged as
		// outside the file repository. A null controller is rejected because both the log and the
		// term lookup need it.
		if (controller == null)
			throw new ProticPortException("controller is null");
		ServerProticFile proticFile = new ServerProticFile(this);
		proticFile.setLog(controller.getCurrentLog());
		proticFile.setFileTypeTerm(getOboProjectFileType(controller));
		proticFile.setFileMimeType(null);
		proticFile.setInProticFileRepository(false);
		return proticFile;
	}

	// recuperation du dbid d'une annotation dont on passe l'acc
	private static OboTerm getOboProjectFileType(Controller controller) throws ProticPortException {
		// The first call creates a term through the controller's factory, loads it by accession
		// and stores it in the static cache. Later calls from any project return that same object.
		// The cache is set only after getByAcc returns, so a failed lookup leaves it null and the
		// next call tries again.
		if (ServerProject.obo_projectFile == null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000310", controller);
			ServerProject.obo_projectFile = term;
		}
		return ServerProject.obo_projectFile;
	}

	@Override
	public SequenceIdList getSequenceIdList(Controller controller)
			throws ProticPortException {
		logger.debug("getSequenceIdList ServerProject begin");
		ServerController serverController = (ServerController) controller;

		SequenceIdList seqIdList = new SequenceIdList();	
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectPHSeqId_byProjectId");
		query.setLong("projectId", getDbId());
		
		logger.debug("before list");
		List<?> result = query.list();
		logger.debug("list");
		for(Object object : result){
			// Each result row is cast to Long and unboxed, so the named query must return sequence
			// ids as Long values. A null row would throw NullPointerException here.
			long seqId = (Long)object;
			seqIdList.addSequenceId(seqId);
		}
		return seqIdList;
	}
	
	@Override
	public MsRunList findMsRunListByFileName(Controller controller, String msRunFilePath) throws ProticPortException {
		logger.debug("findMsRunListByFileName ServerProject "+ this.getProjectName()+"begin "+msRunFilePath);
		// Finds this project's MS runs by the file-name part of msRunFilePath. The temporary
		// ServerProticFile only splits the path into a name and a base name.
		ServerController serverController = (ServerController) controller;
		MsRunList msRunList = new MsRunList();
		ServerProticFile file = new ServerProticFile();
		file.setEntireFilePath(msRunFilePath);
		
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectMsRunList_byProjectIdAndFileName");
		query.setLong("projectId", this.getDbId());
		query.setString("fileName",file.getFileName());
		List<?> result = query.list();
		logger.debug("query fileName "+file.getFileName()+" query= "+query.getQueryString());
		for(Object object : result){
			ProticMsRun msRunDao = (ProticMsRun)object;
			ServerMsRun msRun = new ServerMsRun(msRunDao);
			msRunList.add(msRun);
		}	
		// When nothing was found and the name-without-extension string is not the same object as
		// the full name, the query is rerun. This time the file name is bound as the base name
		// followed by '.%'; for a base name run1 the bound value is 'run1.%'. Rows from this
		// second query are appended to the still-empty list.
		if (msRunList.size()==0 && 
			file.getFileNameWithoutExtension() != file.getFileName()) {
			query.setString("fileName",file.getFileNameWithoutExtension()+".%");
			result = query.list();
			logger.debug("query getFileNameWithoutExtension "+file.getFileNameWithoutExtension()+".% query= "+query.getQueryString());
			for(Object object : result){
				ProticMsRun msRunDao = (ProticMsRun)object;
				ServerMsRun msRun = new ServerMsRun(msRunDao);
				msRunList.add(msRun);
			}	
		}
		return msRunList;
	}

	@Override
	public void link2ProticFileDao(ServerController controller, ProticFiles file)
			throws ProticPortException {
		// Adds the file row to the project's file set and saves the project through the
		// controller, so the link is stored from the project side.
		ProticProjects projectDao = new ProticProjectsHome().findById((int)getDbId());
		Set<ProticFiles> fileSet = projectDao.getProticFileses();
		fileSet.add(file);
		projectDao.setProticFileses(fileSet);
		ServerController serverController = controller;
		serverController.saveDao(projectDao);
	}
	
	@Override
	public void unlink2ProticFileDao(ServerController controller, ProticFiles file)
			throws ProticPortException {
		
	}

	@Override
	public OboTermList getOboTermList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectTermsByprojectId");
		// The parameter is spelled 'ProjectId' here, with a capital P. It must match the named
		// query exactly, because Hibernate named parameters are case-sensitive.
		query.setLong("ProjectId", getDbId());
		List result = query.list();
		OboTermList oboTermList = new OboTermList();
		for(Object element : result){
			// Each row is cast to the Term DAO and wrapped as a ServerOboTerm.
			Term term  = (Term)element;
			ServerOboTerm oboTerm = new ServerOboTerm(term);
			oboTermList.add(oboTerm);
		}	
		return oboTermList;
	}

}
