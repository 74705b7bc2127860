/*
 * Serializable record that ties one Dbxref to a Workflow directly, not to a WfOnSequence, and
 * carries a long logId beside its own long id.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;

import java.io.Serializable;

public class WfOnSeqDbxref implements Serializable {

    private long wfOnSeqDbxrefId;
    private Dbxref dbxref;
    /**
     * No WfOnSequence set refers to these records, unlike Annotation2dbxref, so they are not
     * reachable from a WfOnSequence.
     */
    private Workflow workflow;
    private long logId;

    public WfOnSeqDbxref() {
    }

	
    /**
     * Sets all four fields here, whereas the no-argument constructor leaves dbxref and workflow
     * null and both longs at 0.
     */
    public WfOnSeqDbxref(long wfOnSeqDbxrefId, Dbxref dbxref, Workflow workflow, long logId) {
        this.wfOnSeqDbxrefId = wfOnSeqDbxrefId;
        this.dbxref = dbxref;
        this.workflow = workflow;
        this.logId = logId;
    }
   
    public long getWfOnSeqDbxrefId() {
        return this.wfOnSeqDbxrefId;
    }
    
    public void setWfOnSeqDbxrefId(long wfOnSeqDbxrefId) {
        this.wfOnSeqDbxrefId = wfOnSeqDbxrefId;
    }
    public Dbxref getDbxref() {
        return this.dbxref;
    }
    
    public void setDbxref(Dbxref dbxref) {
        this.dbxref = dbxref;
    }
    public Workflow getWorkflow() {
        return this.workflow;
    }
    
    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }
    public long getLogId() {
        return this.logId;
    }
    
    public void setLogId(long logId) {
        this.logId = logId;
    }





}
