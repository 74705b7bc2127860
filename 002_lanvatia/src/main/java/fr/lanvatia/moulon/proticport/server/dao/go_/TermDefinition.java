/*
 * Joins a Term and an optional Dbxref under a TermDefinitionId key. The two-argument constructor
 * leaves dbxref null. The key carries its own Integer dbxref id, and no code here keeps that id
 * and the dbxref object in agreement.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class TermDefinition implements Serializable {

    private TermDefinitionId id;
    private Term term;
    private Dbxref dbxref;

    public TermDefinition() {
    }

    public TermDefinition(TermDefinitionId id, Term term) {
        this.id = id;
        this.term = term;
    }

    public TermDefinition(TermDefinitionId id, Term term, Dbxref dbxref) {
        this.id = id;
        this.term = term;
        this.dbxref = dbxref;
    }

    public TermDefinitionId getId() {
        return this.id;
    }

    public void setId(TermDefinitionId id) {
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
