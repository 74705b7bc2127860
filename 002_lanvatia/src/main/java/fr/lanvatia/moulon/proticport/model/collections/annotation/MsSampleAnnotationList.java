/*
 * Wraps an ArrayList of MsSampleAnnotation that JAXB maps to an msSampleAnnotationList root with
 * one msSampleAnnotation element per entry, binding the field directly. The no-argument
 * constructor starts from an empty list, which JAXB needs to create instances. The other
 * constructor and the setter adopt a caller's list, after which add, remove, clear and size all
 * act on that shared list.
 */
package fr.lanvatia.moulon.proticport.model.collections.annotation;

import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "msSampleAnnotationList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsSampleAnnotationList {

    @XmlElement(name = "msSampleAnnotation")
    private ArrayList<MsSampleAnnotation> msSampleAnnotation;

    public MsSampleAnnotationList() {
        this.msSampleAnnotation = new ArrayList<MsSampleAnnotation>();
    }

    public MsSampleAnnotationList(ArrayList<MsSampleAnnotation> aMsSampleAnnotation) {
        this.msSampleAnnotation = aMsSampleAnnotation;
    }

    public ArrayList<MsSampleAnnotation> getMsSampleAnnotationList() {
        return msSampleAnnotation;
    }

    public void setMsSampleAnnotationList(ArrayList<MsSampleAnnotation> aMsSampleAnnotationList) {
        this.msSampleAnnotation = aMsSampleAnnotationList;
    }

    public void addMsSampleAnnotation(MsSampleAnnotation aMsSampleAnnotation) {
        this.msSampleAnnotation.add(aMsSampleAnnotation);
    }

    /**
     * Removes the first entry equal to the argument; returns false and changes nothing if none
     * matches.
     */
    public boolean removeMsSampleAnnotation(MsSampleAnnotation aMsSampleAnnotation) {
        return this.msSampleAnnotation.remove(aMsSampleAnnotation);
    }

    public void clear() {
        msSampleAnnotation.clear();
    }

    public int size() {
        return msSampleAnnotation.size();
    }
}
