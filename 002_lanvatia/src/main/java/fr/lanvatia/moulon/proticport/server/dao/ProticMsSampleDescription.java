/*
 * Holds one description entry for a sample: a key object of type ProticMsSampleDescriptionId, the
 * owning ProticMsSamples, and a value kept both as text and as an optional number. Getters and
 * setters read or replace each field without checks and without converting between the two value
 * forms.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsSampleDescription implements Serializable {


     private ProticMsSampleDescriptionId id;
     private ProticMsSamples proticMsSamples;
     private String value;
     /**
      * Boxed Double so a missing numeric value can be null; nothing derives it from value, so the
      * two can disagree.
      */
     private Double valueNum;

    public ProticMsSampleDescription() {
    }

	
    public ProticMsSampleDescription(ProticMsSampleDescriptionId id, ProticMsSamples proticMsSamples) {
        this.id = id;
        this.proticMsSamples = proticMsSamples;
    }
    public ProticMsSampleDescription(ProticMsSampleDescriptionId id, ProticMsSamples proticMsSamples, String value, Double valueNum) {
       this.id = id;
       this.proticMsSamples = proticMsSamples;
       this.value = value;
       this.valueNum = valueNum;
    }
   
    public ProticMsSampleDescriptionId getId() {
        return this.id;
    }
    
    public void setId(ProticMsSampleDescriptionId id) {
        this.id = id;
    }
    public ProticMsSamples getProticMsSamples() {
        return this.proticMsSamples;
    }
    
    public void setProticMsSamples(ProticMsSamples proticMsSamples) {
        this.proticMsSamples = proticMsSamples;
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
