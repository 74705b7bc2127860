/*
 * Holds Seq2peptideHit entries in one ArrayList that JAXB maps to a seq2PeptideHitList root with a
 * seq2peptideHit element per entry, reading the field directly. Each method forwards to the
 * ArrayList method of the same name, so indexes, bounds and equals-based lookups follow ArrayList
 * rules. The constructor is what creates the list.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "seq2PeptideHitList")
@XmlAccessorType(XmlAccessType.FIELD)
public class Seq2PeptideHitList implements Iterable<Seq2peptideHit> {

    @XmlElement(name = "seq2peptideHit")
    private ArrayList<Seq2peptideHit> seq2peptideHitList;

    public Seq2PeptideHitList() {
        this.seq2peptideHitList = new ArrayList<Seq2peptideHit>();
    }

    public Iterator<Seq2peptideHit> iterator() {
        return this.seq2peptideHitList.iterator();
    }

    public boolean add(Seq2peptideHit seq2peptideHit) {
        return this.seq2peptideHitList.add(seq2peptideHit);
    }

    /**
     * Inserts at index and shifts later entries right: on [a, b, c], add(1, x) gives [a, x, b, c];
     * an index below 0 or above size throws IndexOutOfBoundsException.
     */
    public void add(int index, Seq2peptideHit seq2peptideHit) {
        this.seq2peptideHitList.add(index, seq2peptideHit);
    }

    public boolean addAll(Collection<? extends Seq2peptideHit> seq2peptideHits) {
        return this.seq2peptideHitList.addAll(seq2peptideHits);
    }

    public boolean addAll(int index, Collection<? extends Seq2peptideHit> seq2peptideHits) {
        return this.seq2peptideHitList.addAll(index, seq2peptideHits);
    }

    public void clear() {
        this.seq2peptideHitList.clear();
    }

    public boolean contains(Object o) {
        return this.seq2peptideHitList.contains(o);
    }

    public boolean containsAll(Collection<?> c) {
        return this.seq2peptideHitList.containsAll(c);
    }

    public Seq2peptideHit get(int index) {
        return this.seq2peptideHitList.get(index);
    }

    public int indexOf(Object o) {
        return this.seq2peptideHitList.indexOf(o);
    }

    public boolean isEmpty() {
        return this.seq2peptideHitList.isEmpty();
    }

    public int lastIndexOf(Object o) {
        return this.seq2peptideHitList.lastIndexOf(o);
    }

    public ListIterator<Seq2peptideHit> listIterator() {
        return this.seq2peptideHitList.listIterator();
    }

    public ListIterator<Seq2peptideHit> listIterator(int index) {
        return this.seq2peptideHitList.listIterator(index);
    }

    /**
     * An int argument picks remove(int) instead, which drops by position; this overload drops the
     * first entry equal to o and returns false when there is none.
     */
    public boolean remove(Object o) {
        return this.seq2peptideHitList.remove(o);
    }

    public Seq2peptideHit remove(int index) {
        return this.seq2peptideHitList.remove(index);
    }

    public boolean removeAll(Collection<?> c) {
        return this.seq2peptideHitList.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        return this.seq2peptideHitList.retainAll(c);
    }

    /**
     * Returns the entry that was at index before the replacement.
     */
    public Seq2peptideHit set(int index, Seq2peptideHit seq2peptideHit) {
        return this.seq2peptideHitList.set(index, seq2peptideHit);
    }

    public int size() {
        return this.seq2peptideHitList.size();
    }

    /**
     * The result is a view backed by this list, so changes made through it alter this list.
     */
    public List<Seq2peptideHit> subList(int fromIndex, int toIndex) {
        return this.seq2peptideHitList.subList(fromIndex, toIndex);
    }

    public Object[] toArray() {
        return this.seq2peptideHitList.toArray();
    }

    /**
     * Fills a when it has room, setting the slot just after the last entry to null if a is longer;
     * otherwise returns a new array of a's runtime type.
     */
    public <T> T[] toArray(T[] a) {
        return this.seq2peptideHitList.toArray(a);
    }

}
