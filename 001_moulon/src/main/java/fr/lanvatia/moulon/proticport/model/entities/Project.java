/*
 * Models a project as a JAXB-bound entity holding a name, description, remark and private flag,
 * with most data lookups left as methods that throw ProticPortException until a subclass overrides
 * them. accept walks the project's biosources, passing the visitor to each, and only then hands
 * the project itself to the visitor. For attached files, newProticFile checks create rights
 * through the Controller before calling the overridable newObjectProticFile hook. File URL and
 * repository paths are derived from the database id. The read, write and delete checks ask the
 * Controller about projectId, which copy keeps equal to the database id.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Marshalled as a project element; FIELD access makes JAXB bind the instance fields directly
 * instead of going through the getters and setters.
 */
@XmlRootElement(name="project")
@XmlAccessorType(XmlAccessType.FIELD)

public class Project
extends ProticObject
implements ProticObject2File{
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Project.class);


	//Attributes
	protected String projectName;
	protected String projectDescription;
	protected String remark;
	protected boolean isPrivate;

	/**
	 * Copies the inherited state first, then overwrites dbId from the source and aligns projectId
	 * with it, so the permission checks (based on projectId) and the file paths (based on getDbId)
	 * name the same project afterwards.
	 */
	public void copy (Project toCopy){
		copyFromProticObject (toCopy);
		this.dbId = toCopy.getDbId();
		// Without this line projectId could keep a stale value, and the isAllowedTo*FileContent
		// checks would query rights for a different project than the one the file paths point to.
		this.projectId = this.dbId;
		this.projectName = toCopy.projectName;
		this.projectDescription = toCopy.projectDescription;
		this.remark = toCopy.remark;
		this.isPrivate = toCopy.isPrivate;
		logger.debug("copy(Project toCopy) this.dbId == " + this.dbId);
		logger.debug("copy(Project toCopy) this.projectId == " + this.projectId);
	}

	/**
	 * Looks up a Project by its name
	 * @param string name of the project
	 * @param controller Controller
	 * @throws ProticPortException
	 */
	public void getByName(String string, Controller controller) throws ProticPortException {
		// Base version always fails, so only subclasses that override it can resolve a project by
		// name.
		throw new ProticPortException("please override the getByName() member function");
	}

	public String getProjectName() {
		return this.projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectDescription() {
		return this.projectDescription;
	}
	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isPrivate() {
		return this.isPrivate;
	}
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}


	/**
	 * Returns the list of Biosources in the project
	 * @param controller Controller
	 * @return BiosourcesList
	 * @throws ProticPortException
	 */
	public BiosourcesList getBiosources(Controller controller) throws ProticPortException {
		// accept relies on this list, so calling accept on a class that does not override it
		// throws before any biosource or the project is visited.
		throw new ProticPortException("please override the getBiosources() member function");
	}

	/**
	 * Returns the list of gel images in the project
	 * @param controller
	 * @return
	 * @throws ProticPortException
	 */
	public GelImageList getGelImages(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getGelImages() member function to "+ getClass().getName());
	}

	public GelImageList getGelImagesNotDetected(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getGelImagesNotDetected() member function to "+ getClass().getName());
	}

	public DetectionList getMasterDetections(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getMasterDetections() member function to "+ getClass().getName());
	}


	public OboTermList getOboTermList(Controller controller) throws ProticPortException{
		throw new ProticPortException("please override the getOboTermList() member function in "+ getClass().getName());
	}


	public MsSample findMsSampleByName(Controller controller, String msSampleName) throws ProticPortException{
		throw new ProticPortException("please override the findMsSampleByName() member function");
	}

	public MsSample findMsSampleByMicroplate(Controller controller, long orderNum, int plateNum, int wellNum) throws ProticPortException{
		throw new ProticPortException("please override the findMsSampleByMicroplate() member function");
	}

	/**
	 * Method accept.
	 * @param visitor
	 * @throws ProticPortException
	 */
	public void accept (ProjectVisitor visitor) throws ProticPortException {
		// visite des Biosources
		for(Biosource biosource : getBiosources(visitor.getController())){
			logger.debug("visit Biosource "+biosource.getBiosourceName());
			// Each biosource is given the visitor before visitor.visit(this) runs, so the visitor
			// sees every biosource and its descendants before it sees the project.
			biosource.accept(visitor);
		}

		// visite du projet
		visitor.visit (this);
	}

	/**
	 * Returns the list of MS samples in the project
	 * @param controller Controller
	 * @return MsSampleList
	 * @throws ProticPortException
	 */
	public MsSampleList getMsSampleList(Controller controller) throws ProticPortException{
		throw new ProticPortException("please override the getGelImages() member function to "+ getClass().getName());
	}
	/**
	 * Method newProticFile.
	 * @param controller Controller
	 * @return ProticFile
	 * @throws ProticPortException
	 */
	@Override
	public final ProticFile newProticFile(Controller controller) throws ProticPortException {
		// newProticFile is final, so subclasses cannot skip this check; only an exception from
		// this call stops creation, since nothing here reads a result before newObjectProticFile
		// is reached.
		controller.isAllowedToCreateInProject(this.getDbId() );
		return newObjectProticFile(controller);
	}
	/**
	 * Method newObjectProticFile
	 * @param controller Controller
	 * @return ProticFile
	 * @throws ProticPortException
	 */
	protected ProticFile newObjectProticFile(Controller controller) throws ProticPortException {
		// Hook that subclasses implement to build the actual file object; it is reached only
		// through newProticFile after the create check.
		throw new ProticPortException("please override the newObjectProticFile() member function in "+ getClass().getName());
	}

	/**
	 * Method getProticFileList.
	 * @param controller Controller
	 * @return ProticFileList
	 * @throws ProticPortException
	 */
	@Override
	public ProticFileList getProticFileList(Controller controller)
	throws ProticPortException {
		throw new ProticPortException("please override the getProticFileList() member function in "+ getClass().getName());
	}

	/**
	 * Method getProticFilePathInUrl.
	 * @return String
	 */
	@Override
	public String getProticFilePathInUrl() {
		// For a project with dbId 42 this yields "projects/42/files".
		return new String ("projects/" + getDbId() + "/files");
	}

	/**
	 * Method getProticFilePathInRepository.
	 * @return String
	 */
	@Override
	public String getProticFilePathInRepository() {
		// For dbId 42 this yields "project_id/42", a flat per-project folder in the repository.
		return new String ("project_id/" + getDbId() );
	}

	public SequenceIdList getSequenceIdList(Controller controller) throws ProticPortException{
		throw new ProticPortException("please override the getSequenceIdList() member function in "+ getClass().getName());
	}

	public MsRunList findMsRunListByFileName (Controller controller, String msRunFilePath) throws ProticPortException {
		throw new ProticPortException("please override the findMsRunListByFileName() member function in "+ getClass().getName());
	}



	/*
	 * connected user can read all files from the project
	 * (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File#isAllowedToReadFileContent(fr.lanvatia.moulon.proticport.model.Controller, fr.lanvatia.moulon.proticport.model.entities.ProticFile)
	 */
	@Override
	public boolean isAllowedToReadFileContent(Controller controller, ProticFile file) throws ProticPortException{

		// The file argument is never consulted, so every file of the project gets the same answer:
		// the Controller's read decision for projectId.
		if (controller.isAllowedToReadInProject(projectId)){
			return true;
		}
		return false;
	}

	/*
	 * connected user can write all files from the project
	 * (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File#isAllowedToWriteFileContent(fr.lanvatia.moulon.proticport.model.Controller, fr.lanvatia.moulon.proticport.model.entities.ProticFile)
	 */
	@Override
	public boolean isAllowedToWriteFileContent(Controller controller, ProticFile file) throws ProticPortException{

		// As for reading, the decision depends only on the project's modify right, not on the
		// individual file.
		if (controller.isAllowedToModifyInProject(projectId)){
			return true;
		}
		return false;
	}

	/*
	 * connected user can remove all files from the project
	 * (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File#isAllowedToDeleteFileContent(fr.lanvatia.moulon.proticport.model.Controller, fr.lanvatia.moulon.proticport.model.entities.ProticFile)
	 */
	@Override
	public boolean isAllowedToDeleteFileContent(Controller controller, ProticFile file) throws ProticPortException{

		// Deletion of any file follows the project-level delete right from the Controller.
		if (controller.isAllowedToDeleteInProject(projectId)){
			return true;
		}
		return false;
	}

}
