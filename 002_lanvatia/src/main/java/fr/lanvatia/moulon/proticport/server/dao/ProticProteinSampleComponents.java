/*
 * Holds one protein sample component entry. It carries its long id, two ProticProteinSamples
 * references in separate fields (one named for a mix id, one for a sample id), and a set of
 * ProticProteinSampleComponentQuantities. The two sample fields are independent, so the same
 * sample object may sit in both. Each quantity's composite id carries its own
 * proteinSampleComponentId. Nothing here ties that value to this object's id or to the quantity's
 * back reference, so whoever builds the quantities must set them to agree.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticProteinSampleComponents  implements Serializable {


     private long proteinSampleComponentId;
     private ProticProteinSamples proticProteinSamplesByProteinSampleMixId;
     private ProticProteinSamples proticProteinSamplesByProteinSampleId;
     /**
      * Since ProticProteinSampleComponentQuantities has no equals or hashCode, this set keeps two
      * quantities with equal ids as separate entries.
      */
     private Set<ProticProteinSampleComponentQuantities> proticProteinSampleComponentQuantitieses = new HashSet<ProticProteinSampleComponentQuantities>(0);

    public ProticProteinSampleComponents() {
    }

	
    /**
     * Leaves the quantities set as its empty default.
     */
    public ProticProteinSampleComponents(long proteinSampleComponentId, ProticProteinSamples proticProteinSamplesByProteinSampleMixId, ProticProteinSamples proticProteinSamplesByProteinSampleId) {
        this.proteinSampleComponentId = proteinSampleComponentId;
        this.proticProteinSamplesByProteinSampleMixId = proticProteinSamplesByProteinSampleMixId;
        this.proticProteinSamplesByProteinSampleId = proticProteinSamplesByProteinSampleId;
    }
    public ProticProteinSampleComponents(long proteinSampleComponentId, ProticProteinSamples proticProteinSamplesByProteinSampleMixId, ProticProteinSamples proticProteinSamplesByProteinSampleId, Set<ProticProteinSampleComponentQuantities> proticProteinSampleComponentQuantitieses) {
       this.proteinSampleComponentId = proteinSampleComponentId;
       this.proticProteinSamplesByProteinSampleMixId = proticProteinSamplesByProteinSampleMixId;
       this.proticProteinSamplesByProteinSampleId = proticProteinSamplesByProteinSampleId;
       // Stores the caller's set as is, so a null argument makes the getter return null.
       this.proticProteinSampleComponentQuantitieses = proticProteinSampleComponentQuantitieses;
    }
   
    public long getProteinSampleComponentId() {
        return this.proteinSampleComponentId;
    }
    
    public void setProteinSampleComponentId(long proteinSampleComponentId) {
        this.proteinSampleComponentId = proteinSampleComponentId;
    }
    /**
     * The mix-id sample and the sample-id sample live in distinct fields, and setting one never
     * touches the other.
     */
    public ProticProteinSamples getProticProteinSamplesByProteinSampleMixId() {
        return this.proticProteinSamplesByProteinSampleMixId;
    }
    
    public void setProticProteinSamplesByProteinSampleMixId(ProticProteinSamples proticProteinSamplesByProteinSampleMixId) {
        this.proticProteinSamplesByProteinSampleMixId = proticProteinSamplesByProteinSampleMixId;
    }
    public ProticProteinSamples getProticProteinSamplesByProteinSampleId() {
        return this.proticProteinSamplesByProteinSampleId;
    }
    
    public void setProticProteinSamplesByProteinSampleId(ProticProteinSamples proticProteinSamplesByProteinSampleId) {
        this.proticProteinSamplesByProteinSampleId = proticProteinSamplesByProteinSampleId;
    }
    /**
     * Returns the live set; adding to it adds quantities to this component.
     */
    public Set<ProticProteinSampleComponentQuantities> getProticProteinSampleComponentQuantitieses() {
        return this.proticProteinSampleComponentQuantitieses;
    }
    
    public void setProticProteinSampleComponentQuantitieses(Set<ProticProteinSampleComponentQuantities> proticProteinSampleComponentQuantitieses) {
        this.proticProteinSampleComponentQuantitieses = proticProteinSampleComponentQuantitieses;
    }




}
