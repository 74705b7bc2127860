/*
 * Serializable bean linking a long peptideHitId to an int annotationQualityId, with its own int
 * peptideAnnotQualityId. The setters store any value, so nothing here checks that either id
 * exists.
 */
package fr.lanvatia.moulon.proticport.server.dao.annotation;

import java.io.Serializable;

public class PeptideAnnotQuality implements Serializable {

    private int peptideAnnotQualityId;
    private long peptideHitId;
    private int annotationQualityId;

    public PeptideAnnotQuality() {
    }

	
    /**
     * Sets all three fields at once, whereas the no-argument constructor leaves them at 0 until
     * the setters run.
     */
    public PeptideAnnotQuality(int peptideAnnotQualityId, long peptideHitId, int annotationQualityId) {
        this.peptideAnnotQualityId = peptideAnnotQualityId;
        this.peptideHitId = peptideHitId;
        this.annotationQualityId = annotationQualityId;
    }
   
    public int getPeptideAnnotQualityId() {
        return this.peptideAnnotQualityId;
    }
    
    public void setPeptideAnnotQualityId(int peptideAnnotQualityId) {
        this.peptideAnnotQualityId = peptideAnnotQualityId;
    }
    public long getPeptideHitId() {
        return this.peptideHitId;
    }
    
    public void setPeptideHitId(long peptideHitId) {
        this.peptideHitId = peptideHitId;
    }
    public int getAnnotationQualityId() {
        return this.annotationQualityId;
    }
    
    public void setAnnotationQualityId(int annotationQualityId) {
        this.annotationQualityId = annotationQualityId;
    }




}
