/*
 * Serializable link that joins one WfOnSequence to one Dbxref by holding direct object references
 * rather than numeric keys, plus its own long id. Java serialization of it succeeds only if the
 * referenced Dbxref is serializable too.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;

import java.io.Serializable;

public class Annotation2dbxref implements Serializable {

    private long annot2dbxrefId;
    /**
     * Setting this does not add the link to the WfOnSequence's annotation2dbxrefs set, so only the
     * caller can keep both sides in step.
     */
    private WfOnSequence wfOnSequence;
    private Dbxref dbxref;

    public Annotation2dbxref() {
    }

	
    public Annotation2dbxref(long annot2dbxrefId, WfOnSequence wfOnSequence, Dbxref dbxref) {
        this.annot2dbxrefId = annot2dbxrefId;
        this.wfOnSequence = wfOnSequence;
        this.dbxref = dbxref;
    }
   
    public long getAnnot2dbxrefId() {
        return this.annot2dbxrefId;
    }
    
    public void setAnnot2dbxrefId(long annot2dbxrefId) {
        this.annot2dbxrefId = annot2dbxrefId;
    }
    public WfOnSequence getWfOnSequence() {
        return this.wfOnSequence;
    }
    
    public void setWfOnSequence(WfOnSequence wfOnSequence) {
        this.wfOnSequence = wfOnSequence;
    }
    public Dbxref getDbxref() {
        return this.dbxref;
    }
    
    public void setDbxref(Dbxref dbxref) {
        this.dbxref = dbxref;
    }




}
