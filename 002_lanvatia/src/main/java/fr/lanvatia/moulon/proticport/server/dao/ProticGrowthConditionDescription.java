/*
 * Holds one described property of a growth condition, keyed by a composite
 * ProticGrowthConditionDescriptionId and pointing back to its owning ProticGrowthConditions, with
 * a text value, an optional numeric value and an optional unit term id.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * ProticGrowthConditionDescription entities.
 *
 */
@SuppressWarnings("serial")
public class ProticGrowthConditionDescription implements Serializable {
    // Fields

    private ProticGrowthConditionDescriptionId id;
    /**
     * This is a back reference to the owning condition; the owner keeps its own set of
     * descriptions in a separate field, so setting this side does not add the description to that
     * set.
     */
    private ProticGrowthConditions proticGrowthConditions;
    private String value;
    /**
     * Both value and valueNum can be filled at once, and nothing here keeps them consistent, so a
     * reader has to choose which of the two to use.
     */
    private Double valueNum;
    private Long unitTermId;

    public ProticGrowthConditionDescription() {
    }

    public ProticGrowthConditionDescription(ProticGrowthConditionDescriptionId id, ProticGrowthConditions proticGrowthConditions) {
        // The short form leaves value, valueNum and unitTermId null; only the key and the owner
        // are set.
        this.id = id;
        this.proticGrowthConditions = proticGrowthConditions;
    }

    public ProticGrowthConditionDescription(ProticGrowthConditionDescriptionId id, ProticGrowthConditions proticGrowthConditions,
                                            String value, Double valueNum, Long unitTermId) {
        this.id = id;
        this.proticGrowthConditions = proticGrowthConditions;
        this.value = value;
        this.valueNum = valueNum;
        this.unitTermId = unitTermId;
    }

    public ProticGrowthConditionDescriptionId getId() {
        return this.id;
    }

    public void setId(ProticGrowthConditionDescriptionId id) {
        this.id = id;
    }

    public ProticGrowthConditions getProticGrowthConditions() {
        return this.proticGrowthConditions;
    }

    public void setProticGrowthConditions(ProticGrowthConditions proticGrowthConditions) {
        this.proticGrowthConditions = proticGrowthConditions;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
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
