/*
 * Links a protein sample to a protein separation and holds the loading's quantities in a map keyed
 * by quantity term id. The sample is stored as an id and reloaded on each getProteinSample call.
 * Quantities are added and looked up by term id, so a quantity's term must be set before it is
 * added.
 */
package fr.lanvatia.moulon.proticport.model.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "proteinSeparationLoadingLoading" )
@XmlAccessorType( XmlAccessType.FIELD )
public class ProteinSeparationLoading extends DbObject implements DbObjectInterface {
	
	protected long proteinSeparationId;
	protected long proteinSampleId;

	/**
	 * Boxed, so it may stay null. No member in this class sets or reads it.
	 */
	protected Long labelingId;
	
	/**
	 * Holds at most one quantity per term id. A quantity added before its term is set is filed
	 * under 0.
	 */
	protected HashMap<Long, ProteinSeparationLoadingQuantity> hashQuantTermId2Quantity = new HashMap<Long, ProteinSeparationLoadingQuantity>();
	
	
	/**
	 * @param controller
	 * @return
	 * @throws ProticPortException 
	 */
	public ProteinSample getProteinSample( Controller controller ) throws ProticPortException {
	
		// Loads by proteinSampleId without checking it, so a loading whose sample was never set
		// asks for id 0.
		ProteinSample prot = controller.getProticPortFactory().newProteinSample();
		prot.get( proteinSampleId, controller );
		
		return prot;
		
	}
	
	
	/**
	 * @param controller
	 * @param term
	 * @return quantity or null if not exists
	 * @throws ProticPortException
	 */
	public ProteinSeparationLoadingQuantity getGelLoadingQuantity(Controller controller, OboTerm term) throws ProticPortException {
		
		
		// A null term is rejected before the scan, with ProticPortException.
		if(term == null )
			throw new ProticPortException( "quantity term is null" );
		
        // Scans every key for one equal to the term's db id. Example: with keys 5 and 9, term id 9
        // returns the quantity for 9, while term id 7 finds nothing and falls through to null.
        for ( Long quantTermId : hashQuantTermId2Quantity.keySet() )
        {
            if ( quantTermId == term.getDbId() ) {
                // return the quantity
                return hashQuantTermId2Quantity.get( quantTermId );
            }
        }
		
		return null;
	}
	
	/**
	 * @param proteinSample
	 * @throws ProticPortException
	 */
	public void setProteinSample(ProteinSample proteinSample) throws ProticPortException {
		
		// Only the id is kept. A null sample raises NullPointerException, not ProticPortException.
		proteinSampleId = proteinSample.getDbId();
		
	}


	public void addProteinSeparationLoadingQuantity( Controller controller, ProteinSeparationLoadingQuantity quantity ) throws ProticPortException
	{
		// Keyed by the quantity's own term, so a second quantity of the same term replaces the first.
		hashQuantTermId2Quantity.put( quantity.quantityTermId, quantity );
		
	}
}
