/*
 * Holds one sample as a serializable bean: its long id and name, single links to method, project,
 * log, obsolete-status and labeling-set objects, and seven sets of related records such as
 * species, runs, components, descriptions, wells and quality annotations. Every set field starts
 * as an empty HashSet; getters hand back the live set and setters store the caller's set as is.
 * Child objects such as ProticMsSampleComponents hold their own reference back to a sample, and
 * nothing here keeps those back-references and these sets in step, so callers must update both.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.annotation.MsSampleAnnotQuality;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Default Java serialization writes every non-transient field, so the linked objects and set
 * contents must be serializable too, or writing an instance fails with NotSerializableException.
 */
public class ProticMsSamples implements Serializable {


     /**
      * Primitive long, so an unset id reads 0 and is never null.
      */
     private long msSampleId;
     private ProticMethods proticMethods;
     private ProticProjects proticProjects;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private ProticLabelingSets proticLabelingSets;
     private String sampleName;
     /**
      * Each set below starts empty with initial capacity 0, so getters on a freshly built object
      * return an empty set instead of null; a setter or the long constructor can still store null.
      */
     private Set<ProticMsSampleSpecies> proticMsSampleSpecieses = new HashSet<ProticMsSampleSpecies>(0);
     private Set<ProticMatchSample> proticMatchSamples = new HashSet<ProticMatchSample>(0);
     private Set<ProticMsRun> proticMsRuns = new HashSet<ProticMsRun>(0);
     private Set<ProticMsSampleComponents> proticMsSampleComponentses = new HashSet<ProticMsSampleComponents>(0);
     private Set<ProticMsSampleDescription> proticMsSampleDescriptions = new HashSet<ProticMsSampleDescription>(0);
     private Set<ProticWell> proticWells = new HashSet<ProticWell>(0);
     /**
      * This is the only set left out of the long constructor, so it keeps its empty default unless
      * setMsSampleAnnotations is called.
      */
     private Set<MsSampleAnnotQuality> msSampleAnnotations = new HashSet<MsSampleAnnotQuality>(0);

    public ProticMsSamples() {
    }

	
    /**
     * Sets the id, project, log and name; the other links stay null and every set stays empty.
     */
    public ProticMsSamples(long msSampleId, ProticProjects proticProjects, ProticLog proticLog, String sampleName) {
        this.msSampleId = msSampleId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.sampleName = sampleName;
    }
    /**
     * Field initializers run first, so each of the six sets passed in replaces its empty default,
     * while msSampleAnnotations keeps its default because it has no parameter here.
     */
    public ProticMsSamples(long msSampleId, ProticMethods proticMethods, ProticProjects proticProjects, ProticLog proticLog, ProticObsolete proticObsolete, ProticLabelingSets proticLabelingSets, String sampleName, Set<ProticMsSampleSpecies> proticMsSampleSpecieses, Set<ProticMatchSample> proticMatchSamples, Set<ProticMsRun> proticMsRuns, Set<ProticMsSampleComponents> proticMsSampleComponentses, Set<ProticMsSampleDescription> proticMsSampleDescriptions, Set<ProticWell> proticWells) {
       this.msSampleId = msSampleId;
       this.proticMethods = proticMethods;
       this.proticProjects = proticProjects;
       this.proticLog = proticLog;
       this.proticObsolete = proticObsolete;
       this.proticLabelingSets = proticLabelingSets;
       this.sampleName = sampleName;
       this.proticMsSampleSpecieses = proticMsSampleSpecieses;
       this.proticMatchSamples = proticMatchSamples;
       this.proticMsRuns = proticMsRuns;
       this.proticMsSampleComponentses = proticMsSampleComponentses;
       this.proticMsSampleDescriptions = proticMsSampleDescriptions;
       this.proticWells = proticWells;
    }
   
    public long getMsSampleId() {
        return this.msSampleId;
    }
    
    public void setMsSampleId(long msSampleId) {
        this.msSampleId = msSampleId;
    }
    public ProticMethods getProticMethods() {
        return this.proticMethods;
    }
    
    public void setProticMethods(ProticMethods proticMethods) {
        this.proticMethods = proticMethods;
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
    public ProticLabelingSets getProticLabelingSets() {
        return this.proticLabelingSets;
    }
    
    public void setProticLabelingSets(ProticLabelingSets proticLabelingSets) {
        this.proticLabelingSets = proticLabelingSets;
    }
    public String getSampleName() {
        return this.sampleName;
    }
    
    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }
    /**
     * Returns the live set; adding a ProticMsSampleSpecies here does not set that object's
     * proticMsSamples reference or its key.
     */
    public Set<ProticMsSampleSpecies> getProticMsSampleSpecieses() {
        return this.proticMsSampleSpecieses;
    }
    
    public void setProticMsSampleSpecieses(Set<ProticMsSampleSpecies> proticMsSampleSpecieses) {
        this.proticMsSampleSpecieses = proticMsSampleSpecieses;
    }
    public Set<ProticMatchSample> getProticMatchSamples() {
        return this.proticMatchSamples;
    }
    
    public void setProticMatchSamples(Set<ProticMatchSample> proticMatchSamples) {
        this.proticMatchSamples = proticMatchSamples;
    }
    public Set<ProticMsRun> getProticMsRuns() {
        return this.proticMsRuns;
    }
    
    public void setProticMsRuns(Set<ProticMsRun> proticMsRuns) {
        this.proticMsRuns = proticMsRuns;
    }
    /**
     * Adding a component to this set leaves the component's own proticMsSamples link untouched, so
     * set both when attaching one.
     */
    public Set<ProticMsSampleComponents> getProticMsSampleComponentses() {
        return this.proticMsSampleComponentses;
    }
    
    public void setProticMsSampleComponentses(Set<ProticMsSampleComponents> proticMsSampleComponentses) {
        this.proticMsSampleComponentses = proticMsSampleComponentses;
    }
    public Set<ProticMsSampleDescription> getProticMsSampleDescriptions() {
        return this.proticMsSampleDescriptions;
    }
    
    public void setProticMsSampleDescriptions(Set<ProticMsSampleDescription> proticMsSampleDescriptions) {
        this.proticMsSampleDescriptions = proticMsSampleDescriptions;
    }
    public Set<ProticWell> getProticWells() {
        return this.proticWells;
    }
    
    public void setProticWells(Set<ProticWell> proticWells) {
        this.proticWells = proticWells;
    }
    public Set<MsSampleAnnotQuality> getMsSampleAnnotations() {
        return this.msSampleAnnotations;
    }
    
    /**
     * Stores the given set itself, not a copy, so changes the caller makes to it afterwards are
     * seen here.
     */
    public void setMsSampleAnnotations(Set<MsSampleAnnotQuality> msSampleAnnotations) {
        this.msSampleAnnotations = msSampleAnnotations;
    }




}
