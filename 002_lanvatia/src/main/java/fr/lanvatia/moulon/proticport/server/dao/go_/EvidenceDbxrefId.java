/*
 * A composite key of an evidence id and a dbxref id with value equality. Two keys built from the
 * same pair therefore compare equal and hash alike.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class EvidenceDbxrefId  implements Serializable {


     private int evidenceId;
     private int dbxrefId;

    public EvidenceDbxrefId() {
    }

    public EvidenceDbxrefId(int evidenceId, int dbxrefId) {
       this.evidenceId = evidenceId;
       this.dbxrefId = dbxrefId;
    }
   
    public int getEvidenceId() {
        return this.evidenceId;
    }
    
    public void setEvidenceId(int evidenceId) {
        this.evidenceId = evidenceId;
    }
    public int getDbxrefId() {
        return this.dbxrefId;
    }
    
    public void setDbxrefId(int dbxrefId) {
        this.dbxrefId = dbxrefId;
    }


   /**
    * Two keys are equal only when both ints match; identity is checked first as a shortcut.
    */
   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof EvidenceDbxrefId) ) return false;
		 EvidenceDbxrefId castOther = ( EvidenceDbxrefId ) other; 
         
		 return (this.getEvidenceId()==castOther.getEvidenceId())
 && (this.getDbxrefId()==castOther.getDbxrefId());
   }
   
   /**
    * Mixes the two ids with a 17/37 scheme. For example, evidenceId 1 and dbxrefId 2 give 17*37+1
    * = 630, then 630*37+2 = 23312. Int overflow wraps without error.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + this.getEvidenceId();
         result = 37 * result + this.getDbxrefId();
         return result;
   }   


}
