/*
 * Composite key made of a group id and a run id. Both equals and hashCode are based on those two
 * longs, so equal keys hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

public class QuantiGroupSampleId implements Serializable {

    private long quantiGroupId;
    private long msRunId;

    public QuantiGroupSampleId() {
    }

    public QuantiGroupSampleId(long quantiGroupId, long msRunId) {
        this.quantiGroupId = quantiGroupId;
        this.msRunId = msRunId;
    }

    public long getQuantiGroupId() {
        return this.quantiGroupId;
    }

    public void setQuantiGroupId(long quantiGroupId) {
        this.quantiGroupId = quantiGroupId;
    }

    public long getMsRunId() {
        return this.msRunId;
    }

    public void setMsRunId(long msRunId) {
        this.msRunId = msRunId;
    }

    public boolean equals(Object other) {
        if ((this == other)) {
            return true;
        }
        if ((other == null)) {
            return false;
        }
        // Uses instanceof, so an object of a subclass with the same two ids also compares equal.
        if (!(other instanceof QuantiGroupSampleId)) {
            return false;
        }
        QuantiGroupSampleId castOther = (QuantiGroupSampleId) other;

        return (this.getQuantiGroupId() == castOther.getQuantiGroupId())
                && (this.getMsRunId() == castOther.getMsRunId());
    }

    public int hashCode() {
        int result = 17;

        // Casting the long to int keeps only its low 32 bits. Ids 1 and 2 give 17*37+1 = 630, then
        // 630*37+2 = 23312. Ids 1 and 4294967297 hash alike, though equals still tells them apart.
        result = 37 * result + (int) this.getQuantiGroupId();
        result = 37 * result + (int) this.getMsRunId();
        return result;
    }
}
