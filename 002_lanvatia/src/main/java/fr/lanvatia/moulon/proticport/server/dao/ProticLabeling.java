/*
 * Holds one labeling record as a plain serializable data object: a primitive id, a single
 * ProticLabelDescription, a single ProticLabelingSets and five sets of related objects. Each
 * method only reads or replaces one field, so every relation is just the references that callers
 * hand in. ProticLabelingSets appears here twice, once as a single reference and once as a set,
 * and ProticLabelingSets in turn holds ProticLabeling both ways. Setters on either class leave the
 * other class untouched, so callers must keep both directions in step themselves.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.HashSet;
import java.util.Set;

/**
 * Implementing Serializable lets Java object serialization write the whole object. It succeeds
 * only if every object reachable through these fields is serializable as well.
 */
public class ProticLabeling implements java.io.Serializable {


     private long labelingId;
     private ProticLabelDescription proticLabelDescription;
     private ProticLabelingSets proticLabelingSets;
     /**
      * Every set starts as an empty HashSet, so an instance built with the no-argument or
      * three-argument constructor never returns null from these getters. Duplicates within a set
      * are decided by the element type's equals and hashCode.
      */
     private Set<ProticLabelingSets> proticLabelingSetses = new HashSet<ProticLabelingSets>(0);
     private Set<ProticMsSampleComponents> proticMsSampleComponentses = new HashSet<ProticMsSampleComponents>(0);
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);
     private Set<ProticGelLoading> proticGelLoadings = new HashSet<ProticGelLoading>(0);
     private Set<ProticGelImages> proticGelImageses = new HashSet<ProticGelImages>(0);

    /**
     * Leaves labelingId at 0 and both single references null.
     */
    public ProticLabeling() {
    }

	
    public ProticLabeling(long labelingId, ProticLabelDescription proticLabelDescription, ProticLabelingSets proticLabelingSets) {
        this.labelingId = labelingId;
        this.proticLabelDescription = proticLabelDescription;
        this.proticLabelingSets = proticLabelingSets;
    }
    /**
     * Stores the given sets themselves, not copies, and passing null for one replaces its empty
     * default with null.
     */
    public ProticLabeling(long labelingId, ProticLabelDescription proticLabelDescription, ProticLabelingSets proticLabelingSets, Set<ProticLabelingSets> proticLabelingSetses, Set<ProticMsSampleComponents> proticMsSampleComponentses, Set<ProticDetections> proticDetectionses, Set<ProticGelLoading> proticGelLoadings, Set<ProticGelImages> proticGelImageses) {
       this.labelingId = labelingId;
       this.proticLabelDescription = proticLabelDescription;
       this.proticLabelingSets = proticLabelingSets;
       this.proticLabelingSetses = proticLabelingSetses;
       this.proticMsSampleComponentses = proticMsSampleComponentses;
       this.proticDetectionses = proticDetectionses;
       this.proticGelLoadings = proticGelLoadings;
       this.proticGelImageses = proticGelImageses;
    }
   
    public long getLabelingId() {
        return this.labelingId;
    }
    
    public void setLabelingId(long labelingId) {
        this.labelingId = labelingId;
    }
    public ProticLabelDescription getProticLabelDescription() {
        return this.proticLabelDescription;
    }
    
    public void setProticLabelDescription(ProticLabelDescription proticLabelDescription) {
        this.proticLabelDescription = proticLabelDescription;
    }
    public ProticLabelingSets getProticLabelingSets() {
        return this.proticLabelingSets;
    }
    
    public void setProticLabelingSets(ProticLabelingSets proticLabelingSets) {
        this.proticLabelingSets = proticLabelingSets;
    }
    /**
     * Returns the live set, so adding to it or removing from it changes this object directly,
     * without the setter.
     */
    public Set<ProticLabelingSets> getProticLabelingSetses() {
        return this.proticLabelingSetses;
    }
    
    public void setProticLabelingSetses(Set<ProticLabelingSets> proticLabelingSetses) {
        this.proticLabelingSetses = proticLabelingSetses;
    }
    public Set<ProticMsSampleComponents> getProticMsSampleComponentses() {
        return this.proticMsSampleComponentses;
    }
    
    public void setProticMsSampleComponentses(Set<ProticMsSampleComponents> proticMsSampleComponentses) {
        this.proticMsSampleComponentses = proticMsSampleComponentses;
    }
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }
    public Set<ProticGelLoading> getProticGelLoadings() {
        return this.proticGelLoadings;
    }
    
    public void setProticGelLoadings(Set<ProticGelLoading> proticGelLoadings) {
        this.proticGelLoadings = proticGelLoadings;
    }
    public Set<ProticGelImages> getProticGelImageses() {
        return this.proticGelImageses;
    }
    
    public void setProticGelImageses(Set<ProticGelImages> proticGelImageses) {
        this.proticGelImageses = proticGelImageses;
    }




}
