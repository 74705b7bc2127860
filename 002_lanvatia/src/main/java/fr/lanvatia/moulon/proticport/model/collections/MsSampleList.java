/*
 * Exposes list operations over a private ArrayList of MsSample entries, each method handing off to
 * the ArrayList method of the same name, so ordering, duplicates, equals-based search and index
 * errors follow ArrayList. For XML, JAXB binds the field to msSample elements inside an
 * msSampleList root.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MsSample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "msSampleList" )
@XmlAccessorType( XmlAccessType.FIELD )

public class MsSampleList implements Iterable<MsSample> {

	@XmlElement(name = "msSample")
	private ArrayList<MsSample> msSampleList;
	   
    public MsSampleList() {
        this.msSampleList = new ArrayList<MsSample>();
    }

	@Override
	public Iterator<MsSample> iterator() {
		return msSampleList.iterator();
	}

	public boolean add(MsSample element)
	{
		return msSampleList.add(element);
	}
	
	public void add(int index , MsSample element)
	{
		msSampleList.add(index, element);
	}
	
	public boolean addAll(Collection<? extends MsSample> collection)
	{
		return msSampleList.addAll(collection);
	}
	
	public boolean addAll(int index , Collection<? extends MsSample> collection)
	{
		return msSampleList.addAll(index, collection);
	}
	
	
	public void clear()
	{
		msSampleList.clear();
	}
	
	public boolean contains(Object element)
	{
		return msSampleList.contains(element);
	}
	
	public boolean containsAll(Collection<?> collection)
	{
		return msSampleList.containsAll(collection);
	}
	
	
	public MsSample get(int index)
	{
		return msSampleList.get(index);
	}
	
	/**
	 * Gives the position of the first entry equal to element, or -1 when none matches; lastIndexOf
	 * gives the last such position, so the two differ whenever there are duplicates.
	 */
	public int indexOf(Object element)
	{
		return msSampleList.indexOf(element);
	}
	
	
	public boolean isEmpty()
	{
		return msSampleList.isEmpty();
	}
	
	public int lastIndexOf(Object element)
	{
		return msSampleList.lastIndexOf(element);
	}
	
	public ListIterator<MsSample> listIterator()
	{
		return msSampleList.listIterator();
	}
	
	public ListIterator<MsSample> listIterator(int index)
	{
		return msSampleList.listIterator(index);
	}
	
	public boolean remove(Object element){
		return msSampleList.remove(element);
	}
	
	public MsSample remove(int index)
	{
		return msSampleList.remove(index);
	}
	
	public boolean removeAll(Collection<?> collection)
	{
		return msSampleList.removeAll(collection);
	}
	
	public boolean retainAll(Collection<?> collection)
	{
		return msSampleList.retainAll(collection);
	}
	
	/**
	 * Overwrites the entry at index and returns the one it replaced; the size stays the same, and
	 * index must lie in 0..size-1.
	 */
	public MsSample set(int index,  MsSample element)
	{
		return this.msSampleList.set(index, element);
	}
	
	public int size()
	{
		return msSampleList.size();
	}
	
	public List<MsSample> subList(int fromIndex, int toIndex)
	{
		return msSampleList.subList(fromIndex, toIndex);
	}
	
	public Object[] toArray()
	{
		return msSampleList.toArray();
	}
	
	/**
	 * If array is long enough the entries are copied into it, else a new array of the same
	 * component type is made; for example, a length-0 array with 3 entries held returns a new
	 * length-3 array.
	 */
	public <T> T[] toArray(T[] array)
	{
		return msSampleList.toArray(array);
	}
	
	   
}
