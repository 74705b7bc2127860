/*
 * Links a workflow sequence annotation to an OboTerm by their database ids, together with a string
 * value, and reloads the term through the controller's factory on request.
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
 * @brief class WfSeqAnnotation2OboTerm.
 */
@XmlRootElement(name="WfSeqAnnotation2OboTerm")
@XmlAccessorType(XmlAccessType.FIELD)
public class WfSeqAnnotation2OboTerm extends DbObject implements DbObjectInterface{

	protected Long wfOnSequenceId;

	protected Long oboTermId;
	
	protected String value;

	public void setWfSequenceAnnotation(WfSequenceAnnotation wfSequenceAnnotation) {
		wfOnSequenceId = wfSequenceAnnotation.getDbId();
	}
	
	/**
	 * Keeps only term.getDbId(); a null term throws NullPointerException.
	 */
	public void setOboTerm(OboTerm term) {
		oboTermId = term.getDbId();
	}
	
	/**
	 * Builds a fresh OboTerm through the factory and loads it with get using oboTermId on every
	 * call.
	 */
	public OboTerm getOboTerm(Controller controller) throws ProticPortException  {
		OboTerm oboTerm =  controller.getProticPortFactory().newOboTerm();
		oboTerm.get(oboTermId, controller);
		return oboTerm;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
}
