/*
 * Holds one labeling set as a serializable data object: a primitive id, a qualifier term id, one
 * ProticLabeling, one ProticMethods, and sets of ProticMsSamples, ProticLabeling and
 * ProticGelElectrophoresis. Each accessor reads or swaps one field with no checks or side effects.
 * Keeping proticLabeling and proticLabelings consistent with the matching fields on ProticLabeling
 * is left to the caller.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.HashSet;
import java.util.Set;

public class ProticLabelingSets implements java.io.Serializable {


     private long labelingSetId;
     private ProticLabeling proticLabeling;
     private ProticMethods proticMethods;
     /**
      * This is a primitive long, so it cannot hold null; after the no-argument constructor it is 0
      * until a value is set.
      */
     private long labelingSetQualifierTermId;
     /**
      * Each set starts as an empty HashSet, so these getters return null only after null is passed
      * in through the full constructor or a setter.
      */
     private Set<ProticMsSamples> proticMsSampleses = new HashSet<ProticMsSamples>(0);
     private Set<ProticLabeling> proticLabelings = new HashSet<ProticLabeling>(0);
     private Set<ProticGelElectrophoresis> proticGelElectrophoresises = new HashSet<ProticGelElectrophoresis>(0);

    public ProticLabelingSets() {
    }

	
    /**
     * Sets only the two ids; proticLabeling and proticMethods stay null and all three sets stay
     * empty.
     */
    public ProticLabelingSets(long labelingSetId, long labelingSetQualifierTermId) {
        this.labelingSetId = labelingSetId;
        this.labelingSetQualifierTermId = labelingSetQualifierTermId;
    }
    /**
     * Keeps references to the given sets rather than copies, so the caller and this object share
     * them afterwards.
     */
    public ProticLabelingSets(long labelingSetId, ProticLabeling proticLabeling, ProticMethods proticMethods, long labelingSetQualifierTermId, Set<ProticMsSamples> proticMsSampleses, Set<ProticLabeling> proticLabelings, Set<ProticGelElectrophoresis> proticGelElectrophoresises) {
       this.labelingSetId = labelingSetId;
       this.proticLabeling = proticLabeling;
       this.proticMethods = proticMethods;
       this.labelingSetQualifierTermId = labelingSetQualifierTermId;
       this.proticMsSampleses = proticMsSampleses;
       this.proticLabelings = proticLabelings;
       this.proticGelElectrophoresises = proticGelElectrophoresises;
    }
   
    public long getLabelingSetId() {
        return this.labelingSetId;
    }
    
    public void setLabelingSetId(long labelingSetId) {
        this.labelingSetId = labelingSetId;
    }
    public ProticLabeling getProticLabeling() {
        return this.proticLabeling;
    }
    
    public void setProticLabeling(ProticLabeling proticLabeling) {
        this.proticLabeling = proticLabeling;
    }
    public ProticMethods getProticMethods() {
        return this.proticMethods;
    }
    
    public void setProticMethods(ProticMethods proticMethods) {
        this.proticMethods = proticMethods;
    }
    public long getLabelingSetQualifierTermId() {
        return this.labelingSetQualifierTermId;
    }
    
    public void setLabelingSetQualifierTermId(long labelingSetQualifierTermId) {
        this.labelingSetQualifierTermId = labelingSetQualifierTermId;
    }
    public Set<ProticMsSamples> getProticMsSampleses() {
        return this.proticMsSampleses;
    }
    
    public void setProticMsSampleses(Set<ProticMsSamples> proticMsSampleses) {
        this.proticMsSampleses = proticMsSampleses;
    }
    /**
     * Returns the stored set itself, so editing it edits this object's relation.
     */
    public Set<ProticLabeling> getProticLabelings() {
        return this.proticLabelings;
    }
    
    public void setProticLabelings(Set<ProticLabeling> proticLabelings) {
        this.proticLabelings = proticLabelings;
    }
    public Set<ProticGelElectrophoresis> getProticGelElectrophoresises() {
        return this.proticGelElectrophoresises;
    }
    
    public void setProticGelElectrophoresises(Set<ProticGelElectrophoresis> proticGelElectrophoresises) {
        this.proticGelElectrophoresises = proticGelElectrophoresises;
    }




}
