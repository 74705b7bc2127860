/*
 * Holds one sample component record: a long id, references to a detected spot, a protein fraction,
 * a protein sample, an MS sample and a labeling, a name, and a set of quantity entries. It only
 * stores and returns what it is given; no method checks, copies or links any of these values. The
 * no-argument constructor and the matching getter and setter pairs let a caller build it empty and
 * fill it field by field.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.separation.ProteinFraction;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMsSampleComponents implements Serializable {

    /**
     * Primitive, so it reads 0 rather than null until it is set; the no-argument constructor
     * leaves it at 0.
     */
    private long msSampleComponentId;
    private ProticDetectedSpots proticDetectedSpots;
    private ProteinFraction proteinFraction;
    private ProticProteinSamples proticProteinSamples;
    private ProticMsSamples proticMsSamples;
    private ProticLabeling proticLabeling;
    private String componentName;
    /**
     * A raw set with no element type, so nothing checks what is added to it. Because it starts as
     * an empty HashSet, a newly built object returns an empty set, not null, until a setter or the
     * full constructor replaces it.
     */
    private Set proticMsSampleComponentQuantitieses = new HashSet(0);

    public ProticMsSampleComponents() {
    }

    /**
     * Sets only the id and the MS sample. Every other reference and the name stay null, and the
     * quantity set keeps its empty default.
     */
    public ProticMsSampleComponents(long msSampleComponentId, ProticMsSamples proticMsSamples) {
        this.msSampleComponentId = msSampleComponentId;
        this.proticMsSamples = proticMsSamples;
    }

    /**
     * The quantity set passed here replaces the default and is stored by reference, so later
     * changes to the caller's set show through the getter. Passing null makes the getter return
     * null.
     */
    public ProticMsSampleComponents(long msSampleComponentId, ProticDetectedSpots proticDetectedSpots,
            ProteinFraction proteinFraction, ProticProteinSamples proticProteinSamples,
            ProticMsSamples proticMsSamples, ProticLabeling proticLabeling, String componentName, Set proticMsSampleComponentQuantitieses) {
        this.msSampleComponentId = msSampleComponentId;
        this.proticDetectedSpots = proticDetectedSpots;
        this.proteinFraction = proteinFraction;
        this.proticProteinSamples = proticProteinSamples;
        this.proticMsSamples = proticMsSamples;
        this.proticLabeling = proticLabeling;
        this.componentName = componentName;
        this.proticMsSampleComponentQuantitieses = proticMsSampleComponentQuantitieses;
    }

    public long getMsSampleComponentId() {
        return this.msSampleComponentId;
    }

    public void setMsSampleComponentId(long msSampleComponentId) {
        this.msSampleComponentId = msSampleComponentId;
    }

    public ProticDetectedSpots getProticDetectedSpots() {
        return this.proticDetectedSpots;
    }

    public void setProticDetectedSpots(ProticDetectedSpots proticDetectedSpots) {
        this.proticDetectedSpots = proticDetectedSpots;
    }

    public ProteinFraction getProteinFraction() {
        return this.proteinFraction;
    }

    public void setProteinFraction(ProteinFraction proteinFraction) {
        this.proteinFraction = proteinFraction;
    }

    public ProticProteinSamples getProticProteinSamples() {
        return this.proticProteinSamples;
    }

    public void setProticProteinSamples(ProticProteinSamples proticProteinSamples) {
        this.proticProteinSamples = proticProteinSamples;
    }

    public ProticMsSamples getProticMsSamples() {
        return this.proticMsSamples;
    }

    public void setProticMsSamples(ProticMsSamples proticMsSamples) {
        this.proticMsSamples = proticMsSamples;
    }

    public ProticLabeling getProticLabeling() {
        return this.proticLabeling;
    }

    public void setProticLabeling(ProticLabeling proticLabeling) {
        this.proticLabeling = proticLabeling;
    }

    public String getComponentName() {
        return this.componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Set getProticMsSampleComponentQuantitieses() {
        return this.proticMsSampleComponentQuantitieses;
    }

    public void setProticMsSampleComponentQuantitieses(Set proticMsSampleComponentQuantitieses) {
        this.proticMsSampleComponentQuantitieses = proticMsSampleComponentQuantitieses;
    }
}
