/*
 * Stores peptide hits as a set whose identity is the integer fingerprint from getFingerPrint(),
 * not equals(). Every operation goes through a sorted map keyed by fingerprint, so iteration and
 * arrays follow ascending fingerprint order. The first hit stored for a fingerprint is kept over
 * later ones. Bulk methods are built on single-element add, contains and remove, and Object
 * arguments are cast to PeptideHit, so other types raise ClassCastException.
 */
package fr.lanvatia.moulon.utils.input.MsMatchSet;

import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

public class PeptideHitSet implements Set<PeptideHit> {
  	@XmlTransient  private static final Logger logger = Logger.getLogger(PeptideHitSet.class);

	
	/**
	 * Key is the fingerprint and the value is the first hit stored under it; TreeMap gives the
	 * ascending key order seen by iterator() and toArray().
	 */
	SortedMap<Integer,PeptideHit> peptideHitList= new TreeMap<Integer,PeptideHit>();

  /**
   * Add the peptide hit to the current set unless a peptide hit with the same finger print
   * is already present.
   * @param peptide
   * @return the peptide added or the peptide present with the same finger print
   */
  public PeptideHit addUniquePeptideHit(PeptideHit peptide)  
  {
    logger.debug("addUniquePeptideHit begin");
    // Example: with hit A of fingerprint 42 stored, passing B of fingerprint 42 returns A and does
    // not store B, so callers can swap B for the stored instance.
    Integer fingerPrint = peptide.getFingerPrint();
    if (this.peptideHitList.containsKey(fingerPrint)) { //there is already this peptide
   		logger.debug("the finger print already exists "+fingerPrint+" pep "+peptide.getSequence());
    	return (this.peptideHitList.get(fingerPrint)); 
    } 
    logger.debug("new fingerprint "+fingerPrint+" pep "+peptide.getSequence());
    this.peptideHitList.put(fingerPrint, peptide);
    return(peptide); 
  }
  
  /**
   * see also addUniquePeptideHit()
   */
  @Override
  public boolean add(PeptideHit peptide)
  {
    // Unlike addUniquePeptideHit, this only reports through the boolean whether the hit was new.
    Integer fingerPrint = peptide.getFingerPrint();
    if (this.peptideHitList.containsKey(fingerPrint)) { //there is already this peptide
    	return(false);
    } 
    this.peptideHitList.put(fingerPrint, peptide);
    return(true);
  }
  @Override
  public boolean addAll(Collection<? extends PeptideHit> peptideCollection)
  {
	  // True once any element has been newly added; an empty collection returns false.
	  boolean result=false;
      for (PeptideHit peptide : peptideCollection) {
    	  if (this.add(peptide)) result= true;
      }
      return result;
  }
  @Override
  public void clear() {
    // Replaces the map instead of emptying it, so an iterator taken earlier keeps walking the old
    // entries.
    this.peptideHitList = new TreeMap<Integer,PeptideHit>();
  }
  @Override
  public boolean contains(Object object) {
    PeptideHit peptide = (PeptideHit) object;
    Integer fingerPrint = peptide.getFingerPrint();
    if (this.peptideHitList.containsKey(fingerPrint)) { 
    	return(true);
    } 
    return false;
  }
  @Override
  public boolean containsAll(Collection<?> c) {
	    // Checks every element without stopping at the first miss; an empty collection gives true.
	    boolean result=true;
	    for (Object o : c) {
	    	if (this.contains(o)) continue;
	    	result= false;
	    }
	    return result;
  }
  @Override
  public boolean isEmpty() {
	if (peptideHitList.size()==0) 	return true;
    return false;
  }
  @Override
  public Iterator<PeptideHit> iterator() {
    return this.peptideHitList.values().iterator();
  }
  @Override
  public boolean remove(Object object) {
    PeptideHit peptide = (PeptideHit) object;
   Integer fingerPrint = peptide.getFingerPrint();
    if (this.peptideHitList.containsKey(fingerPrint)) { //there is already this peptide
    	this.peptideHitList.remove(fingerPrint);
   	return(true);
    } 
    return false; 
  }
  @Override
  public boolean removeAll(Collection<?> c) {
	  boolean result=false;
	  for (Object o : c) {
		  if (this.remove(o)) result= true;
	  }
	  return result;
  }
  @Override
  public boolean retainAll(Collection<?> c) {
	  boolean result=false;
	  // Copies c into a temporary set so that membership is tested by fingerprint; each element of
	  // c must be a PeptideHit. Example: members with fingerprints 1, 2 and 3, and c holding 2 and
	  // 4, leave only 2 and return true.
	  PeptideHitSet collection= new PeptideHitSet();
	  for (Object o : c) {
		  PeptideHit peptide = (PeptideHit) o;
		  collection.add(peptide);
	  }
      // remove through the iterator to avoid concurrent modification
      Iterator<PeptideHit> it = peptideHitList.values().iterator();
      while (it.hasNext()) {
    	  PeptideHit peptide = it.next();
    	  if (collection.contains(peptide)) continue;
    	  it.remove();
          result= true; 
      }
      return result;
  }
  @Override
  public int size() {
	    return peptideHitList.size();
  }
  @Override
  public Object[] toArray() {
	 return this.peptideHitList.values().toArray();
  }
  @Override
  public <T> T[] toArray(T[] a) {
	    return this.peptideHitList.values().toArray(a);
  }
  
  @Override
  public int hashCode()
  {
	    // Sum of the fingerprint hashes, which for Integer keys is the sum of the fingerprints;
	    // for example, 3 and 5 give 8.
	    return this.peptideHitList.keySet().hashCode();
  }

  
}
