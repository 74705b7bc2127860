/*
 * Wraps an ArrayList of BiosourceSample objects so JAXB can marshal and unmarshal the whole
 * collection as one root element, and so the collection can be walked in a for-each loop. Items
 * stay in insertion order, and add passes duplicates and nulls straight to the list without
 * checks.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="biosourceSampleList")
@XmlAccessorType(XmlAccessType.FIELD)
public class BiosourceSampleList implements Iterable<BiosourceSample>{

	
	
	
	/**
	 * @uml.property  name="biosourceSampleList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	
	@XmlElement(name="biosourceSampleList")
	private ArrayList<BiosourceSample> biosourceSampleList;
	
	
	/**
	 * JAXB needs this no-argument constructor to unmarshal, and it keeps the list non-null for
	 * every other method.
	 */
	public BiosourceSampleList() {
		biosourceSampleList = new ArrayList<BiosourceSample>();
	}
	
	@Override
    public Iterator<BiosourceSample> iterator() {
    return biosourceSampleList.iterator();
}

	public void clear(){
		this.biosourceSampleList.clear();
	}
	
	public int size(){
	
		 return this.biosourceSampleList.size();
	}
	public boolean add(BiosourceSample biosourceSample)
	{
		return this.biosourceSampleList.add(biosourceSample);
	}

	

}
