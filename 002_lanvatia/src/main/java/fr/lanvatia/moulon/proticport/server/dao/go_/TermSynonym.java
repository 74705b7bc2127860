/*
 * Plain serializable bean for one synonym row: an int id and two Term references, filled by the
 * constructors or the setters.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

/**
 * A synonym of a term (termByTermId), typed by another term (termBySynonymTypeId).
 */
public class TermSynonym implements Serializable {

    private int id;
    /**
     * Both fields have type Term but different roles. Swapping the two Term arguments in the
     * three-argument constructor still compiles, yet stores each term under the other role.
     */
    private Term termByTermId;
    private Term termBySynonymTypeId;

    public TermSynonym() {
    }

    /**
     * Every other field stays null.
     */
    public TermSynonym(int id, Term termByTermId) {
        this.id = id;
        this.termByTermId = termByTermId;
    }

    public TermSynonym(int id, Term termByTermId, Term termBySynonymTypeId) {
        this.id = id;
        this.termByTermId = termByTermId;
        this.termBySynonymTypeId = termBySynonymTypeId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Term getTermByTermId() {
        return this.termByTermId;
    }

    public void setTermByTermId(Term termByTermId) {
        this.termByTermId = termByTermId;
    }

    public Term getTermBySynonymTypeId() {
        return this.termBySynonymTypeId;
    }

    public void setTermBySynonymTypeId(Term termBySynonymTypeId) {
        this.termBySynonymTypeId = termBySynonymTypeId;
    }
}
