/*
 * Holds one obsolescence record: an int identifier, a ComPerson reference, a Date, an optional
 * free-text reason, and twenty-three sets of Protic* objects grouped under it. The class only
 * stores and returns values and does no validation, lookup or persistence of its own. Data enters
 * through one of three constructors or the setters and leaves through the matching getters, and no
 * call order is required. Each set starts empty and its getter hands out the stored set itself, so
 * callers add and remove members on that live collection; there are no add or remove methods.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializing an instance also writes the ComPerson, the Date and every element of every set, so
 * each of those objects must itself be serializable at runtime.
 */
public class ProticObsolete implements Serializable {

    /**
     * A primitive int, so it reads 0 until a constructor or setObsoleteId assigns it; no null
     * value can mark a record without an identifier.
     */
    private int obsoleteId;
    /**
     * Stored exactly as passed; neither the constructors nor setComPerson check it for null.
     */
    private ComPerson comPerson;
    /**
     * The same Date instance is stored and returned, so mutating the object obtained from getDate
     * changes this record's date as well.
     */
    private Date date;
    /**
     * Optional: only the full constructor and setWhy assign it, so it stays null after either
     * shorter constructor.
     */
    private String why;
    /**
     * Every collection field starts as an empty HashSet with initial capacity 0. A record built
     * with either shorter constructor therefore returns a non-null, empty set from every getter.
     */
    private Set<ProticDetectionDataSources> proticDetectionDataSourceses = new HashSet<ProticDetectionDataSources>(0);
    private Set<ProticDetectedSpots> proticDetectedSpotses = new HashSet<ProticDetectedSpots>(0);
    private Set<ProticGelImages> proticGelImageses = new HashSet<ProticGelImages>(0);
    private Set<ProticGelElectrophoresis> proticGelElectrophoresises = new HashSet<ProticGelElectrophoresis>(0);
    private Set<ProticGenotypes> proticGenotypeses = new HashSet<ProticGenotypes>(0);
    private Set<ProticMethods> proticMethodses = new HashSet<ProticMethods>(0);
    private Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses = new HashSet<ProticSpotNetworkEdges>(0);
    private Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses = new HashSet<ProticProjectBiosourceLinks>(0);
    private Set<ProticProteinSamples> proticProteinSampleses = new HashSet<ProticProteinSamples>(0);
    private Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses = new HashSet<ProticProjectBiosourceSampleLinks>(0);
    private Set<ProticSeries> proticSerieses = new HashSet<ProticSeries>(0);
    private Set<ProticCustomSequenceDb> proticCustomSequenceDbs = new HashSet<ProticCustomSequenceDb>(0);
    private Set<ProticDetections> proticDetectionses = new HashSet<ProticDetections>(0);
    private Set<ProticBiosourceSamples> proticBiosourceSampleses = new HashSet<ProticBiosourceSamples>(0);
    private Set<ProticFiles> proticFileses = new HashSet<ProticFiles>(0);
    private Set<ProticMsSamples> proticMsSampleses = new HashSet<ProticMsSamples>(0);
    private Set<ProticStatus> proticStatuses = new HashSet<ProticStatus>(0);
    private Set<ProticBiosourceTreatments> proticBiosourceTreatmentses = new HashSet<ProticBiosourceTreatments>(0);
    private Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses = new HashSet<ProticProjectProteinSampleLinks>(0);
    private Set<ProticGrowthConditions> proticGrowthConditionses = new HashSet<ProticGrowthConditions>(0);
    private Set<ProticBiosources> proticBiosourceses = new HashSet<ProticBiosources>(0);
    private Set<ProticProjects> proticProjectses = new HashSet<ProticProjects>(0);
    private Set<ProticProjectRight> proticProjectRights = new HashSet<ProticProjectRight>(0);

    /**
     * Leaves obsoleteId at 0, comPerson, date and why null, and all twenty-three sets empty;
     * callers fill the record through the setters.
     */
    public ProticObsolete() {
    }

    /**
     * Assigns only the three core values; why stays null and every set keeps its empty default.
     */
    public ProticObsolete(int obsoleteId, ComPerson comPerson, Date date) {
        this.obsoleteId = obsoleteId;
        this.comPerson = comPerson;
        this.date = date;
    }

