/*
 * Holds one analyser parameter: a composite ProticMsAnalyserParamId key, a back-reference to its
 * ProticMsAnalyser, and two optional values, a String and a Double. The two values are stored side
 * by side with no rule tying one to the other. Since equals is not overridden here, two instances
 * are equal only when they are the same object.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsAnalyserParam  implements Serializable {


     private ProticMsAnalyserParamId id;
     private ProticMsAnalyser proticMsAnalyser;
     /**
      * Either or both of value and valueNum may be null; the two-argument constructor leaves both
      * null.
      */
     private String value;
     private Double valueNum;

    public ProticMsAnalyserParam() {
    }

	
    /**
     * Sets only the key and the owner; the caller fills the values later through setValue or
     * setValueNum.
     */
    public ProticMsAnalyserParam(ProticMsAnalyserParamId id, ProticMsAnalyser proticMsAnalyser) {
        this.id = id;
        this.proticMsAnalyser = proticMsAnalyser;
    }
    /**
     * Stores all four arguments as given, without any null or range checks.
     */
    public ProticMsAnalyserParam(ProticMsAnalyserParamId id, ProticMsAnalyser proticMsAnalyser, String value, Double valueNum) {
       this.id = id;
       this.proticMsAnalyser = proticMsAnalyser;
       this.value = value;
       this.valueNum = valueNum;
    }
   
    public ProticMsAnalyserParamId getId() {
        return this.id;
    }
    
    public void setId(ProticMsAnalyserParamId id) {
        this.id = id;
    }
    public ProticMsAnalyser getProticMsAnalyser() {
        return this.proticMsAnalyser;
    }
    
    public void setProticMsAnalyser(ProticMsAnalyser proticMsAnalyser) {
        this.proticMsAnalyser = proticMsAnalyser;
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
