/*
 * Represents a quantification run that owns files and a description, with each file permission
 * decided per project through the controller. newProticFile checks the project's create permission
 * and then calls the newObjectProticFile hook. That hook and getProticFileList both throw until a
 * subclass supplies them. Repository and URL paths are built from the project id and the run's
 * database id.
 */
package fr.lanvatia.moulon.proticport.model.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuantiRun extends ProticObject implements ProticObject2File {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(QuantiRun.class);

	public void copy(QuantiRun quantiRun) {
		copyFromProticObject(quantiRun);
		description = quantiRun.getDescription();
	}

	@Override
	public ProticFile newProticFile(Controller controller) throws ProticPortException {
		// The create-permission check is made before the hook, so a subclass's newObjectProticFile
		// is called only after it.
		controller.isAllowedToCreateInProject(this.projectId);
		return newObjectProticFile(controller);
	}

	@Override
	public ProticFileList getProticFileList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getProticFileList() member function in "+ getClass().getName());
	}


	@Override
	public String getProticFilePathInUrl() {
		// For a run with database id 9 this gives "quanti_runs/9/files".
		return new String("quanti_runs/"+getDbId()+"/files");
	}



	@Override
	public String getProticFilePathInRepository() {
		// With project 4 and run 9 the repository path is "project_id/4/quanti_run_id/9/files".
		return new String("project_id/"+getProjectId()+"/quanti_run_id/"+getDbId()+"/files");
	}

	protected ProticFile newObjectProticFile(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the newObjectProticFile() member function in "+ getClass().getName());
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean isAllowedToReadFileContent(Controller controller, ProticFile file) throws ProticPortException {
		// The controller's answer for the project is returned as it is, and writing uses the
		// modify permission the same way.
		if (controller.isAllowedToReadInProject(this.projectId))
			return true;
		return false;
	}

	@Override
	public boolean isAllowedToWriteFileContent(Controller controller, ProticFile file) throws ProticPortException {
		if (controller.isAllowedToModifyInProject(this.projectId))
			return true;
		return false;
	}

	@Override
	public boolean isAllowedToDeleteFileContent(Controller controller, ProticFile file) throws ProticPortException {
		controller.isAllowedToDeleteInProject(this.projectId);
		// The file's type term is compared with a fixed accession, which the error message names
		// as the original MassChroQml file; such a file can only be removed with the whole run.
		// Any other file type returns true.
		if (file.getFileTypeTerm(controller).getAcc().equals("PROTICdbO:0000313"))
			throw new UnauthorizedException("users are not allowed to delete the original MassChroQml file. To do so, you have to delete the entire MS quantification run.");   
		return true;
	}

	protected String description;


}
