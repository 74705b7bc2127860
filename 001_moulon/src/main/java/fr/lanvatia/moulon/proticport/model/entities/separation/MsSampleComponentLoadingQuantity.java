/*
 * Records one loaded quantity for a shotgun component: the component's id, the id of the term
 * naming the quantity, a numeric value and an optional unit term id. Terms are held as ids and
 * rebuilt through the controller's factory each time they are read. A static getter looks up one
 * fixed term by accession and caches it for the whole class. Shotgun stores instances keyed by
 * quantityTermId, so that id should be set before the quantity is added there.
 */
package fr.lanvatia.moulon.proticport.model.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement( name = "msSampleComponentQuantity" )
@XmlAccessorType( XmlAccessType.FIELD )
public class MsSampleComponentLoadingQuantity
{
	/**
	 * 0 means not set, as for quantityTermId. setShotgun refuses a component whose id is 0.
	 */
	protected long msSampleComponentId;
	protected long quantityTermId;
	protected Double valueNum;
	/**
	 * Boxed, so null means no unit, in which case getUnitTerm returns null.
	 */
	protected Long unitTermId;
	
	/**
	 * One value is shared by every instance and every controller. It is excluded from XML output.
	 */
	@XmlTransient
	public static OboTerm loadedQuantityTerm = null;
	
    /**
     * @param serverController
     * @return
     * @throws ProticPortException
     */
    public static OboTerm getLoadedQuantityTerm( Controller serverController ) throws ProticPortException {
    	
    	/* loaded once and cached in a static field */
    	if( loadedQuantityTerm == null ) {
    		// Runs only while the cache is empty. The field is assigned only after getByAcc
    		// returns, so if the lookup throws, it stays null and the next call tries again.
    		OboTerm term = serverController.getProticPortFactory().newOboTerm();
    		term.getByAcc( "PROTICdbO:0000242", serverController );
    		loadedQuantityTerm = term;
    	}
    	
    	return loadedQuantityTerm;
    }

	public Double getValue() {
		return valueNum;
	}
	
	public void setValue( Double value ) {
		
		this.valueNum = value;
	}
	
	/**
	 * @param controller
	 * @return unit term.
	 * @throws ProticPortException
	 */
	public OboTerm getUnitTerm( Controller controller ) throws ProticPortException {
		
		if( this.unitTermId != null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.get( this.unitTermId, controller );
			return term;
		}
		
		return null;
	}
	
	/**
	 * @param msSampleComponent
	 * @throws ProticPortException
	 */
	public void setShotgun( Shotgun msSampleComponent ) throws ProticPortException {
		
		if( msSampleComponent == null )
			throw new ProticPortException( "Shotgun is null" );
	
		if( msSampleComponent.getDbId() == 0 )
			throw new ProticPortException( "msSampleComponentId == 0" );
		
		this.msSampleComponentId = msSampleComponent.getDbId();
	}
	
	/**
	 * @param controller
	 * @return quantity term.
	 * @throws ProticPortException
	 */
	public OboTerm getQuantityTerm( Controller controller ) throws ProticPortException {
		
		// 0 is the unset value of the primitive id, so no lookup happens and null is returned.
		// Each call otherwise loads a fresh OboTerm.
		if( this.quantityTermId != 0) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.get( this.quantityTermId, controller );
			return term;
		}
		
		return null;
	}
	
	/**
	 * @param term
	 * @throws ProticPortException
	 */
	public void setQuantityTerm( OboTerm term) throws ProticPortException {
		
		if( term == null)
			throw new ProticPortException( "quantity term is null" );
	
		// Terms without a database id are rejected, so that 0 keeps meaning "unset" in
		// getQuantityTerm.
		if( term.getDbId() == 0 )
			throw new ProticPortException( "quantity term id == 0" );
		
		this.quantityTermId = term.getDbId();
	}
	
	/**
	 * @param term
	 * @throws ProticPortException
	 */
	public void setUnitTerm( OboTerm term) throws ProticPortException {
		
		if( term == null)
			throw new ProticPortException( "unit term is null" );
	
		if( term.getDbId() == 0 )
			throw new ProticPortException( "unit term id == 0" );
		
		// Replaces any earlier unit. This setter cannot clear the unit back to null.
		this.unitTermId = term.getDbId();
	}
}
