/*
 * Records one piece of support for an Association: a code, an optional sequence accession, the
 * Dbxref it cites, and any further EvidenceDbxref links. No setter here changes the related
 * objects, so any link is kept consistent by the caller.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Evidence  implements Serializable {


     private int id;
     private Dbxref dbxref;
     /**
      * Not kept in step with Association.getEvidences: assigning it here leaves the association's
      * evidences set unchanged.
      */
     private Association association;
     private String code;
     private String seqAcc;
     private Set<EvidenceDbxref> evidenceDbxrefs = new HashSet<EvidenceDbxref>(0);

    public Evidence() {
    }

	
    /**
     * Leaves seqAcc null and keeps evidenceDbxrefs as the empty default set.
     */
    public Evidence(int id, Dbxref dbxref, Association association, String code) {
        this.id = id;
        this.dbxref = dbxref;
        this.association = association;
        this.code = code;
    }
    /**
     * Stores evidenceDbxrefs by reference, so a null here replaces the empty default, and later
     * changes to the caller's set show through the getter.
     */
    public Evidence(int id, Dbxref dbxref, Association association, String code, String seqAcc, Set<EvidenceDbxref> evidenceDbxrefs) {
       this.id = id;
       this.dbxref = dbxref;
       this.association = association;
       this.code = code;
       this.seqAcc = seqAcc;
       this.evidenceDbxrefs = evidenceDbxrefs;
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
    public Association getAssociation() {
        return this.association;
    }
    
    public void setAssociation(Association association) {
        this.association = association;
    }
    public String getCode() {
        return this.code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    public String getSeqAcc() {
        return this.seqAcc;
    }
    
    public void setSeqAcc(String seqAcc) {
        this.seqAcc = seqAcc;
    }
    /**
     * Returns the set held by this object, so additions go straight into its state.
     */
    public Set<EvidenceDbxref> getEvidenceDbxrefs() {
        return this.evidenceDbxrefs;
    }
    
    public void setEvidenceDbxrefs(Set<EvidenceDbxref> evidenceDbxrefs) {
        this.evidenceDbxrefs = evidenceDbxrefs;
    }




}
