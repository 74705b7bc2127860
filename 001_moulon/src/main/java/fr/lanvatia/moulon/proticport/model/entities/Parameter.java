package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Classe de l'objet Parameter.
 * 
 */
@XmlRootElement(name = "parameter")
@XmlAccessorType(XmlAccessType.FIELD)
public class Parameter {

	protected long relatedObjectId = 0;
	protected Long oboTermId = null;
	protected String textValue = new String();
	protected Double numValue = null;
	@XmlTransient
	protected ProticObjectParameters relatedObject = null;

	public Parameter() {
	}
	
	/**
	 * Constructeur de Parameter, lié a un objet, l'OboTerm
	 * @param proticObject l'objet lié au Parameter
	 * @param oboTerm le parametre 
	 * @param textValue la valeur soit texte
	 * @param numValue la valeur soit numérique
	 */
	public Parameter(ProticObjectParameters proticObject, OboTerm oboTerm, String textValue, Double numValue) {
		// proticObject must be non-null. Its dbId is read once here, so an id assigned to it later
		// is not reflected in relatedObjectId.
		this.relatedObject = proticObject;
		this.relatedObjectId = proticObject.getDbId();
		// A null term leaves oboTermId null.
		if(oboTerm != null) {
			this.oboTermId = oboTerm.getDbId();	
		}
		this.textValue = textValue;
		this.numValue = numValue;
	}
	
	/**
	 * Get the value of textValue
	 * @return the value of textValue
	 */
	public String getTextValue(){
		return this.textValue;
	}
	
	/**
	 * Set the value of textValue
	 * @param textValue 
	 */
	public void setTextValue(String textValue){
		this.textValue = textValue;
	}

	/**
	 * Get the value of numValue
	 * @return the value of numValue
	 */
	public Double getNumValue(){
		return this.numValue;
	}
	
	/**
	 * Set the value of numValue
	 * @param numValue 
	 */
	public void setNumValue(Double numValue){
		this.numValue = numValue;
		// Keeps the text form in step with the number; a null numValue clears it.
		this.textValue = numValue == null ? null : numValue.toString();
	}
	
	/**
	 * obtenir l'id de l'obotern
	 * @return l'id de l'obotern
	 */
	public long getOboTermId(){  
		// 0 when no OboTerm id has been set.
		return oboTermId == null ? 0 : oboTermId;
	}
	/**
	 * obtenir l'obot pour recuperer les infos liees a  l'OboTerm
	 * @return l'oboterm
	 */
	public OboTerm getOboTerm(Controller controller) throws ProticPortException {

		// Builds a new OboTerm through the controller's factory and loads it by id on every call.
		// Nothing is cached.
		OboTerm obo = controller.getProticPortFactory().newOboTerm();
		 obo.get(oboTermId,controller);
		 
		 return obo; 
	}	
}
