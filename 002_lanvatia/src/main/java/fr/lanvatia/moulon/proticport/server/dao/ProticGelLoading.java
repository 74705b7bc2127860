/*
 * Links one protein sample, and optionally a labeling, to one gel as a mutable, serializable bean,
 * and owns the set of ProticGelLoadingQuantities measured for that loading. Each quantity refers
 * back to this object and also carries a loading id inside its composite key. For lookups to
 * match, this id, each quantity's key and each quantity's back-reference have to agree, and no
 * method here keeps them in step.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticGelLoading  implements Serializable {


     private long gelLoadingId;
     /**
      * Back-reference to the gel; setting it does not add this loading to the gel's
      * getProticGelLoadings set.
      */
     private ProticGelElectrophoresis proticGelElectrophoresis;
     private ProticProteinSamples proticProteinSamples;
     private ProticLabeling proticLabeling;
     private Set<ProticGelLoadingQuantities> proticGelLoadingQuantitieses = new HashSet<ProticGelLoadingQuantities>(0);

    public ProticGelLoading() {
    }

	
    /**
     * Requires the gel and the sample but leaves the labeling null and the quantity set empty.
     */
    public ProticGelLoading(long gelLoadingId, ProticGelElectrophoresis proticGelElectrophoresis, ProticProteinSamples proticProteinSamples) {
        this.gelLoadingId = gelLoadingId;
        this.proticGelElectrophoresis = proticGelElectrophoresis;
        this.proticProteinSamples = proticProteinSamples;
    }
    /**
     * Stores the quantity set by reference, replacing the empty default. A null argument makes
     * getProticGelLoadingQuantitieses return null.
     */
    public ProticGelLoading(long gelLoadingId, ProticGelElectrophoresis proticGelElectrophoresis, ProticProteinSamples proticProteinSamples, ProticLabeling proticLabeling, Set<ProticGelLoadingQuantities> proticGelLoadingQuantitieses) {
       this.gelLoadingId = gelLoadingId;
       this.proticGelElectrophoresis = proticGelElectrophoresis;
       this.proticProteinSamples = proticProteinSamples;
       this.proticLabeling = proticLabeling;
       this.proticGelLoadingQuantitieses = proticGelLoadingQuantitieses;
    }
   
    public long getGelLoadingId() {
        return this.gelLoadingId;
    }
    
    public void setGelLoadingId(long gelLoadingId) {
        this.gelLoadingId = gelLoadingId;
    }
    public ProticGelElectrophoresis getProticGelElectrophoresis() {
        return this.proticGelElectrophoresis;
    }
    
    public void setProticGelElectrophoresis(ProticGelElectrophoresis proticGelElectrophoresis) {
        this.proticGelElectrophoresis = proticGelElectrophoresis;
    }
    public ProticProteinSamples getProticProteinSamples() {
        return this.proticProteinSamples;
    }
    
    public void setProticProteinSamples(ProticProteinSamples proticProteinSamples) {
        this.proticProteinSamples = proticProteinSamples;
    }
    public ProticLabeling getProticLabeling() {
        return this.proticLabeling;
    }
    
    public void setProticLabeling(ProticLabeling proticLabeling) {
        this.proticLabeling = proticLabeling;
    }
    public Set<ProticGelLoadingQuantities> getProticGelLoadingQuantitieses() {
        return this.proticGelLoadingQuantitieses;
    }
    
    /**
     * Replaces the set reference only; the quantities in it are not re-pointed at this loading and
     * their keys are not updated.
     */
    public void setProticGelLoadingQuantitieses(Set<ProticGelLoadingQuantities> proticGelLoadingQuantitieses) {
        this.proticGelLoadingQuantitieses = proticGelLoadingQuantitieses;
    }




}


// End ProticGelLoading
