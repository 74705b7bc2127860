package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * JAXB root for peptide hits, each written as a peptideHit element. The logger is static and
 * marked transient, so it is never serialized.
 */
@XmlRootElement( name = "peptideHitList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class PeptideHitList implements Iterable<PeptideHit> {
	@XmlElement(name = "peptideHit")
	private ArrayList<PeptideHit> peptideHitList;

	/**
	 * 
	 * 
	 * @param peptideHitList
	 *            set the list with peptideHitList
	 */
	public void setPeptideHitList(ArrayList<PeptideHit> peptideHitList) {
		// Replaces the backing list without copying. Null makes add, clear, size, iteration and
		// sort throw.
		this.peptideHitList = peptideHitList;
	}

	/**
	 * 
	 * gets the peptide hit list
	 * 
	 * @return the peptide hit list
	 */
	public ArrayList<PeptideHit> getPeptideHitList() {
		// Returns the live backing list, not a copy.
		return peptideHitList;
	}

	@XmlTransient
	private final static Logger logger = Logger
			.getLogger(PeptideHitList.class);

	/**
	 * Add a simple peptideHit to the current peptide hit list
	 * 
	 * @param aPeptideHit
	 *            the peptide hit
	 */
	public void addPeptideHit(PeptideHit aPeptideHit) {
		this.peptideHitList.add(aPeptideHit);
	}

	public void clear() {
		this.peptideHitList.clear();
	}

	/**
	 * Removes the peptide hit.
	 * 
	 * @param aPeptideHit
	 *            the peptide hit RM
	 * @return true, if successful
	 */
	public boolean remove(PeptideHit aPeptideHit) {
		return peptideHitList.remove(aPeptideHit);
	}

	/**
	 * Instantiates new peptide list.
	 */
	public PeptideHitList() {
		super();
		this.peptideHitList = new ArrayList<PeptideHit>();
	}

	public int getSize() {
		return this.peptideHitList.size();
	}

	@Override
	public Iterator<PeptideHit> iterator() {
		return this.peptideHitList.iterator();
	}

	/**
	 * Alias for addPeptideHit, so both names behave the same.
	 */
	public void add(PeptideHit aPeptideHit) {
		this.addPeptideHit(aPeptideHit);
	}
	public int size() {
		return this.peptideHitList.size();
	}
	public boolean addAll(Collection<? extends PeptideHit> collection) {
		return this.peptideHitList.addAll(collection);
	}

	/**
	 * sort the list of peptide hit
	 * @throws ProticPortException 
	 */
	public void sort() throws ProticPortException 
	{
		logger.debug("peptide list size before sort: "+this.peptideHitList.size());
		// Sorts in place by PeptideHit's natural ordering. The sort is stable, so equal hits keep
		// their relative order. Elements that cannot be compared throw ClassCastException. The
		// size is the same before and after.
		Collections.sort(this.peptideHitList);
		logger.debug("peptide list size : "+this.peptideHitList.size());
	}
	
}
