/*
 * Stores GelImage objects in an ArrayList that JAXB reads and writes through the field, one
 * gelImage element per entry under a gelImageList root, and forwards List-style calls to it. Order
 * is insertion order and duplicates are kept. Index arguments follow ArrayList bounds and throw
 * IndexOutOfBoundsException when out of range.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.GelImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="gelImageList")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelImageList  implements Iterable<GelImage> {
	
	/**
	 * @uml.property  name="gelImageList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	@XmlElement(name="gelImage")
	private ArrayList<GelImage> gelImageList;

	/**
	 * The no-argument constructor lets JAXB create the object before it fills the field during
	 * unmarshalling.
	 */
	public GelImageList() {
		gelImageList = new ArrayList<GelImage>();
	}
	
	@Override
    public Iterator<GelImage> iterator() {
    return gelImageList.iterator();
}

	public boolean add(GelImage arg0) {
		return gelImageList.add(arg0);
	}

	public void add(int arg0, GelImage arg1) {
		gelImageList.add(arg0, arg1);
	}

	public boolean addAll(Collection<? extends GelImage> arg0) {
		return gelImageList.addAll(arg0);
	}

	/**
	 * Inserts the whole collection at arg0 in the collection's iteration order, and returns false
	 * only when the collection is empty.
	 */
	public boolean addAll(int arg0, Collection<? extends GelImage> arg1) {
		return gelImageList.addAll(arg0, arg1);
	}

	public void clear() {
		gelImageList.clear();
	}

	public boolean contains(Object arg0) {
		return gelImageList.contains(arg0);
	}

	public boolean containsAll(Collection<?> arg0) {
		return gelImageList.containsAll(arg0);
	}

	public GelImage get(int arg0) {
		return gelImageList.get(arg0);
	}

	public int indexOf(Object arg0) {
		return gelImageList.indexOf(arg0);
	}

	public boolean isEmpty() {
		return gelImageList.isEmpty();
	}

	public int lastIndexOf(Object arg0) {
		return gelImageList.lastIndexOf(arg0);
	}

	public ListIterator<GelImage> listIterator() {
		return gelImageList.listIterator();
	}

	/**
	 * The first next() on the returned iterator gives the element at arg0. An arg0 equal to size()
	 * is allowed and starts the iterator at the end.
	 */
	public ListIterator<GelImage> listIterator(int arg0) {
		return gelImageList.listIterator(arg0);
	}

	public boolean remove(Object arg0) {
		return gelImageList.remove(arg0);
	}

	public GelImage remove(int arg0) {
		return gelImageList.remove(arg0);
	}

	public boolean removeAll(Collection<?> arg0) {
		return gelImageList.removeAll(arg0);
	}

	public boolean retainAll(Collection<?> arg0) {
		return gelImageList.retainAll(arg0);
	}

	/**
	 * Replaces the entry at arg0 and returns the entry it replaced.
	 */
	public GelImage set(int arg0, GelImage arg1) {
		return gelImageList.set(arg0, arg1);
	}

	public int size() {
		return gelImageList.size();
	}

	public List<GelImage> subList(int arg0, int arg1) {
		return gelImageList.subList(arg0, arg1);
	}

	public Object[] toArray() {
		return gelImageList.toArray();
	}

	/**
	 * Fills arg0 when it is large enough; otherwise it allocates a new array of the same runtime
	 * type.
	 */
	public <T> T[] toArray(T[] arg0) {
		return gelImageList.toArray(arg0);
	}
}
