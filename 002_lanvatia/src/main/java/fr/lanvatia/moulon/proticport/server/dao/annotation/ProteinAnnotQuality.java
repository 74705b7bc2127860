/*
 * Serializable bean tying a long proteinHitId to an int annotationQualityId under an int
 * proteinAnnotQualityId. Like the peptide and sample variants, it only stores and returns the
 * three numbers.
 */
package fr.lanvatia.moulon.proticport.server.dao.annotation;

import java.io.Serializable;

public class ProteinAnnotQuality implements Serializable {

    private int proteinAnnotQualityId;
    /**
     * Long like the other hit and sample ids, while both quality ids stay int, so converting
     * between them needs a range check to avoid silent truncation.
     */
    private long proteinHitId;
    private int annotationQualityId;

    public ProteinAnnotQuality() {
    }

	
    public ProteinAnnotQuality(int proteinAnnotQualityId, long proteinHitId, int annotationQualityId) {
        this.proteinAnnotQualityId = proteinAnnotQualityId;
        this.proteinHitId = proteinHitId;
        this.annotationQualityId = annotationQualityId;
    }
   
    public int getProteinAnnotQualityId() {
        return this.proteinAnnotQualityId;
    }
    
    public void setProteinAnnotQualityId(int proteinAnnotQualityId) {
        this.proteinAnnotQualityId = proteinAnnotQualityId;
    }
    public long getProteinHitId() {
        return this.proteinHitId;
    }
    
    public void setProteinHitId(long proteinHitId) {
        this.proteinHitId = proteinHitId;
    }
    public int getAnnotationQualityId() {
        return this.annotationQualityId;
    }
    
    public void setAnnotationQualityId(int annotationQualityId) {
        this.annotationQualityId = annotationQualityId;
    }




}
