/*
 * Holds one settings record: a composite key object, a back-reference to its owning
 * ProticMethodSoftware, and three optional values (a String, a Double and a Long). The class
 * stores these values independently and never cross-checks them. Instances are built empty or
 * through either constructor and then filled by setters. This class does not override equals, so
 * two instances compare by reference; value equality lives only in the
 * ProticMethodSoftwareSettingsId key.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMethodSoftwareSettings  implements Serializable {


     /**
      * Neither constructor checks the key, so it may stay null until setId is called.
      */
     private ProticMethodSoftwareSettingsId id;
     private ProticMethodSoftware proticMethodSoftware;
     private String value;
     private Double valueNum;
     private Long unitTermId;

    public ProticMethodSoftwareSettings() {
    }

	
    /**
     * Sets only the key and the owner; value, valueNum and unitTermId stay null.
     */
    public ProticMethodSoftwareSettings(ProticMethodSoftwareSettingsId id, ProticMethodSoftware proticMethodSoftware) {
        this.id = id;
        this.proticMethodSoftware = proticMethodSoftware;
    }
    /**
     * Stores all five arguments exactly as given, nulls included, with no validation.
     */
    public ProticMethodSoftwareSettings(ProticMethodSoftwareSettingsId id, ProticMethodSoftware proticMethodSoftware, String value, Double valueNum, Long unitTermId) {
       this.id = id;
       this.proticMethodSoftware = proticMethodSoftware;
       this.value = value;
       this.valueNum = valueNum;
       this.unitTermId = unitTermId;
    }
   
    public ProticMethodSoftwareSettingsId getId() {
        return this.id;
    }
    
    public void setId(ProticMethodSoftwareSettingsId id) {
        this.id = id;
    }
    public ProticMethodSoftware getProticMethodSoftware() {
        return this.proticMethodSoftware;
    }
    
    public void setProticMethodSoftware(ProticMethodSoftware proticMethodSoftware) {
        this.proticMethodSoftware = proticMethodSoftware;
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
    public Long getUnitTermId() {
        return this.unitTermId;
    }
    
    public void setUnitTermId(Long unitTermId) {
        this.unitTermId = unitTermId;
    }




}
