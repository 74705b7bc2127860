/*
 * Records one source of detection data: an identifier, the owning project and log entry, an
 * optional obsolete marker, an output file name and a set of detections. ProticDetections keeps a
 * reference of this type, while this class keeps a set of ProticDetections. Changing either side
 * never updates the other, so callers keep them in step.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/*
 * ProticDetectionDataSources
 * Sources of detected spots.
 */


public class ProticDetectionDataSources implements Serializable
{


     /**
      * Primitive id that reads as 0 until set when the no-argument constructor is used.
      */
     private long detectionDataSourceId;
     private ProticProjects proticProjects;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private String detectionSoftwareOutputFileName;
     /**
      * Starts as an empty HashSet, so a fresh instance never returns null here unless a null is
      * passed in later.
      */
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);

    public ProticDetectionDataSources() {
    }

    /**
     * Sets only the id, project and log; proticObsolete and the file name stay null and
     * proticDetectionses keeps its empty initial set.
     */
    public ProticDetectionDataSources(long detectionDataSourceId, ProticProjects proticProjects, ProticLog proticLog) {
        this.detectionDataSourceId = detectionDataSourceId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
    }
    /**
     * Stores the given set itself; a null argument leaves getProticDetectionses returning null
     * instead of an empty set.
     */
    public ProticDetectionDataSources(long detectionDataSourceId, ProticProjects proticProjects, ProticLog proticLog, ProticObsolete proticObsolete, String detectionSoftwareOutputFileName, Set<ProticDetections> proticDetectionses) {
        this.detectionDataSourceId = detectionDataSourceId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.detectionSoftwareOutputFileName = detectionSoftwareOutputFileName;
        this.proticDetectionses = proticDetectionses;
    }
   
    public long getDetectionDataSourceId() {
        return this.detectionDataSourceId;
    }
    
    public void setDetectionDataSourceId(long detectionDataSourceId) {
        this.detectionDataSourceId = detectionDataSourceId;
    }

    public ProticProjects getProticProjects() {
        return this.proticProjects;
    }
    
    public void setProticProjects(ProticProjects proticProjects) {
        this.proticProjects = proticProjects;
    }

    public ProticLog getProticLog() {
        return this.proticLog;
    }
    
    public void setProticLog(ProticLog proticLog) {
        this.proticLog = proticLog;
    }

    public ProticObsolete getProticObsolete() {
        return this.proticObsolete;
    }
    
    public void setProticObsolete(ProticObsolete proticObsolete) {
        this.proticObsolete = proticObsolete;
    }

    public String getDetectionSoftwareOutputFileName() {
        return this.detectionSoftwareOutputFileName;
    }
    
    public void setDetectionSoftwareOutputFileName(String detectionSoftwareOutputFileName) {
        this.detectionSoftwareOutputFileName = detectionSoftwareOutputFileName;
    }

    /**
     * Returns the stored set by reference, so callers that add to it mutate this object's
     * collection.
     */
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }




}
