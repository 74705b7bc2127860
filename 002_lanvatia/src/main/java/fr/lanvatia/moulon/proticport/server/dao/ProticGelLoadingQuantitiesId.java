/*
 * Composite key for ProticGelLoadingQuantities, made of a gel loading id and a quantity term id.
 * Its equals and hashCode are based on both values, so two key objects holding the same pair
 * compare equal and hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticGelLoadingQuantitiesId  implements Serializable {


     private long gelLoadingId;
     private long quantityTermId;

    public ProticGelLoadingQuantitiesId() {
    }

    public ProticGelLoadingQuantitiesId(long gelLoadingId, long quantityTermId) {
       this.gelLoadingId = gelLoadingId;
       this.quantityTermId = quantityTermId;
    }
   
    public long getGelLoadingId() {
        return this.gelLoadingId;
    }
    
    /**
     * Changing either id after the key is stored in a HashSet or HashMap changes its hashCode, so
     * that entry is no longer found by lookup.
     */
    public void setGelLoadingId(long gelLoadingId) {
        this.gelLoadingId = gelLoadingId;
    }
    public long getQuantityTermId() {
        return this.quantityTermId;
    }
    
    public void setQuantityTermId(long quantityTermId) {
        this.quantityTermId = quantityTermId;
    }


   @Override
   public boolean equals(Object other) {
         // Identity check first, then the null and type checks. instanceof also accepts subclass
         // instances.
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof ProticGelLoadingQuantitiesId) ) return false;
		 ProticGelLoadingQuantitiesId castOther = ( ProticGelLoadingQuantitiesId ) other; 
         
		 // Both ids are compared with ==, which compares values for primitive long. Any field
		 // added to the key must be added here and in hashCode to keep the two consistent.
		 return (this.getGelLoadingId()==castOther.getGelLoadingId())
 && (this.getQuantityTermId()==castOther.getQuantityTermId());
   }
   
   @Override
   public int hashCode() {
         // Folds the two ids with the 17/37 scheme after casting each long to int, which keeps
         // only its low 32 bits. For loading 1 and term 2 the result is 37*(37*17+1)+2 = 23312.
         int result = 17;
         
         result = 37 * result + (int)this.getGelLoadingId();
         result = 37 * result + (int)this.getQuantityTermId();
         return result;
   }   


}


// End ProticGelLoadingQuantitiesId
