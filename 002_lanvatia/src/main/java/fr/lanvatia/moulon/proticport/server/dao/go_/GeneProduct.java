/*
 * Holds one gene product as a plain serializable bean: an int id, a cross-reference set by both
 * argument constructors, an optional species and type term, and three sets of linked rows. Each
 * getter returns its field itself and each setter replaces it, with no checks or copies.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A gene product: its cross-reference, species and type term, with its associations, sequences
 * and synonyms.
 */
public class GeneProduct implements Serializable {

    private int id;
    private Dbxref dbxref;
    private Species species;
    private Term term;
    /**
     * The three sets start empty with capacity 0. A bean made by the no-argument or two-argument
     * constructor therefore returns an empty set, not null, until a setter or the full constructor
     * stores something else.
     */
    private Set<Association> associations = new HashSet<Association>(0);
    private Set<GeneProductSeq> geneProductSeqs = new HashSet<GeneProductSeq>(0);
    private Set<GeneProductSynonym> geneProductSynonyms = new HashSet<GeneProductSynonym>(0);

    /**
     * Leaves id at 0 and dbxref, species and term null; every field is expected to be filled
     * through the setters.
     */
    public GeneProduct() {
    }

    /**
     * Every other field stays null, and the sets stay empty.
     */
    public GeneProduct(int id, Dbxref dbxref) {
        this.id = id;
        this.dbxref = dbxref;
    }

    /**
     * The given sets are stored as they are, not copied. Later changes by the caller show through
     * this object, and a null argument makes that getter return null.
     */
    public GeneProduct(int id, Dbxref dbxref, Species species, Term term, Set<Association> associations, Set<GeneProductSeq> geneProductSeqs, Set<GeneProductSynonym> geneProductSynonyms) {
        this.id = id;
        this.dbxref = dbxref;
        this.species = species;
        this.term = term;
        this.associations = associations;
        this.geneProductSeqs = geneProductSeqs;
        this.geneProductSynonyms = geneProductSynonyms;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Dbxref getDbxref() {
        return this.dbxref;
    }

    public void setDbxref(Dbxref dbxref) {
        this.dbxref = dbxref;
    }

    public Species getSpecies() {
        return this.species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public Term getTerm() {
        return this.term;
    }

    public void setTerm(Term term) {
        this.term = term;
    }

    /**
     * Returns the live set, so adding to or removing from it changes this object's associations
     * directly; the same holds for the other two set getters.
     */
    public Set<Association> getAssociations() {
        return this.associations;
    }

    public void setAssociations(Set<Association> associations) {
        this.associations = associations;
    }

    public Set<GeneProductSeq> getGeneProductSeqs() {
        return this.geneProductSeqs;
    }

    public void setGeneProductSeqs(Set<GeneProductSeq> geneProductSeqs) {
        this.geneProductSeqs = geneProductSeqs;
    }

    public Set<GeneProductSynonym> getGeneProductSynonyms() {
        return this.geneProductSynonyms;
    }

    public void setGeneProductSynonyms(Set<GeneProductSynonym> geneProductSynonyms) {
        this.geneProductSynonyms = geneProductSynonyms;
    }
}