    /**
     * Stores each argument as given and replaces all the empty default sets. A null set argument
     * leaves that field null, and its getter then returns null. A non-null set stays shared with
     * the caller, so later changes made on either side are visible to both.
     */
    public ProticObsolete(int obsoleteId, ComPerson comPerson, Date date, String why, Set<ProticDetectionDataSources> proticDetectionDataSourceses, Set<ProticDetectedSpots> proticDetectedSpotses, Set<ProticGelImages> proticGelImageses, Set<ProticGelElectrophoresis> proticGelElectrophoresises, Set<ProticGenotypes> proticGenotypeses, Set<ProticMethods> proticMethodses, Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses, Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses, Set<ProticProteinSamples> proticProteinSampleses, Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses, Set<ProticSeries> proticSerieses, Set<ProticCustomSequenceDb> proticCustomSequenceDbs, Set<ProticDetections> proticDetectionses, Set<ProticBiosourceSamples> proticBiosourceSampleses, Set<ProticFiles> proticFileses, Set<ProticMsSamples> proticMsSampleses, Set<ProticStatus> proticStatuses, Set<ProticBiosourceTreatments> proticBiosourceTreatmentses, Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses, Set<ProticGrowthConditions> proticGrowthConditionses, Set<ProticBiosources> proticBiosourceses, Set<ProticProjects> proticProjectses, Set<ProticProjectRight> proticProjectRights) {
        this.obsoleteId = obsoleteId;
        this.comPerson = comPerson;
        this.date = date;
        this.why = why;
        this.proticDetectionDataSourceses = proticDetectionDataSourceses;
        this.proticDetectedSpotses = proticDetectedSpotses;
        this.proticGelImageses = proticGelImageses;
        this.proticGelElectrophoresises = proticGelElectrophoresises;
        this.proticGenotypeses = proticGenotypeses;
        this.proticMethodses = proticMethodses;
        this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
        this.proticProjectBiosourceLinkses = proticProjectBiosourceLinkses;
        this.proticProteinSampleses = proticProteinSampleses;
        this.proticProjectBiosourceSampleLinkses = proticProjectBiosourceSampleLinkses;
        this.proticSerieses = proticSerieses;
        this.proticCustomSequenceDbs = proticCustomSequenceDbs;
        this.proticDetectionses = proticDetectionses;
        this.proticBiosourceSampleses = proticBiosourceSampleses;
        this.proticFileses = proticFileses;
        this.proticMsSampleses = proticMsSampleses;
        this.proticStatuses = proticStatuses;
        this.proticBiosourceTreatmentses = proticBiosourceTreatmentses;
        this.proticProjectProteinSampleLinkses = proticProjectProteinSampleLinkses;
        this.proticGrowthConditionses = proticGrowthConditionses;
        this.proticBiosourceses = proticBiosourceses;
        this.proticProjectses = proticProjectses;
        this.proticProjectRights = proticProjectRights;
    }

    public int getObsoleteId() {
        return this.obsoleteId;
    }

    public void setObsoleteId(int obsoleteId) {
        this.obsoleteId = obsoleteId;
    }

    public ComPerson getComPerson() {
        return this.comPerson;
    }

    public void setComPerson(ComPerson comPerson) {
        this.comPerson = comPerson;
    }

    /**
     * Returns the stored Date itself, not a copy, so changes made to it affect this record.
     */
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getWhy() {
        return this.why;
    }

    /**
     * Any string, including null, is accepted and stored unchanged.
     */
    public void setWhy(String why) {
        this.why = why;
    }

    /**
     * Returns the live set, so adding a ProticDetectionDataSources to it changes this record
     * directly. Every set getter below works the same way.
     */
    public Set<ProticDetectionDataSources> getProticDetectionDataSourceses() {
        return this.proticDetectionDataSourceses;
    }

    /**
     * Swaps in the given set reference. A set obtained earlier from the getter is no longer
     * attached to this record, so later changes to it are not seen here.
     */
    public void setProticDetectionDataSourceses(Set<ProticDetectionDataSources> proticDetectionDataSourceses) {
        this.proticDetectionDataSourceses = proticDetectionDataSourceses;
    }

    public Set<ProticDetectedSpots> getProticDetectedSpotses() {
        return this.proticDetectedSpotses;
    }

    public void setProticDetectedSpotses(Set<ProticDetectedSpots> proticDetectedSpotses) {
        this.proticDetectedSpotses = proticDetectedSpotses;
    }

    public Set<ProticGelImages> getProticGelImageses() {
        return this.proticGelImageses;
    }

    public void setProticGelImageses(Set<ProticGelImages> proticGelImageses) {
        this.proticGelImageses = proticGelImageses;
    }

    public Set<ProticGelElectrophoresis> getProticGelElectrophoresises() {
        return this.proticGelElectrophoresises;
    }

    public void setProticGelElectrophoresises(Set<ProticGelElectrophoresis> proticGelElectrophoresises) {
        this.proticGelElectrophoresises = proticGelElectrophoresises;
    }

    public Set<ProticGenotypes> getProticGenotypeses() {
        return this.proticGenotypeses;
    }

    public void setProticGenotypeses(Set<ProticGenotypes> proticGenotypeses) {
        this.proticGenotypeses = proticGenotypeses;
    }

    /**
     * Like the other set getters, this returns null only if null was passed to setProticMethodses
     * or to the full constructor; otherwise it returns the initial empty set or the set supplied.
     */
    public Set<ProticMethods> getProticMethodses() {
        return this.proticMethodses;
    }

    public void setProticMethodses(Set<ProticMethods> proticMethodses) {
        this.proticMethodses = proticMethodses;
    }

    public Set<ProticSpotNetworkEdges> getProticSpotNetworkEdgeses() {
        return this.proticSpotNetworkEdgeses;
    }

