package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.io.InputStream;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Picture of a gel, taken after staining and numerisation. The gel, the staining method and the
 * numerisation method are held by database id; a null id means none. The image file itself is
 * served by getImageFileAsStream.
 */
@XmlRootElement(name = "gelImage")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelImage extends ProticObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(GelImage.class);

	protected String gelImageName;
	protected String fileExtension;
	protected Date gelImageDate;
	protected Date stainingDate;
	protected String remark;
	protected boolean isPrivate;
	protected Long gelImageTypeTermId;
	protected Long gelElectrophorisId;
	protected Long numerisationMethodId;
	protected Long stainingMethodId;

	/**
	 * Copies the inherited ProticObject state and all own fields. Dates are shared with toCopy.
	 */
	public void copy(GelImage toCopy) {
		copyFromProticObject(toCopy);
		this.gelImageName = toCopy.gelImageName;
		this.fileExtension = toCopy.fileExtension;
		this.gelImageDate = toCopy.gelImageDate;
		this.stainingDate = toCopy.stainingDate;
		this.remark = toCopy.remark;
		this.isPrivate = toCopy.isPrivate;
		this.gelImageTypeTermId = toCopy.gelImageTypeTermId;
		this.gelElectrophorisId = toCopy.gelElectrophorisId;
		this.numerisationMethodId = toCopy.numerisationMethodId;
		this.stainingMethodId = toCopy.stainingMethodId;
	}

	public String getGelImageName() {
		return gelImageName;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	/**
	 * @return the date of the gel image
	 */
	public Date getDate() {
		return gelImageDate;
	}

	public Date getStainingDate() {
		return stainingDate;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * A null id returns null without touching the controller; otherwise a new gel is loaded on
	 * each call.
	 */
	public GelElectrophoresis getGelElectrophoresis(Controller controller) throws ProticPortException {
		if (gelElectrophorisId == null) {
			return null;
		}
		GelElectrophoresis gel = controller.getProticPortFactory().newGelElectrophoresis();
		gel.get(gelElectrophorisId, controller);
		return gel;
	}

	public Method getNumerisationMethod(Controller controller) throws ProticPortException {
		return getMethod(controller, numerisationMethodId);
	}

	public Method getStainingMethod(Controller controller) throws ProticPortException {
		return getMethod(controller, stainingMethodId);
	}

	/**
	 * Shared by the two method getters. A null id returns null, and any other id loads a new
	 * Method on each call.
	 */
	private Method getMethod(Controller controller, Long methodId) throws ProticPortException {
		if (methodId == null) {
			return null;
		}
		Method method = controller.getProticPortFactory().newMethod();
		method.get(methodId, controller);
		return method;
	}

	public void setGelImageName(String gelImageName) {
		this.gelImageName = gelImageName;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public void setDate(Date gelImageDate) {
		this.gelImageDate = gelImageDate;
	}

	public void setStainingDate(Date stainingDate) {
		this.stainingDate = stainingDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setGelImageTypeTerm(OboTerm term) {
		this.gelImageTypeTermId = term.getDbId();
	}

	public void setGelElectrophoresis(GelElectrophoresis gel) {
		this.gelElectrophorisId = gel.getDbId();
	}

	public void setNumerisationMethod(Controller controller, Method method) throws ProticPortException {
		this.numerisationMethodId = method.getDbId();
	}

	public void setStainingMethod(Controller controller, Method method) throws ProticPortException {
		this.stainingMethodId = method.getDbId();
	}

	/**
	 * accepts a visitor that implements the ProjectVisitor interface. A gel image has no sub
	 * objects, so only the image itself is visited.
	 * 
	 * @param visitor an object which implements the ProjectVisitor inteface
	 * @throws ProticPortException
	 */
	@Override
	public void accept(ProjectVisitor visitor) throws ProticPortException {
		visitor.visit(this);
	}

	/**
	 * Checks the arguments, then delegates the lookup to the subclass. The call fills this object
	 * in place rather than returning a new one.
	 */
	public void getByProjectAndGelImageName(Controller controller, Project project, String gelImageName)
			throws ProticPortException {

		if (project == null) { throw new ProticPortException("project is null"); }
		if (gelImageName == null) { throw new ProticPortException("gelImageName is null"); }
		if (controller == null) { throw new ProticPortException("controller is null"); }

		try {
			getObjectByProjectAndGelImageName(controller, project, gelImageName);
		} catch (ProticDataNotFoundException e) {
			String message = "gel image '" + gelImageName + "' was not found in project '" + project.getProjectName() + "' " + e.getMessage();
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get gel image '" + gelImageName + "' in project '" + project.getProjectName() + "' :" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Subclasses load the matching gel image into this instance. This base version always throws.
	 */
	protected void getObjectByProjectAndGelImageName(Controller controller, Project project, String gelImageName)
			throws ProticPortException {
		throw new ProticPortException("please override the getObjectByProjectAndGelImageName() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the detections made on this gel image.
	 */
	public DetectionList getDetections(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getDetections() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the image file. The caller owns and must close the returned stream.
	 */
	public InputStream getImageFileAsStream(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getImageFileAsStream() member function in "
				+ this.getClass().getName());
	}
}
