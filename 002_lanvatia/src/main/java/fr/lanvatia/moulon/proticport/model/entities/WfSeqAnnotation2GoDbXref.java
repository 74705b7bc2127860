/*
 * Links a workflow sequence annotation to a GoDbxref by storing only their database ids, and
 * reloads the GoDbxref on demand through the controller's factory.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @brief class WfSeqAnnotation2GoDbXref.
 */
@XmlRootElement(name="WfSeqAnnotation2GoDbXref")
@XmlAccessorType(XmlAccessType.FIELD)
public class WfSeqAnnotation2GoDbXref extends DbObject implements DbObjectInterface{

	protected Long wfOnSequenceId;

	protected Long dbxrefId;

	/**
	 * Stores the id, not the object, so later changes to the annotation's dbId are not seen here;
	 * a null argument throws NullPointerException.
	 */
	public void setWfSequenceAnnotation(WfSequenceAnnotation wfSequenceAnnotation) {
		wfOnSequenceId = wfSequenceAnnotation.getDbId();
	}
	
	public void setGoDbxref(GoDbxref dbxref) {
		dbxrefId = dbxref.getDbId();
	}
	
	/**
	 * Creates a new GoDbxref from the factory and fills it through get using the stored dbxrefId
	 * on every call; nothing is cached.
	 */
	public GoDbxref getGoDbxref(Controller controller) throws ProticPortException  {
		GoDbxref goDbxref =  controller.getProticPortFactory().newGoDbxref();
		goDbxref.get(dbxrefId, controller);
		return goDbxref;
	}
	
}
