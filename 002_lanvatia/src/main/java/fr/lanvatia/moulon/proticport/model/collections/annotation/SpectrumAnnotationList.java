/*
 * Wraps an ArrayList of SpectrumAnnotation that JAXB marshals as a spectrumAnnotationList root
 * with one spectrumAnnotation element per entry, binding the field directly rather than through
 * the accessors.
 */
package fr.lanvatia.moulon.proticport.model.collections.annotation;

import fr.lanvatia.moulon.proticport.model.entities.annotation.SpectrumAnnotation;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spectrumAnnotationList")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpectrumAnnotationList {

    @XmlElement(name = "spectrumAnnotation")
    private ArrayList<SpectrumAnnotation> spectrumAnnotationList;

    public SpectrumAnnotationList() {
        this.spectrumAnnotationList = new ArrayList<SpectrumAnnotation>();
    }

    /**
     * Uses the given list itself, not a copy, so the caller and this object share contents.
     */
    public SpectrumAnnotationList(ArrayList<SpectrumAnnotation> aSpectrumAnnotation) {
        this.spectrumAnnotationList = aSpectrumAnnotation;
    }

    /**
     * Hands out the live list; entries added to it are marshalled with this object.
     */
    public ArrayList<SpectrumAnnotation> getSpectrumAnnotationList() {
        return spectrumAnnotationList;
    }

    public void setSpectrumAnnotationList(ArrayList<SpectrumAnnotation> aSpectrumAnnotationList) {
        this.spectrumAnnotationList = aSpectrumAnnotationList;
    }

    public void addSpectrumAnnotation(SpectrumAnnotation aSpectrumAnnotation) {
        this.spectrumAnnotationList.add(aSpectrumAnnotation);
    }

    /**
     * Removes the first entry equal to the argument and reports whether any matched.
     */
    public boolean removeSpectrumAnnotation(SpectrumAnnotation aSpectrumAnnotation) {
        return this.spectrumAnnotationList.remove(aSpectrumAnnotation);
    }

    public void clear() {
        spectrumAnnotationList.clear();
    }

    public int size() {
        return spectrumAnnotationList.size();
    }

}
