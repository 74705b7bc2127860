package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Records one quantity for a protein sample component. It carries a composite key of component id
 * and quantity term id, a back reference to the ProticProteinSampleComponents, a nullable numeric
 * value and a nullable unit term id. This class does not override equals or hashCode, so sets of
 * these objects compare instances, not keys.
 */
public class ProticProteinSampleComponentQuantities  implements Serializable {


     private ProticProteinSampleComponentQuantitiesId id;
     private ProticProteinSampleComponents proticProteinSampleComponents;
     /**
      * Boxed Double and Long, so null marks a missing value or unit, distinct from 0.
      */
     private Double valueNum;
     private Long unitTermId;

    public ProticProteinSampleComponentQuantities() {
    }

	
    /**
     * Leaves valueNum and unitTermId null.
     */
    public ProticProteinSampleComponentQuantities(ProticProteinSampleComponentQuantitiesId id, ProticProteinSampleComponents proticProteinSampleComponents) {
        this.id = id;
        this.proticProteinSampleComponents = proticProteinSampleComponents;
    }
    public ProticProteinSampleComponentQuantities(ProticProteinSampleComponentQuantitiesId id, ProticProteinSampleComponents proticProteinSampleComponents, Double valueNum, Long unitTermId) {
       this.id = id;
       this.proticProteinSampleComponents = proticProteinSampleComponents;
       this.valueNum = valueNum;
       this.unitTermId = unitTermId;
    }
   
    public ProticProteinSampleComponentQuantitiesId getId() {
        return this.id;
    }
    
    public void setId(ProticProteinSampleComponentQuantitiesId id) {
        this.id = id;
    }
    public ProticProteinSampleComponents getProticProteinSampleComponents() {
        return this.proticProteinSampleComponents;
    }
    
    public void setProticProteinSampleComponents(ProticProteinSampleComponents proticProteinSampleComponents) {
        this.proticProteinSampleComponents = proticProteinSampleComponents;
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
