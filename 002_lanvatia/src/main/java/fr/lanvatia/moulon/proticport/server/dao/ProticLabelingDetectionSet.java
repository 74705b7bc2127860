/*
 * Holds a labeling detection set as a serializable data object: a primitive id and one set of
 * ProticDetections, each read or replaced whole through its getter and setter.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.HashSet;
import java.util.Set;

public class ProticLabelingDetectionSet implements java.io.Serializable {


     private long labelingDetectionSetId;
     /**
      * Starts empty rather than null. The two-argument constructor and the setter store the
      * caller's set itself, and the getter returns that same set, so a change made through either
      * side shows in both.
      */
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);

    public ProticLabelingDetectionSet() {
    }

	
    public ProticLabelingDetectionSet(long labelingDetectionSetId) {
        this.labelingDetectionSetId = labelingDetectionSetId;
    }
    public ProticLabelingDetectionSet(long labelingDetectionSetId, Set<ProticDetections> proticDetectionses) {
       this.labelingDetectionSetId = labelingDetectionSetId;
       this.proticDetectionses = proticDetectionses;
    }
   
    public long getLabelingDetectionSetId() {
        return this.labelingDetectionSetId;
    }
    
    public void setLabelingDetectionSetId(long labelingDetectionSetId) {
        this.labelingDetectionSetId = labelingDetectionSetId;
    }
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }




}
