/*
 * Key made of an int term id and an optional Integer load time, compared and hashed on both fields
 * with null treated as a value of its own. The one-argument constructor leaves the load time null.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class TermAuditId implements Serializable {

    private int termId;
    private Integer termLoadtime;

    public TermAuditId() {
    }

    public TermAuditId(int termId) {
        this.termId = termId;
    }

    public TermAuditId(int termId, Integer termLoadtime) {
        this.termId = termId;
        this.termLoadtime = termLoadtime;
    }

    public int getTermId() {
        return this.termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public Integer getTermLoadtime() {
        return this.termLoadtime;
    }

    public void setTermLoadtime(Integer termLoadtime) {
        this.termLoadtime = termLoadtime;
    }

    @Override
    public boolean equals(Object other) {
        if ( (this == other) ) {
            return true;
        }
        if ( (other == null) ) {
            return false;
        }
        if ( !(other instanceof TermAuditId) ) {
            return false;
        }
        TermAuditId castOther = (TermAuditId) other;

        // The == test matches the same Integer object or two nulls. equals then compares the
        // values of distinct non-null objects. One null and one set load time never match.
        return (this.getTermId() == castOther.getTermId())
            && ( (this.getTermLoadtime() == castOther.getTermLoadtime()) || ( this.getTermLoadtime() != null && castOther.getTermLoadtime() != null && this.getTermLoadtime().equals(castOther.getTermLoadtime()) ) );
    }

    public int hashCode() {
        int result = 17;

        result = 37 * result + this.getTermId();
        // A null load time adds 0. For termId 5 with a null load time: 17*37+5 = 634, then
        // 634*37+0 = 23458.
        result = 37 * result + ( getTermLoadtime() == null ? 0 : this.getTermLoadtime().hashCode() );
        return result;
    }

}
