/*
 * Template base for project-scoped entities, with fields bound for JAXB. The final get, create,
 * update and delete methods enforce id, project and log preconditions and ask the Controller for
 * permission. They then delegate to getObject, createObject, updateObject or deleteObject, which
 * subclasses override. Each object records the project it belongs to and the Log entry of its last
 * write.
 */
package fr.lanvatia.moulon.proticport.model;

import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;


@XmlAccessorType( XmlAccessType.FIELD )
public class ProticObject implements DbObjectInterface {
		/**
		 * Zero in dbId, projectId or logId means "not set"; the check messages call it "null".
		 */
		protected long dbId;
		protected long projectId;
		protected long logId;
		
		@XmlTransient private static final Logger logger = Logger.getLogger(ProticObject.class);
		
		public ProticObject(){
			this.dbId = 0;
			this.projectId = 0;
		}
		
		protected void copyFromProticObject(ProticObject proticObject){
			this.dbId = proticObject.getDbId();
			this.logId = proticObject.getLogId();
			this.projectId = proticObject.getProjectId();
		}
		/**
		 * An update needs an existing row, a project and a log, so all three ids must be non-zero.
		 */
		private final void checkEssentialsUpdate() throws ProticPortException {
			if (dbId == 0){
				throw new ProticPortException("dbId is null");
			}
			if (projectId == 0){
				throw new ProticPortException("projectId is null");
			}
			if (logId == 0){
				throw new ProticPortException("logId is null");
			}
		}
		/**
		 * A create must not have a dbId yet, but it still needs a project and a log.
		 */
		private final void checkEssentialsCreate() throws ProticPortException {
			if (dbId != 0){
				throw new ProticPortException("dbId is not null");
			}
			if (projectId == 0){
				throw new ProticPortException("projectId is null");
			}
			if (logId == 0){
				throw new ProticPortException("logId is null");
			}
		}
		/**
		 * A delete needs only the row id; projectId is not checked here, and zero is passed on to
		 * the permission hook as it is.
		 */
		private final void checkEssentialsDelete() throws ProticPortException {
			if (dbId == 0){
				throw new ProticPortException("dbId is null");
			}
		}
		
		public long getDbId(){
			return this.dbId;
		}
		public long getProjectId() {
			return projectId;
		}
		public void setProjectId(long projectId) {
			this.projectId = projectId;
		}
		/**
		 * Only a project that is already saved (positive dbId) can be linked, because only its id
		 * is stored.
		 */
		public void setProject(Project project) throws ProticPortException {
			if (project == null){
				throw new ProticPortException("Project is null");
			}
			if (project.getDbId() <= 0){
				String message = "cannot setProject " + project.getProjectName() + " with projectId == 0 ";
				logger.debug("project.getProjectName() "+ project.getProjectName());
				logger.debug("project.getDbId() "+ project.getDbId());
				logger.debug("project.getProjectId() "      + project.getProjectId());
				logger.error(message);
				throw new ProticPortException(message);
			}
			this.projectId = project.getDbId();			
		}				
		/**
		 * Loads a fresh Project from the database on each call, through the controller's factory.
		 */
		public Project getProject(Controller controller) throws ProticPortException {	
			if (controller == null){
				throw new ProticPortException("controller is null");
			}
			if (projectId <= 0){
				throw new ProticPortException("projectId == 0");
			}
			Project project = controller.getProticPortFactory().newProject();
			project.get(projectId, controller);			
			return project;
		}
		public long getLogId() {
			return logId;
		}
		public void setLog(Log logProtic) throws ProticPortException {
			if (logProtic == null){
				throw new ProticPortException("Log is null");
			}
			if (logProtic.getDbId() <= 0){
				throw new ProticPortException("logId == 0");
			}
			this.logId = logProtic.getDbId();			
		}
		/**
		 * Links this object to the controller's current log, which is the transaction log if one
		 * is open and otherwise the controller's shared fallback log.
		 */
		public void createLog(Controller controller) throws ProticPortException {
			if (logId > 0){
				throw new ProticPortException("logId already defined");
			}
			this.logId = controller.getCurrentLog().getDbId();
		}
		/**
		 * Creates a new log that copies the current one and points back to the previous logId as
		 * its parent, then switches this object to the new log. This builds a history chain. It is
		 * not called by update itself.
		 */
		public void updateLog(Controller controller) throws ProticPortException {
			Log newLog = controller.getProticPortFactory().newLog();
			newLog.copy(controller.getCurrentLog());
			newLog.setParentLogId(logId);
			newLog.create(controller);
			logId = newLog.getDbId();
		}
		
