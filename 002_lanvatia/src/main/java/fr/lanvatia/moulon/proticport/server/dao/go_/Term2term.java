/*
 * Links three Term objects — a first term, a second term and a relationship-type term — with its
 * own int id and an int complete value that is stored unchecked. The no-argument constructor
 * leaves all three links null.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class Term2term implements Serializable {

    private int id;
    private Term termByTerm2Id;
    private Term termByRelationshipTypeId;
    private Term termByTerm1Id;
    private int complete;

    public Term2term() {
    }

    /**
     * Parameters come in the order second term, relationship type, first term. All three have type
     * Term, so a mix-up compiles and silently swaps their roles.
     */
    public Term2term(int id, Term termByTerm2Id, Term termByRelationshipTypeId, Term termByTerm1Id, int complete) {
        this.id = id;
        this.termByTerm2Id = termByTerm2Id;
        this.termByRelationshipTypeId = termByRelationshipTypeId;
        this.termByTerm1Id = termByTerm1Id;
        this.complete = complete;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Term getTermByTerm2Id() {
        return this.termByTerm2Id;
    }

    public void setTermByTerm2Id(Term termByTerm2Id) {
        this.termByTerm2Id = termByTerm2Id;
    }

    public Term getTermByRelationshipTypeId() {
        return this.termByRelationshipTypeId;
    }

    public void setTermByRelationshipTypeId(Term termByRelationshipTypeId) {
        this.termByRelationshipTypeId = termByRelationshipTypeId;
    }

    public Term getTermByTerm1Id() {
        return this.termByTerm1Id;
    }

    public void setTermByTerm1Id(Term termByTerm1Id) {
        this.termByTerm1Id = termByTerm1Id;
    }

    public int getComplete() {
        return this.complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

}
