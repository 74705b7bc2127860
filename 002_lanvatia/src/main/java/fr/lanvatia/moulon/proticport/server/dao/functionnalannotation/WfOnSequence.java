/*
 * Serializable record for one Workflow applied to one Seq, owning three sets of child links
 * (Annotation2dbxref, File2annotation, Annotation2go) and a free-text status. Each child also
 * points back here through its own wfOnSequence field, and no method keeps the two sides in step,
 * so callers must update both. Status starts null and is set either to a fixed word by
 * setStatusRunning or setStatusFinished, or to any string by setStatus.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.proticport.server.dao.go_.Seq;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class WfOnSequence implements Serializable {

    private long wfOnSequenceId;
    private Seq seq;
    private Workflow workflow;
    private long logId;
    /**
     * Starts as an empty set, so getters return a non-null set after either short constructor; the
     * seven-argument constructor or a setter can replace it with null.
     */
    private Set<Annotation2dbxref> annotation2dbxrefs = new HashSet(0);
    private Set<File2annotation> file2annotations = new HashSet(0);
    private Set<Annotation2go> annotation2gos = new HashSet(0);
    private String status;

    public WfOnSequence() {
    }

	
    public WfOnSequence(long wfOnSequenceId, Seq seq, Workflow workflow, long logId) {
        this.wfOnSequenceId = wfOnSequenceId;
        this.seq = seq;
        this.workflow = workflow;
        this.logId = logId;
    }
    /**
     * Status is not a parameter and stays null.
     */
    public WfOnSequence(long wfOnSequenceId, Seq seq, Workflow workflow, long logId, Set<Annotation2dbxref> annotation2dbxrefs, Set<File2annotation> file2annotations, Set<Annotation2go> annotation2gos) {
       this.wfOnSequenceId = wfOnSequenceId;
       this.seq = seq;
       this.workflow = workflow;
       this.logId = logId;
       // Keeps the caller's set objects themselves, so later changes through either reference are
       // seen by both.
       this.annotation2dbxrefs = annotation2dbxrefs;
       this.file2annotations = file2annotations;
       this.annotation2gos = annotation2gos;
    }
   
    public long getWfOnSequenceId() {
        return this.wfOnSequenceId;
    }
    
    public void setWfOnSequenceId(long wfOnSequenceId) {
        this.wfOnSequenceId = wfOnSequenceId;
    }
    public Seq getSeq() {
        return this.seq;
    }
    
    public void setSeq(Seq seq) {
        this.seq = seq;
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
    public Set<Annotation2dbxref> getAnnotation2dbxrefs() {
        return this.annotation2dbxrefs;
    }
    
    public void setAnnotation2dbxrefs(Set<Annotation2dbxref> annotation2dbxrefs) {
        this.annotation2dbxrefs = annotation2dbxrefs;
    }
    public Set<File2annotation> getFile2annotations() {
        return this.file2annotations;
    }
    
    public void setFile2annotations(Set<File2annotation> file2annotations) {
        this.file2annotations = file2annotations;
    }
    public Set<Annotation2go> getAnnotation2gos() {
        return this.annotation2gos;
    }
    
    public void setAnnotation2gos(Set<Annotation2go> annotation2gos) {
        this.annotation2gos = annotation2gos;
    }

    public void setStatusRunning(){
        // new String makes a distinct instance on each call, so compare status with equals, never
        // ==, to detect this value.
        this.status = new String("running");
    }

    public void setStatusFinished(){
        this.status = new String("finished");
    }
    
    public void  setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return this.status;
    }



}
