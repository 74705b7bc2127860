/*
 * Represents one detection as a serializable bean. It ties together a data source, project, log,
 * method, gel image and optional labeling objects. It forms a tree through a parent reference of
 * its own type plus a set of child detections. Detected spots are collected in
 * proticDetectedSpotses, while each ProticDetectedSpots points back through its own
 * proticDetections field. No method links the two directions: setting a parent does not add this
 * object to the parent's child set, and adding a spot does not set the spot's back-reference, so
 * callers must update both sides.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/*
 * ProticDetections
 * Spot detections, optionally nested under a parent detection.
 */


public class ProticDetections implements Serializable
{


     /**
      * Primitive id that defaults to 0 with the no-argument constructor.
      */
     private long detectionId;
     private ProticDetectionDataSources proticDetectionDataSources;
     private ProticProjects proticProjects;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private ProticMethods proticMethods;
     private ProticLabelingDetectionSet proticLabelingDetectionSet;
     private ProticLabeling proticLabeling;
     private ProticGelImages proticGelImages;
     /**
      * Parent detection, null for a top-level one. The setter accepts any instance, including this
      * object itself, so code that walks up the chain should stop on null.
      */
     private ProticDetections proticDetections;
     /**
      * Boxed Long, so a missing detection type is null; the shorter constructor leaves it null.
      */
     private Long detectionTypeTermId;
     private Set<ProticDetectedSpots> proticDetectedSpotses = new HashSet<ProticDetectedSpots>(0);
     /**
      * Child detections, the inverse of the parent field above; both sets start as empty HashSets
      * with initial capacity 0.
      */
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);

    public ProticDetections() {
    }

    /**
     * Fills six fields and leaves proticObsolete, both labeling references, the parent and
     * detectionTypeTermId null, with the two sets left empty from their initializers.
     */
    public ProticDetections(long detectionId, ProticDetectionDataSources proticDetectionDataSources, ProticProjects proticProjects, ProticLog proticLog, ProticMethods proticMethods, ProticGelImages proticGelImages) {
        this.detectionId = detectionId;
        this.proticDetectionDataSources = proticDetectionDataSources;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.proticMethods = proticMethods;
        this.proticGelImages = proticGelImages;
    }
    /**
     * Takes every field; the two sets are stored by reference, so a null argument makes the
     * matching getter return null.
     */
    public ProticDetections(long detectionId, ProticDetectionDataSources proticDetectionDataSources, ProticProjects proticProjects, ProticLog proticLog, ProticObsolete proticObsolete, ProticMethods proticMethods, ProticLabelingDetectionSet proticLabelingDetectionSet, ProticLabeling proticLabeling, ProticGelImages proticGelImages, ProticDetections proticDetections, Long detectionTypeTermId, Set<ProticDetectedSpots> proticDetectedSpotses, Set<ProticDetections> proticDetectionses) {
        this.detectionId = detectionId;
        this.proticDetectionDataSources = proticDetectionDataSources;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.proticMethods = proticMethods;
        this.proticLabelingDetectionSet = proticLabelingDetectionSet;
        this.proticLabeling = proticLabeling;
        this.proticGelImages = proticGelImages;
        this.proticDetections = proticDetections;
        this.detectionTypeTermId = detectionTypeTermId;
        this.proticDetectedSpotses = proticDetectedSpotses;
        this.proticDetectionses = proticDetectionses;
    }
   
    public long getDetectionId() {
        return this.detectionId;
    }
    
    public void setDetectionId(long detectionId) {
        this.detectionId = detectionId;
    }

    public ProticDetectionDataSources getProticDetectionDataSources() {
        return this.proticDetectionDataSources;
    }
    
    public void setProticDetectionDataSources(ProticDetectionDataSources proticDetectionDataSources) {
        this.proticDetectionDataSources = proticDetectionDataSources;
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

    public ProticMethods getProticMethods() {
        return this.proticMethods;
    }
    
    public void setProticMethods(ProticMethods proticMethods) {
        this.proticMethods = proticMethods;
    }

    public ProticLabelingDetectionSet getProticLabelingDetectionSet() {
        return this.proticLabelingDetectionSet;
    }
    
    public void setProticLabelingDetectionSet(ProticLabelingDetectionSet proticLabelingDetectionSet) {
        this.proticLabelingDetectionSet = proticLabelingDetectionSet;
    }

    public ProticLabeling getProticLabeling() {
        return this.proticLabeling;
    }
    
    public void setProticLabeling(ProticLabeling proticLabeling) {
        this.proticLabeling = proticLabeling;
    }

    public ProticGelImages getProticGelImages() {
        return this.proticGelImages;
    }
    
    public void setProticGelImages(ProticGelImages proticGelImages) {
        this.proticGelImages = proticGelImages;
    }

    public ProticDetections getProticDetections() {
        return this.proticDetections;
    }
    
    /**
     * Changes only this object's parent pointer; the proticDetectionses sets of the old and new
     * parents are left untouched.
     */
    public void setProticDetections(ProticDetections proticDetections) {
        this.proticDetections = proticDetections;
    }

    public Long getDetectionTypeTermId() {
        return this.detectionTypeTermId;
    }
    
    public void setDetectionTypeTermId(Long detectionTypeTermId) {
        this.detectionTypeTermId = detectionTypeTermId;
    }

    /**
     * Returns the live spot set; adding a spot here does not set that spot's proticDetections
     * field.
     */
    public Set<ProticDetectedSpots> getProticDetectedSpotses() {
        return this.proticDetectedSpotses;
    }
    
    public void setProticDetectedSpotses(Set<ProticDetectedSpots> proticDetectedSpotses) {
        this.proticDetectedSpotses = proticDetectedSpotses;
    }

    /**
     * Returns the live child set; adding a detection here does not set that detection's parent
     * field.
     */
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }




}
