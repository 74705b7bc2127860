/*
 * Composite key made of two primitive long ids, with equals and hashCode both defined over the
 * pair, so two separately built keys holding the same pair count as one entry in a hash-based set
 * or map.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * ProticGrowthConditionDescriptionId entities.
 *
 */
@SuppressWarnings("serial")
public class ProticGrowthConditionDescriptionId implements Serializable {
    // Fields

    private long growthConditionId;
    private long growthConditionQualifierTermId;

    public ProticGrowthConditionDescriptionId() {
    }

    public ProticGrowthConditionDescriptionId(long growthConditionId, long growthConditionQualifierTermId) {
        this.growthConditionId = growthConditionId;
        this.growthConditionQualifierTermId = growthConditionQualifierTermId;
    }

    public long getGrowthConditionId() {
        return this.growthConditionId;
    }

    /**
     * Both ids feed hashCode, so changing either one after the key is stored in a HashSet or
     * HashMap changes its hash, and the entry can no longer be found.
     */
    public void setGrowthConditionId(long growthConditionId) {
        this.growthConditionId = growthConditionId;
    }

    public long getGrowthConditionQualifierTermId() {
        return this.growthConditionQualifierTermId;
    }

    public void setGrowthConditionQualifierTermId(long growthConditionQualifierTermId) {
        this.growthConditionQualifierTermId = growthConditionQualifierTermId;
    }

    @Override
    public boolean equals(Object other) {
        // The identity and null checks run first; the instanceof test then rejects other types,
        // and subclasses pass it.
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof ProticGrowthConditionDescriptionId)) return false;
        ProticGrowthConditionDescriptionId castOther = (ProticGrowthConditionDescriptionId) other;

        // Uses == on both parts, which is an exact value comparison for primitive longs.
        return (this.getGrowthConditionId() == castOther.getGrowthConditionId())
                && (this.getGrowthConditionQualifierTermId() == castOther.getGrowthConditionQualifierTermId());
    }

    @Override
    public int hashCode() {
        int result = 17;

        // Each long is cast to int, which keeps only its low 32 bits; for ids 1 and 2 the result
        // is (17*37+1)*37+2 = 630*37+2 = 23312.
        result = 37 * result + (int) this.getGrowthConditionId();
        result = 37 * result + (int) this.getGrowthConditionQualifierTermId();
        return result;
    }


}
