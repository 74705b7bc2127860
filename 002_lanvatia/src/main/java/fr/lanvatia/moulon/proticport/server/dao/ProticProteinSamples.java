/*
 * Holds one protein sample record: a primitive id and flags, optional descriptive fields, single
 * references to related project, log, obsolete, method and biosource objects, and six sets of
 * related records. State is read and written only through plain getters and setters, and no method
 * validates, copies or links both sides of a relation. The sets start as empty HashSets unless the
 * full constructor or a setter replaces them. Getters hand out the live set, so a caller that adds
 * to it changes this object.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticProteinSamples implements Serializable {

    /**
     * As a primitive, the id can never be null and is 0 after the no-argument constructor.
     */
    private long proteinSampleId;
    /**
     * The short constructor fills only proticProjects and proticLog, so the other three references
     * stay null until set.
     */
    private ProticProjects proticProjects;
    private ProticLog proticLog;
    private ProticObsolete proticObsolete;
    private ProticMethods proticMethods;
    private ProticBiosourceSamples proticBiosourceSamples;
    /**
     * Primitive flags are false after the no-argument constructor.
     */
    private boolean isProteinSampleMix;
    private String proteinSampleName;
    private Date samplingDate;
    private String quality;
    /**
     * These are Long wrappers, unlike the primitive id, so an absent term id is stored as null.
     */
    private Long organismStructureTermId;
    private Long cellularComponentTermId;
    private String description;
    private String remark;
    private boolean isPrivate;
    /**
     * Two sets of the same element type are kept apart only by field. The type system cannot catch
     * one passed in place of the other, so check which setter or constructor slot is used.
     */
    private Set<ProticProteinSampleComponents> proticProteinSampleComponentsesForProteinSampleMixId = new HashSet<>(
            0);
    /**
     * Each set starts empty rather than null, so callers can iterate or add without a null check
     * unless a setter or constructor argument puts null in.
     */
    private Set<ProticMsSampleComponents> proticMsSampleComponentses = new HashSet<>(0);
    private Set<ProticGelLoading> proticGelLoadings = new HashSet<>(0);
    private Set<ProticProteinSampleQuantities> proticProteinSampleQuantitieses = new HashSet<>(0);
    private Set<ProticProteinSampleComponents> proticProteinSampleComponentsesForProteinSampleId = new HashSet<>(
            0);
    private Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses = new HashSet<>(0);

    /**
     * Leaves every object and wrapper field null, primitives at 0 or false, and every set empty.
     */
    public ProticProteinSamples() {
    }

    /**
     * Sets the id, the two required references, the name and both flags. Optional fields stay null
     * and the six sets stay empty.
     */
    public ProticProteinSamples(long proteinSampleId, ProticProjects proticProjects, ProticLog proticLog,
            boolean isProteinSampleMix, String proteinSampleName, boolean isPrivate) {
        this.proteinSampleId = proteinSampleId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.isProteinSampleMix = isProteinSampleMix;
        this.proteinSampleName = proteinSampleName;
        this.isPrivate = isPrivate;
    }

    /**
     * Assigns every field from its argument, including the six sets, which replace the empty
     * defaults by reference. A null set argument leaves that field null.
     */
    public ProticProteinSamples(long proteinSampleId, ProticProjects proticProjects, ProticLog proticLog,
            ProticObsolete proticObsolete, ProticMethods proticMethods,
            ProticBiosourceSamples proticBiosourceSamples, boolean isProteinSampleMix, String proteinSampleName,
            Date samplingDate, String quality, Long organismStructureTermId, Long cellularComponentTermId,
            String description, String remark, boolean isPrivate,
            Set<ProticProteinSampleComponents> proticProteinSampleComponentsesForProteinSampleMixId,
            Set<ProticMsSampleComponents> proticMsSampleComponentses, Set<ProticGelLoading> proticGelLoadings,
            Set<ProticProteinSampleQuantities> proticProteinSampleQuantitieses,
            Set<ProticProteinSampleComponents> proticProteinSampleComponentsesForProteinSampleId,
            Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses) {
        this.proteinSampleId = proteinSampleId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.proticMethods = proticMethods;
        this.proticBiosourceSamples = proticBiosourceSamples;
        this.isProteinSampleMix = isProteinSampleMix;
        this.proteinSampleName = proteinSampleName;
        this.samplingDate = samplingDate;
        this.quality = quality;
        this.organismStructureTermId = organismStructureTermId;
        this.cellularComponentTermId = cellularComponentTermId;
        this.description = description;
        this.remark = remark;
        this.isPrivate = isPrivate;
        this.proticProteinSampleComponentsesForProteinSampleMixId = proticProteinSampleComponentsesForProteinSampleMixId;
        this.proticMsSampleComponentses = proticMsSampleComponentses;
        this.proticGelLoadings = proticGelLoadings;
        this.proticProteinSampleQuantitieses = proticProteinSampleQuantitieses;
        this.proticProteinSampleComponentsesForProteinSampleId = proticProteinSampleComponentsesForProteinSampleId;
        this.proticProjectProteinSampleLinkses = proticProjectProteinSampleLinkses;
    }

    public long getProteinSampleId() {
        return this.proteinSampleId;
    }

    public void setProteinSampleId(long proteinSampleId) {
        this.proteinSampleId = proteinSampleId;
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

    public ProticBiosourceSamples getProticBiosourceSamples() {
        return this.proticBiosourceSamples;
    }

    public void setProticBiosourceSamples(ProticBiosourceSamples proticBiosourceSamples) {
        this.proticBiosourceSamples = proticBiosourceSamples;
    }

    /**
     * This follows the JavaBeans boolean pattern, is plus property, for a bean property named
     * isProteinSampleMix. That gives isIsProteinSampleMix and setIsProteinSampleMix, and renaming
     * one without the other breaks the pair.
     */
    public boolean isIsProteinSampleMix() {
        return this.isProteinSampleMix;
    }

    public void setIsProteinSampleMix(boolean isProteinSampleMix) {
        this.isProteinSampleMix = isProteinSampleMix;
    }

    public String getProteinSampleName() {
        return this.proteinSampleName;
    }

    public void setProteinSampleName(String proteinSampleName) {
        this.proteinSampleName = proteinSampleName;
    }

    public Date getSamplingDate() {
        return this.samplingDate;
    }

    public void setSamplingDate(Date samplingDate) {
        this.samplingDate = samplingDate;
    }

    public String getQuality() {
        return this.quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public Long getOrganismStructureTermId() {
        return this.organismStructureTermId;
    }

    public void setOrganismStructureTermId(Long organismStructureTermId) {
        this.organismStructureTermId = organismStructureTermId;
    }

    public Long getCellularComponentTermId() {
        return this.cellularComponentTermId;
    }

    public void setCellularComponentTermId(Long cellularComponentTermId) {
        this.cellularComponentTermId = cellularComponentTermId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Uses the same is plus property naming as isIsProteinSampleMix, pairing with setIsPrivate.
     */
    public boolean isIsPrivate() {
        return this.isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Returns the live set, not a copy, so adding to or removing from it changes this object.
     */
    public Set<ProticProteinSampleComponents> getProticProteinSampleComponentsesForProteinSampleMixId() {
        return this.proticProteinSampleComponentsesForProteinSampleMixId;
    }

    /**
     * Replaces the set reference, so the caller's set becomes shared with this object; null is
     * accepted.
     */
    public void setProticProteinSampleComponentsesForProteinSampleMixId(
            Set<ProticProteinSampleComponents> proticProteinSampleComponentsesForProteinSampleMixId) {
        this.proticProteinSampleComponentsesForProteinSampleMixId = proticProteinSampleComponentsesForProteinSampleMixId;
    }

    public Set<ProticMsSampleComponents> getProticMsSampleComponentses() {
        return this.proticMsSampleComponentses;
    }

    public void setProticMsSampleComponentses(Set<ProticMsSampleComponents> proticMsSampleComponentses) {
        this.proticMsSampleComponentses = proticMsSampleComponentses;
    }

    public Set<ProticGelLoading> getProticGelLoadings() {
        return this.proticGelLoadings;
    }

    public void setProticGelLoadings(Set<ProticGelLoading> proticGelLoadings) {
        this.proticGelLoadings = proticGelLoadings;
    }

    /**
     * Each ProticProteinSampleQuantities also holds its own proticProteinSamples reference. Adding
     * to this set does not fill that reference, so both sides must be set separately.
     */
    public Set<ProticProteinSampleQuantities> getProticProteinSampleQuantitieses() {
        return this.proticProteinSampleQuantitieses;
    }

    public void setProticProteinSampleQuantitieses(Set<ProticProteinSampleQuantities> proticProteinSampleQuantitieses) {
        this.proticProteinSampleQuantitieses = proticProteinSampleQuantitieses;
    }

    /**
     * Same element type as the MixId set, but a separate set, and it is filled independently.
     */
    public Set<ProticProteinSampleComponents> getProticProteinSampleComponentsesForProteinSampleId() {
        return this.proticProteinSampleComponentsesForProteinSampleId;
    }

    public void setProticProteinSampleComponentsesForProteinSampleId(
            Set<ProticProteinSampleComponents> proticProteinSampleComponentsesForProteinSampleId) {
        this.proticProteinSampleComponentsesForProteinSampleId = proticProteinSampleComponentsesForProteinSampleId;
    }

    /**
     * Returns the live set, like the other set getters.
     */
    public Set<ProticProjectProteinSampleLinks> getProticProjectProteinSampleLinkses() {
        return this.proticProjectProteinSampleLinkses;
    }

    public void setProticProjectProteinSampleLinkses(
            Set<ProticProjectProteinSampleLinks> proticProjectProteinSampleLinkses) {
        this.proticProjectProteinSampleLinkses = proticProjectProteinSampleLinkses;
    }

}
