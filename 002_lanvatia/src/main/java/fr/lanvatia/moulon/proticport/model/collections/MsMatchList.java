/*
 * Mirrors most of java.util.List over a private ArrayList of MsMatch entries, passing each call
 * straight through, so index rules, equals-based lookups and exceptions are those of ArrayList.
 * JAXB maps the field to msMatch elements under an msMatchList root, and the class is Iterable so
 * it works in for-each loops.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MsMatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "msMatchList" )
@XmlAccessorType( XmlAccessType.FIELD )

public class MsMatchList implements Iterable<MsMatch> {

	@XmlElement(name = "msMatch")
	private ArrayList<MsMatch> msMatchList;
	   
    public MsMatchList() {
        this.msMatchList = new ArrayList<MsMatch>();
    }

	@Override
	public Iterator<MsMatch> iterator() {
		return msMatchList.iterator();
	}

	public boolean add(MsMatch element)
	{
		return msMatchList.add(element);
	}
	
	/**
	 * Inserts at index and shifts later entries right; index may equal size to append, and any
	 * index outside 0..size throws IndexOutOfBoundsException.
	 */
	public void add(int index , MsMatch element)
	{
		msMatchList.add(index, element);
	}
	
	public boolean addAll(Collection<? extends MsMatch> collection)
	{
		return msMatchList.addAll(collection);
	}
	
	public boolean addAll(int index , Collection<? extends MsMatch> collection)
	{
		return msMatchList.addAll(index, collection);
	}
	
	
	public void clear()
	{
		msMatchList.clear();
	}
	
	public boolean contains(Object element)
	{
		return msMatchList.contains(element);
	}
	
	public boolean containsAll(Collection<?> collection)
	{
		return msMatchList.containsAll(collection);
	}
	
	
	public MsMatch get(int index)
	{
		return msMatchList.get(index);
	}
	
	public int indexOf(Object element)
	{
		return msMatchList.indexOf(element);
	}
	
	
	public boolean isEmpty()
	{
		return msMatchList.isEmpty();
	}
	
	public int lastIndexOf(Object element)
	{
		return msMatchList.lastIndexOf(element);
	}
	
	public ListIterator<MsMatch> listIterator()
	{
		return msMatchList.listIterator();
	}
	
	public ListIterator<MsMatch> listIterator(int index)
	{
		return msMatchList.listIterator(index);
	}
	
	/**
	 * Overload choice matters here: an Integer object selects this method and searches by equals,
	 * while an int value selects remove(int) and deletes by position.
	 */
	public boolean remove(Object element){
		return msMatchList.remove(element);
	}
	
	public MsMatch remove(int index)
	{
		return msMatchList.remove(index);
	}
	
	public boolean removeAll(Collection<?> collection)
	{
		return msMatchList.removeAll(collection);
	}
	
	public boolean retainAll(Collection<?> collection)
	{
		return msMatchList.retainAll(collection);
	}
	
	public MsMatch set(int index,  MsMatch element)
	{
		return this.msMatchList.set(index, element);
	}
	
	public int size()
	{
		return msMatchList.size();
	}
	
	/**
	 * Returns a view backed by the list, not a copy: changes through it reach this object, and
	 * structurally changing this list afterwards makes the view throw
	 * ConcurrentModificationException.
	 */
	public List<MsMatch> subList(int fromIndex, int toIndex)
	{
		return msMatchList.subList(fromIndex, toIndex);
	}
	
	public Object[] toArray()
	{
		return msMatchList.toArray();
	}
	
	public <T> T[] toArray(T[] array)
	{
		return msMatchList.toArray(array);
	}
	
	   
}
