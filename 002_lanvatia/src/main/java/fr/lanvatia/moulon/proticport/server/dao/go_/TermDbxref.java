/*
 * Pairs a Term with a Dbxref under a TermDbxrefId key that holds a term id, a dbxref id and an
 * isForDefinition int. The object fields and the key's ids are set independently, and nothing here
 * keeps them matching.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class TermDbxref implements Serializable {

    private TermDbxrefId id;
    private Term term;
    private Dbxref dbxref;

    public TermDbxref() {
    }

    public TermDbxref(TermDbxrefId id, Term term, Dbxref dbxref) {
        this.id = id;
        this.term = term;
        this.dbxref = dbxref;
    }

    public TermDbxrefId getId() {
        return this.id;
    }

    public void setId(TermDbxrefId id) {
        this.id = id;
    }

    public Term getTerm() {
        return this.term;
    }

    public void setTerm(Term term) {
        this.term = term;
    }

    public Dbxref getDbxref() {
        return this.dbxref;
    }

    public void setDbxref(Dbxref dbxref) {
        this.dbxref = dbxref;
    }

}
