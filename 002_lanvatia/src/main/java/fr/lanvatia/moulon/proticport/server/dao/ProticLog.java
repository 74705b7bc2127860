/*
 * Holds one log entry as a serializable data object: a primitive id, a ComPerson, a Date, a link
 * to another ProticLog held in parentLog, and thirty collections of objects of other types. Each
 * accessor reads or replaces one field and does no validation, copying or cross-updating, so every
 * relation here only reflects the references that callers store. parentLog and the proticLogs set
 * both hold ProticLog, which lets logs reference one another. Nothing in the class keeps those two
 * in agreement or stops a log from referencing itself.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Writing an instance writes everything reachable from it, including the ComPerson, the Date, the
 * parent log and every element of all thirty sets, and it fails if any reachable object is not
 * serializable. Java serialization records a repeated reference once, so a log reachable both as a
 * parent and from a set is written a single time.
 */
public class ProticLog implements java.io.Serializable {


     /**
      * This is a primitive long, so it is 0 after the no-argument constructor. The constructors
      * accept only an int, so an id beyond the int range can be stored only through setLogId.
      */
     private long logId;
     /**
      * Refers to another log entry; it is null when the log is built with the no-argument or
      * three-argument constructor.
      */
     private ProticLog parentLog;
     private ComPerson comPerson;
     /**
      * java.util.Date is mutable and is held by reference, so changing the Date that was passed in
      * changes this log's date too.
      */
     private Date date;
     /**
      * Every collection field starts as an empty HashSet with initial capacity 0. A log built
      * without the full constructor therefore returns empty sets, not null, and elements can be
      * added to them straight away.
      */
     private Set<ProticGelImages> proticGelImageses = new HashSet<ProticGelImages>(0);
     private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);
     private Set<ProticMethods> proticMethodses = new HashSet<ProticMethods>(0);
     /**
      * Holds ProticLog entries, the same type as parentLog. Setting a parent on one log does not
      * add that log to any set here, and adding to this set does not set any parent.
      */
     private Set<ProticLog> proticLogs = new HashSet<ProticLog>(0);
     private Set<ProticMsSamples> proticMsSampleses = new HashSet<ProticMsSamples>(0);
     private Set<ProticMsIdentificationRun> proticMsIdentificationRuns = new HashSet<ProticMsIdentificationRun>(0);
     private Set<ProticGrowthConditions> proticGrowthConditionses = new HashSet<ProticGrowthConditions>(0);
     private Set<ProticGelElectrophoresis> proticGelElectrophoresises = new HashSet<ProticGelElectrophoresis>(0);
     private Set<ProticBiosources> proticBiosourceses = new HashSet<ProticBiosources>(0);
     private Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses = new HashSet<ProticSpotNetworkEdges>(0);
     private Set<ProticPeptideHit> proticPeptideHits = new HashSet<ProticPeptideHit>(0);
     private Set<ProticDetectionDataSources> proticDetectionDataSourceses = new HashSet<ProticDetectionDataSources>(0);
     private Set<ProticProjects> proticProjectses = new HashSet<ProticProjects>(0);
     private Set<ProticBiosourceSamples> proticBiosourceSampleses = new HashSet<ProticBiosourceSamples>(0);
     private Set<ProticStatus> proticStatuses = new HashSet<ProticStatus>(0);
     private Set<ProticSeries> proticSerieses = new HashSet<ProticSeries>(0);
     private Set<ProticProteinSamples> proticProteinSampleses = new HashSet<ProticProteinSamples>(0);
     private Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses = new HashSet<ProticProjectProteinSampleLinks>(0);
     private Set<ProticProjectRight> proticProjectRights = new HashSet<ProticProjectRight>(0);
     private Set<ProticOrder> proticOrders = new HashSet<ProticOrder>(0);
     private Set<ProticGenotypes> proticGenotypeses = new HashSet<ProticGenotypes>(0);
     private Set<ProticProteinHit> proticProteinHits = new HashSet<ProticProteinHit>(0);
     private Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses = new HashSet<ProticProjectBiosourceLinks>(0);
     private Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses = new HashSet<ProticProjectBiosourceSampleLinks>(0);
     private Set<ProticFiles> proticFileses = new HashSet<ProticFiles>(0);
     private Set<ProticSpectrum> proticSpectrums = new HashSet<ProticSpectrum>(0);
     private Set<ProticBiosourceTreatments> proticBiosourceTreatmentses = new HashSet<ProticBiosourceTreatments>(0);
     private Set<ProticDetectedSpots> proticDetectedSpotses = new HashSet<ProticDetectedSpots>(0);
     private Set<ProticCustomSequenceDb> proticCustomSequenceDbs = new HashSet<ProticCustomSequenceDb>(0);
     private Set<ProticMsRun> proticMsRuns = new HashSet<ProticMsRun>(0);

    public ProticLog() {
    }

	
    /**
     * Sets the id, person and date; every collection keeps its empty default.
     */
    public ProticLog(int logId, ComPerson comPerson, Date date) {
        this.logId = logId;
        this.comPerson = comPerson;
        this.date = date;
    }
    /**
     * Takes one argument per field in declaration order. Each set is kept by reference, so a null
     * argument leaves that collection null instead of empty.
     */
    public ProticLog(int logId, ProticLog proticLog, ComPerson comPerson, Date date, Set<ProticGelImages> proticGelImageses, Set<ProticDetections> proticDetectionses, Set<ProticMethods> proticMethodses, Set<ProticLog> proticLogs, Set<ProticMsSamples> proticMsSampleses, Set<ProticMsIdentificationRun> proticMsIdentificationRuns, Set<ProticGrowthConditions> proticGrowthConditionses, Set<ProticGelElectrophoresis> proticGelElectrophoresises, Set<ProticBiosources> proticBiosourceses, Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses, Set<ProticPeptideHit> proticPeptideHits, Set<ProticDetectionDataSources> proticDetectionDataSourceses, Set<ProticProjects> proticProjectses, Set<ProticBiosourceSamples> proticBiosourceSampleses, Set<ProticStatus> proticStatuses, Set<ProticSeries> proticSerieses, Set<ProticProteinSamples> proticProteinSampleses, Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses, Set<ProticProjectRight> proticProjectRights, Set<ProticOrder> proticOrders, Set<ProticGenotypes> proticGenotypeses, Set<ProticProteinHit> proticProteinHits, Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses, Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses, Set<ProticFiles> proticFileses, Set<ProticSpectrum> proticSpectrums, Set<ProticBiosourceTreatments> proticBiosourceTreatmentses, Set<ProticDetectedSpots> proticDetectedSpotses, Set<ProticCustomSequenceDb> proticCustomSequenceDbs, Set<ProticMsRun> proticMsRuns) {
       this.logId = logId;
       // The constructor's proticLog parameter goes into parentLog, not into the proticLogs set
       // passed further along.
       this.parentLog = proticLog;
       this.comPerson = comPerson;
       this.date = date;
       this.proticGelImageses = proticGelImageses;
       this.proticDetectionses = proticDetectionses;
       this.proticMethodses = proticMethodses;
       // The proticLogs argument is stored apart from the parent reference, and no check stops the
       // same log from appearing in both.
       this.proticLogs = proticLogs;
       this.proticMsSampleses = proticMsSampleses;
       this.proticMsIdentificationRuns = proticMsIdentificationRuns;
       this.proticGrowthConditionses = proticGrowthConditionses;
       this.proticGelElectrophoresises = proticGelElectrophoresises;
       this.proticBiosourceses = proticBiosourceses;
       this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
       this.proticPeptideHits = proticPeptideHits;
       this.proticDetectionDataSourceses = proticDetectionDataSourceses;
       this.proticProjectses = proticProjectses;
       this.proticBiosourceSampleses = proticBiosourceSampleses;
       this.proticStatuses = proticStatuses;
       this.proticSerieses = proticSerieses;
       this.proticProteinSampleses = proticProteinSampleses;
       this.proticProjectProteinSampleLinkses = proticProjectProteinSampleLinkses;
       this.proticProjectRights = proticProjectRights;
       this.proticOrders = proticOrders;
       this.proticGenotypeses = proticGenotypeses;
       this.proticProteinHits = proticProteinHits;
       this.proticProjectBiosourceLinkses = proticProjectBiosourceLinkses;
       this.proticProjectBiosourceSampleLinkses = proticProjectBiosourceSampleLinkses;
       this.proticFileses = proticFileses;
       this.proticSpectrums = proticSpectrums;
       this.proticBiosourceTreatmentses = proticBiosourceTreatmentses;
       this.proticDetectedSpotses = proticDetectedSpotses;
       this.proticCustomSequenceDbs = proticCustomSequenceDbs;
       this.proticMsRuns = proticMsRuns;
    }
   
    /**
     * Returns the stored long unchanged; an id that came only from a constructor always lies
     * within the int range.
     */
    public long getLogId() {
        return this.logId;
    }
    
    /**
     * This is the only way to give an existing log a new id, and no check prevents 0 or a negative
     * value.
     */
    public void setLogId(long logId) {
        this.logId = logId;
    }
    /**
     * Following parentLog repeatedly walks up a chain of logs. No check forbids cycles, so such a
     * walk needs its own stop condition.
     */
    public ProticLog getParentLog() {
        return this.parentLog;
    }
    
    /**
     * Replaces only this log's reference; the other log's proticLogs set is left as it was.
     */
    public void setParentLog(ProticLog proticLog) {
        this.parentLog = proticLog;
    }
    public ComPerson getComPerson() {
        return this.comPerson;
    }
    
    /**
     * Accepts null, just as the three-argument constructor stores whatever person it is given.
     */
    public void setComPerson(ComPerson comPerson) {
        this.comPerson = comPerson;
    }
    /**
     * Returns the stored Date itself, not a copy, so a caller that modifies it rewrites this log's
     * date.
     */
    public Date getDate() {
        return this.date;
    }
    
    public void setDate(Date date) {
        this.date = date;
    }
    /**
     * Like every collection getter below, this returns the live set, so callers can add or remove
     * related objects without calling the setter.
     */
    public Set<ProticGelImages> getProticGelImageses() {
        return this.proticGelImageses;
    }
    
    /**
     * Like every collection setter below, this swaps in the caller's set object, and later changes
     * the caller makes to that set appear here too.
     */
    public void setProticGelImageses(Set<ProticGelImages> proticGelImageses) {
        this.proticGelImageses = proticGelImageses;
    }
    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }
    
    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }
    public Set<ProticMethods> getProticMethodses() {
        return this.proticMethodses;
    }
    
    public void setProticMethodses(Set<ProticMethods> proticMethodses) {
        this.proticMethodses = proticMethodses;
    }
    public Set<ProticLog> getProticLogs() {
        return this.proticLogs;
    }
    
    public void setProticLogs(Set<ProticLog> proticLogs) {
        this.proticLogs = proticLogs;
    }
    public Set<ProticMsSamples> getProticMsSampleses() {
        return this.proticMsSampleses;
    }
    
    public void setProticMsSampleses(Set<ProticMsSamples> proticMsSampleses) {
        this.proticMsSampleses = proticMsSampleses;
    }
    public Set<ProticMsIdentificationRun> getProticMsIdentificationRuns() {
        return this.proticMsIdentificationRuns;
    }
    
    public void setProticMsIdentificationRuns(Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
        this.proticMsIdentificationRuns = proticMsIdentificationRuns;
    }
    public Set<ProticGrowthConditions> getProticGrowthConditionses() {
        return this.proticGrowthConditionses;
    }
    
    public void setProticGrowthConditionses(Set<ProticGrowthConditions> proticGrowthConditionses) {
        this.proticGrowthConditionses = proticGrowthConditionses;
    }
    public Set<ProticGelElectrophoresis> getProticGelElectrophoresises() {
        return this.proticGelElectrophoresises;
    }
    
    public void setProticGelElectrophoresises(Set<ProticGelElectrophoresis> proticGelElectrophoresises) {
        this.proticGelElectrophoresises = proticGelElectrophoresises;
    }
    /**
     * HashSet is not thread-safe, so if several threads share one log, changes to any of these
     * sets need outside synchronization.
     */
    public Set<ProticBiosources> getProticBiosourceses() {
        return this.proticBiosourceses;
    }
    
    public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
        this.proticBiosourceses = proticBiosourceses;
    }
    public Set<ProticSpotNetworkEdges> getProticSpotNetworkEdgeses() {
        return this.proticSpotNetworkEdgeses;
    }
    
    public void setProticSpotNetworkEdgeses(Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses) {
        this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
    }
    public Set<ProticPeptideHit> getProticPeptideHits() {
        return this.proticPeptideHits;
    }
    
    public void setProticPeptideHits(Set<ProticPeptideHit> proticPeptideHits) {
        this.proticPeptideHits = proticPeptideHits;
    }
    public Set<ProticDetectionDataSources> getProticDetectionDataSourceses() {
        return this.proticDetectionDataSourceses;
    }
    
    public void setProticDetectionDataSourceses(Set<ProticDetectionDataSources> proticDetectionDataSourceses) {
        this.proticDetectionDataSourceses = proticDetectionDataSourceses;
    }
    public Set<ProticProjects> getProticProjectses() {
        return this.proticProjectses;
    }
    
    public void setProticProjectses(Set<ProticProjects> proticProjectses) {
        this.proticProjectses = proticProjectses;
    }
    public Set<ProticBiosourceSamples> getProticBiosourceSampleses() {
        return this.proticBiosourceSampleses;
    }
    
    public void setProticBiosourceSampleses(Set<ProticBiosourceSamples> proticBiosourceSampleses) {
        this.proticBiosourceSampleses = proticBiosourceSampleses;
    }
    /**
     * The iteration order of a HashSet is not defined, so callers that need a stable order must
     * sort the result themselves.
     */
    public Set<ProticStatus> getProticStatuses() {
        return this.proticStatuses;
    }
    
    public void setProticStatuses(Set<ProticStatus> proticStatuses) {
        this.proticStatuses = proticStatuses;
    }
    public Set<ProticSeries> getProticSerieses() {
        return this.proticSerieses;
    }
    
    public void setProticSerieses(Set<ProticSeries> proticSerieses) {
        this.proticSerieses = proticSerieses;
    }
    public Set<ProticProteinSamples> getProticProteinSampleses() {
        return this.proticProteinSampleses;
    }
    
    public void setProticProteinSampleses(Set<ProticProteinSamples> proticProteinSampleses) {
        this.proticProteinSampleses = proticProteinSampleses;
    }
    /**
     * Because the getter returns the field itself, two logs given the same set object through
     * setters share every later change to it.
     */
    public Set<ProticProjectProteinSampleLinks> getProticProjectProteinSampleLinkses() {
        return this.proticProjectProteinSampleLinkses;
    }
    
    public void setProticProjectProteinSampleLinkses(Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses) {
        this.proticProjectProteinSampleLinkses = proticProjectProteinSampleLinkses;
    }
    public Set<ProticProjectRight> getProticProjectRights() {
        return this.proticProjectRights;
    }
    
    public void setProticProjectRights(Set<ProticProjectRight> proticProjectRights) {
        this.proticProjectRights = proticProjectRights;
    }
    public Set<ProticOrder> getProticOrders() {
        return this.proticOrders;
    }
    
    public void setProticOrders(Set<ProticOrder> proticOrders) {
        this.proticOrders = proticOrders;
    }
    public Set<ProticGenotypes> getProticGenotypeses() {
        return this.proticGenotypeses;
    }
    
    public void setProticGenotypeses(Set<ProticGenotypes> proticGenotypeses) {
        this.proticGenotypeses = proticGenotypeses;
    }
    public Set<ProticProteinHit> getProticProteinHits() {
        return this.proticProteinHits;
    }
    
    /**
     * Replacing the set drops the old one from this object only, and the objects in the old set
     * are not otherwise touched.
     */
    public void setProticProteinHits(Set<ProticProteinHit> proticProteinHits) {
        this.proticProteinHits = proticProteinHits;
    }
    public Set<ProticProjectBiosourceLinks> getProticProjectBiosourceLinkses() {
        return this.proticProjectBiosourceLinkses;
    }
    
    public void setProticProjectBiosourceLinkses(Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses) {
        this.proticProjectBiosourceLinkses = proticProjectBiosourceLinkses;
    }
    public Set<ProticProjectBiosourceSampleLinks> getProticProjectBiosourceSampleLinkses() {
        return this.proticProjectBiosourceSampleLinkses;
    }
    
    public void setProticProjectBiosourceSampleLinkses(Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses) {
        this.proticProjectBiosourceSampleLinkses = proticProjectBiosourceSampleLinkses;
    }
    /**
     * Elements are located by their own equals and hashCode, so an element whose hash changes
     * after insertion may no longer be found or removed.
     */
    public Set<ProticFiles> getProticFileses() {
        return this.proticFileses;
    }
    
    public void setProticFileses(Set<ProticFiles> proticFileses) {
        this.proticFileses = proticFileses;
    }
    public Set<ProticSpectrum> getProticSpectrums() {
        return this.proticSpectrums;
    }
    
    public void setProticSpectrums(Set<ProticSpectrum> proticSpectrums) {
        this.proticSpectrums = proticSpectrums;
    }
    /**
     * Each pair of accessors is independent of the others, so setting one collection leaves the
     * remaining twenty-nine unchanged.
     */
    public Set<ProticBiosourceTreatments> getProticBiosourceTreatmentses() {
        return this.proticBiosourceTreatmentses;
    }
    
    public void setProticBiosourceTreatmentses(Set<ProticBiosourceTreatments> proticBiosourceTreatmentses) {
        this.proticBiosourceTreatmentses = proticBiosourceTreatmentses;
    }
    public Set<ProticDetectedSpots> getProticDetectedSpotses() {
        return this.proticDetectedSpotses;
    }
    
    public void setProticDetectedSpotses(Set<ProticDetectedSpots> proticDetectedSpotses) {
        this.proticDetectedSpotses = proticDetectedSpotses;
    }
    public Set<ProticCustomSequenceDb> getProticCustomSequenceDbs() {
        return this.proticCustomSequenceDbs;
    }
    
    public void setProticCustomSequenceDbs(Set<ProticCustomSequenceDb> proticCustomSequenceDbs) {
        this.proticCustomSequenceDbs = proticCustomSequenceDbs;
    }
    /**
     * This is the last of the thirty collection pairs, and like the rest it returns null only if
     * null was stored through the full constructor or the setter.
     */
    public Set<ProticMsRun> getProticMsRuns() {
        return this.proticMsRuns;
    }
    
    public void setProticMsRuns(Set<ProticMsRun> proticMsRuns) {
        this.proticMsRuns = proticMsRuns;
    }




}
