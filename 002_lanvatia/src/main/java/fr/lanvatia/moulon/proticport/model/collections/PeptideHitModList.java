package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.PeptideHitMod;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root for peptide hit modifications. With field access, each entry is written as a
 * peptideHitMod element.
 */
@XmlRootElement( name = "peptideHitModList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class PeptideHitModList implements Iterable<PeptideHitMod> {

	@XmlElement(name = "peptideHitMod")
	private ArrayList<PeptideHitMod> peptideHitModList;

	/**
	 * 
	 * 
	 * @param peptideHitModList
	 *            set the list with peptideHitModList
	 */
	public void setPeptideHitModList(ArrayList<PeptideHitMod> peptideHitModList) {
		// Uses the given list as the backing store without copying. A null list makes add, clear,
		// remove, size and iteration throw.
		this.peptideHitModList = peptideHitModList;
	}

	/**
	 * 
	 * gets the peptide hit mod list
	 * 
	 * @return the peptide hit mod list
	 */
	public ArrayList<PeptideHitMod> getPeptideHitModList() {
		// Returns the live backing list, so edits through it change this object.
		return peptideHitModList;
	}

	/**
	 * Add a simple peptideHitMod to the current peptide hit mod list
	 * 
	 * @param aPeptideHitMod
	 *            the peptide hit mod
	 */
	public void addPeptideHitMod(PeptideHitMod aPeptideHitMod) {
		this.peptideHitModList.add(aPeptideHitMod);
	}

	public void clear() {
		this.peptideHitModList.clear();
	}

	/**
	 * Removes the peptide hit mod.
	 * 
	 * @param aPeptideHitMod
	 *            the peptide hit mod RM
	 * @return true, if successful
	 */
	public boolean remove(PeptideHitMod aPeptideHitMod) {
		// Removes only the first element equal to the argument. Returns false when none is
		// present.
		return peptideHitModList.remove(aPeptideHitMod);
	}

	/**
	 * Instantiates new peptide hit mod list.
	 */
	public PeptideHitModList() {
		super();
		this.peptideHitModList = new ArrayList<PeptideHitMod>();
	}

	public int getSize() {
		return this.peptideHitModList.size();
	}

	@Override
	public Iterator<PeptideHitMod> iterator() {
		return this.peptideHitModList.iterator();
	}

}
