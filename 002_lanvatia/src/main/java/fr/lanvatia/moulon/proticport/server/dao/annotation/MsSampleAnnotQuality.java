/*
 * Serializable bean that pairs a long msSampleId with an int annotationQualityId under its own int
 * id. The annotationQualityId uses the same key type AnnotationQuality exposes, and the values are
 * only stored and returned, never checked.
 */
package fr.lanvatia.moulon.proticport.server.dao.annotation;

import java.io.Serializable;

public class MsSampleAnnotQuality implements Serializable {

    private int msSampleAnnotQualityId;
    /**
     * Kept as long while the row's own id and annotationQualityId are int, so only this field can
     * carry values above 2147483647.
     */
    private long msSampleId;
    private int annotationQualityId;

    public MsSampleAnnotQuality() {
    }

	
    public MsSampleAnnotQuality(int msSampleAnnotQualityId, long msSampleId, int annotationQualityId) {
        this.msSampleAnnotQualityId = msSampleAnnotQualityId;
        this.msSampleId = msSampleId;
        this.annotationQualityId = annotationQualityId;
    }
   
    public int getMsSampleAnnotQualityId() {
        return this.msSampleAnnotQualityId;
    }
    
    public void setMsSampleAnnotQualityId(int msSampleAnnotQualityId) {
        this.msSampleAnnotQualityId = msSampleAnnotQualityId;
    }
    public long getMsSampleId() {
        return this.msSampleId;
    }
    
    public void setMsSampleId(long msSampleId) {
        this.msSampleId = msSampleId;
    }
    public int getAnnotationQualityId() {
        return this.annotationQualityId;
    }
    
    public void setAnnotationQualityId(int annotationQualityId) {
        this.annotationQualityId = annotationQualityId;
    }




}
