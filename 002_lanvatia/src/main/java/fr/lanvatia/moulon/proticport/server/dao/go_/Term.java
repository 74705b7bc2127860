/*
 * Represents one term: an int id, name, type and acc strings, two int flags, and sixteen sets of
 * objects linked to it. Some link types fill more than one set, one per Term-typed field on the
 * linked class. Term2term fills three sets: first term, second term and relationship type.
 * TermSubset, TermSynonym and GraphPath each fill two. Every set starts empty. The six-argument
 * constructor keeps those empty sets, while the full constructor and the setters store the given
 * references as they are.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Term implements Serializable {

    private int id;
    private String name;
    private String termType;
    private String acc;
    /**
     * Both this value and isRoot are plain ints with no range check, so any int a caller sets is
     * kept unchanged.
     */
    private int isObsolete;
    private int isRoot;
    /**
     * This set and every set below it begins as an empty HashSet of initial capacity zero. A Term
     * from the no-argument or six-argument constructor therefore returns a set, not null, from
     * each collection getter until a setter or the full constructor stores null.
     */
    private Set<Association> associations = new HashSet<Association>(0);
    /**
     * Paired with termSubsetsForSubsetId after the two Term fields of TermSubset. Adding a
     * TermSubset here does not set its termByTermId, and setting that field does not add it here;
     * callers must keep both sides in step.
     */
    private Set<TermSubset> termSubsetsForTermId = new HashSet<TermSubset>(0);
    /**
     * One of three Term2term sets, with term2termsForRelationshipTypeId and term2termsForTerm2Id.
     * Each is named after one of Term2term's three Term fields, and like the other sets it is not
     * kept in step with those fields by any code here.
     */
    private Set<Term2term> term2termsForTerm1Id = new HashSet<Term2term>(0);
    /**
     * Paired with termSynonymsForSynonymTypeId: the two TermSynonym sets are split by which Term
     * reference of the synonym is meant.
     */
    private Set<TermSynonym> termSynonymsForTermId = new HashSet<TermSynonym>(0);
    private Set<Term2term> term2termsForRelationshipTypeId = new HashSet<Term2term>(0);
    private Set<Term2term> term2termsForTerm2Id = new HashSet<Term2term>(0);
    private Set<GeneProductCount> geneProductCounts = new HashSet<GeneProductCount>(0);
    /**
     * Paired with graphPathsForTerm2Id, splitting GraphPath links by their first or second term.
     */
    private Set<GraphPath> graphPathsForTerm1Id = new HashSet<GraphPath>(0);
    private Set<TermSubset> termSubsetsForSubsetId = new HashSet<TermSubset>(0);
    private Set<TermAudit> termAudits = new HashSet<TermAudit>(0);
    private Set<TermDbxref> termDbxrefs = new HashSet<TermDbxref>(0);
    private Set<GraphPath> graphPathsForTerm2Id = new HashSet<GraphPath>(0);
    private Set<TermSynonym> termSynonymsForSynonymTypeId = new HashSet<TermSynonym>(0);
    private Set<AssociationQualifier> associationQualifiers = new HashSet<AssociationQualifier>(0);
    private Set<GeneProduct> geneProducts = new HashSet<GeneProduct>(0);
    private Set<TermDefinition> termDefinitions = new HashSet<TermDefinition>(0);

    public Term() {
    }

    /**
     * Fills only the six scalar fields; all sixteen sets keep their empty initial values.
     */
    public Term(int id, String name, String termType, String acc, int isObsolete, int isRoot) {
        this.id = id;
        this.name = name;
        this.termType = termType;
        this.acc = acc;
        this.isObsolete = isObsolete;
        this.isRoot = isRoot;
    }

    /**
     * Assigns each argument directly, so every set passed in is stored by reference, not copied,
     * and a null argument replaces the empty default with null. Many parameters share a Set type,
     * such as the three Set<Term2term> ones, so arguments passed in the wrong order still compile
     * and land in the wrong field.
     */
    public Term(int id, String name, String termType, String acc, int isObsolete, int isRoot, Set<Association> associations, Set<TermSubset> termSubsetsForTermId, Set<Term2term> term2termsForTerm1Id, Set<TermSynonym> termSynonymsForTermId, Set<Term2term> term2termsForRelationshipTypeId, Set<Term2term> term2termsForTerm2Id, Set<GeneProductCount> geneProductCounts, Set<GraphPath> graphPathsForTerm1Id, Set<TermSubset> termSubsetsForSubsetId, Set<TermAudit> termAudits, Set<TermDbxref> termDbxrefs, Set<GraphPath> graphPathsForTerm2Id, Set<TermSynonym> termSynonymsForSynonymTypeId, Set<AssociationQualifier> associationQualifiers, Set<GeneProduct> geneProducts, Set<TermDefinition> termDefinitions) {
        this.id = id;
        this.name = name;
        this.termType = termType;
        this.acc = acc;
        this.isObsolete = isObsolete;
        this.isRoot = isRoot;
        this.associations = associations;
        this.termSubsetsForTermId = termSubsetsForTermId;
        this.term2termsForTerm1Id = term2termsForTerm1Id;
        this.termSynonymsForTermId = termSynonymsForTermId;
        this.term2termsForRelationshipTypeId = term2termsForRelationshipTypeId;
        this.term2termsForTerm2Id = term2termsForTerm2Id;
        this.geneProductCounts = geneProductCounts;
        this.graphPathsForTerm1Id = graphPathsForTerm1Id;
        this.termSubsetsForSubsetId = termSubsetsForSubsetId;
        this.termAudits = termAudits;
        this.termDbxrefs = termDbxrefs;
        this.graphPathsForTerm2Id = graphPathsForTerm2Id;
        this.termSynonymsForSynonymTypeId = termSynonymsForSynonymTypeId;
        this.associationQualifiers = associationQualifiers;
        this.geneProducts = geneProducts;
        this.termDefinitions = termDefinitions;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTermType() {
        return this.termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getAcc() {
        return this.acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public int getIsObsolete() {
        return this.isObsolete;
    }

    public void setIsObsolete(int isObsolete) {
        this.isObsolete = isObsolete;
    }

    public int getIsRoot() {
        return this.isRoot;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    /**
     * Returns the stored set itself. Changes a caller makes to it show up in this Term, and the
     * same holds for every other collection getter here.
     */
    public Set<Association> getAssociations() {
        return this.associations;
    }

    /**
     * Replaces the whole set reference instead of merging into the current one. Like the other
     * collection setters, passing null leaves the getter returning null afterwards.
     */
    public void setAssociations(Set<Association> associations) {
        this.associations = associations;
    }

    public Set<TermSubset> getTermSubsetsForTermId() {
        return this.termSubsetsForTermId;
    }

    public void setTermSubsetsForTermId(Set<TermSubset> termSubsetsForTermId) {
        this.termSubsetsForTermId = termSubsetsForTermId;
    }

    public Set<Term2term> getTerm2termsForTerm1Id() {
        return this.term2termsForTerm1Id;
    }

    public void setTerm2termsForTerm1Id(Set<Term2term> term2termsForTerm1Id) {
        this.term2termsForTerm1Id = term2termsForTerm1Id;
    }

    public Set<TermSynonym> getTermSynonymsForTermId() {
        return this.termSynonymsForTermId;
    }

    public void setTermSynonymsForTermId(Set<TermSynonym> termSynonymsForTermId) {
        this.termSynonymsForTermId = termSynonymsForTermId;
    }

    public Set<Term2term> getTerm2termsForRelationshipTypeId() {
        return this.term2termsForRelationshipTypeId;
    }

    public void setTerm2termsForRelationshipTypeId(Set<Term2term> term2termsForRelationshipTypeId) {
        this.term2termsForRelationshipTypeId = term2termsForRelationshipTypeId;
    }

    public Set<Term2term> getTerm2termsForTerm2Id() {
        return this.term2termsForTerm2Id;
    }

    public void setTerm2termsForTerm2Id(Set<Term2term> term2termsForTerm2Id) {
        this.term2termsForTerm2Id = term2termsForTerm2Id;
    }

    public Set<GeneProductCount> getGeneProductCounts() {
        return this.geneProductCounts;
    }

    public void setGeneProductCounts(Set<GeneProductCount> geneProductCounts) {
        this.geneProductCounts = geneProductCounts;
    }

    public Set<GraphPath> getGraphPathsForTerm1Id() {
        return this.graphPathsForTerm1Id;
    }

    public void setGraphPathsForTerm1Id(Set<GraphPath> graphPathsForTerm1Id) {
        this.graphPathsForTerm1Id = graphPathsForTerm1Id;
    }

    public Set<TermSubset> getTermSubsetsForSubsetId() {
        return this.termSubsetsForSubsetId;
    }

    public void setTermSubsetsForSubsetId(Set<TermSubset> termSubsetsForSubsetId) {
        this.termSubsetsForSubsetId = termSubsetsForSubsetId;
    }

    public Set<TermAudit> getTermAudits() {
        return this.termAudits;
    }

    public void setTermAudits(Set<TermAudit> termAudits) {
        this.termAudits = termAudits;
    }

    public Set<TermDbxref> getTermDbxrefs() {
        return this.termDbxrefs;
    }

    public void setTermDbxrefs(Set<TermDbxref> termDbxrefs) {
        this.termDbxrefs = termDbxrefs;
    }

    public Set<GraphPath> getGraphPathsForTerm2Id() {
        return this.graphPathsForTerm2Id;
    }

    public void setGraphPathsForTerm2Id(Set<GraphPath> graphPathsForTerm2Id) {
        this.graphPathsForTerm2Id = graphPathsForTerm2Id;
    }

    public Set<TermSynonym> getTermSynonymsForSynonymTypeId() {
        return this.termSynonymsForSynonymTypeId;
    }

    public void setTermSynonymsForSynonymTypeId(Set<TermSynonym> termSynonymsForSynonymTypeId) {
        this.termSynonymsForSynonymTypeId = termSynonymsForSynonymTypeId;
    }

    public Set<AssociationQualifier> getAssociationQualifiers() {
        return this.associationQualifiers;
    }

    public void setAssociationQualifiers(Set<AssociationQualifier> associationQualifiers) {
        this.associationQualifiers = associationQualifiers;
    }

    public Set<GeneProduct> getGeneProducts() {
        return this.geneProducts;
    }

    public void setGeneProducts(Set<GeneProduct> geneProducts) {
        this.geneProducts = geneProducts;
    }

    public Set<TermDefinition> getTermDefinitions() {
        return this.termDefinitions;
    }

    public void setTermDefinitions(Set<TermDefinition> termDefinitions) {
        this.termDefinitions = termDefinitions;
    }

}
