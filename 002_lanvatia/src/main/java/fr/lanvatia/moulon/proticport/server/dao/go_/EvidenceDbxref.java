/*
 * Joins one Evidence to one extra Dbxref. The pair's identity lives in an EvidenceDbxrefId whose
 * two ints are set separately from the object references, so the caller keeps them matching.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class EvidenceDbxref  implements Serializable {


     private EvidenceDbxrefId id;
     private Dbxref dbxref;
     private Evidence evidence;

    public EvidenceDbxref() {
    }

	
    /**
     * The id is stored as given, independently of the evidence and dbxref arguments.
     */
    public EvidenceDbxref(EvidenceDbxrefId id, Dbxref dbxref, Evidence evidence) {
        this.id = id;
        this.dbxref = dbxref;
        this.evidence = evidence;
    }
   
    public EvidenceDbxrefId getId() {
        return this.id;
    }
    
    public void setId(EvidenceDbxrefId id) {
        this.id = id;
    }
    public Dbxref getDbxref() {
        return this.dbxref;
    }
    
    public void setDbxref(Dbxref dbxref) {
        this.dbxref = dbxref;
    }
    public Evidence getEvidence() {
        return this.evidence;
    }
    
    public void setEvidence(Evidence evidence) {
        this.evidence = evidence;
    }




}
