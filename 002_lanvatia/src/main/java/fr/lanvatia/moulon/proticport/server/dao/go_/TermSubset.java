/*
 * Connects two Term objects, one as termByTermId and one as termBySubsetId, under a TermSubsetId
 * key. Both links have type Term, so the constructor's second and third arguments must come in
 * that order; swapping them compiles and reverses the two roles.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class TermSubset implements Serializable {

    private TermSubsetId id;
    private Term termByTermId;
    private Term termBySubsetId;

    public TermSubset() {
    }

    public TermSubset(TermSubsetId id, Term termByTermId, Term termBySubsetId) {
        this.id = id;
        this.termByTermId = termByTermId;
        this.termBySubsetId = termBySubsetId;
    }

    public TermSubsetId getId() {
        return this.id;
    }

    public void setId(TermSubsetId id) {
        this.id = id;
    }

    public Term getTermByTermId() {
        return this.termByTermId;
    }

    public void setTermByTermId(Term termByTermId) {
        this.termByTermId = termByTermId;
    }

    public Term getTermBySubsetId() {
        return this.termBySubsetId;
    }

    public void setTermBySubsetId(Term termBySubsetId) {
        this.termBySubsetId = termBySubsetId;
    }

}
