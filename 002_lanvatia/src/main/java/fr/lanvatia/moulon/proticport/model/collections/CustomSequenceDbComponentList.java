package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDbComponent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * the class to represent an collection of CustomSequenceDbComponent objects
 */
@XmlRootElement(name="customSequenceDbComponentList")
@XmlAccessorType(XmlAccessType.FIELD)

public class CustomSequenceDbComponentList {
	
	/**
	 * @uml.property  name="customsequenceDbComponent"
	 * @uml.associationEnd  multiplicity="(1 -1)"
	 */
    @XmlElement(name="customSequenceDbComponent")
	private List<CustomSequenceDbComponent> customSequenceDbComponentList;

	/**
	 * no arguments constructor
	 */
	public CustomSequenceDbComponentList(){
	    // Starts empty so that add, remove, clear and size work before any data is set.
	    this.customSequenceDbComponentList=new ArrayList<CustomSequenceDbComponent>();
	}
	
	/**
	 * constructor
	 */
	public CustomSequenceDbComponentList(List<CustomSequenceDbComponent> aCustomSequenceDbComponentList){
		// The list is stored by reference, not copied. A null argument makes the other methods
		// throw NullPointerException.
		this.customSequenceDbComponentList=aCustomSequenceDbComponentList;
	}
	
	/**
	 * getter of the list of customsequenceDbComponent 
	 * @return     the list of customsequenceDbComponent 
	 */
	public List <CustomSequenceDbComponent> getCustomSequenceDbComponent(){
	    // This class is not Iterable, so loops go through this getter. It returns the live list,
	    // so edits through it change this object.
	    return this.customSequenceDbComponentList;
	}
	
	/**
	 * setter of the list of customsequenceDbComponent 
	 * @param aCustomSequenceDbComponentList  		the list of customsequenceDbComponent 
	 */
	public void setCustomSequenceDbComponent(List<CustomSequenceDbComponent> aCustomSequenceDbComponentList) {
	    // Replaces the list by reference. Any list obtained earlier from the getter is no longer
	    // the one held here.
	    this.customSequenceDbComponentList=aCustomSequenceDbComponentList;
	}
	
	/**
	 * add a customDbComponent to the list of customsequenceDbComponent
	 * @param aCustomSequenceDbComponent   	one  customsequenceDbComponent
	 */
	public void addCustomSequenceDbComponent(CustomSequenceDbComponent aCustomSequenceDbComponent){
	    this.customSequenceDbComponentList.add(aCustomSequenceDbComponent);
	}
	
		/**
		 * remove a customDbComponent from the list of customsequenceDbComponent
		 * @param aCustomSequenceDbComponent   	one  customsequenceDbComponent
		 */
		public boolean removeCustomSequenceDbComponent(CustomSequenceDbComponent aCustomSequenceDbComponent){
		    // Removes the first equal element only and returns false when none is found.
		    return this.customSequenceDbComponentList.remove(aCustomSequenceDbComponent);
		}
		
		
		
		

	/**
	 * clear the list of customSequenceDbComponent
	 */
	public void clear()	{
	    // Empties the shared list, so a caller still holding it from the getter also sees it
	    // empty.
	    this.customSequenceDbComponentList.clear();		
	}
	
	/**
	 * get the size of the list of customSequenceDbComponent
	 * @return     the size of the list of customSequenceDbComponent
	 */
	public int size(){
		return this.customSequenceDbComponentList.size();
	}
	
}
