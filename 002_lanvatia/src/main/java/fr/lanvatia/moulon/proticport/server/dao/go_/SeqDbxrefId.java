/*
 * Key made of a seq id and a dbxref id. equals and hashCode both use exactly these two ints, so
 * equal keys always hash alike in hash-based sets or maps.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class SeqDbxrefId implements Serializable {

    private int seqId;
    private int dbxrefId;

    public SeqDbxrefId() {
    }

    public SeqDbxrefId(int seqId, int dbxrefId) {
        this.seqId = seqId;
        this.dbxrefId = dbxrefId;
    }

    public int getSeqId() {
        return this.seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getDbxrefId() {
        return this.dbxrefId;
    }

    public void setDbxrefId(int dbxrefId) {
        this.dbxrefId = dbxrefId;
    }

    @Override
    public boolean equals(Object other) {
        if ( (this == other) ) {
            return true;
        }
        if ( (other == null) ) {
            return false;
        }
        if ( !(other instanceof SeqDbxrefId) ) {
            return false;
        }
        SeqDbxrefId castOther = (SeqDbxrefId) other;

        return (this.getSeqId() == castOther.getSeqId())
            && (this.getDbxrefId() == castOther.getDbxrefId());
    }

    /**
     * Starts at 17 and multiplies by 37 before adding each id. For seqId 1 and dbxrefId 2: 17*37+1
     * = 630, then 630*37+2 = 23312. Changing either field while the key is stored in a hash-based
     * collection leaves it filed under its old hash.
     */
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.getSeqId();
        result = 37 * result + this.getDbxrefId();
        return result;
    }

}
