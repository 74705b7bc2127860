package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

/**
 * One audit row of a term, keyed by the term and its load time.
 */
public class TermAudit implements Serializable {

    private TermAuditId id;
    private Term term;

    public TermAudit() {
    }

    public TermAudit(TermAuditId id, Term term) {
        this.id = id;
        this.term = term;
    }

    public TermAuditId getId() {
        return this.id;
    }

    public void setId(TermAuditId id) {
        this.id = id;
    }

    public Term getTerm() {
        return this.term;
    }

    public void setTerm(Term term) {
        this.term = term;
    }
}
