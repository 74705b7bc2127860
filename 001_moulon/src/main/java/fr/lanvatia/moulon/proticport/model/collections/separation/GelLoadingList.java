/*
 * Wraps an ArrayList of GelLoading entries for JAXB under a gelLoadingList root and forwards
 * clear, size, add and iteration to it; GelElectrophoresis keeps one of these and fills it through
 * add.
 */
package fr.lanvatia.moulon.proticport.model.collections.separation;

import fr.lanvatia.moulon.proticport.model.entities.GelLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "gelLoadingList")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelLoadingList implements Iterable<GelLoading>
{

    @XmlElement(name = "gelLoadingList")
    private ArrayList<GelLoading> gelLoadingList = new ArrayList<GelLoading> ();


    public void clear ()
    {
        this.gelLoadingList.clear ();
    }

    public int size ()
    {
        return this.gelLoadingList.size ();
    }

    public Iterator<GelLoading> iterator ()
    {
        return gelLoadingList.iterator ();
    }

    /**
     * Unlike iterator, the returned ListIterator can also move backwards and can set or insert
     * entries, which changes this list directly.
     */
    public ListIterator<GelLoading> listIterator ()
    {
        return gelLoadingList.listIterator ();
    }

    public boolean add (GelLoading biosourceSample)
    {
        return gelLoadingList.add (biosourceSample);
    }

}
