/*
 * Holds one link between a GeneProduct and a Term. The link can also carry a Db, a nullable isNot
 * flag, a date value, and the Evidence and AssociationQualifier rows that refer to it. Evidence
 * and AssociationQualifier each keep their own association field, and none of these setters
 * touches the other side. A caller who links the two from one side must therefore update the
 * matching field or set on the other side too.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Association  implements Serializable {


     private int id;
     private GeneProduct geneProduct;
     private Db db;
     private Term term;
     private Integer isNot;
     private Integer assocdate;
     /**
      * Both sets start as empty HashSets rather than null. Objects built by the no-argument or
      * three-argument constructor can therefore be iterated at once, with no null check.
      */
     private Set<Evidence> evidences = new HashSet<Evidence>(0);
     private Set<AssociationQualifier> associationQualifiers = new HashSet<AssociationQualifier>(0);

    public Association() {
    }

	
    public Association(int id, GeneProduct geneProduct, Term term) {
        this.id = id;
        this.geneProduct = geneProduct;
        this.term = term;
    }
    /**
     * Stores every argument as given, including the two sets. A null set here replaces the empty
     * default with null, and later changes to the caller's set show through getEvidences and
     * getAssociationQualifiers.
     */
    public Association(int id, GeneProduct geneProduct, Db db, Term term, Integer isNot, Integer assocdate, Set<Evidence> evidences, Set<AssociationQualifier> associationQualifiers) {
       this.id = id;
       this.geneProduct = geneProduct;
       this.db = db;
       this.term = term;
       this.isNot = isNot;
       this.assocdate = assocdate;
       this.evidences = evidences;
       this.associationQualifiers = associationQualifiers;
    }
   
    public int getId() {
        return this.id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    public GeneProduct getGeneProduct() {
        return this.geneProduct;
    }
    
    public void setGeneProduct(GeneProduct geneProduct) {
        this.geneProduct = geneProduct;
    }
    public Db getDb() {
        return this.db;
    }
    
    public void setDb(Db db) {
        this.db = db;
    }
    public Term getTerm() {
        return this.term;
    }
    
    public void setTerm(Term term) {
        this.term = term;
    }
    public Integer getIsNot() {
        return this.isNot;
    }
    
    public void setIsNot(Integer isNot) {
        this.isNot = isNot;
    }
    public Integer getAssocdate() {
        return this.assocdate;
    }
    
    public void setAssocdate(Integer assocdate) {
        this.assocdate = assocdate;
    }
    /**
     * Returns the set this object holds, not a copy, so adding to it changes this association
     * directly.
     */
    public Set<Evidence> getEvidences() {
        return this.evidences;
    }
    
    public void setEvidences(Set<Evidence> evidences) {
        this.evidences = evidences;
    }
    public Set<AssociationQualifier> getAssociationQualifiers() {
        return this.associationQualifiers;
    }
    
    public void setAssociationQualifiers(Set<AssociationQualifier> associationQualifiers) {
        this.associationQualifiers = associationQualifiers;
    }




}
