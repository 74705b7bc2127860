/*
 * Collects ProteinSeparationLoading entries in a single ArrayList that JAXB writes under a
 * proteinSeparationLoadingLoadingList root, with one element of the same name per entry; clear,
 * size, add, iterator and listIterator forward to that list, and implementing Iterable lets an
 * instance drive for-each loops.
 */
package fr.lanvatia.moulon.proticport.model.collections.separation;

import fr.lanvatia.moulon.proticport.model.entities.separation.ProteinSeparationLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "proteinSeparationLoadingLoadingList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProteinSeparationLoadingList implements Iterable<ProteinSeparationLoading>
{

    @XmlElement(name = "proteinSeparationLoadingLoadingList")
    private ArrayList<ProteinSeparationLoading> proteinSeparationLoadingLoadingList = new ArrayList<ProteinSeparationLoading> ();


    public void clear ()
    {
        this.proteinSeparationLoadingLoadingList.clear ();
    }

    public int size ()
    {
        return this.proteinSeparationLoadingLoadingList.size ();
    }

    public Iterator<ProteinSeparationLoading> iterator ()
    {
        return proteinSeparationLoadingLoadingList.iterator ();
    }

    /**
     * The returned ListIterator's set, add and remove change this list directly; if the list is
     * changed by any other route during iteration, the iterator fails with
     * ConcurrentModificationException.
     */
    public ListIterator<ProteinSeparationLoading> listIterator ()
    {
        return proteinSeparationLoadingLoadingList.listIterator ();
    }

    public boolean add (ProteinSeparationLoading biosourceSample)
    {
        return proteinSeparationLoadingLoadingList.add (biosourceSample);
    }

}
