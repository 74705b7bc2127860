/*
 * Records one measured quantity of a gel loading. It holds a composite key of loading id and
 * quantity term id, a back-reference to the ProticGelLoading, and an optional numeric value with
 * an optional unit term id.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticGelLoadingQuantities  implements Serializable {


     /**
      * Key object whose equals and hashCode compare both ids. Its gelLoadingId is set separately
      * from proticGelLoading, and neither setter updates the other.
      */
     private ProticGelLoadingQuantitiesId id;
     private ProticGelLoading proticGelLoading;
     /**
      * Value and unit are both boxed, so either can be null; the two-argument constructor leaves
      * both null.
      */
     private Double valueNum;
     private Long unitTermId;

    public ProticGelLoadingQuantities() {
    }

	
    public ProticGelLoadingQuantities(ProticGelLoadingQuantitiesId id, ProticGelLoading proticGelLoading) {
        this.id = id;
        this.proticGelLoading = proticGelLoading;
    }
    public ProticGelLoadingQuantities(ProticGelLoadingQuantitiesId id, ProticGelLoading proticGelLoading, Double valueNum, Long unitTermId) {
       this.id = id;
       this.proticGelLoading = proticGelLoading;
       this.valueNum = valueNum;
       this.unitTermId = unitTermId;
    }
   
    public ProticGelLoadingQuantitiesId getId() {
        return this.id;
    }
    
    public void setId(ProticGelLoadingQuantitiesId id) {
        this.id = id;
    }
    public ProticGelLoading getProticGelLoading() {
        return this.proticGelLoading;
    }
    
    public void setProticGelLoading(ProticGelLoading proticGelLoading) {
        this.proticGelLoading = proticGelLoading;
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


// End ProticGelLoadingQuantities
