/*
 * Holds one method record with several parts: scalar attributes (id, name, type term id,
 * description, remark, a private flag and an optional pair of pH bounds), a reference to a
 * ProticLog, an optional ProticObsolete, and fourteen sets of related objects. The class does no
 * work beyond storing and returning these values. Each set starts as an empty HashSet, is exposed
 * directly by its getter and can be replaced wholesale by its setter. No code here keeps a
 * relation consistent with its other side, such as the steps set and
 * ProticMethodSteps.proticMethods.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMethods  implements Serializable {


     /**
      * Primitive long, so an instance from the no-argument constructor reports id 0 until
      * setMethodId is called.
      */
     private long methodId;
     /**
      * The five-argument constructor requires this value, but nothing checks it for null.
      */
     private ProticLog proticLog;
     /**
      * The five-argument constructor leaves this null; only the full constructor or
      * setProticObsolete fills it.
      */
     private ProticObsolete proticObsolete;
     private String methodName;
     private long methodTypeTermId;
     private String methodDescription;
     private String remark;
     /**
      * Primitive boolean that defaults to false. Its accessor pair is isIsPrivate and
      * setIsPrivate, so JavaBeans introspection sees a property named isPrivate.
      */
     private boolean isPrivate;
     /**
      * Both bounds are nullable Doubles set independently. The class accepts one bound without the
      * other, or a start above the stop such as 7.0 and 4.0, without complaint.
      */
     private Double phRangeStart;
     private Double phRangeStop;
     /**
      * Has the same element type as the Dimension1 and Dimension2 sets; the three are told apart
      * only by which field holds them. A single ProticGelElectrophoresis object may therefore sit
      * in any number of them.
      */
     private Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodEquilibration = new HashSet<ProticGelElectrophoresis>(0);
     private Set<ProticLabelingSets> proticLabelingSetses = new HashSet<ProticLabelingSets>(0);
     private Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitations = new HashSet<ProticDetectedSpotQuantitation>(0);
     private Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodDimension2 = new HashSet<ProticGelElectrophoresis>(0);
     private Set<ProticMethodSteps> proticMethodStepses = new HashSet<ProticMethodSteps>(0);
     private Set<ProticProteinSamples> proticProteinSampleses = new HashSet<ProticProteinSamples>(0);
     private Set<ProticMsSamples> proticMsSampleses = new HashSet<ProticMsSamples>(0);
     private Set<ProticMethodParameters> proticMethodParameterses = new HashSet<ProticMethodParameters>(0);
     /**
      * Paired with proticGelImagesesForStainingMethodId below; both hold ProticGelImages and are
      * separated by role, like the three electrophoresis sets.
      */
     private Set<ProticGelImages> proticGelImagesesForNumerisationMethodId = new HashSet<ProticGelImages>(0);
     private Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodDimension1 = new HashSet<ProticGelElectrophoresis>(0);
     private Set<ProticGelImages> proticGelImagesesForStainingMethodId = new HashSet<ProticGelImages>(0);
     private Set<ProticMsIdentificationRun> proticMsIdentificationRuns = new HashSet<ProticMsIdentificationRun>(0);
     private Set<ProticFiles> proticFileses = new HashSet<ProticFiles>(0);
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);

    /**
     * Leaves every reference null except the fourteen sets, which stay as the empty HashSets from
     * their initialisers.
     */
    public ProticMethods() {
    }

	
    /**
     * Sets the five required fields; proticObsolete, description, remark and both pH bounds stay
     * null, and every set stays empty.
     */
    public ProticMethods(long methodId, ProticLog proticLog, String methodName, long methodTypeTermId, boolean isPrivate) {
        this.methodId = methodId;
        this.proticLog = proticLog;
        this.methodName = methodName;
        this.methodTypeTermId = methodTypeTermId;
        this.isPrivate = isPrivate;
    }
    /**
     * Parameters are positional, and several share a type. The equilibration (11th), dimension 2
     * (14th) and dimension 1 (20th) sets are all Set<ProticGelElectrophoresis>. The numerisation
     * (19th) and staining (21st) image sets are both Set<ProticGelImages>. Description and remark,
     * and the two pH bounds, are adjacent pairs of one type. Swapped arguments in any of these
     * groups still compile. Each set argument replaces the empty default by reference, and a null
     * argument leaves that field null.
     */
    public ProticMethods(long methodId, ProticLog proticLog, ProticObsolete proticObsolete, String methodName, long methodTypeTermId, String methodDescription, String remark, boolean isPrivate, Double phRangeStart, Double phRangeStop, Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodEquilibration, Set<ProticLabelingSets> proticLabelingSetses, Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitations, Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodDimension2, Set<ProticMethodSteps> proticMethodStepses, Set<ProticProteinSamples> proticProteinSampleses, Set<ProticMsSamples> proticMsSampleses, Set<ProticMethodParameters> proticMethodParameterses, Set<ProticGelImages> proticGelImagesesForNumerisationMethodId, Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodDimension1, Set<ProticGelImages> proticGelImagesesForStainingMethodId, Set<ProticMsIdentificationRun> proticMsIdentificationRuns, Set<ProticFiles> proticFileses, Set<ProticDetections> proticDetectionses) {
       this.methodId = methodId;
       this.proticLog = proticLog;
       this.proticObsolete = proticObsolete;
       this.methodName = methodName;
       this.methodTypeTermId = methodTypeTermId;
       this.methodDescription = methodDescription;
       this.remark = remark;
       this.isPrivate = isPrivate;
       this.phRangeStart = phRangeStart;
       this.phRangeStop = phRangeStop;
       this.proticGelElectrophoresisesForMethodEquilibration = proticGelElectrophoresisesForMethodEquilibration;
       this.proticLabelingSetses = proticLabelingSetses;
       this.proticDetectedSpotQuantitations = proticDetectedSpotQuantitations;
       this.proticGelElectrophoresisesForMethodDimension2 = proticGelElectrophoresisesForMethodDimension2;
       this.proticMethodStepses = proticMethodStepses;
       this.proticProteinSampleses = proticProteinSampleses;
       this.proticMsSampleses = proticMsSampleses;
       this.proticMethodParameterses = proticMethodParameterses;
       this.proticGelImagesesForNumerisationMethodId = proticGelImagesesForNumerisationMethodId;
       this.proticGelElectrophoresisesForMethodDimension1 = proticGelElectrophoresisesForMethodDimension1;
       this.proticGelImagesesForStainingMethodId = proticGelImagesesForStainingMethodId;
       this.proticMsIdentificationRuns = proticMsIdentificationRuns;
       this.proticFileses = proticFileses;
       this.proticDetectionses = proticDetectionses;
    }
   
    public long getMethodId() {
        return this.methodId;
    }
    
    public void setMethodId(long methodId) {
        this.methodId = methodId;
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
    public String getMethodName() {
        return this.methodName;
    }
    
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
    public long getMethodTypeTermId() {
        return this.methodTypeTermId;
    }
    
    public void setMethodTypeTermId(long methodTypeTermId) {
        this.methodTypeTermId = methodTypeTermId;
    }
    public String getMethodDescription() {
        return this.methodDescription;
    }
    
    public void setMethodDescription(String methodDescription) {
        this.methodDescription = methodDescription;
    }
    public String getRemark() {
        return this.remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * The getter is named isIsPrivate, so callers must use that exact name.
     */
    public boolean isIsPrivate() {
        return this.isPrivate;
    }
    
    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
    public Double getPhRangeStart() {
        return this.phRangeStart;
    }
    
    public void setPhRangeStart(Double phRangeStart) {
        this.phRangeStart = phRangeStart;
    }
    public Double getPhRangeStop() {
        return this.phRangeStop;
    }
    
    public void setPhRangeStop(Double phRangeStop) {
        this.phRangeStop = phRangeStop;
    }
    /**
     * Like every set getter in this class, returns the stored set itself. Callers therefore change
     * the method's contents in place, and anyone needing a snapshot has to copy it.
     */
    public Set<ProticGelElectrophoresis> getProticGelElectrophoresisesForMethodEquilibration() {
        return this.proticGelElectrophoresisesForMethodEquilibration;
    }
    
    /**
     * Replaces the reference outright, so elements added to the previous set through its getter
     * are no longer reachable from this object.
     */
    public void setProticGelElectrophoresisesForMethodEquilibration(Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodEquilibration) {
        this.proticGelElectrophoresisesForMethodEquilibration = proticGelElectrophoresisesForMethodEquilibration;
    }
    public Set<ProticLabelingSets> getProticLabelingSetses() {
        return this.proticLabelingSetses;
    }
    
    public void setProticLabelingSetses(Set<ProticLabelingSets> proticLabelingSetses) {
        this.proticLabelingSetses = proticLabelingSetses;
    }
    public Set<ProticDetectedSpotQuantitation> getProticDetectedSpotQuantitations() {
        return this.proticDetectedSpotQuantitations;
    }
    
    public void setProticDetectedSpotQuantitations(Set<ProticDetectedSpotQuantitation> proticDetectedSpotQuantitations) {
        this.proticDetectedSpotQuantitations = proticDetectedSpotQuantitations;
    }
    public Set<ProticGelElectrophoresis> getProticGelElectrophoresisesForMethodDimension2() {
        return this.proticGelElectrophoresisesForMethodDimension2;
    }
    
    public void setProticGelElectrophoresisesForMethodDimension2(Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodDimension2) {
        this.proticGelElectrophoresisesForMethodDimension2 = proticGelElectrophoresisesForMethodDimension2;
    }
    /**
     * This set is the reverse of ProticMethodSteps.getProticMethods. Adding a step here does not
     * set that step's owner, and setting a step's owner does not add it here.
     */
    public Set<ProticMethodSteps> getProticMethodStepses() {
        return this.proticMethodStepses;
    }
    
    public void setProticMethodStepses(Set<ProticMethodSteps> proticMethodStepses) {
        this.proticMethodStepses = proticMethodStepses;
    }
    public Set<ProticProteinSamples> getProticProteinSampleses() {
        return this.proticProteinSampleses;
    }
    
    public void setProticProteinSampleses(Set<ProticProteinSamples> proticProteinSampleses) {
        this.proticProteinSampleses = proticProteinSampleses;
    }
    /**
     * Returned live like the other sets, so the caller must copy it before iterating while other
     * code adds samples.
     */
    public Set<ProticMsSamples> getProticMsSampleses() {
        return this.proticMsSampleses;
    }
    
    public void setProticMsSampleses(Set<ProticMsSamples> proticMsSampleses) {
        this.proticMsSampleses = proticMsSampleses;
    }
    public Set<ProticMethodParameters> getProticMethodParameterses() {
        return this.proticMethodParameterses;
    }
    
    public void setProticMethodParameterses(Set<ProticMethodParameters> proticMethodParameterses) {
        this.proticMethodParameterses = proticMethodParameterses;
    }
    public Set<ProticGelImages> getProticGelImagesesForNumerisationMethodId() {
        return this.proticGelImagesesForNumerisationMethodId;
    }
    
    public void setProticGelImagesesForNumerisationMethodId(Set<ProticGelImages> proticGelImagesesForNumerisationMethodId) {
        this.proticGelImagesesForNumerisationMethodId = proticGelImagesesForNumerisationMethodId;
    }
    public Set<ProticGelElectrophoresis> getProticGelElectrophoresisesForMethodDimension1() {
        return this.proticGelElectrophoresisesForMethodDimension1;
    }
    
    public void setProticGelElectrophoresisesForMethodDimension1(Set<ProticGelElectrophoresis> proticGelElectrophoresisesForMethodDimension1) {
        this.proticGelElectrophoresisesForMethodDimension1 = proticGelElectrophoresisesForMethodDimension1;
    }
    public Set<ProticGelImages> getProticGelImagesesForStainingMethodId() {
        return this.proticGelImagesesForStainingMethodId;
    }
    
    public void setProticGelImagesesForStainingMethodId(Set<ProticGelImages> proticGelImagesesForStainingMethodId) {
        this.proticGelImagesesForStainingMethodId = proticGelImagesesForStainingMethodId;
    }
    public Set<ProticMsIdentificationRun> getProticMsIdentificationRuns() {
        return this.proticMsIdentificationRuns;
    }
    
    public void setProticMsIdentificationRuns(Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
        this.proticMsIdentificationRuns = proticMsIdentificationRuns;
    }
    public Set<ProticFiles> getProticFileses() {
        return this.proticFileses;
    }
    
    public void setProticFileses(Set<ProticFiles> proticFileses) {
        this.proticFileses = proticFileses;
    }
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }




}
