/*
 * Composite key made of two primitive long ids. Two keys are equal exactly when both ids match,
 * and hashCode mixes the same two ids, so keys behave consistently as HashMap keys or HashSet
 * elements. Changing either id through a setter after insertion changes the hash and the entry can
 * no longer be found.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMethodSoftwareSettingsId  implements Serializable {


     /**
      * These ids are primitives, so a default-constructed key holds 0 for both ids rather than
      * null.
      */
     private long methodSoftwareId;
     private long softwareParamTermId;

    public ProticMethodSoftwareSettingsId() {
    }

    public ProticMethodSoftwareSettingsId(long methodSoftwareId, long softwareParamTermId) {
       this.methodSoftwareId = methodSoftwareId;
       this.softwareParamTermId = softwareParamTermId;
    }
   
    public long getMethodSoftwareId() {
        return this.methodSoftwareId;
    }
    
    public void setMethodSoftwareId(long methodSoftwareId) {
        this.methodSoftwareId = methodSoftwareId;
    }
    public long getSoftwareParamTermId() {
        return this.softwareParamTermId;
    }
    
    public void setSoftwareParamTermId(long softwareParamTermId) {
        this.softwareParamTermId = softwareParamTermId;
    }


   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof ProticMethodSoftwareSettingsId) ) return false;
		 // The instanceof check above also admits subclasses, and it guarantees this cast cannot
		 // fail.
		 ProticMethodSoftwareSettingsId castOther = ( ProticMethodSoftwareSettingsId ) other; 
         
		 return (this.getMethodSoftwareId()==castOther.getMethodSoftwareId())
 && (this.getSoftwareParamTermId()==castOther.getSoftwareParamTermId());
   }
   
   /**
    * Starts at 17 and folds in each id by multiplying the running result by 37; the (int) cast
    * keeps only the low 32 bits of each long. Example: ids 1 and 2 give 17*37+1 = 630, then
    * 630*37+2 = 23312.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + (int) this.getMethodSoftwareId();
         result = 37 * result + (int) this.getSoftwareParamTermId();
         return result;
   }   


}
