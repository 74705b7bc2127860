/*
 * Holds one gel image record as a mutable, serializable bean with an id and a back-reference to a
 * ProticGelElectrophoresis. It also links a project, a log, an obsolete marker, a labeling and two
 * ProticMethods roles, for numerisation and staining. It carries an optional type term id, a name,
 * a file extension, two dates, a remark, a private flag and a set of ProticDetections. Getters
 * return fields and setters overwrite them with no checks. The gel link here and the image set
 * held by ProticGelElectrophoresis are independent fields, so attaching an image to a gel takes an
 * update on both sides.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticGelImages  implements Serializable {


     private long gelImageId;
     /**
      * May be null; the short constructor does not take it, so an image can exist without a gel.
      */
     private ProticGelElectrophoresis proticGelElectrophoresis;
     /**
      * One of two ProticMethods fields; the other is proticMethodsByStainingMethodId, and only the
      * accessor used tells them apart.
      */
     private ProticMethods proticMethodsByNumerisationMethodId;
     private ProticProjects proticProjects;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private ProticLabeling proticLabeling;
     private ProticMethods proticMethodsByStainingMethodId;
     /**
      * Boxed Long so it can be null when no type term is given, which is the state after the short
      * constructor.
      */
     private Long gelImageTypeTermId;
     private String gelImageName;
     /**
      * Kept apart from gelImageName; nothing in this class joins or checks the two.
      */
     private String fileExtension;
     private Date gelImageDate;
     private Date stainingDate;
     private String remark;
     private boolean isPrivate;
     /**
      * Starts empty, so the no-argument and short constructors leave a usable set. Only the full
      * constructor or the setter can make it null.
      */
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);

    public ProticGelImages() {
    }

	
    /**
     * Takes the id, project, log, name, extension and private flag. Every other reference and the
     * type term id stay null, and the detections set stays empty.
     */
    public ProticGelImages(long gelImageId, ProticProjects proticProjects, ProticLog proticLog, String gelImageName, String fileExtension, boolean isPrivate) {
        this.gelImageId = gelImageId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.gelImageName = gelImageName;
        this.fileExtension = fileExtension;
        this.isPrivate = isPrivate;
    }
    /**
     * Assigns all sixteen fields in declaration order. The detections set is stored by reference
     * and replaces the empty default.
     */
    public ProticGelImages(long gelImageId, ProticGelElectrophoresis proticGelElectrophoresis, ProticMethods proticMethodsByNumerisationMethodId, ProticProjects proticProjects, ProticLog proticLog, ProticObsolete proticObsolete, ProticLabeling proticLabeling, ProticMethods proticMethodsByStainingMethodId, Long gelImageTypeTermId, String gelImageName, String fileExtension, Date gelImageDate, Date stainingDate, String remark, boolean isPrivate, Set<ProticDetections> proticDetectionses) {
       this.gelImageId = gelImageId;
       this.proticGelElectrophoresis = proticGelElectrophoresis;
       this.proticMethodsByNumerisationMethodId = proticMethodsByNumerisationMethodId;
       this.proticProjects = proticProjects;
       this.proticLog = proticLog;
       this.proticObsolete = proticObsolete;
       this.proticLabeling = proticLabeling;
       this.proticMethodsByStainingMethodId = proticMethodsByStainingMethodId;
       this.gelImageTypeTermId = gelImageTypeTermId;
       this.gelImageName = gelImageName;
       this.fileExtension = fileExtension;
       this.gelImageDate = gelImageDate;
       this.stainingDate = stainingDate;
       this.remark = remark;
       this.isPrivate = isPrivate;
       this.proticDetectionses = proticDetectionses;
    }
   
    public long getGelImageId() {
        return this.gelImageId;
    }
    
    public void setGelImageId(long gelImageId) {
        this.gelImageId = gelImageId;
    }
    public ProticGelElectrophoresis getProticGelElectrophoresis() {
        return this.proticGelElectrophoresis;
    }
    
    /**
     * Changes only this side of the link; it does not add this image to the gel's
     * getProticGelImageses set.
     */
    public void setProticGelElectrophoresis(ProticGelElectrophoresis proticGelElectrophoresis) {
        this.proticGelElectrophoresis = proticGelElectrophoresis;
    }
    public ProticMethods getProticMethodsByNumerisationMethodId() {
        return this.proticMethodsByNumerisationMethodId;
    }
    
    public void setProticMethodsByNumerisationMethodId(ProticMethods proticMethodsByNumerisationMethodId) {
        this.proticMethodsByNumerisationMethodId = proticMethodsByNumerisationMethodId;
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
    public ProticLabeling getProticLabeling() {
        return this.proticLabeling;
    }
    
    public void setProticLabeling(ProticLabeling proticLabeling) {
        this.proticLabeling = proticLabeling;
    }
    public ProticMethods getProticMethodsByStainingMethodId() {
        return this.proticMethodsByStainingMethodId;
    }
    
    public void setProticMethodsByStainingMethodId(ProticMethods proticMethodsByStainingMethodId) {
        this.proticMethodsByStainingMethodId = proticMethodsByStainingMethodId;
    }
    public Long getGelImageTypeTermId() {
        return this.gelImageTypeTermId;
    }
    
    public void setGelImageTypeTermId(Long gelImageTypeTermId) {
        this.gelImageTypeTermId = gelImageTypeTermId;
    }
    public String getGelImageName() {
        return this.gelImageName;
    }
    
    public void setGelImageName(String gelImageName) {
        this.gelImageName = gelImageName;
    }
    public String getFileExtension() {
        return this.fileExtension;
    }
    
    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }
    public Date getGelImageDate() {
        return this.gelImageDate;
    }
    
    public void setGelImageDate(Date gelImageDate) {
        this.gelImageDate = gelImageDate;
    }
    public Date getStainingDate() {
        return this.stainingDate;
    }
    
    public void setStainingDate(Date stainingDate) {
        this.stainingDate = stainingDate;
    }
    public String getRemark() {
        return this.remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public boolean isIsPrivate() {
        return this.isPrivate;
    }
    
    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    /**
     * Stores the caller's set itself, so later changes to it are visible through
     * getProticDetectionses.
     */
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }




}


// End ProticGelImages
