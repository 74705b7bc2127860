/*
 * Holds DetectedSpot objects in an ArrayList that JAXB binds directly through the field, writing
 * each one as a detectedSpot element under a detectedSpotList root. Every method forwards to that
 * list, so order is insertion order and duplicates are kept.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="detectedSpotList")
@XmlAccessorType(XmlAccessType.FIELD)
public class DetectedSpotList implements Iterable<DetectedSpot> {

	/**
	 * @uml.property  name="detectedSpotList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	@XmlElement(name="detectedSpot")
	private ArrayList<DetectedSpot> detectedSpotList;

	public DetectedSpotList() {
		detectedSpotList = new ArrayList<DetectedSpot> ();
	}
	
	public void clear() {
		this.detectedSpotList.clear();
	}	
	
	/**
	 * Returns the same count as size(), since both read the size of the one list.
	 */
	public int getSize() {
		return this.detectedSpotList.size();
	}	

	public boolean add(DetectedSpot ds) {
		return this.detectedSpotList.add(ds);
	}
	
	public boolean contains(Object ds) {
		return this.detectedSpotList.contains(ds);
	}

	public boolean isEmpty() {
		return this.detectedSpotList.isEmpty();
	}

	@Override
	public Iterator<DetectedSpot> iterator() {
		return this.detectedSpotList.iterator();
	}

	public boolean remove(Object ds) {
		return this.detectedSpotList.remove(ds);
	}

	public int size() {
		return this.detectedSpotList.size();
	}

	public Object[] toArray() {
		return this.detectedSpotList.toArray();
	}

	/**
	 * If arg0 has room for every spot, it is filled and returned, and the slot after the last spot
	 * is set to null when arg0 is longer. Otherwise a new array of arg0's runtime type is
	 * returned.
	 */
	public Object[] toArray(Object[] arg0) {
		return this.detectedSpotList.toArray(arg0);
	}

}
