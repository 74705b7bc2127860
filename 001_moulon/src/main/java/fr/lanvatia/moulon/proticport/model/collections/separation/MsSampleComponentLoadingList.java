/*
 * Keeps MsSampleComponentLoadingQuantity entries in one ArrayList and exposes it to JAXB under an
 * msSampleComponentLoadingList root, with one element of the same name per entry; clear, size, add
 * and iterator forward straight to that list, so iteration follows the order of the add calls.
 */
package fr.lanvatia.moulon.proticport.model.collections.separation;

import fr.lanvatia.moulon.proticport.model.entities.separation.MsSampleComponentLoadingQuantity;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "msSampleComponentLoadingList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsSampleComponentLoadingList implements Iterable<MsSampleComponentLoadingQuantity>
{

    @XmlElement(name = "msSampleComponentLoadingList")
    private ArrayList<MsSampleComponentLoadingQuantity> msSampleComponentLoadingList = new ArrayList<MsSampleComponentLoadingQuantity> ();


    public void clear ()
    {
        this.msSampleComponentLoadingList.clear ();
    }

    public int size ()
    {
        return this.msSampleComponentLoadingList.size ();
    }

    public Iterator<MsSampleComponentLoadingQuantity> iterator ()
    {
        return msSampleComponentLoadingList.iterator ();
    }

    /**
     * Accepts null and duplicates, as ArrayList does, and always returns true.
     */
    public boolean add (MsSampleComponentLoadingQuantity biosourceSample)
    {
        return msSampleComponentLoadingList.add (biosourceSample);
    }

}
