/*
 * Describes one shotgun component of an MS sample: its name, the database ids of the MS sample and
 * protein sample it belongs to, and its loading quantities in a map keyed by quantity term id.
 * Related samples are stored as ids and reloaded through the controller's factory on each getter
 * call. copy rebuilds the quantity map with fresh entries pointing at this object's id. The lookup
 * by project, samples and name throws ProticPortException until a subclass overrides it.
 */
package fr.lanvatia.moulon.proticport.model.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement( name = "shotgun" )
@XmlAccessorType( XmlAccessType.FIELD )
public class Shotgun extends DbObject {

    @XmlTransient
    private static final Logger logger = Logger.getLogger( Shotgun.class );

    /**
     * Both sample ids start at 0. They change only through their setters or through copy.
     */
    protected long msSampleId = 0;
    protected long proteinSampleId = 0;
    protected String componentName;

    /**
     * Holds one entry per quantity term id. addShotgunComponentLoading replaces an entry that has
     * the same term.
     */
    protected HashMap<Long, MsSampleComponentLoadingQuantity> hashQuantTermId2Quantity = new HashMap<Long, MsSampleComponentLoadingQuantity>();

    /**
     * Create a new Shotgun
     */
    public Shotgun() {
        logger.debug( "Separation" );

    }

    /**
     * @param serverController
     * @param project
     * @param proteinSample
     * @param msSample
     * @param msSampleComponentName
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public void getByProjectProteinSampleNameMsSampleNameAndComponentName( Controller serverController, Project project,
            ProteinSample proteinSample, MsSample msSample,
            String msSampleComponentName ) throws ProticPortException {
        // The base version always fails, with the concrete class name in the message.
        throw new ProticPortException( "please override the "
                + "getByProjectProteinSampleNameMsSampleNameAndComponentName() "
                + "member function in " + getClass().getName() );
    }

    /**
     * @param separation
     */
    public void copy( Shotgun separation ) {
        // Copies the DbObject state first, so getDbId() further down reads the id as it stands
        // after this copy.
        copyFromDbObject( separation );

        this.msSampleId = separation.msSampleId;
        this.proteinSampleId = separation.proteinSampleId;
        this.componentName = separation.componentName;

        // A new map replaces this object's old entries, and each entry below is a new object.
        // Later changes to either shotgun's quantities therefore do not reach the other.
        hashQuantTermId2Quantity = new HashMap<Long, MsSampleComponentLoadingQuantity>();

        logger.debug( "copy hashQuantTermId2Quantity" );

        for ( Long termId : separation.hashQuantTermId2Quantity.keySet() ) {
            MsSampleComponentLoadingQuantity quantToCopy = separation.hashQuantTermId2Quantity.get( termId );

            MsSampleComponentLoadingQuantity value = new MsSampleComponentLoadingQuantity();

            value.unitTermId = quantToCopy.unitTermId;
            // Each copied quantity takes this shotgun's getDbId() as its component id, rather than
            // the source quantity's msSampleComponentId.
            value.msSampleComponentId = getDbId();
            value.quantityTermId = quantToCopy.quantityTermId;
            value.valueNum = quantToCopy.valueNum;

            logger.debug( "add " + value.quantityTermId + " " + value.quantityTermId );

            // Goes through the adder, so each entry is keyed by its quantityTermId, just as
            // addShotgunComponentLoading keys entries in the source.
            this.addShotgunComponentLoading( value );
        }
    }

    /**
     * @param serverController
     * @return
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public HashMap<Long, MsSampleComponentLoadingQuantity> getShotgunComponentLoadingList( Controller serverController ) throws ProticPortException {
        // Returns the live map, not a copy. Changes made by the caller change this shotgun's
        // quantities.
        return hashQuantTermId2Quantity;
    }

    /**
     * @param load to add the loading list
     */
    public void addShotgunComponentLoading( MsSampleComponentLoadingQuantity load ) {
        // Keyed by the quantity's current quantityTermId. A quantity added before setQuantityTerm
        // is filed under 0, and a second quantity with the same term replaces the first.
        hashQuantTermId2Quantity.put( load.quantityTermId, load );
    }

    /**
     * @param controller
     * @return
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public ProteinSample getProteinSample( Controller controller ) throws ProticPortException {

        // Loads by proteinSampleId with no check, so an unset sample is requested with id 0.
        ProteinSample proteinSample = controller.getProticPortFactory().newProteinSample();
        proteinSample.get( proteinSampleId, controller );

        return proteinSample;
    }

    /**
     * @param controller
     * @param term
     * @return quantity or null if not exists
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public MsSampleComponentLoadingQuantity getShotgunComponentLoadingQuantity( Controller controller, OboTerm term ) throws ProticPortException {

        if ( term == null ) {
            throw new ProticPortException( "quantity term is null" );
        }

        // Scans the keys for one equal to the term's db id. Keys are unique, so at most one can
        // match, and no match falls through to null.
        for ( Long quantTermId : hashQuantTermId2Quantity.keySet() ) {
            if ( quantTermId == term.getDbId() ) {
                // return the quantity
                return hashQuantTermId2Quantity.get( quantTermId );
            }
        }

        return null;
    }

    /**
     * @param controller
     * @return
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException
     */
    public MsSample getMsSample( Controller controller ) throws ProticPortException {

        // A new MsSample is built and loaded on every call. An unset msSampleId is passed as 0.
        MsSample msSample = controller.getProticPortFactory().newMsSample();
        msSample.get( msSampleId, controller );

        return msSample;
    }

    /**
     * @param msSample
     * @throws ProticPortException
     */
    public void setMsSample( MsSample msSample ) throws ProticPortException {

        if ( msSample == null ) {
            throw new ProticPortException( "msSample is null" );
        }

        // Unlike MsSampleComponentLoadingQuantity.setShotgun, this accepts an id of 0.
        this.msSampleId = msSample.getDbId();
    }

    /**
     * @param msSample
     * @throws ProticPortException
     */
    public void setProteinSample( ProteinSample msSample ) throws ProticPortException {

        if ( msSample == null ) {
            throw new ProticPortException( "ProteinSample is null" );
        }

        // Stores only the protein sample's id, and an id of 0 is accepted.
        this.proteinSampleId = msSample.getDbId();
    }

    /**
     * @param sampleName to set
     */
    public void setMsSampleComponentName( String sampleName ) {
        this.componentName = sampleName;
    }

    /**
     * @return the sample name
     */
    public String getMsSampleComponentName() {
        return componentName;
    }
}
