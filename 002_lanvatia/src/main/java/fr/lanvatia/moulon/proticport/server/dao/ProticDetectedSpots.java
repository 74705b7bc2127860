/*
 * Holds one detected spot as a mutable serializable bean. It stores an identifier, the owning
 * detection, project and log entry, an optional obsolete marker and matched-spot link, two
 * coordinates, optional observed values, a privacy flag, a remark and three collections of related
 * records. Each getter hands back the stored reference and each setter replaces it, with no
 * checks, copying or updates between linked objects. The no-argument constructor suits
 * step-by-step setting, the eight-argument one fills the core values, and the full one fills every
 * field.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/*
 * ProticDetectedSpots
 * Detected spots.
 */


public class ProticDetectedSpots implements Serializable
{


     /**
      * Primitive id, so an instance built with the no-argument constructor reports 0 until
      * setDetectedSpotId is called; there is no null to mark a spot without an id.
      */
     private long detectedSpotId;
     private ProticDetections proticDetections;
     /**
      * Single matched-spot reference, separate from the proticMatchedSpotses set below; the two
      * are stored independently and neither setter touches the other.
      */
     private ProticMatchedSpots proticMatchedSpots;
     private ProticProjects proticProjects;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private long spotSoftNum;
     private String spotManualNum;
     /**
      * Primitive coordinates default to 0.0 when not given, so 0.0 cannot be told apart from an
      * unset position.
      */
     private double x;
     private double y;
     /**
      * Boxed Double so an absent observed value can be null, unlike x and y; unboxing a null from
      * getObservedMw or getObservedPi into a double throws NullPointerException.
      */
     private Double observedMw;
     private Double observedPi;
     private boolean isPrivate;
     private String remark;    
     /**
      * Each set starts as an empty HashSet with initial capacity 0, so getters on a fresh instance
      * return an empty set rather than null; duplicates are judged by the element type's equals
      * and hashCode.
      */
     private Set<ProticMatchedSpots> proticMatchedSpotses = new HashSet<ProticMatchedSpots>(0);
     private Set<ProticMsSampleComponents> proticMsSampleComponentses = new HashSet<ProticMsSampleComponents>(0);
     private Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitations = new HashSet<ProticDetectedSpotQuantitation>(0);


    public ProticDetectedSpots() {
    }


   /**
    * Leaves proticMatchedSpots, proticObsolete, spotManualNum, observedMw, observedPi and remark
    * null, and keeps the three empty sets from the field initializers.
    */
   public ProticDetectedSpots(long detectedSpotId, ProticDetections proticDetections, ProticProjects proticProjects, ProticLog proticLog, long spotSoftNum, double x, double y, boolean isPrivate) {
        this.detectedSpotId = detectedSpotId;
        this.proticDetections = proticDetections;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.spotSoftNum = spotSoftNum;
        this.x = x;
        this.y = y;
        this.isPrivate = isPrivate;
    }
    public ProticDetectedSpots(long detectedSpotId, ProticDetections proticDetections, ProticMatchedSpots proticMatchedSpots, ProticProjects proticProjects, ProticLog proticLog, ProticObsolete proticObsolete, long spotSoftNum, String spotManualNum, double x, double y, Double observedMw, Double observedPi, boolean isPrivate, String remark, Set<ProticMatchedSpots> proticMatchedSpotses, Set<ProticMsSampleComponents> proticMsSampleComponentses, Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitations) {
        this.detectedSpotId = detectedSpotId;
        this.proticDetections = proticDetections;
        this.proticMatchedSpots = proticMatchedSpots;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.spotSoftNum = spotSoftNum;
        this.spotManualNum = spotManualNum;
        this.x = x;
        this.y = y;
        this.observedMw = observedMw;
        this.observedPi = observedPi;
        this.isPrivate = isPrivate;
        this.remark = remark;
        // The caller's sets are stored as given, replacing the initial empty ones; passing null
        // makes the matching getter return null, and later changes to the caller's set show
        // through this object.
        this.proticMatchedSpotses = proticMatchedSpotses;
        this.proticMsSampleComponentses = proticMsSampleComponentses;
        this.proticDetectedSpotQuantitations = proticDetectedSpotQuantitations;
    }
   
    public long getDetectedSpotId() {
        return this.detectedSpotId;
    }
    
    public void setDetectedSpotId(long detectedSpotId) {
        this.detectedSpotId = detectedSpotId;
    }

    public ProticDetections getProticDetections() {
        return this.proticDetections;
    }
    
    public void setProticDetections(ProticDetections proticDetections) {
        this.proticDetections = proticDetections;
    }

    public ProticMatchedSpots getProticMatchedSpots() {
        return this.proticMatchedSpots;
    }
    
    public void setProticMatchedSpots(ProticMatchedSpots proticMatchedSpots) {
        this.proticMatchedSpots = proticMatchedSpots;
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

    public long getSpotSoftNum() {
        return this.spotSoftNum;
    }
    
    public void setSpotSoftNum(long spotSoftNum) {
        this.spotSoftNum = spotSoftNum;
    }

    public String getSpotManualNum() {
        return this.spotManualNum;
    }
    
    public void setSpotManualNum(String spotManualNum) {
        this.spotManualNum = spotManualNum;
    }

    public double getX() {
        return this.x;
    }
    
    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return this.y;
    }
    
    public void setY(double y) {
        this.y = y;
    }

    public Double getObservedMw() {
        return this.observedMw;
    }
    
    public void setObservedMw(Double observedMw) {
        this.observedMw = observedMw;
    }

    public Double getObservedPi() {
        return this.observedPi;
    }
    
    public void setObservedPi(Double observedPi) {
        this.observedPi = observedPi;
    }

    public boolean isIsPrivate() {
        return this.isPrivate;
    }
    
    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getRemark() {
        return this.remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the live set, not a copy, so adding or removing through the result changes this
     * spot's state directly.
     */
    public Set<ProticMatchedSpots> getProticMatchedSpotses() {
        return this.proticMatchedSpotses;
    }
    
    /**
     * Swaps in the given set reference wholesale; a set previously returned by the getter is no
     * longer attached to this spot.
     */
    public void setProticMatchedSpotses(Set<ProticMatchedSpots> proticMatchedSpotses) {
        this.proticMatchedSpotses = proticMatchedSpotses;
    }

    public Set<ProticMsSampleComponents> getProticMsSampleComponentses() {
        return this.proticMsSampleComponentses;
    }
    
    public void setProticMsSampleComponentses(Set<ProticMsSampleComponents> proticMsSampleComponentses) {
        this.proticMsSampleComponentses = proticMsSampleComponentses;
    }

    public Set<ProticDetectedSpotQuantitation> getProticDetectedSpotQuantitations() {
        return this.proticDetectedSpotQuantitations;
    }
    
    public void setProticDetectedSpotQuantitations(Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitations) {
        this.proticDetectedSpotQuantitations = proticDetectedSpotQuantitations;
    }




}
