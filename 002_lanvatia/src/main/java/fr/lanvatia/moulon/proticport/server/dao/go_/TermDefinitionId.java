/*
 * Key formed from an int term id and four nullable values: definition text, an Integer dbxref id,
 * comment text and reference text. equals and hashCode both cover all five, so a change to any of
 * them, including the free-text fields, yields a different key. The two-argument constructor
 * leaves the dbxref id, comment and reference null.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class TermDefinitionId implements Serializable {

    private int termId;
    private String termDefinition;
    private Integer dbxrefId;
    private String termComment;
    private String reference;

    public TermDefinitionId() {
    }

    public TermDefinitionId(int termId, String termDefinition) {
        this.termId = termId;
        this.termDefinition = termDefinition;
    }

    public TermDefinitionId(int termId, String termDefinition, Integer dbxrefId, String termComment, String reference) {
        this.termId = termId;
        this.termDefinition = termDefinition;
        this.dbxrefId = dbxrefId;
        this.termComment = termComment;
        this.reference = reference;
    }

    public int getTermId() {
        return this.termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getTermDefinition() {
        return this.termDefinition;
    }

    public void setTermDefinition(String termDefinition) {
        this.termDefinition = termDefinition;
    }

    public Integer getDbxrefId() {
        return this.dbxrefId;
    }

    public void setDbxrefId(Integer dbxrefId) {
        this.dbxrefId = dbxrefId;
    }

    public String getTermComment() {
        return this.termComment;
    }

    public void setTermComment(String termComment) {
        this.termComment = termComment;
    }

    public String getReference() {
        return this.reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public boolean equals(Object other) {
        if ( (this == other) ) {
            return true;
        }
        if ( (other == null) ) {
            return false;
        }
        if ( !(other instanceof TermDefinitionId) ) {
            return false;
        }
        TermDefinitionId castOther = (TermDefinitionId) other;

        // Each nullable field matches when both sides are null, or when both are non-null and
        // equals holds. A null on one side and a set value on the other makes the keys unequal.
        return (this.getTermId() == castOther.getTermId())
            && ( (this.getTermDefinition() == castOther.getTermDefinition()) || ( this.getTermDefinition() != null && castOther.getTermDefinition() != null && this.getTermDefinition().equals(castOther.getTermDefinition()) ) )
            && ( (this.getDbxrefId() == castOther.getDbxrefId()) || ( this.getDbxrefId() != null && castOther.getDbxrefId() != null && this.getDbxrefId().equals(castOther.getDbxrefId()) ) )
            && ( (this.getTermComment() == castOther.getTermComment()) || ( this.getTermComment() != null && castOther.getTermComment() != null && this.getTermComment().equals(castOther.getTermComment()) ) )
            && ( (this.getReference() == castOther.getReference()) || ( this.getReference() != null && castOther.getReference() != null && this.getReference().equals(castOther.getReference()) ) );
    }

    /**
     * Each null field adds 0 before the next multiply by 37. For termId 3 with the other four
     * fields null: 17*37+3 = 632, then 632*37 = 23384, 23384*37 = 865208, 865208*37 = 32012696,
     * and 32012696*37 = 1184469752. String hashes and larger ids push the sum past the int range,
     * where it wraps without error.
     */
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.getTermId();
        result = 37 * result + ( getTermDefinition() == null ? 0 : this.getTermDefinition().hashCode() );
        result = 37 * result + ( getDbxrefId() == null ? 0 : this.getDbxrefId().hashCode() );
        result = 37 * result + ( getTermComment() == null ? 0 : this.getTermComment().hashCode() );
        result = 37 * result + ( getReference() == null ? 0 : this.getReference().hashCode() );
        return result;
    }

}
