package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.io.InputStream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Project class, this information is linked to
 * the project table on the database
 * 
 */
@XmlRootElement(name = "project")
@XmlAccessorType(XmlAccessType.FIELD)
public class Project extends ProticObject implements ProticObject2File {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(Project.class);
	/**
	 * name of the project
	 */
	protected String projectName;

	/**
	 * description of the project
	 */
	protected String projectDescription;
	/**
	 * Additional information
	 */
	protected String remark;

	/**
	 * if isPrivate = true, data relative to this project are not 
	 * visible by other users.
	 */
	protected boolean isPrivate;

	/**
	 * copy the member data of a project
	 * this kind of copy does not copy any information
	 *  relative to data inherited from this project
	 * 
	 * @param toCopy the ProticObject containing the data we want to copy
	 */
	public void copy(Project toCopy) {
		// The base-level data is copied first, so the fields assigned below take precedence over
		// anything copyFromProticObject sets.
		copyFromProticObject(toCopy);

		// projectId takes the same value as dbId, so after a copy both hold the source project's
		// database id.
		dbId = toCopy.getDbId();
		projectId = dbId;
		projectName = toCopy.projectName;
		projectDescription = toCopy.projectDescription;
		remark = toCopy.remark;
		isPrivate = toCopy.isPrivate;


		logger.debug("copy(Project toCopy) this.dbId == " + dbId);
		logger.debug("copy(Project toCopy) this.projectId == " + projectId);

	}

	/**
	 * get the name of the project
	 * @return the name of the project 
	 */
	public String getProjectName() {
		return projectName;
	}


	/**
	 * set the name of the project
	 * @param projectName a name for the project
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * get the description of the project
	 * @return the description of the project 
	 */
	public String getProjectDescription() {
		return projectDescription;
	}

