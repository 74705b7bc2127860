package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Biosource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each entry is written as a biosource element. JAXB needs the no-argument constructor.
 */
@XmlRootElement(name="biosourceList")
@XmlAccessorType(XmlAccessType.FIELD)
public class BiosourcesList implements Iterable<Biosource>{
	@XmlElement(name="biosource")
	private List<Biosource> biosourceList;
	
	public BiosourcesList(){
		biosourceList = new ArrayList<Biosource>();
	}
	
	/**
	 * constructor
	 * @param aBiosourcesList the list of biosources
	 */
	public BiosourcesList(List <Biosource> aBiosourcesList){
	    // The given list is kept as it is, not copied, so later changes by the caller show here. A
	    // null list makes every other method throw NullPointerException.
	    this.biosourceList=aBiosourcesList;
	}
	
	/**
	 * getter of the list of biosources
	 * @return	the list of biosources
	 */
	public List <Biosource> getBiosource(){
	    return this.biosourceList;
	}
	
	/**
	 * setter of the list of biosources
	 * @param aBiosourcesList the list of biosources
	 */
	public void setBiosource(List<Biosource> aBiosourcesList) {
	    // Same sharing rule as the constructor. getBiosource hands out this same list, so edits
	    // through it change this object.
	    this.biosourceList=aBiosourcesList;
	}
	
	
	/**
	 * add a biosource to the list of biosources
	 * @param aBiosource one biosource
	 */
	public void addBiosource(Biosource aBiosource){
	    this.biosourceList.add(aBiosource);
	}
	
	
	/**
	 * remove a biosource from the list of biosources
	 * @param aBiosource one biosource
	 */
	public boolean removeBiosource(Biosource aBiosource){
	    // Removes only the first element equal to the argument and returns false if there is none.
	    return this.biosourceList.remove(aBiosource);
	}
	
	public void clear(){
		this.biosourceList.clear();
	}
	
	public int size(){
		return this.biosourceList.size();
	}
	
	@Override
    public Iterator<Biosource> iterator() {
    return biosourceList.iterator();
}

	public boolean add(Biosource biosource)
	{
		return this.biosourceList.add(biosource);
	}

}
