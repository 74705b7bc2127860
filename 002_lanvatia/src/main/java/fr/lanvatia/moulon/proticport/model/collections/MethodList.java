/*
 * Keeps Method objects in an ArrayList that JAXB binds by field, writing each one as a method
 * element under a methodList root, and forwards List operations to it one to one. The class is
 * only Iterable, so it supports for-each loops but not Collection APIs. getByMethodTypeTerm on
 * this class only throws, so any lookup by type term needs a subclass that overrides it.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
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

@XmlRootElement(name="methodList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MethodList implements Iterable<Method> {
	
	/**
	 * @uml.property  name="methodList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	@XmlElement(name="method")
	private ArrayList<Method> methodList;

	/**
	 * JAXB requires this constructor for unmarshalling, and the empty list it creates is the
	 * single field that every other method reads.
	 */
	public MethodList() {
		methodList = new ArrayList<Method>();
	}

	/**
	 * Neither the Controller nor typeTerm is read here; every call raises a ProticPortException
	 * carrying the override message.
	 */
	public void getByMethodTypeTerm(Controller  aController, OboTerm typeTerm) throws ProticPortException{	
		throw new ProticPortException("please override the getByMethodTypeTerm() member function");			
	}

	@Override
	public Iterator<Method> iterator() {
	    // The returned iterator is fail-fast: adding to or removing from this list during a
	    // for-each loop makes the next step throw ConcurrentModificationException.
	    return methodList.iterator();
	}

	public boolean add(Method arg0) {
		return methodList.add(arg0);
	}

	public void add(int arg0, Method arg1) {
		methodList.add(arg0, arg1);
	}

	public boolean addAll(Collection<? extends Method> arg0) {
		return methodList.addAll(arg0);
	}

	public boolean addAll(int arg0, Collection<? extends Method> arg1) {
		return methodList.addAll(arg0, arg1);
	}

	public void clear() {
		methodList.clear();
	}

	public boolean contains(Object arg0) {
		return methodList.contains(arg0);
	}

	public boolean containsAll(Collection<?> arg0) {
		return methodList.containsAll(arg0);
	}

	public Method get(int arg0) {
		return methodList.get(arg0);
	}

	public int indexOf(Object arg0) {
		return methodList.indexOf(arg0);
	}

	public boolean isEmpty() {
		return methodList.isEmpty();
	}

	public int lastIndexOf(Object arg0) {
		return methodList.lastIndexOf(arg0);
	}

	public ListIterator<Method> listIterator() {
		return methodList.listIterator();
	}

	public ListIterator<Method> listIterator(int arg0) {
		return methodList.listIterator(arg0);
	}

	/**
	 * Removes the first entry equal to arg0 and returns whether one was found. With an int
	 * argument, Java picks remove(int) below, which removes by index.
	 */
	public boolean remove(Object arg0) {
		return methodList.remove(arg0);
	}

	public Method remove(int arg0) {
		return methodList.remove(arg0);
	}

	public boolean removeAll(Collection<?> arg0) {
		return methodList.removeAll(arg0);
	}

	/**
	 * Keeps only entries contained in arg0: for example, [a, b, c] retaining {b} leaves [b] and
	 * returns true.
	 */
	public boolean retainAll(Collection<?> arg0) {
		return methodList.retainAll(arg0);
	}

	public Method set(int arg0, Method arg1) {
		return methodList.set(arg0, arg1);
	}

	public int size() {
		return methodList.size();
	}

	public List<Method> subList(int arg0, int arg1) {
		return methodList.subList(arg0, arg1);
	}

	public Object[] toArray() {
		return methodList.toArray();
	}

	public <T> T[] toArray(T[] arg0) {
		return methodList.toArray(arg0);
	}
}
