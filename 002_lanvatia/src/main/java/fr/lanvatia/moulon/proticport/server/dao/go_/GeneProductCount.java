package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

/**
 * The number of gene products annotated to a term, keyed by the whole GeneProductCountId.
 */
public class GeneProductCount implements Serializable {

    private GeneProductCountId id;
    private Term term;

    public GeneProductCount() {
    }

    public GeneProductCount(GeneProductCountId id, Term term) {
        this.id = id;
        this.term = term;
    }

    public GeneProductCountId getId() {
        return this.id;
    }

    public void setId(GeneProductCountId id) {
        this.id = id;
    }

    public Term getTerm() {
        return this.term;
    }

    public void setTerm(Term term) {
        this.term = term;
    }
}