		public Log getLog(Controller controller) throws ProticPortException{
			Log log = controller.getProticPortFactory().newLog();
			log.get(logId, controller);
			return log;			
		}
		
		/**
		 * The object is loaded first, because projectId is only known after loading. Read
		 * permission is then checked against the loaded project, so a denied read still leaves
		 * this object's fields filled.
		 */
		public final void get(long dbid, final Controller controller) throws ProticPortException {
			if (controller == null) {
				throw new ProticPortException("controller is null");
			}
			this.getObject(dbid, controller);
			controller.isAllowedToReadInProject(this.projectId);
		}
		protected void getObject(long dbid, final Controller controller) throws ProticPortException {
			throw new ProticPortException("The object " + this.getClass().getName() + " must implement the protected member function getObject(long dbid, Controller controller)");
		}

		/**
		 * Order matters: the log is attached before checkEssentialsCreate, which requires a
		 * non-zero logId, so a caller never has to set a log for a plain create.
		 */
		public final void create(final Controller controller) throws ProticPortException {
			if (controller == null) {
				throw new ProticPortException("controller is null");
			}
			try {
				if (this.logId == 0){
					createLog(controller);
				}
				this.checkEssentialsCreate();
				controller.isAllowedToCreateInProject(this.projectId);
				this.createObject(controller);
			} catch (ProticPortException e){
				throw e;
			} catch (Exception e) {
				String message = "ERROR creating " + this.getClass().getName() + " object\n" + e.getMessage();
				logger.error(message);
				throw new ProticPortException(message);    
			}		
		}
		protected void createObject(Controller controller) throws ProticPortException {
			throw new ProticPortException("The object " + this.getClass().getName() + " must implement the protected member function createObject(Controller controller)");
		}
		/**
		 * Unlike create, update does not touch the log; logId must already be set.
		 */
		public final void update(Controller controller) throws ProticPortException {
			if (controller == null) {
				throw new ProticPortException("controller is null");
			}
			try {
				this.checkEssentialsUpdate();
				controller.isAllowedToModifyInProject(this.projectId);
				this.updateObject(controller);
			} catch (ProticPortException e) {
				throw e;
			} catch (Exception e) {
				String message = "ERROR updating " + this.getClass().getName() + " object\n" + e.getMessage();
				logger.error(message);
				throw new ProticPortException(message);    
			}
		}
		public void updateObject(Controller controller) throws ProticPortException {
			throw new ProticPortException("The object " + this.getClass().getName() + " must implement the public member function updateObject(Controller controller)");
		}
		/**
		 * Exceptions from deleteObject are not wrapped, unlike those from create and update.
		 */
		public final void delete(Controller controller) throws ProticPortException {
			if (controller == null) {
				throw new ProticPortException("controller is null");
			}
			this.checkEssentialsDelete();
			controller.isAllowedToModifyInProject(this.projectId);
			this.deleteObject(controller);
		}		
		public void deleteObject(Controller controller) throws ProticPortException {
			throw new ProticPortException("The object " + this.getClass().getName() + " must implement the public member function deleteObject(Controller controller)");			
		}
		/**
		 * Visits this object, and the objects under it in the project, with the visitor. Objects
		 * that a ProjectVisitor visits override it.
		 */
		public void accept(ProjectVisitor visitor) throws ProticPortException {
			throw new ProticPortException("The object " + this.getClass().getName() + " must implement the public member function accept(ProjectVisitor visitor)");
		}
}
