/*
 * Holds one descriptive value of a genotype. It has a composite key of genotype id and qualifier
 * term id and a back-reference to ProticGenotypes. It also has up to three optional parts: a text
 * value, a numeric value and a unit term id. Getters and setters store and return fields with no
 * checks, so nothing here decides whether the text or the numeric value is meant to be filled.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticGenotypeDescription  implements Serializable {


     private ProticGenotypeDescriptionId id;
     private ProticGenotypes proticGenotypes;
     /**
      * Text and numeric forms are separate fields; both, either or neither may be set, and the
      * class does not derive one from the other.
      */
     private String value;
     private Double valueNum;
     private Long unitTermId;

    public ProticGenotypeDescription() {
    }

	
    /**
     * Leaves value, valueNum and unitTermId null. The key's genotypeId and the proticGenotypes
     * link are set independently and are not checked against each other.
     */
    public ProticGenotypeDescription(ProticGenotypeDescriptionId id, ProticGenotypes proticGenotypes) {
        this.id = id;
        this.proticGenotypes = proticGenotypes;
    }
    public ProticGenotypeDescription(ProticGenotypeDescriptionId id, ProticGenotypes proticGenotypes, String value, Double valueNum, Long unitTermId) {
       this.id = id;
       this.proticGenotypes = proticGenotypes;
       this.value = value;
       this.valueNum = valueNum;
       this.unitTermId = unitTermId;
    }
   
    public ProticGenotypeDescriptionId getId() {
        return this.id;
    }
    
    public void setId(ProticGenotypeDescriptionId id) {
        this.id = id;
    }
    public ProticGenotypes getProticGenotypes() {
        return this.proticGenotypes;
    }
    
    public void setProticGenotypes(ProticGenotypes proticGenotypes) {
        this.proticGenotypes = proticGenotypes;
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


// End ProticGenotypeDescription
