/*
 * Keeps PeptideAnnotation entries in one ArrayList that JAXB writes as a peptideAnnotationList
 * root with a peptideAnnotation element per entry, reading the field rather than the accessors.
 */
package fr.lanvatia.moulon.proticport.model.collections.annotation;

import fr.lanvatia.moulon.proticport.model.entities.annotation.PeptideAnnotation;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "peptideAnnotationList")
@XmlAccessorType(XmlAccessType.FIELD)
public class PeptideAnnotationList {

    @XmlElement(name = "peptideAnnotation")
    private ArrayList<PeptideAnnotation> peptideAnnotationList;

    public PeptideAnnotationList() {
        this.peptideAnnotationList = new ArrayList<PeptideAnnotation>();
    }

    /**
     * Adopts the given list itself instead of copying it, so changes made here are seen by the
     * caller and the reverse.
     */
    public PeptideAnnotationList(ArrayList<PeptideAnnotation> aPeptideAnnotation) {
        this.peptideAnnotationList = aPeptideAnnotation;
    }

    /**
     * Returns the live list; edits to it alter what this object later marshals.
     */
    public ArrayList<PeptideAnnotation> getPeptideAnnotationList() {
        return peptideAnnotationList;
    }

    public void setPeptideAnnotationList(ArrayList<PeptideAnnotation> aPeptideAnnotationList) {
        this.peptideAnnotationList = aPeptideAnnotationList;
    }

    public void addPeptideAnnotation(PeptideAnnotation aPeptideAnnotation) {
        this.peptideAnnotationList.add(aPeptideAnnotation);
    }

    /**
     * Drops only the first equal entry and returns whether one was found.
     */
    public boolean removePeptideAnnotation(PeptideAnnotation aPeptideAnnotation) {
        return this.peptideAnnotationList.remove(aPeptideAnnotation);
    }

    public void clear() {
        peptideAnnotationList.clear();
    }

    public int size() {
        return peptideAnnotationList.size();
    }
}
