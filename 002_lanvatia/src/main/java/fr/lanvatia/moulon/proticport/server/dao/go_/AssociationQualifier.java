/*
 * Attaches a Term and an optional free-text value to one Association. The value is the only field
 * the three-argument constructor leaves null.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class AssociationQualifier  implements Serializable {


     private int id;
     private Term term;
     /**
      * Back-reference only: setting it does not add this qualifier to the association's
      * associationQualifiers set, so the caller sets both sides.
      */
     private Association association;
     private String value;

    public AssociationQualifier() {
    }

	
    public AssociationQualifier(int id, Term term, Association association) {
        this.id = id;
        this.term = term;
        this.association = association;
    }
    public AssociationQualifier(int id, Term term, Association association, String value) {
       this.id = id;
       this.term = term;
       this.association = association;
       this.value = value;
    }
   
    public int getId() {
        return this.id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    public Term getTerm() {
        return this.term;
    }
    
    public void setTerm(Term term) {
        this.term = term;
    }
    public Association getAssociation() {
        return this.association;
    }
    
    public void setAssociation(Association association) {
        this.association = association;
    }
    public String getValue() {
        return this.value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }




}
