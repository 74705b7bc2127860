/*
 * Holds one sample component as a serializable bean: a long id, links to a detected spot, a
 * protein sample, the owning ProticMsSamples and a labeling, a name, and a set of quantity
 * records. All state lives in private fields reached through getter and setter pairs that read or
 * replace a field with no checks. Links go one way only: setting proticMsSamples here does not add
 * this object to that sample's component set, so callers must update both sides themselves.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMsSampleComponents implements Serializable {


     /**
      * Primitive long, so an unset id reads 0 rather than null; the no-arg constructor leaves it
      * at 0.
      */
     private long msSampleComponentId;
     private ProticDetectedSpots proticDetectedSpots;
     private ProticProteinSamples proticProteinSamples;
     private ProticMsSamples proticMsSamples;
     private ProticLabeling proticLabeling;
     private String componentName;
     /**
      * Starts as an empty HashSet, so objects built by the no-arg or two-argument constructor
      * return a non-null, empty set; the seven-argument constructor and the setter replace it with
      * whatever set is passed, null included.
      */
     private Set<ProticMsSampleComponentQuantities> proticMsSampleComponentQuantitieses = new HashSet<ProticMsSampleComponentQuantities>(0);

    public ProticMsSampleComponents() {
    }

	
    /**
     * Sets only the id and the owning sample; the other links and the name stay null and the
     * quantity set stays empty.
     */
    public ProticMsSampleComponents(long msSampleComponentId, ProticMsSamples proticMsSamples) {
        this.msSampleComponentId = msSampleComponentId;
        this.proticMsSamples = proticMsSamples;
    }
    /**
     * Field initializers run before this body, so the empty default set is created first and then
     * overwritten by the set passed in.
     */
    public ProticMsSampleComponents(long msSampleComponentId, ProticDetectedSpots proticDetectedSpots, ProticProteinSamples proticProteinSamples, ProticMsSamples proticMsSamples, ProticLabeling proticLabeling, String componentName, Set<ProticMsSampleComponentQuantities> proticMsSampleComponentQuantitieses) {
       this.msSampleComponentId = msSampleComponentId;
       this.proticDetectedSpots = proticDetectedSpots;
       this.proticProteinSamples = proticProteinSamples;
       this.proticMsSamples = proticMsSamples;
       this.proticLabeling = proticLabeling;
       this.componentName = componentName;
       this.proticMsSampleComponentQuantitieses = proticMsSampleComponentQuantitieses;
    }
   
    public long getMsSampleComponentId() {
        return this.msSampleComponentId;
    }
    
    public void setMsSampleComponentId(long msSampleComponentId) {
        this.msSampleComponentId = msSampleComponentId;
    }
    public ProticDetectedSpots getProticDetectedSpots() {
        return this.proticDetectedSpots;
    }
    
    public void setProticDetectedSpots(ProticDetectedSpots proticDetectedSpots) {
        this.proticDetectedSpots = proticDetectedSpots;
    }
    public ProticProteinSamples getProticProteinSamples() {
        return this.proticProteinSamples;
    }
    
    public void setProticProteinSamples(ProticProteinSamples proticProteinSamples) {
        this.proticProteinSamples = proticProteinSamples;
    }
    public ProticMsSamples getProticMsSamples() {
        return this.proticMsSamples;
    }
    
    public void setProticMsSamples(ProticMsSamples proticMsSamples) {
        this.proticMsSamples = proticMsSamples;
    }
    public ProticLabeling getProticLabeling() {
        return this.proticLabeling;
    }
    
    public void setProticLabeling(ProticLabeling proticLabeling) {
        this.proticLabeling = proticLabeling;
    }
    public String getComponentName() {
        return this.componentName;
    }
    
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
    /**
     * Returns the live set, not a copy, so adding or removing entries changes this object's state
     * directly.
     */
    public Set<ProticMsSampleComponentQuantities> getProticMsSampleComponentQuantitieses() {
        return this.proticMsSampleComponentQuantitieses;
    }
    
    /**
     * Keeps a reference to the caller's set, so later changes the caller makes to it show up here.
     */
    public void setProticMsSampleComponentQuantitieses(Set<ProticMsSampleComponentQuantities> proticMsSampleComponentQuantitieses) {
        this.proticMsSampleComponentQuantitieses = proticMsSampleComponentQuantitieses;
    }




}
