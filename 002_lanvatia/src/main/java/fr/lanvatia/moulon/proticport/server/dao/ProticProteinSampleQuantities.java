/*
 * Holds one quantity entry for a protein sample. It stores a composite key, a reference back to
 * the ProticProteinSamples object, and an optional numeric value with an optional unit term id.
 * Values are stored exactly as given, and nothing here checks or converts them.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticProteinSampleQuantities implements Serializable {

    /**
     * ProticProteinSampleQuantitiesId compares by its two ids. Its sample id and the
     * proticProteinSamples reference are set independently, so nothing here keeps the two in
     * agreement.
     */
    private ProticProteinSampleQuantitiesId id;
    private ProticProteinSamples proticProteinSamples;
    /**
     * Wrapper types let the value and the unit be null, and the two-argument constructor leaves
     * both null.
     */
    private Double valueNum;
    private Long unitTermId;

    public ProticProteinSampleQuantities() {
    }

    public ProticProteinSampleQuantities(ProticProteinSampleQuantitiesId id, ProticProteinSamples proticProteinSamples) {
        this.id = id;
        this.proticProteinSamples = proticProteinSamples;
    }

    public ProticProteinSampleQuantities(ProticProteinSampleQuantitiesId id, ProticProteinSamples proticProteinSamples, Double valueNum, Long unitTermId) {
        this.id = id;
        this.proticProteinSamples = proticProteinSamples;
        this.valueNum = valueNum;
        this.unitTermId = unitTermId;
    }

    public ProticProteinSampleQuantitiesId getId() {
        return this.id;
    }

    public void setId(ProticProteinSampleQuantitiesId id) {
        this.id = id;
    }

    public ProticProteinSamples getProticProteinSamples() {
        return this.proticProteinSamples;
    }

    public void setProticProteinSamples(ProticProteinSamples proticProteinSamples) {
        this.proticProteinSamples = proticProteinSamples;
    }

    public Double getValueNum() {
        return this.valueNum;
    }

    public void setValueNum(Double valueNum) {
        this.valueNum = valueNum;
    }

    public Long getUnitTermId() {
        return this.unitTermId;
    }

    public void setUnitTermId(Long unitTermId) {
        this.unitTermId = unitTermId;
    }

}
