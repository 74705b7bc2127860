/*
 * Collects Separation entries in one ArrayList that JAXB binds under a separationList root; clear,
 * size, add, iterator and listIterator forward to it, so callers can use an instance like a list
 * and in for-each loops.
 */
package fr.lanvatia.moulon.proticport.model.collections.separation;

import fr.lanvatia.moulon.proticport.model.entities.separation.Separation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "separationList")
@XmlAccessorType(XmlAccessType.FIELD)
public class SeparationList implements Iterable<Separation>
{

    @XmlElement(name = "separationList")
    private ArrayList<Separation> separationList = new ArrayList<Separation> ();


    public void clear ()
    {
        this.separationList.clear ();
    }

    public int size ()
    {
        return this.separationList.size ();
    }

    public Iterator<Separation> iterator ()
    {
        return separationList.iterator ();
    }

    /**
     * Lets callers move both ways through the separations and edit them in place through the
     * returned iterator.
     */
    public ListIterator<Separation> listIterator ()
    {
        return separationList.listIterator ();
    }

    public boolean add (Separation biosourceSample)
    {
        return separationList.add (biosourceSample);
    }

}
