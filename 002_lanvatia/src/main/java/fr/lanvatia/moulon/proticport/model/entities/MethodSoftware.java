package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Link between a method step and a software tool used in it. Both are held by database id.
 */
@XmlRootElement(name = "methodSoftware")
@XmlAccessorType(XmlAccessType.FIELD)
public class MethodSoftware extends DbObject implements DbObjectInterface {

	protected long methodStepId;
	protected long softwareId;

	/**
	 * Copies the inherited DbObject state and both ids.
	 */
	protected void copyFromMethodSoftware(MethodSoftware copy) {
		copyFromDbObject(copy);
		this.methodStepId = copy.methodStepId;
		this.softwareId = copy.softwareId;
	}
}
