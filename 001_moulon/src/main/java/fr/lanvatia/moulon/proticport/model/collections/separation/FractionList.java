/*
 * Wraps an ArrayList of Fraction objects for JAXB binding under a fractionList root; clear, size,
 * iterator and add all forward to that one list, so a for-each loop over an instance walks the
 * fractions in the order they were added.
 */
package fr.lanvatia.moulon.proticport.model.collections.separation;

import fr.lanvatia.moulon.proticport.model.entities.separation.Fraction;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "fractionList")
@XmlAccessorType(XmlAccessType.FIELD)
public class FractionList implements Iterable<Fraction>
{

    @XmlElement(name = "fractionList")
    private ArrayList<Fraction> fractionList = new ArrayList<Fraction> ();


    public void clear ()
    {
        this.fractionList.clear ();
    }

    public int size ()
    {
        return this.fractionList.size ();
    }

    public Iterator<Fraction> iterator ()
    {
        return fractionList.iterator ();
    }

    /**
     * Appends at the end; ArrayList.add always returns true.
     */
    public boolean add (Fraction biosourceSample)
    {
        return fractionList.add (biosourceSample);
    }

}
