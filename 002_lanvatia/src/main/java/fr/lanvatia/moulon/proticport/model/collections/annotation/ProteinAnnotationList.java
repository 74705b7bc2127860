/*
 * Holds ProteinAnnotation entries in a single ArrayList that JAXB maps to a proteinAnnotationList
 * root, one proteinAnnotation element per entry, with field access so the getter and setter play
 * no part in binding.
 */
package fr.lanvatia.moulon.proticport.model.collections.annotation;

import fr.lanvatia.moulon.proticport.model.entities.annotation.ProteinAnnotation;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "proteinAnnotationList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProteinAnnotationList {

    @XmlElement(name = "proteinAnnotation")
    private ArrayList<ProteinAnnotation> proteinAnnotationList;

    /**
     * Starts empty so add and size work at once; JAXB also relies on this no-argument constructor.
     */
    public ProteinAnnotationList() {
        this.proteinAnnotationList = new ArrayList<ProteinAnnotation>();
    }

    public ProteinAnnotationList(ArrayList<ProteinAnnotation> aProteinAnnotation) {
        this.proteinAnnotationList = aProteinAnnotation;
    }

    public ArrayList<ProteinAnnotation> getProteinAnnotationList() {
        return proteinAnnotationList;
    }

    /**
     * Swaps in the caller's list reference, so earlier contents are no longer held here.
     */
    public void setProteinAnnotationList(ArrayList<ProteinAnnotation> aProteinAnnotationList) {
        this.proteinAnnotationList = aProteinAnnotationList;
    }

    public void addProteinAnnotation(ProteinAnnotation aProteinAnnotation) {
        this.proteinAnnotationList.add(aProteinAnnotation);
    }

    /**
     * Removes the first equal entry; false means none matched.
     */
    public boolean removeProteinAnnotation(ProteinAnnotation aProteinAnnotation) {
        return this.proteinAnnotationList.remove(aProteinAnnotation);
    }

    public void clear() {
        proteinAnnotationList.clear();
    }

    public int size() {
        return proteinAnnotationList.size();
    }
}
