/*
 * Stores one parameter of a protein hit: a composite ProticProteinHitParamId, a back reference to
 * its ProticProteinHit, and the value as a String and as a nullable Double. Nothing here keeps the
 * two value forms consistent or checks the back reference against the hit's own parameter set.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticProteinHitParam  implements Serializable {


     private ProticProteinHitParamId id;
     private ProticProteinHit proticProteinHit;
     private String value;
     private Double valueNum;

    public ProticProteinHitParam() {
    }

	
    /**
     * Leaves both value and valueNum null.
     */
    public ProticProteinHitParam(ProticProteinHitParamId id, ProticProteinHit proticProteinHit) {
        this.id = id;
        this.proticProteinHit = proticProteinHit;
    }
    public ProticProteinHitParam(ProticProteinHitParamId id, ProticProteinHit proticProteinHit, String value, Double valueNum) {
       this.id = id;
       this.proticProteinHit = proticProteinHit;
       this.value = value;
       this.valueNum = valueNum;
    }
   
    public ProticProteinHitParamId getId() {
        return this.id;
    }
    
    public void setId(ProticProteinHitParamId id) {
        this.id = id;
    }
    public ProticProteinHit getProticProteinHit() {
        return this.proticProteinHit;
    }
    
    public void setProticProteinHit(ProticProteinHit proticProteinHit) {
        this.proticProteinHit = proticProteinHit;
    }
    public String getValue() {
        return this.value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    public Double getValueNum() {
        return this.valueNum;
    }
    
    public void setValueNum(Double valueNum) {
        this.valueNum = valueNum;
    }




}
