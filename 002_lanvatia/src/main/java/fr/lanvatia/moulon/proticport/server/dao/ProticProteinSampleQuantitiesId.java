/*
 * Composite key made of a protein sample id and a quantity term id. Its equality is value-based,
 * so two key objects holding the same pair compare equal and hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticProteinSampleQuantitiesId implements Serializable {

    private long proteinSampleId;
    private long quantityTermId;

    public ProticProteinSampleQuantitiesId() {
    }

    public ProticProteinSampleQuantitiesId(long proteinSampleId, long quantityTermId) {
        this.proteinSampleId = proteinSampleId;
        this.quantityTermId = quantityTermId;
    }

    public long getProteinSampleId() {
        return this.proteinSampleId;
    }

    public void setProteinSampleId(long proteinSampleId) {
        this.proteinSampleId = proteinSampleId;
    }

    public long getQuantityTermId() {
        return this.quantityTermId;
    }

    public void setQuantityTermId(long quantityTermId) {
        this.quantityTermId = quantityTermId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof ProticProteinSampleQuantitiesId)) {
            return false;
        }
        final ProticProteinSampleQuantitiesId castOther = (ProticProteinSampleQuantitiesId) other;
        // Two keys are equal only when both ids match. The instanceof test also lets a subclass
        // instance compare equal.
        return (this.getProteinSampleId() == castOther.getProteinSampleId())
                && (this.getQuantityTermId() == castOther.getQuantityTermId());
    }

    @Override
    public int hashCode() {
        // Example: ids 5 and 2 give 37*17+5 = 634, then 37*634+2 = 23460. The (int) casts keep
        // only the low 32 bits of each long, so ids that differ only above those bits hash alike,
        // but equals still tells them apart.
        int result = 17;
        result = 37 * result + (int) this.getProteinSampleId();
        result = 37 * result + (int) this.getQuantityTermId();
        return result;
    }

}
