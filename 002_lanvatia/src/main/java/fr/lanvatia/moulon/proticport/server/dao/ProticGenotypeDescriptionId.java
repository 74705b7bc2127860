/*
 * Composite key for ProticGenotypeDescription, pairing a genotype id with a qualifier term id. Its
 * equals and hashCode are based on both values so it can serve as a key in hash-based collections.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticGenotypeDescriptionId  implements Serializable {


     private long genotypeId;
     private long genotypeQualifierTermId;

    public ProticGenotypeDescriptionId() {
    }

    public ProticGenotypeDescriptionId(long genotypeId, long genotypeQualifierTermId) {
       this.genotypeId = genotypeId;
       this.genotypeQualifierTermId = genotypeQualifierTermId;
    }
   
    public long getGenotypeId() {
        return this.genotypeId;
    }
    
    /**
     * As with any hashed key, changing an id after insertion into a hash collection changes
     * hashCode and hides the entry from lookup.
     */
    public void setGenotypeId(long genotypeId) {
        this.genotypeId = genotypeId;
    }
    public long getGenotypeQualifierTermId() {
        return this.genotypeQualifierTermId;
    }
    
    public void setGenotypeQualifierTermId(long genotypeQualifierTermId) {
        this.genotypeQualifierTermId = genotypeQualifierTermId;
    }


   @Override
   public boolean equals(Object other) {
         // Identity check first, then the null and type checks. instanceof lets subclass instances
         // through.
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof ProticGenotypeDescriptionId) ) return false;
		 ProticGenotypeDescriptionId castOther = ( ProticGenotypeDescriptionId ) other; 
         
		 // Equal only when both ids match. A key built with the no-argument constructor holds 0
		 // and 0 until set, so two unset keys compare equal.
		 return (this.getGenotypeId()==castOther.getGenotypeId())
 && (this.getGenotypeQualifierTermId()==castOther.getGenotypeQualifierTermId());
   }
   
   @Override
   public int hashCode() {
         // Uses the same 17/37 folding as the gel loading quantity key, and each long is cast to
         // int. Ids differing only above the low 32 bits therefore hash alike but still fail
         // equals. Genotype 3 with term 5 gives 37*(629+3)+5 = 23389.
         int result = 17;
         
         result = 37 * result + (int)this.getGenotypeId();
         result = 37 * result + (int)this.getGenotypeQualifierTermId();
         return result;
   }   


}


// End ProticGenotypeDescriptionId
