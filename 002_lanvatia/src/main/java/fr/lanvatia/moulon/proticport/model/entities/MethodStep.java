package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.MethodSoftwareList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One step of a method. Steps are ordered by stepOrder inside their method, and each one can be
 * run by one or several software tools (see getMethodSoftwareList).
 */
@XmlRootElement(name = "methodStep")
@XmlAccessorType(XmlAccessType.FIELD)
public class MethodStep extends DbObject implements DbObjectInterface {

	/**
	 * Database id of the method holding this step. The client builds its URLs from it, so it must
	 * be set before a client get.
	 */
	protected long methodId;
	protected long methodStepTypeTermId;
	protected String methodStepDescription;
	protected Integer stepOrder;

	/**
	 * Copies the inherited DbObject state and all own fields.
	 */
	protected void copy(MethodStep copy) {
		copyFromDbObject(copy);
		this.methodId = copy.methodId;
		this.methodStepTypeTermId = copy.methodStepTypeTermId;
		this.methodStepDescription = copy.methodStepDescription;
		this.stepOrder = copy.stepOrder;
	}

	/**
	 * Get the software tools used in this step.
	 * 
	 * @param controller
	 * @return the list of method softwares
	 * @throws ProticPortException
	 */
	public MethodSoftwareList getMethodSoftwareList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getMethodSoftwareList() member function in "
				+ this.getClass().getName());
	}
}
