/*
 * Serializable bean joining an int spectrumId to an int annotationQualityId under an int
 * spectrumAnnotQualityId, storing and returning the values with no validation.
 */
package fr.lanvatia.moulon.proticport.server.dao.annotation;

import java.io.Serializable;

public class SpectrumAnnotQuality implements Serializable {

    private int spectrumAnnotQualityId;
    /**
     * Unlike msSampleId, peptideHitId and proteinHitId, this id is an int, so a long passed in
     * needs a cast that keeps only its low 32 bits; for example, 4294967297L becomes 1.
     */
    private int spectrumId;
    private int annotationQualityId;

    public SpectrumAnnotQuality() {
    }

	
    public SpectrumAnnotQuality(int spectrumAnnotQualityId, int spectrumId, int annotationQualityId) {
        this.spectrumAnnotQualityId = spectrumAnnotQualityId;
        this.spectrumId = spectrumId;
        this.annotationQualityId = annotationQualityId;
    }
   
    public int getSpectrumAnnotQualityId() {
        return this.spectrumAnnotQualityId;
    }
    
    public void setSpectrumAnnotQualityId(int spectrumAnnotQualityId) {
        this.spectrumAnnotQualityId = spectrumAnnotQualityId;
    }
    public int getSpectrumId() {
        return this.spectrumId;
    }
    
    public void setSpectrumId(int spectrumId) {
        this.spectrumId = spectrumId;
    }
    public int getAnnotationQualityId() {
        return this.annotationQualityId;
    }
    
    public void setAnnotationQualityId(int annotationQualityId) {
        this.annotationQualityId = annotationQualityId;
    }




}
