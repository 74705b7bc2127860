/*
 * Holds one quality record as a serializable bean with an int annotationQualityId, an int termId,
 * an optional comment string and a long logId. Each value is read and written through plain
 * getters and setters, with no checks.
 */
package fr.lanvatia.moulon.proticport.server.dao.annotation;

import java.io.Serializable;

public class AnnotationQuality implements Serializable {

    private int annotationQualityId;
    private int termId;
    private String comment;
    private long logId;

    /**
     * Leaves both ints and logId at 0 and comment null until the setters run.
     */
    public AnnotationQuality() {
    }

	
    /**
     * Leaves comment null; use the four-argument constructor or setComment when a comment is
     * needed.
     */
    public AnnotationQuality(int annotationQualityId, int termId, long logId) {
        this.annotationQualityId = annotationQualityId;
        this.termId = termId;
        this.logId = logId;
    }
    public AnnotationQuality(int annotationQualityId, int termId, String comment, long logId) {
       this.annotationQualityId = annotationQualityId;
       this.termId = termId;
       this.comment = comment;
       this.logId = logId;
    }
   
    public int getAnnotationQualityId() {
        return this.annotationQualityId;
    }
    
    public void setAnnotationQualityId(int annotationQualityId) {
        this.annotationQualityId = annotationQualityId;
    }
    public int getTermId() {
        return this.termId;
    }
    
    public void setTermId(int termId) {
        this.termId = termId;
    }
    public String getComment() {
        return this.comment;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }
    public long getLogId() {
        return this.logId;
    }
    
    public void setLogId(long logId) {
        this.logId = logId;
    }




}
