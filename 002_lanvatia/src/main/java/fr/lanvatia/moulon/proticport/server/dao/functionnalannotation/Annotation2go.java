/*
 * Serializable link from one WfOnSequence to one Term, with an optional string value attached to
 * the pair and its own long id.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.proticport.server.dao.go_.Term;

import java.io.Serializable;

public class Annotation2go implements Serializable {

    private long annot2goId;
    private Term term;
    /**
     * Assigning this updates only this object; the annotation2gos set in the WfOnSequence is not
     * touched.
     */
    private WfOnSequence wfOnSequence;
    private String value;

    public Annotation2go() {
    }

	
    /**
     * Does not take value, which stays null until setValue is called.
     */
    public Annotation2go(long annot2goId, Term term, WfOnSequence wfOnSequence) {
        this.annot2goId = annot2goId;
        this.term = term;
        this.wfOnSequence = wfOnSequence;
    }
   
    public long getAnnot2goId() {
        return this.annot2goId;
    }
    
    public void setAnnot2goId(long annot2goId) {
        this.annot2goId = annot2goId;
    }
    public Term getTerm() {
        return this.term;
    }
    
    public void setTerm(Term term) {
        this.term = term;
    }
    public WfOnSequence getWfOnSequence() {
        return this.wfOnSequence;
    }
    
    public void setWfOnSequence(WfOnSequence wfOnSequence) {
        this.wfOnSequence = wfOnSequence;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
