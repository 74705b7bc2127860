package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <b>obo_value</b> table implementation
 * 
 * <p>
 * This class manage any parameter information from MridWall<br/>
 * This is a collection of {@link ObjectTerm} classes with some numeric or
 * string values<br/>
 * This object is used to add any information :
 * <code>valueTime valueAcqFilename and analysisOrbitrapThermo</code>
 * </p>
 * 
 * @see ObjectTerm
 */
@XmlRootElement(name="parameter")
@XmlAccessorType(XmlAccessType.FIELD)
public class Parameter
{
	/** The id of the object which is related to the parameter */
	protected long relatedObjectId;
	
	/** the dbClass, class of the relatedObject, 
	 * It is provided by {@link DbObject#getRelatedClass()} function */
	final protected Class<?> relatedObjectClass;
	
	/** The related obo term id of the parameter : unit */ 
	protected long oboTermId;
	
	/** The value associated to this instance if non numeric */
	protected String textValue = new String();

	/** The double value associated with this instance */
	protected Double numValue;

	/**
	 * constructor
	 *
	 */
	public Parameter()
	{
		super();
		// relatedObjectClass is final and has no setter. A Parameter built with this constructor
		// keeps it null for good.
		this.relatedObjectClass = null;
	}
	
	/**
	 * constructor
	 */
	public Parameter(long proticObjectId, long oboTermId,  String textValue,  Double numValue,  Class<?> relatedObjectClass )
	{
		super();
		this.relatedObjectId = proticObjectId;
		this.oboTermId = oboTermId;
		// textValue may be null when built this way, whereas the default constructor gives an
		// empty string.
		this.textValue = textValue;
		this.numValue = numValue;
		this.relatedObjectClass = relatedObjectClass;
	}
	
	/**
	 * getters for the relatedObjectClass
	 * @return the relatedObjectClass
	 */
	public Class<?> getRelatedObjectClass()
	{
		return relatedObjectClass;
	}

	
	/**
	 * @return the value
	 */
	public String getTextValue() {
		return textValue;
	}

	/**
	 * @param valString the value to set
	 */
	public void setTextValue(String valString) {
		// Only the text changes, so numValue and textValue can disagree after this call.
		this.textValue = valString;
	}
	
	/**
	 * @return the value
	 */
	public Double getNumValue() {
		return numValue;
	}

	/**
	 * @param numValue the value to set
	 */
	public void setNumValue(Double numValue) {
		this.numValue = numValue;
		// The text is kept in step with the number through Double.toString, so 3 becomes "3.0" and
		// 2.5 becomes "2.5". A null numValue clears the text.
		this.textValue = numValue == null ? null : numValue.toString();
	}	
		

	/**
	 * @return the oboTermId
	 */
	public long getOboTermId() {
		return oboTermId;
	}
	
	/**
	 * Set the object id  for the linked value
	 * 
	 * @param dbId
	 *            the given object dbId
	 */
	public void setObjectId(long dbId)
	{
		this.relatedObjectId = dbId;
	}

	/**
	 * Get the OboTerm linked to this Parameters instance
	 * 
	 * @return The OboTerm linked to this Parameters instance
	 * @throws ProticPortException
	 */
	public OboTerm getOboTerm(Controller controller) throws ProticPortException
	{
		// A new OboTerm is loaded by id on every call. Nothing is cached on the Parameter.
		OboTerm obo = controller.getProticPortFactory().newOboTerm();
		obo.get(this.oboTermId, controller);
		return obo;
	}

}
