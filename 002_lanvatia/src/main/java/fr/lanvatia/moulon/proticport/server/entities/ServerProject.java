/*
 * Server-side project entity that fills its fields from the ProticProjects database row and
 * answers the project's queries in two ways: by walking that row's Hibernate collections, or by
 * running named HQL queries through the ServerController session. Most list methods reload the
 * project row by its id on each call, wrap every child row in the matching Server entity and
 * gather them into a model list. Methods that take a Controller cast it to ServerController, so
 * they need the server implementation. Adding a file chains newObjectProticFile, the cached
 * file-type term, the file's create step, addFile and the content save in a fixed order.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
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
import fr.lanvatia.moulon.proticport.server.dao.ProticFilesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelImages;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjects;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "project")
public class ServerProject extends Project {
	@XmlTransient private static final Logger logger = Logger.getLogger(ServerProject.class);
	/**
	 * Term used as the file type for every file added through newObjectProticFile. It is static
	 * and volatile, so after the first lookup one value is shared by all projects and threads; it
	 * starts null.
	 */
	@XmlTransient private static volatile OboTerm obo_projectFile = null;

	/**
	 * No-arg constructor; the fields stay unset until getObject or getByName fills them.
	 */
	public ServerProject() {
	}

	/**
	 * Builds the entity straight from a row that is already loaded, without another database
	 * lookup.
	 */
	protected ServerProject(ProticProjects projectDao) {
		copyFromDao(projectDao);
	}

	/**
	 * Copies the row into the model fields; dbId and projectId both take the project id, so the
	 * two hold the same value after any load. The row must have a log, otherwise getProticLog()
	 * returns null and reading its id throws a NullPointerException.
	 */
	private void copyFromDao(ProticProjects project) {

		dbId = (long) project.getProjectId();

		this.projectId = project.getProjectId();
		this.projectDescription = project.getProjectDescription();
		this.projectName = project.getProjectName();
		this.remark = project.getRemark();
		this.isPrivate = project.isIsPrivate();
		this.logId = project.getProticLog().getLogId();
	}

	/**
	 * Loads by database id; the long id is narrowed to int for ProticProjectsHome.findById. A
	 * missing row becomes ProticDataNotFoundException instead of leaving the fields unset.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)	
		throws ProticPortException
	{
		ProticProjects dao = new ProticProjectsHome().findById((int)dbid);

		if ( dao == null )
			throw new ProticDataNotFoundException("project id " + dbid + " not found");

		copyFromDao(dao);
	}

	private boolean doesItAlreadyExists(
			ServerController serverController)
	{
		return false;
	}

	/**
	 * Writes the edited name, description, remark and log back to the existing row. The name must
	 * be set, the row is fetched by dbId, filled by setDao and handed to
	 * ServerController.updateDao. The isPrivate flag is not written by this path.
	 */
	@Override
	public void updateObject(Controller controller)
			throws ProticPortException {
		logger.debug("update project begin");

		ServerController serverController = (ServerController) controller;

		if (this.getProjectName() == null)
			throw new ProticPortException("ProjectName is null");

		if (doesItAlreadyExists(serverController))
			throw new ProticPortException("Project with the same name ("
					+ this.getProjectName() + ") already exists");

		logger.debug("logid "+this.getLogId());
		ProticProjects dao = new ProticProjectsHome()
				.findById((int) this.getDbId());

		// updateLog is called only when the stored row still points at the same log id this object
		// carries; otherwise setDao writes the object's logId as it stands.
		if(dao.getProticLog().getLogId()==this.getLogId()){
			updateLog(serverController);
		}

		this.setDao(dao);
		logger.debug("updateDao ");
		serverController.updateDao(dao);

	}

	/**
	 * Resolves the log row from this.logId rather than keeping the row's current log, so a changed
	 * logId moves the project to that log.
	 */
	private void setDao(ProticProjects dao) {

		dao.setProticLog(new ProticLogHome().findById((int) this.logId));
		dao.setProjectDescription(this.getProjectDescription());
		dao.setProjectName(this.getProjectName());
		dao.setRemark(this.getRemark());
	}

	/**
	 * Looks up one MS sample by its microplate position (order number, plate, well) within this
	 * project using a named HQL query. Zero matches and several matches both raise
	 * ProticDataNotFoundException, so callers get exactly one sample or an exception. For example,
	 * orderNum 12, plate 3, well 40 matching two rows fails with "Too many Ms Samples found".
	 */
	@Override
	public MsSample findMsSampleByMicroplate(Controller controller, long orderNum,
			int plateNum, int wellNum)
	throws ProticPortException {
		logger.debug("findMsSampleByMicroplate " + orderNum + " " + plateNum + " "+ wellNum + " in project id " + this.getDbId());
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery(
		"HQLselectProticMsSamples_byprojectIdorderNumplateNumwellNum"); 
		query.setInteger("plateNum", plateNum);
		query.setInteger("wellNum", wellNum);
		query.setLong("orderNum", orderNum);
		query.setLong("projectId", this.getDbId());
		List result = query.list();	
		if ( result.size() == 0)
			throw new ProticDataNotFoundException( "Ms Sample not found");

		if ( result.size() > 1)
			throw new ProticDataNotFoundException( "Too many Ms Samples found");

		logger.debug("findMsSampleByMicroplate OK " + orderNum + " " + plateNum + " "+ wellNum + " in project id " + this.getDbId());
		MsSample sample = new ServerMsSample((ProticMsSamples) result.get(0));

		return sample;
	}

	/**
	 * Finds one MS sample by name within this project, and exactly one row must match. The name is
	 * bound lowercased, so a null name throws NullPointerException before the query runs.
	 */
	@Override
	public MsSample findMsSampleByName(Controller controller, String msSampleName)
	throws ProticPortException {
		logger.debug("findMsSampleByName " + msSampleName);
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery(
		"HQLselectProticMsSamples_bymsSampleNameprojectId"); 
		query.setString("msSampleName", msSampleName.toLowerCase());
		query.setLong("projectId", this.getDbId());
		logger.debug("before list");
		List result = query.list();	
		logger.debug("list");
		if ( result.size() == 0)
			throw new ProticDataNotFoundException( "Ms Sample " + msSampleName + " not found in the project " + this.getProjectName());

		if ( result.size() > 1)
			throw new ProticDataNotFoundException( "Too many Ms Samples found with name " + msSampleName + " in the project " + this.getProjectName());

		MsSample sample = new ServerMsSample( ( ProticMsSamples) result.get(0));
		return sample;
	}

	/**
	 * Replaces this object's fields with those of the project whose name matches, and the name is
	 * bound lowercased. Unlike the sample lookup, a null name is rejected with
	 * ProticDataNotFoundException, and a name shared by two projects is an error rather than a
	 * pick.
	 */
	@Override
	public void getByName(String name, Controller controller)
	throws ProticPortException {

		if ( name == null )
			throw new ProticDataNotFoundException( "Project name to find is null");

		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery(
		"HQLselectProjects_byprojectName"); 
		query.setString("projectName", name.toLowerCase());
		List result = query.list();	
		logger.debug("list");
		if ( result.size() == 0)
			throw new ProticDataNotFoundException( "Project named '" + name + "', not found");

		if ( result.size() > 1)
			throw new ProticDataNotFoundException( "Too many projects with this name : " + name);

		ProticProjects dao = (ProticProjects) result.get(0);

		copyFromDao(dao);

	}

	/**
	 * Returns the project's biosources. Unlike the other list methods it does not wrap the child
	 * rows directly: it passes only each row's id to Biosource.get, which fills a fresh
	 * ServerBiosource.
	 */
	@Override
	public BiosourcesList getBiosources(Controller controller) throws ProticPortException {

		ProticProjectsHome dao_home = new ProticProjectsHome();

		// The project row is reloaded by dbId on every call, so the result follows the database
		// rather than the state copied at load time.
		ProticProjects projectDao = dao_home.findById((int) this.getDbId());

		Set<ProticBiosources> proticBiosources = projectDao
		.getProticBiosourceses();

		BiosourcesList biosources = new BiosourcesList();
		
		java.util.Iterator<ProticBiosources> biosourceDaoIter = proticBiosources
		.iterator();

		while (biosourceDaoIter.hasNext()) {
			ProticBiosources biosourceDao = biosourceDaoIter.next();

			Biosource biosource = new ServerBiosource();
			biosource.get( (biosourceDao.getBiosourceId()), controller);

			biosources.addBiosource(biosource);
		}

		return biosources;
	}


	/**
	 * Wraps every gel image row of the project in a ServerGelImage, in the iteration order of the
	 * row's set.
	 */
	@Override
	public GelImageList getGelImages(Controller controller) throws ProticPortException {

		ProticProjectsHome dao_home = new ProticProjectsHome();

		ProticProjects projectDao = dao_home.findById((int) this.getDbId());

		Set<ProticGelImages> proticBiosources = projectDao
		.getProticGelImageses();

		GelImageList list = new GelImageList();
		
		java.util.Iterator<ProticGelImages> biosourceDaoIter = proticBiosources
		.iterator();

		while (biosourceDaoIter.hasNext()) {
			ProticGelImages biosourceDao = biosourceDaoIter.next();

			GelImage gelImage = new ServerGelImage(biosourceDao); 

			list.add(gelImage);
		}

		return list;
	}

	/**
	 * Returns only the gel images with an empty detection set. For example, three images where one
	 * has two detections yield a list of two.
	 */
	@Override
	public GelImageList getGelImagesNotDetected(Controller controller) throws ProticPortException {

		ProticProjectsHome dao_home = new ProticProjectsHome();

		ProticProjects projectDao = dao_home.findById((int) this.getDbId());

		Set<ProticGelImages> daoGelImageSet = projectDao
		.getProticGelImageses();

		GelImageList list = new GelImageList();
		
		java.util.Iterator<ProticGelImages> daoGelImageIter = daoGelImageSet
		.iterator();

		while (daoGelImageIter.hasNext()) {
			ProticGelImages daoGelImage = daoGelImageIter.next();

			Set<ProticDetections> detectionSet = daoGelImage.getProticDetectionses();
			
			if ( detectionSet.isEmpty() ) {
				GelImage gelImage = new ServerGelImage(daoGelImage); 
				list.add(gelImage);
			}
		}

		return list;
	}

	/**
	 * Collects master detections from all the detections stored on the project row; child
	 * detections are skipped.
	 */
	@Override
	public DetectionList getMasterDetections(Controller controller) throws ProticPortException {

		ProticProjectsHome dao_home = new ProticProjectsHome();
		ProticProjects projectDao = dao_home.findById((int) this.getDbId());
		Set<ProticDetections> proticDetections = projectDao
		.getProticDetectionses();

		DetectionList list = new DetectionList();
		
		java.util.Iterator<ProticDetections> detectDaoIter = proticDetections
		.iterator();

		while (detectDaoIter.hasNext()) {
			ProticDetections detectDao = detectDaoIter.next();

			// a master detection has no parent detection or refers to itself
			if ( detectDao.getProticDetections() == null ||
					detectDao.getProticDetections() == detectDao ) {
				ServerDetection detection = new ServerDetection(detectDao); 
				list.add(detection);
			}
			
		}

		return list;
	}


	/**
	 * Wraps each MS sample row of the project in a ServerMsSample, with no filtering.
	 */
	@Override
	public MsSampleList getMsSampleList(Controller controller) throws ProticPortException {
		ProticProjectsHome dao_home = new ProticProjectsHome();
		ProticProjects projectDao = dao_home.findById((int) this.getDbId());
		Set<ProticMsSamples> proticMsSampleDaoSet = projectDao
		.getProticMsSampleses();

		MsSampleList list = new MsSampleList();
		
		java.util.Iterator<ProticMsSamples> msSampleDaoIter = proticMsSampleDaoSet
		.iterator();
		
		while (msSampleDaoIter.hasNext()) {
			ProticMsSamples msSampleDao = msSampleDaoIter.next();

			ServerMsSample msSample = new ServerMsSample(msSampleDao);
			list.add(msSample);
		}

		return list;
	}


	/**
	 * Wraps each file row as a ServerProticFile that keeps a reference to this project.
	 */
	@Override
	public ProticFileList getProticFileList(Controller controller)
		throws ProticPortException
	{
		ProticProjectsHome dao_home = new ProticProjectsHome();
		ProticProjects projectDao = dao_home.findById((int) this.getDbId());
		Set<ProticFiles> fileDaoSet = projectDao.getProticFileses();
			
		ProticFileList proticFileList = new ProticFileList();
		java.util.Iterator<ProticFiles> it = fileDaoSet.iterator();
		while (it.hasNext()) {
			ProticFiles fileDao = (ProticFiles) it.next();
			ProticFile protic_file = new ServerProticFile( this, fileDao );
			proticFileList.addProticFile(protic_file);
		}

		return proticFileList;
	}


	/**
	 * Creates and stores a new project file in a fixed order. The three arguments are checked for
	 * null first, then a ServerProticFile is filled with the controller's current log, the shared
	 * file-type term and the name. It is then created, linked to the project row, and only then
	 * given its content. create must run before addFile, which looks up the file row by the id the
	 * file carries; the content is saved last, after the entry exists and is linked.
	 */
	@Override
	protected ProticFile newObjectProticFile(Controller controller,
			InputStream content, String filename)
			throws ProticPortException {

		if ( content == null )
			throw new ProticPortException( "InputStream is null");

		if ( controller == null )
			throw new ProticPortException( "controller is null");

		if ( filename == null )
			throw new ProticPortException( "filename is null");

		ServerProticFile proticFile = new ServerProticFile(this);

		proticFile.setLog(controller.getCurrentLog());
		proticFile.setFileTypeTerm(getOboProjectFileType(controller));
		proticFile.setFileName(filename);
		// No MIME type is set, and the file is marked as not in the repository before its content
		// is saved.
		proticFile.setFileMimeType(null);
		proticFile.setInProticFileRepository(false);

		proticFile.create(controller);

//		now associate this entry to the Project
		addFile(controller, proticFile);

		proticFile.saveInputStream(controller, content);
		return proticFile;
	}

	/**
	 * Fetches the project file-type term by its accession on first use and keeps it in the static
	 * field for later calls. Two threads that both see null on first use each do the lookup, and
	 * the last assignment stays.
	 */
	private OboTerm getOboProjectFileType(Controller controller)
	throws ProticPortException {

		if ( obo_projectFile == null ) {
			OboTerm term = 
					controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000310", controller);
			obo_projectFile = term;
		}
		return obo_projectFile;	
	}

	/**
	 * Links a created file to this project. It reloads the project and file rows by id, adds the
	 * file row to the project's file set and saves the project through the ServerController.
	 * Because the collection is a Set, adding a row equal to one already held leaves it unchanged.
	 */
	private ProticFile addFile(Controller controller,
			ProticFile proticFile) throws ProticPortException {


		if ( controller == null )
			throw new ProticPortException( "controller is null");

		if ( proticFile == null )
			throw new ProticPortException( "ProticFile is null");

		ProticProjects projectDao = new ProticProjectsHome()
		.findById((int) this.getDbId());

		
		ProticFiles fileDao = new ProticFilesHome().findById(proticFile.getDbId());
		
		Set<ProticFiles> fileSet = projectDao.getProticFileses();
		fileSet.add(fileDao);
		projectDao.setProticFileses(fileSet);
		
		ServerController serverController = (ServerController) controller;
		serverController.saveDao(projectDao);

		return proticFile;
	}

	/**
	 * Asks for read permission on this project's id before asking the file for its stream.
	 */
	@Override
	public InputStream getFileInputStream( Controller controller, ProticFile file )
			throws ProticPortException {
		controller.isAllowedToReadInProject(getProjectId() );
		return file.getInputStream(controller);
	}

	/**
	 * Checks modify permission, then deletes through ServerProticFile.deleteAndRemove; a
	 * ProticFile of any other class fails the cast with ClassCastException.
	 */
	@Override
	public void deleteProticFile(Controller controller, ProticFile file) throws ProticPortException {
		controller.isAllowedToModifyInProject(getDbId());
		ServerProticFile serverFile = (ServerProticFile) file;
		serverFile.deleteAndRemove(controller);
	}

	/**
	 * Runs a named query for the sequence ids linked to this project and adds each row to the
	 * list; each row must be a Long. No rows give an empty list.
	 */
	@Override
	public SequenceIdList getSequenceIdList(Controller controller) throws ProticPortException {
		logger.debug("getSequenceIdList ServerProject begin");
		ServerController serverController = (ServerController) controller;
		SequenceIdList seqIdList = new SequenceIdList();
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectPHSeqId_byProjectId");
		query.setLong("projectId", getDbId());
		logger.debug("before list");
		List result = query.list();
		logger.debug("list");
		for(Object object : result) {
			seqIdList.addSequenceId((Long)object);
		}
		
		return seqIdList;
	}
	
}
