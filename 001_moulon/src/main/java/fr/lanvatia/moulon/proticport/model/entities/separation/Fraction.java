/*
 * Represents one fraction of a protein separation: a name plus the optional database id of the
 * method used to treat it. The method is stored as an id and loaded on demand through the
 * controller's factory. Parameter listing and lookup throw ProticPortException until a subclass
 * overrides them, while newParameter works in this class.
 */
package fr.lanvatia.moulon.proticport.model.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Fraction of a protein separation.
 */
@XmlRootElement( name = "fraction" )
@XmlAccessorType( XmlAccessType.FIELD )
public class Fraction extends DbObject implements ProticObjectParameters {
	
    @XmlTransient
	private static final Logger logger = Logger.getLogger( Fraction.class );

	/**
	 * Null means no treatment method. getFractionTreatmentMethodId then returns null without using
	 * the controller.
	 */
	Long fractionTreatmentMethodId = null;
	String name;
	
	/**
	 * Create a new Fraction
	 */
	public Fraction() {
		
		logger.debug("Separation" );
		
	}
	
	/**
	 * @param separation
	 */
	
	public void copy(Fraction separation){
		// Copies the DbObject state, then the two fields declared here. A field added later must
		// be copied here too.
		copyFromDbObject(separation);

		this.fractionTreatmentMethodId = separation.fractionTreatmentMethodId;
		this.name = separation.name;
	}
	
	/**
	 * @param controller
	 * @param method
	 * @throws ProticPortException
	 */
	public void setFractionTreatmentMethodId(Controller controller, Method method) throws ProticPortException {
		// Only the method's db id is kept. A null method raises NullPointerException rather than
		// ProticPortException.
		this.fractionTreatmentMethodId =  method.getDbId();
	}

	
	/**
	 * @param controller
	 * @return
	 * @throws ProticPortException
	 */
	public Method getFractionTreatmentMethodId(Controller controller) throws ProticPortException {
		
		/* if method != null*/
		if(fractionTreatmentMethodId == null)
			return null;
		
		// Each call builds a new Method and loads it from the stored id. Nothing is cached between
		// calls.
		Method method = controller.getProticPortFactory().newMethod();
		method.get(fractionTreatmentMethodId, controller);
		

		return method;
	}
	
	@Override
	public ParametersList getParameterList( Controller controller )
			throws ProticPortException {

		// The base behaviour is to fail, so callers get an error naming the concrete class that
		// lacks an override.
		throw new ProticPortException( "please override the getParameterList() member function to " + this.getClass().getName() );
	}

	@Override
	public Parameter getParameter( Controller controller, OboTerm oboTerm ) throws ProticPortException {

		throw new ProticPortException( "please override the getParameter() member function to " + this.getClass().getName()  );
	}

	@Override
	public Parameter newParameter( OboTerm oboTerm ) throws ProticPortException {
		
		// The new Parameter is bound to this fraction and the given term, with its two remaining
		// arguments null. It is not stored on the fraction.
		Parameter parameter = new Parameter( this, oboTerm, null, null );
		
		return parameter;
	}
	
}
