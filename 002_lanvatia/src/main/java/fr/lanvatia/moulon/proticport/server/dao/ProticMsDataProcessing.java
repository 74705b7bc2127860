/*
 * Holds one processing record: an id tied to one ProticMsRun and one ProticSoftware, plus a set of
 * ProticMsDataProcessingParam objects. The three-argument constructor requires both references,
 * yet never checks them for null. The param set starts empty and its getter returns it live. The
 * setter or the four-argument constructor replaces the set by reference.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMsDataProcessing  implements Serializable {


     /**
      * Primitive long, so it reads 0 on a default-constructed instance.
      */
     private long msDataProcessingId;
     private ProticMsRun proticMsRun;
     private ProticSoftware proticSoftware;
     private Set<ProticMsDataProcessingParam> proticMsDataProcessingParams = new HashSet<ProticMsDataProcessingParam>(0);

    public ProticMsDataProcessing() {
    }

	
    /**
     * The params stay as the empty default set.
     */
    public ProticMsDataProcessing(long msDataProcessingId, ProticMsRun proticMsRun, ProticSoftware proticSoftware) {
        this.msDataProcessingId = msDataProcessingId;
        this.proticMsRun = proticMsRun;
        this.proticSoftware = proticSoftware;
    }
    /**
     * A null set argument leaves the field null, so later getter calls return null rather than an
     * empty set.
     */
    public ProticMsDataProcessing(long msDataProcessingId, ProticMsRun proticMsRun, ProticSoftware proticSoftware, Set<ProticMsDataProcessingParam> proticMsDataProcessingParams) {
       this.msDataProcessingId = msDataProcessingId;
       this.proticMsRun = proticMsRun;
       this.proticSoftware = proticSoftware;
       this.proticMsDataProcessingParams = proticMsDataProcessingParams;
    }
   
    public long getMsDataProcessingId() {
        return this.msDataProcessingId;
    }
    
    public void setMsDataProcessingId(long msDataProcessingId) {
        this.msDataProcessingId = msDataProcessingId;
    }
    public ProticMsRun getProticMsRun() {
        return this.proticMsRun;
    }
    
    public void setProticMsRun(ProticMsRun proticMsRun) {
        this.proticMsRun = proticMsRun;
    }
    public ProticSoftware getProticSoftware() {
        return this.proticSoftware;
    }
    
    public void setProticSoftware(ProticSoftware proticSoftware) {
        this.proticSoftware = proticSoftware;
    }
    /**
     * Returns the stored set, not a copy, so the caller's changes show up here directly.
     */
    public Set<ProticMsDataProcessingParam> getProticMsDataProcessingParams() {
        return this.proticMsDataProcessingParams;
    }
    
    public void setProticMsDataProcessingParams(Set<ProticMsDataProcessingParam> proticMsDataProcessingParams) {
        this.proticMsDataProcessingParams = proticMsDataProcessingParams;
    }




}
