package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Backed by a HashSet, so iteration order is not defined. add returns false for a gel already
 * held, judged by equals and hashCode.
 */
@XmlRootElement(name="gelList")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelElectrophoresisList implements Iterable<GelElectrophoresis> {

	/**
	 * @uml.property  name="gelList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	@XmlElement(name="gel")
	private HashSet<GelElectrophoresis> gelList;

	public GelElectrophoresisList() {
		gelList = new HashSet<GelElectrophoresis> ();
	}
	
	public void clear() {
		this.gelList.clear();
	}	
	
	public int getSize() {
		return this.gelList.size();
	}	

	public boolean add(GelElectrophoresis gelImage)
	{
		return this.gelList.add(gelImage);
	}
	
	@Override
    public Iterator<GelElectrophoresis> iterator() {
    return this.gelList.iterator();
}

	/**
	 * The gels are held in a set, so this iterates a copy of them, in set order: set, add and
	 * remove on the iterator do not change this list.
	 */
	public ListIterator<GelElectrophoresis> listIterator() {
		return new ArrayList<GelElectrophoresis>(this.gelList).listIterator();
	}

}
