/*
 * Composite key pairing a sample id with a species id, with value-based equals and hashCode so two
 * instances holding the same pair match in hash-based sets and maps.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsSampleSpeciesId implements Serializable {


     private long msSampleId;
     private long speciesId;

    public ProticMsSampleSpeciesId() {
    }

    public ProticMsSampleSpeciesId(long msSampleId, long speciesId) {
       this.msSampleId = msSampleId;
       this.speciesId = speciesId;
    }
   
    public long getMsSampleId() {
        return this.msSampleId;
    }
    
    public void setMsSampleId(long msSampleId) {
        this.msSampleId = msSampleId;
    }
    public long getSpeciesId() {
        return this.speciesId;
    }
    
    public void setSpeciesId(long speciesId) {
        this.speciesId = speciesId;
    }


   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 // Any subclass instance also passes this test; after it, both ids must be equal for a
		 // match.
		 if ( !(other instanceof ProticMsSampleSpeciesId) ) return false;
		 ProticMsSampleSpeciesId castOther = ( ProticMsSampleSpeciesId ) other; 
         
		 return ( this.getMsSampleId()==castOther.getMsSampleId())
 && ( this.getSpeciesId()==castOther.getSpeciesId());
   }
   
   public int hashCode() {
         int result = 17;
         
         // The (int) cast keeps only the low 32 bits of each id. For ids 1 and 2: 37*17+1 gives
         // 630, then 37*630+2 gives 23312. Equal keys still hash alike.
         result = 37 * result + (int) this.getMsSampleId();
         result = 37 * result + (int) this.getSpeciesId();
         return result;
   }   


}