    public void setProticSpotNetworkEdgeses(Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses) {
        this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
    }

    public Set<ProticProjectBiosourceLinks> getProticProjectBiosourceLinkses() {
        return this.proticProjectBiosourceLinkses;
    }

    public void setProticProjectBiosourceLinkses(Set<ProticProjectBiosourceLinks> proticProjectBiosourceLinkses) {
        this.proticProjectBiosourceLinkses = proticProjectBiosourceLinkses;
    }

    public Set<ProticProteinSamples> getProticProteinSampleses() {
        return this.proticProteinSampleses;
    }

    public void setProticProteinSampleses(Set<ProticProteinSamples> proticProteinSampleses) {
        this.proticProteinSampleses = proticProteinSampleses;
    }

    public Set<ProticProjectBiosourceSampleLinks> getProticProjectBiosourceSampleLinkses() {
        return this.proticProjectBiosourceSampleLinkses;
    }

    public void setProticProjectBiosourceSampleLinkses(Set<ProticProjectBiosourceSampleLinks> proticProjectBiosourceSampleLinkses) {
        this.proticProjectBiosourceSampleLinkses = proticProjectBiosourceSampleLinkses;
    }

    public Set<ProticSeries> getProticSerieses() {
        return this.proticSerieses;
    }

    public void setProticSerieses(Set<ProticSeries> proticSerieses) {
        this.proticSerieses = proticSerieses;
    }

    public Set<ProticCustomSequenceDb> getProticCustomSequenceDbs() {
        return this.proticCustomSequenceDbs;
    }

    public void setProticCustomSequenceDbs(Set<ProticCustomSequenceDb> proticCustomSequenceDbs) {
        this.proticCustomSequenceDbs = proticCustomSequenceDbs;
    }

    public Set<ProticDetections> getProticDetectionses() {
        return this.proticDetectionses;
    }

    public void setProticDetectionses(Set<ProticDetections> proticDetectionses) {
        this.proticDetectionses = proticDetectionses;
    }

    public Set<ProticBiosourceSamples> getProticBiosourceSampleses() {
        return this.proticBiosourceSampleses;
    }

    public void setProticBiosourceSampleses(Set<ProticBiosourceSamples> proticBiosourceSampleses) {
        this.proticBiosourceSampleses = proticBiosourceSampleses;
    }

    public Set<ProticFiles> getProticFileses() {
        return this.proticFileses;
    }

    public void setProticFileses(Set<ProticFiles> proticFileses) {
        this.proticFileses = proticFileses;
    }

    public Set<ProticMsSamples> getProticMsSampleses() {
        return this.proticMsSampleses;
    }

    public void setProticMsSampleses(Set<ProticMsSamples> proticMsSampleses) {
        this.proticMsSampleses = proticMsSampleses;
    }

    /**
     * Returns the stored set of ProticStatus objects exactly as held, following the same
     * live-reference rule as the other set getters.
     */
    public Set<ProticStatus> getProticStatuses() {
        return this.proticStatuses;
    }

    public void setProticStatuses(Set<ProticStatus> proticStatuses) {
        this.proticStatuses = proticStatuses;
    }

    public Set<ProticBiosourceTreatments> getProticBiosourceTreatmentses() {
        return this.proticBiosourceTreatmentses;
    }

    public void setProticBiosourceTreatmentses(Set<ProticBiosourceTreatments> proticBiosourceTreatmentses) {
        this.proticBiosourceTreatmentses = proticBiosourceTreatmentses;
    }

    public Set<ProticProjectProteinSampleLinks> getProticProjectProteinSampleLinkses() {
        return this.proticProjectProteinSampleLinkses;
    }

    public void setProticProjectProteinSampleLinkses(Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses) {
        this.proticProjectProteinSampleLinkses = proticProjectProteinSampleLinkses;
    }

    public Set<ProticGrowthConditions> getProticGrowthConditionses() {
        return this.proticGrowthConditionses;
    }

    public void setProticGrowthConditionses(Set<ProticGrowthConditions> proticGrowthConditionses) {
        this.proticGrowthConditionses = proticGrowthConditionses;
    }

    public Set<ProticBiosources> getProticBiosourceses() {
        return this.proticBiosourceses;
    }

    public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
        this.proticBiosourceses = proticBiosourceses;
    }

    public Set<ProticProjects> getProticProjectses() {
        return this.proticProjectses;
    }

    public void setProticProjectses(Set<ProticProjects> proticProjectses) {
        this.proticProjectses = proticProjectses;
    }

    /**
     * The last of the set accessors. It hands out the stored set itself, so removing a
     * ProticProjectRight here removes it from this record.
     */
    public Set<ProticProjectRight> getProticProjectRights() {
        return this.proticProjectRights;
    }

    /**
     * Replaces only this field; the other twenty-two sets and the scalar fields are left as they
     * were.
     */
    public void setProticProjectRights(Set<ProticProjectRight> proticProjectRights) {
        this.proticProjectRights = proticProjectRights;
    }

}
