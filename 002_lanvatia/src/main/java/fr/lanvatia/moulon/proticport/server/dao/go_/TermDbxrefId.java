/*
 * Three-int key of term id, dbxref id and isForDefinition. equals and hashCode both use all three,
 * so keys that differ only in isForDefinition are distinct entries.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class TermDbxrefId implements Serializable {

    private int termId;
    private int dbxrefId;
    private int isForDefinition;

    public TermDbxrefId() {
    }

    public TermDbxrefId(int termId, int dbxrefId, int isForDefinition) {
        this.termId = termId;
        this.dbxrefId = dbxrefId;
        this.isForDefinition = isForDefinition;
    }

    public int getTermId() {
        return this.termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public int getDbxrefId() {
        return this.dbxrefId;
    }

    public void setDbxrefId(int dbxrefId) {
        this.dbxrefId = dbxrefId;
    }

    public int getIsForDefinition() {
        return this.isForDefinition;
    }

    public void setIsForDefinition(int isForDefinition) {
        this.isForDefinition = isForDefinition;
    }

    @Override
    public boolean equals(Object other) {
        if ( (this == other) ) {
            return true;
        }
        if ( (other == null) ) {
            return false;
        }
        if ( !(other instanceof TermDbxrefId) ) {
            return false;
        }
        TermDbxrefId castOther = (TermDbxrefId) other;

        return (this.getTermId() == castOther.getTermId())
            && (this.getDbxrefId() == castOther.getDbxrefId())
            && (this.getIsForDefinition() == castOther.getIsForDefinition());
    }

    /**
     * For termId 1, dbxrefId 2 and isForDefinition 0: 17*37+1 = 630, 630*37+2 = 23312, then
     * 23312*37+0 = 862544. All fields have setters, so changing one while the key sits in a
     * hash-based set or map leaves it under its old hash.
     */
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.getTermId();
        result = 37 * result + this.getDbxrefId();
        result = 37 * result + this.getIsForDefinition();
        return result;
    }

}
