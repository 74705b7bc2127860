/*
 * A value key made of a term id, an optional code, a species database name and a product count.
 * Equality and hashing cover all four fields, so two keys that differ only in productCount are
 * distinct.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class GeneProductCountId  implements Serializable {


     private int termId;
     private String code;
     private String speciesdbname;
     private int productCount;

    public GeneProductCountId() {
    }

	
    /**
     * Leaves code null, and a null code equals only another null code.
     */
    public GeneProductCountId(int termId, String speciesdbname, int productCount) {
        this.termId = termId;
        this.speciesdbname = speciesdbname;
        this.productCount = productCount;
    }
    public GeneProductCountId(int termId, String code, String speciesdbname, int productCount) {
       this.termId = termId;
       this.code = code;
       this.speciesdbname = speciesdbname;
       this.productCount = productCount;
    }
   
    public int getTermId() {
        return this.termId;
    }
    
    public void setTermId(int termId) {
        this.termId = termId;
    }
    public String getCode() {
        return this.code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    public String getSpeciesdbname() {
        return this.speciesdbname;
    }
    
    public void setSpeciesdbname(String speciesdbname) {
        this.speciesdbname = speciesdbname;
    }
    public int getProductCount() {
        return this.productCount;
    }
    
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }


   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof GeneProductCountId) ) return false;
		 GeneProductCountId castOther = ( GeneProductCountId ) other; 
         
		 // Strings match when both are null, or when both are non-null and String.equals holds. A
		 // null never equals a non-null value, and the comparison is case-sensitive.
		 return (this.getTermId()==castOther.getTermId())
 && ( (this.getCode()==castOther.getCode()) || ( this.getCode()!=null && castOther.getCode()!=null && this.getCode().equals(castOther.getCode()) ) )
 && ( (this.getSpeciesdbname()==castOther.getSpeciesdbname()) || ( this.getSpeciesdbname()!=null && castOther.getSpeciesdbname()!=null && this.getSpeciesdbname().equals(castOther.getSpeciesdbname()) ) )
 && (this.getProductCount()==castOther.getProductCount());
   }
   
   /**
    * A null string adds 0. With termId 5, both strings null and productCount 2, the steps are
    * 17*37+5 = 634, then 634*37 = 23458, then 23458*37 = 867946, then 867946*37+2 = 32114004.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + this.getTermId();
         result = 37 * result + ( getCode() == null ? 0 : this.getCode().hashCode() );
         result = 37 * result + ( getSpeciesdbname() == null ? 0 : this.getSpeciesdbname().hashCode() );
         result = 37 * result + this.getProductCount();
         return result;
   }   


}
