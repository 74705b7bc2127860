/*
 * Holds one gel electrophoresis record as a mutable, serializable bean. It carries a numeric id
 * and links to a project, a log, an obsolete marker and a labeling set. It also links three method
 * objects, for equilibration and for the first and second dimension, and holds the dates of those
 * steps, a name, a remark, a private flag and two sets of child records. No method computes
 * anything: each getter returns its stored field and each setter replaces it. Any consistency
 * between the links, such as a loading or image pointing back to this gel, is up to the code that
 * fills them.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticGelElectrophoresis  implements Serializable {


     /**
      * Primitive long, so an instance built with the no-argument constructor carries 0 until
      * setGelElectrophoresisId is called.
      */
     private long gelElectrophoresisId;
     /**
      * Three fields share the ProticMethods type: this one and the two dimension fields below.
      * Only the accessor pair used keeps their roles apart, so calling the wrong setter stores a
      * method under another role without any error.
      */
     private ProticMethods proticMethodsByMethodEquilibration;
     private ProticProjects proticProjects;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private ProticMethods proticMethodsByMethodDimension1;
     private ProticMethods proticMethodsByMethodDimension2;
     private ProticLabelingSets proticLabelingSets;
     /**
      * Primitive long, unlike the nullable Long term ids in ProticGelImages and the quantity
      * classes, so an unset value reads as 0 rather than null.
      */
     private long gelElectrophoresisTypeQualifierTermId;
     private String gelName;
     private Date dateDimension1;
     private Date dateEquilibration;
     private Date dateDimension2;
     private String remark;
     /**
      * Exposed through isIsPrivate and setIsPrivate, which are the bean prefixes joined to the
      * field name isPrivate.
      */
     private boolean isPrivate;
     /**
      * Both child sets start empty, so an instance built with the first two constructors returns
      * an empty set instead of null. The initial capacity 0 only sizes the backing table.
      */
     private Set<ProticGelLoading> proticGelLoadings = new HashSet<ProticGelLoading>(0);
     private Set<ProticGelImages> proticGelImageses = new HashSet<ProticGelImages>(0);

    public ProticGelElectrophoresis() {
    }

	
    /**
     * Sets only the id, project, log, type term id, name and private flag. The method links,
     * labeling set, obsolete marker, dates and remark stay null, and both child sets stay empty.
     */
    public ProticGelElectrophoresis(long gelElectrophoresisId, ProticProjects proticProjects, ProticLog proticLog, long gelElectrophoresisTypeQualifierTermId, String gelName, boolean isPrivate) {
        this.gelElectrophoresisId = gelElectrophoresisId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.gelElectrophoresisTypeQualifierTermId = gelElectrophoresisTypeQualifierTermId;
        this.gelName = gelName;
        this.isPrivate = isPrivate;
    }
    /**
     * Assigns every field, including both child sets, which replace the empty defaults by
     * reference. Passing null for either set makes the matching getter return null.
     */
    public ProticGelElectrophoresis(long gelElectrophoresisId, ProticMethods proticMethodsByMethodEquilibration, ProticProjects proticProjects, ProticLog proticLog, ProticObsolete proticObsolete, ProticMethods proticMethodsByMethodDimension1, ProticMethods proticMethodsByMethodDimension2, ProticLabelingSets proticLabelingSets, long gelElectrophoresisTypeQualifierTermId, String gelName, Date dateDimension1, Date dateEquilibration, Date dateDimension2, String remark, boolean isPrivate, Set<ProticGelLoading> proticGelLoadings, Set<ProticGelImages> proticGelImageses) {
       this.gelElectrophoresisId = gelElectrophoresisId;
       this.proticMethodsByMethodEquilibration = proticMethodsByMethodEquilibration;
       this.proticProjects = proticProjects;
       this.proticLog = proticLog;
       this.proticObsolete = proticObsolete;
       this.proticMethodsByMethodDimension1 = proticMethodsByMethodDimension1;
       this.proticMethodsByMethodDimension2 = proticMethodsByMethodDimension2;
       this.proticLabelingSets = proticLabelingSets;
       this.gelElectrophoresisTypeQualifierTermId = gelElectrophoresisTypeQualifierTermId;
       this.gelName = gelName;
       this.dateDimension1 = dateDimension1;
       this.dateEquilibration = dateEquilibration;
       this.dateDimension2 = dateDimension2;
       this.remark = remark;
       this.isPrivate = isPrivate;
       this.proticGelLoadings = proticGelLoadings;
       this.proticGelImageses = proticGelImageses;
    }
   
    public long getGelElectrophoresisId() {
        return this.gelElectrophoresisId;
    }
    
    public void setGelElectrophoresisId(long gelElectrophoresisId) {
        this.gelElectrophoresisId = gelElectrophoresisId;
    }
    public ProticMethods getProticMethodsByMethodEquilibration() {
        return this.proticMethodsByMethodEquilibration;
    }
    
    public void setProticMethodsByMethodEquilibration(ProticMethods proticMethodsByMethodEquilibration) {
        this.proticMethodsByMethodEquilibration = proticMethodsByMethodEquilibration;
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
    public ProticMethods getProticMethodsByMethodDimension1() {
        return this.proticMethodsByMethodDimension1;
    }
    
    public void setProticMethodsByMethodDimension1(ProticMethods proticMethodsByMethodDimension1) {
        this.proticMethodsByMethodDimension1 = proticMethodsByMethodDimension1;
    }
    public ProticMethods getProticMethodsByMethodDimension2() {
        return this.proticMethodsByMethodDimension2;
    }
    
    public void setProticMethodsByMethodDimension2(ProticMethods proticMethodsByMethodDimension2) {
        this.proticMethodsByMethodDimension2 = proticMethodsByMethodDimension2;
    }
    public ProticLabelingSets getProticLabelingSets() {
        return this.proticLabelingSets;
    }
    
    public void setProticLabelingSets(ProticLabelingSets proticLabelingSets) {
        this.proticLabelingSets = proticLabelingSets;
    }
    public long getGelElectrophoresisTypeQualifierTermId() {
        return this.gelElectrophoresisTypeQualifierTermId;
    }
    
    public void setGelElectrophoresisTypeQualifierTermId(long gelElectrophoresisTypeQualifierTermId) {
        this.gelElectrophoresisTypeQualifierTermId = gelElectrophoresisTypeQualifierTermId;
    }
    public String getGelName() {
        return this.gelName;
    }
    
    public void setGelName(String gelName) {
        this.gelName = gelName;
    }
    public Date getDateDimension1() {
        return this.dateDimension1;
    }
    
    public void setDateDimension1(Date dateDimension1) {
        this.dateDimension1 = dateDimension1;
    }
    public Date getDateEquilibration() {
        return this.dateEquilibration;
    }
    
    public void setDateEquilibration(Date dateEquilibration) {
        this.dateEquilibration = dateEquilibration;
    }
    public Date getDateDimension2() {
        return this.dateDimension2;
    }
    
    public void setDateDimension2(Date dateDimension2) {
        this.dateDimension2 = dateDimension2;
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
    public Set<ProticGelLoading> getProticGelLoadings() {
        return this.proticGelLoadings;
    }
    
    /**
     * Stores the given set itself, not a copy, so later changes through the caller's reference
     * show up here and the other way round.
     */
    public void setProticGelLoadings(Set<ProticGelLoading> proticGelLoadings) {
        this.proticGelLoadings = proticGelLoadings;
    }
    public Set<ProticGelImages> getProticGelImageses() {
        return this.proticGelImageses;
    }
    
    /**
     * Same by-reference replacement as the loadings setter. The images passed in are not
     * re-pointed at this gel.
     */
    public void setProticGelImageses(Set<ProticGelImages> proticGelImageses) {
        this.proticGelImageses = proticGelImageses;
    }




}


// End ProticGelElectrophoresis
