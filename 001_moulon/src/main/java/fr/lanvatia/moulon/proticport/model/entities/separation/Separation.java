/*
 * Base type for a protein separation: a name, the database id of its separation method, and a list
 * of loadings built up in memory. The method is stored as an id and loaded through the
 * controller's factory when asked for. Fraction lists, parameter lists, parameter lookup and
 * getProteinSeparationLoadingList all throw ProticPortException naming the concrete class, so a
 * subclass must supply them. newParameter, copy and addProteinSeparationLoading work in this
 * class.
 */
package fr.lanvatia.moulon.proticport.model.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.separation.FractionList;
import fr.lanvatia.moulon.proticport.model.collections.separation.ProteinSeparationLoadingList;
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
 * Protein separations.
 */
@XmlRootElement( name = "separation" )
@XmlAccessorType( XmlAccessType.FIELD )
public class Separation extends ProticObject implements ProticObjectParameters {

    @XmlTransient
    private static final Logger logger = Logger.getLogger( Separation.class );

    /**
     * 0 means no method, and getProteinSeparationMethod returns null for it.
     */
    protected long proteinSeparationMethodId = 0;
    protected String name;

    /**
     * Created lazily by addProteinSeparationLoading, so it stays null until the first loading is
     * added. copy does not carry it over.
     */
    private ProteinSeparationLoadingList separationLoadingList;

    /**
     * Create a new Separation
     */
    public Separation() {
        logger.debug( "Separation" );

    }

    /**
     * @param separation
     */
    public void copy( Separation separation ) {
        // Copies the ProticObject state, then only the method id and name. The loading list stays
        // as it was on this object.
        copyFromProticObject( separation );

        this.proteinSeparationMethodId = separation.proteinSeparationMethodId;
        this.name = separation.name;
    }

    /**
     * @param controller
     * @param method
     * @throws ProticPortException
     */
    public void setProteinSeparationMethod( Controller controller, Method method ) throws ProticPortException {
        // Stores only the method's db id. A null method raises NullPointerException rather than
        // ProticPortException.
        this.proteinSeparationMethodId = method.getDbId();
    }

    /**
     * @param controller
     * @return
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public Method getProteinSeparationMethod( Controller controller ) throws ProticPortException {

        /* if method != null */
        if ( proteinSeparationMethodId == 0 ) {
            return null;
        }

        // A new Method is created and loaded on every call. The result is not kept.
        Method method = controller.getProticPortFactory().newMethod();
        method.get( proteinSeparationMethodId, controller );

        return method;
    }

    /**
     * @param controller
     * @return
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public FractionList getFractionList( Controller controller ) throws ProticPortException {
        // Fails in the base class, with the concrete class name in the message. Subclasses replace
        // it.
        throw new ProticPortException( "please override the getFractionList() member function to " + this.getClass().getName() );
    }

    @Override
    public ParametersList getParameterList( Controller controller )
            throws ProticPortException {

        throw new ProticPortException( "please override the getParameterList() member function to " + this.getClass().getName() );
    }

    @Override
    public Parameter getParameter( Controller controller, OboTerm oboTerm ) throws ProticPortException {

        throw new ProticPortException( "please override the getParameter() member function to " + this.getClass().getName() );
    }

    @Override
    public Parameter newParameter( OboTerm oboTerm ) throws ProticPortException {

        // Builds a Parameter tied to this separation and the term, with its last two arguments
        // null. Nothing is stored on the separation.
        Parameter parameter = new Parameter( this, oboTerm, null, null );

        return parameter;
    }

    /**
     * @return the name of this Separation
     */
    public String getSeparationName() {
        return name;
    }

    /**
     * Get the ProteinSeparationLoadingList; subclasses must override this.
     *
     * @return
     */
    public ProteinSeparationLoadingList getProteinSeparationLoadingList() throws ProticPortException {
        // The base version throws whether or not addProteinSeparationLoading has filled
        // separationLoadingList. Reading that list needs an override.
        throw new ProticPortException( "please override the getProteinSeparationLoadingList() member function to " + this.getClass().getName() );
    }

    /**
     * @param load to add the loading list
     */
    public void addProteinSeparationLoading( ProteinSeparationLoading load ) {
        // Creates the list on first use, so a separation that never receives a loading carries no
        // list at all.
        if ( separationLoadingList == null ) {
            separationLoadingList = new ProteinSeparationLoadingList();
        }
        separationLoadingList.add( load );
    }
}
