/*
 * Keeps protein hits as a set identified by the integer fingerprint from getFingerPrint(), backed
 * by a sorted map keyed on it. Single-element add, contains and remove test only the key, and the
 * bulk methods loop over them, so a second hit with a known fingerprint is never stored. Iteration
 * and arrays come out in ascending fingerprint order, and Object arguments must be ProteinHit
 * instances or the cast fails.
 */
package fr.lanvatia.moulon.utils.input.MsMatchSet;

import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

public class ProteinHitSet implements Set<ProteinHit> {
  	@XmlTransient  private static final Logger logger = Logger.getLogger(ProteinHitSet.class);

	
	/**
	 * Maps each fingerprint to the first ProteinHit stored with it.
	 */
	SortedMap<Integer,ProteinHit> proteinHitList= new TreeMap<Integer,ProteinHit>();

  @Override
  public boolean add(ProteinHit peptide)
  {
    // Returns false and keeps the existing entry when the fingerprint is already a key.
    Integer fingerPrint = peptide.getFingerPrint();
    if (this.proteinHitList.containsKey(fingerPrint)) { //there is already this protein
    	return(false);
    } 
    this.proteinHitList.put(fingerPrint, peptide);
    return(true);
  }
  @Override
  public boolean addAll(Collection<? extends ProteinHit> peptideCollection)
  {
	  boolean result=false;
      for (ProteinHit peptide : peptideCollection) {
    	  if (this.add(peptide)) result= true;
      }
      return result;
  }
  @Override
  public void clear() {
    // A fresh map is installed, so iterators taken before clear() still see the old hits.
    this.proteinHitList = new TreeMap<Integer,ProteinHit>();
  }
  @Override
  public boolean contains(Object object) {
    ProteinHit peptide = (ProteinHit) object;
    Integer fingerPrint = peptide.getFingerPrint();
    if (this.proteinHitList.containsKey(fingerPrint)) { 
    	return(true);
    } 
    return false;
  }
  @Override
  public boolean containsAll(Collection<?> c) {
	    boolean result=true;
	    for (Object o : c) {
	    	if (this.contains(o)) continue;
	    	result= false;
	    }
	    return result;
  }
  @Override
  public boolean isEmpty() {
	if (proteinHitList.size()==0) 	return true;
    return false;
  }
  @Override
  public Iterator<ProteinHit> iterator() {
    return this.proteinHitList.values().iterator();
  }
  @Override
  public boolean remove(Object object) {
    ProteinHit peptide = (ProteinHit) object;
   Integer fingerPrint = peptide.getFingerPrint();
    if (this.proteinHitList.containsKey(fingerPrint)) { //there is already this protein
    	this.proteinHitList.remove(fingerPrint);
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
	  // Temporary set built from c, so the retained hits are those whose fingerprint appears in c,
	  // whatever their other fields.
	  ProteinHitSet collection= new ProteinHitSet();
	  for (Object o : c) {
		  ProteinHit peptide = (ProteinHit) o;
		  collection.add(peptide);
	  }
      // remove through the iterator to avoid concurrent modification
      Iterator<ProteinHit> it = proteinHitList.values().iterator();
      while (it.hasNext()) {
    	  ProteinHit peptide = it.next();
    	  if (collection.contains(peptide)) continue;
    	  it.remove();
          result= true; 
      }
      return result;
  }
  @Override
  public int size() {
	    return proteinHitList.size();
  }
  @Override
  public Object[] toArray() {
	 return this.proteinHitList.values().toArray();
  }
  @Override
  public <T> T[] toArray(T[] a) {
	    return this.proteinHitList.values().toArray(a);
  }
  
  @Override
  public int hashCode()
  {
	    // Depends only on the fingerprints, so two sets with equal key sets hash alike even if
	    // their hit objects differ.
	    return this.proteinHitList.keySet().hashCode();
  }

  
}
