package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root for protein hits. With field access, each entry is written as a proteinHit element.
 */
@XmlRootElement( name = "proteinHitList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class ProteinHitList implements Iterable<ProteinHit>{


	@XmlElement(name = "proteinHit")
	private ArrayList<ProteinHit> proteinHitList;
	
	/**
	 * Instantiates a new protein hit list.
	 */
	public ProteinHitList() {
		super();
		this.proteinHitList = new ArrayList<ProteinHit>();
	}

	/**
	 * Sets the protein hit.
	 * 
	 * @param proteinHit
	 *            the new protein hit
	 */
	public void setProteinHit(ArrayList<ProteinHit> proteinHit) {
		// Replaces the backing list without copying. Null makes add, clear, size, iteration and
		// sort throw.
		this.proteinHitList = proteinHit;
	}
	
	/**
	 * Gets the protein hit list.
	 * 
	 * @return the protein hit list
	 */
	public ArrayList<ProteinHit> getProteinHitList() {
		// Returns the live backing list, not a copy.
		return this.proteinHitList;
	}

	/**
	 * Adds the protein hit.
	 * 
	 * @param proteinHit
	 *            the proteinHit validated
	 */
	public void addProteinHit(ProteinHit proteinHit) {
		this.proteinHitList.add(proteinHit);
	}
	
	public void clear()
	{
		this.proteinHitList.clear();
	}
	
	public boolean remove(ProteinHit aProteinHit){
		return this.proteinHitList.remove(aProteinHit);
	}
	
	
	public int size(){
		return this.proteinHitList.size();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<ProteinHit> iterator() {
		return this.proteinHitList.iterator();
	}

	/**
	 * Same as addProteinHit. Duplicates are kept.
	 */
	public void add(ProteinHit proteinHit) {
		this.addProteinHit( proteinHit );
		
	}
	
	/**
	 * sort the list of protein hit
	 * @throws ProticPortException 
	 */
	public void sort() throws ProticPortException 
	{
		// Sorts in place by ProteinHit's natural ordering. The sort is stable, so equal hits keep
		// their order. Elements that cannot be compared throw ClassCastException.
		Collections.sort(this.proteinHitList);
	}
	
	
}
