/*
 * Collects Shotgun entries in one ArrayList that JAXB binds under a shotgunList root; every public
 * method forwards to that list, and Iterable support lets for-each loops walk it in the order
 * entries were added.
 */
package fr.lanvatia.moulon.proticport.model.collections.separation;

import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "shotgunList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ShotgunList implements Iterable<Shotgun>
{

    @XmlElement(name = "shotgunList")
    private ArrayList<Shotgun> shotgunList = new ArrayList<Shotgun> ();


    public void clear ()
    {
        this.shotgunList.clear ();
    }

    public int size ()
    {
        return this.shotgunList.size ();
    }

    public Iterator<Shotgun> iterator ()
    {
        return shotgunList.iterator ();
    }

    /**
     * Set, add and remove on the returned iterator write straight into the backing list, because
     * no copy is made.
     */
    public ListIterator<Shotgun> listIterator ()
    {
        return shotgunList.listIterator ();
    }

    public boolean add (Shotgun biosourceSample)
    {
        return shotgunList.add (biosourceSample);
    }

}