	/**
	 * set the description of the project
	 * @param projectDescription the description of the project
	 */
	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}


	/**
	 * get a remark on the project
	 * @return a remark on the project
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * set a remark on the project
	 * @param remark a remark on the project
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * if true the project is private :
	 * data linked to the project are not visible
	 * by other users than the project creator
	 * @return if the project is private
	 */
	public boolean isPrivate() {
		return isPrivate;
	}


	/**
	 * set if the project is private.
	 * @param isPrivate if the project is private
	 */
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	/**
	 * get the Biosource objects linked to this project
	 * @return the Biosource objects linked to this project
	 */
	public BiosourcesList getBiosources(Controller controller) throws ProticPortException {
		// Every lookup in this class throws unless a subclass overrides it. accept() depends on
		// this one, so a project class that does not override it cannot be visited at all.
		throw new ProticPortException("please override the getBiosources() member function");
	}

	/**
	 * get the GelImage objects linked to this project
	 * (through biosource and gel sample objects)
	 * @return the GelImage objects linked to this project
	 */
	public GelImageList getGelImages(Controller controller)  throws ProticPortException{
		throw new ProticPortException("please override the getGelImages() member function to "+this.getClass().getName());
	}


	/**
	 * get the GelImage objects linked to this project and which 
	 * have no detection yet
	 * @return the GelImage objects linked to this project
	 */
	public GelImageList getGelImagesNotDetected(Controller controller)  throws ProticPortException{
		throw new ProticPortException("please override the getGelImagesNotDetected() member function to "+this.getClass().getName());
	}

	/**
	 * get the Detection objects without parent 
	 * detection linked to this project
	 * @return the master Detection objects linked to this project
	 */
	public DetectionList getMasterDetections(Controller controller)  throws ProticPortException{
		throw new ProticPortException("please override the getMasterDetections() member function to "+this.getClass().getName());
	}


	/**
	 * get The MsSample object linked to detections among the project
	 * @param controller
	 * @param msSampleName 
	 * @return the MsSample object linked to this detection among the project
	 */
	public MsSample findMsSampleByName(Controller controller,String msSampleName) throws ProticPortException {
		throw new ProticPortException("please override the findMsSampleByName() member function");
	}


	/**
	 * get the MsSample object located in a microplate well among the project
	 * @param controller
	 * @param orderNum identifier of the order from the mass spectrometry center
	 * @param plateNum microplate number of the plate linked to the mass spectrometry order
	 * @param wellNum well number of the microplate where the detection and the mass spectrometry
	 * sample are linked
	 * @return the MsSample object linked to this well among the project
	 */
	public MsSample findMsSampleByMicroplate(  
			Controller controller,
			long orderNum,
			int plateNum,
			int wellNum) 	throws ProticPortException {
		throw new ProticPortException("please override the findMsSampleByMicroplate() member function");
	}


	/**
	 * Meant to load into this object the project with the given name. It throws unless overridden.
	 */
	public void getByName(String string, Controller controller)  throws ProticPortException {
		throw new ProticPortException("please override the getByName() member function");
	}


	/**
	 * accepts a visitor that implements the ProjectVisitor interface.
	 * 
	 * the visit method visits the object after the visit has been done to
	 * all sub objects.
	 * @param visitor an object which implements the ProjectVisitor inteface 
	 * @throws ProticPortException 
	 */
	public void accept(ProjectVisitor visitor) throws ProticPortException {
		// Children are visited first and the project last. visitor.visit(this) therefore runs
		// after every biosource, and all objects reached through them, have been visited. If
		// getBiosources throws, nothing is visited.
		for (Biosource biosource: getBiosources(visitor.getController())) {
			logger.debug("visit Biosource " + biosource.getBiosourceName());
			biosource.accept(visitor);
		}
		visitor.visit(this);
	}




	/**
	 * get the MsSample objects linked to this project
	 * @return the MsSample objects linked to this project
	 */
	public MsSampleList getMsSampleList(Controller controller)  throws ProticPortException{
		throw new ProticPortException("please override the getGelImages() member function to "+this.getClass().getName());
	}



	@Override
	public InputStream getFileInputStream(Controller controller, ProticFile file)
	throws ProticPortException {
		throw new ProticPortException("please override the getFileInputStream() member function in "+this.getClass().getName());	
	}


	/**
	 * Final, so a subclass cannot skip the permission check. Subclasses override
	 * newObjectProticFile instead.
	 */
	@Override
	final public ProticFile newProticFile(Controller controller,
			InputStream content, String filename) throws ProticPortException {
		// The creation-rights check on this project's id runs before the subclass stores any
		// content or database row.
		controller.isAllowedToCreateInProject(getDbId());
		return newObjectProticFile(controller, content, filename);			
	}

	/**
	 * Upload the content of an input stream in the repository and insert into the database
	 * the information link to the file. The ProticObject must override this member function.
	 * if it wants to allow new files to be linked to it.
	 *
	 * @param controller
	 * @param content the file contents to add to the repository and to the database
	 * @param filename the name of the file
	 * @return the object of type ProticFile (or object deriving from it) 
	 * which has been inserted in the database
	 * @throws ProticPortException
	 */
	protected ProticFile newObjectProticFile(Controller controller,
			InputStream content, String filename) throws ProticPortException {
		throw new ProticPortException("please override the newObjectProticFile() member function in "+this.getClass().getName());
	}


	
	@Override
	public ProticFileList getProticFileList(Controller controller)
	throws ProticPortException {
		throw new ProticPortException("please override the getProticFileList() member function in "+this.getClass().getName());		
	}

	@Override
	public void deleteProticFile(Controller controller, ProticFile file)
	throws ProticPortException {
		throw new ProticPortException("please override the deleteProticFile() member function in "+this.getClass().getName());						
	}


	@Override
	public String getProticFilePathInUrl() {
		// Relative URL for the project's files; a project with dbId 12 gives "projects/12/files".
		return new String("projects/"+getDbId()+"/files");			
	}
	
	@Override
	public String getProticFilePathInRepository() {
		// Repository folder for the project's files; a project with dbId 12 gives "project_id/12".
		// The path is built from the current dbId, so the project should be stored before the path
		// is used.
		return new String("project_id/"+getDbId());
	}




	/**
	 * get the SequenceId objects linked to this project
	 * 
	 * @return the SequenceId objects linked to this project
	 */
	public SequenceIdList getSequenceIdList(Controller controller)  throws ProticPortException{
		throw new ProticPortException("please override the getSequenceIdList() member function in "+this.getClass().getName());
	}	

}
