/*
 * Keeps CustomSequenceDb entries in an ArrayList that JAXB binds through the field, with one
 * customSequenceDb element per entry under a customSequenceDbList root, and re-exposes most List
 * operations by forwarding them to that list. The class implements only Iterable, so it works in
 * for-each loops but cannot be passed where a List or Collection is expected.
 * getAllCustomSequenceDb on this class only throws a ProticPortException, so filling the list from
 * a Controller needs a subclass that overrides it.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="customSequenceDbList")
@XmlAccessorType(XmlAccessType.FIELD)
  
  
public class CustomSequenceDbList implements Iterable<CustomSequenceDb>{  
	
	/**
	 * @uml.property  name="customSequenceDbList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	@XmlElement(name="customSequenceDb")
	private ArrayList<CustomSequenceDb> customSequenceDbList;
	
	
	/**
	 * JAXB needs a no-argument constructor to unmarshal, and starting with an empty list lets
	 * every forwarding method skip null checks.
	 */
	public CustomSequenceDbList() {
		customSequenceDbList = new ArrayList<CustomSequenceDb>();
	}
 
	public void getAllCustomSequenceDb(Controller  aController) throws ProticPortException{
		throw new ProticPortException("please override the getAllCustomSequenceDb() member function");		
	}
	
	@Override
    public Iterator<CustomSequenceDb> iterator() {
    return customSequenceDbList.iterator();
}

	public boolean add(CustomSequenceDb arg0) {
		return customSequenceDbList.add(arg0);
	}

	/**
	 * Inserts at arg0 and shifts later entries right: with [a, b, c], add(1, x) gives [a, x, b,
	 * c]. arg0 must be between 0 and size() inclusive.
	 */
	public void add(int arg0, CustomSequenceDb arg1) {
		customSequenceDbList.add(arg0, arg1);
	}

	public boolean addAll(Collection<? extends CustomSequenceDb> arg0) {
		return customSequenceDbList.addAll(arg0);
	}

	public boolean addAll(int arg0, Collection<? extends CustomSequenceDb> arg1) {
		return customSequenceDbList.addAll(arg0, arg1);
	}

	public void clear() {
		customSequenceDbList.clear();
	}

	public boolean contains(Object arg0) {
		return customSequenceDbList.contains(arg0);
	}

	public boolean containsAll(Collection<?> arg0) {
		return customSequenceDbList.containsAll(arg0);
	}

	public CustomSequenceDb get(int arg0) {
		return customSequenceDbList.get(arg0);
	}

	public int indexOf(Object arg0) {
		return customSequenceDbList.indexOf(arg0);
	}

	public boolean isEmpty() {
		return customSequenceDbList.isEmpty();
	}

	public int lastIndexOf(Object arg0) {
		return customSequenceDbList.lastIndexOf(arg0);
	}

	public ListIterator<CustomSequenceDb> listIterator() {
		return customSequenceDbList.listIterator();
	}

	public ListIterator<CustomSequenceDb> listIterator(int arg0) {
		return customSequenceDbList.listIterator(arg0);
	}

	/**
	 * Removes only the first equal entry; an int argument selects remove(int) instead, which
	 * removes by position.
	 */
	public boolean remove(Object arg0) {
		return customSequenceDbList.remove(arg0);
	}

	public CustomSequenceDb remove(int arg0) {
		return customSequenceDbList.remove(arg0);
	}

	public boolean removeAll(Collection<?> arg0) {
		return customSequenceDbList.removeAll(arg0);
	}

	public boolean retainAll(Collection<?> arg0) {
		return customSequenceDbList.retainAll(arg0);
	}

	public CustomSequenceDb set(int arg0, CustomSequenceDb arg1) {
		return customSequenceDbList.set(arg0, arg1);
	}

	public int size() {
		return customSequenceDbList.size();
	}

	/**
	 * The sub-list is a view backed by this list, so changes made through it show here. A
	 * structural change made directly on this list makes the view fail on its next use.
	 */
	public List<CustomSequenceDb> subList(int arg0, int arg1) {
		return customSequenceDbList.subList(arg0, arg1);
	}

	public Object[] toArray() {
		return customSequenceDbList.toArray();
	}

	public <T> T[] toArray(T[] arg0) {
		return customSequenceDbList.toArray(arg0);
	}
	

}
