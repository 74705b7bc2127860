package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MethodSoftware;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Not Iterable and has no explicit constructor. The field initializer gives new instances,
 * including those made by JAXB, an empty list.
 */
@XmlRootElement(name="methodSoftwareList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MethodSoftwareList{
	/**
	 * the list of method softwares  contained in that method
	 */
	@XmlElement(name="methodSoftware")
	private ArrayList<MethodSoftware> methodSoftwareList = new ArrayList<MethodSoftware>(); 
	
    /**
     * set the method software associated with that method
     */
    public void setMethodSoftwareList(ArrayList<MethodSoftware> aMethodSoftware){
        // Stored by reference, not copied. A null argument makes later add, remove, clear and
        // getSize throw NullPointerException.
        this.methodSoftwareList=aMethodSoftware;
    }
	
	/**
	 * Returns the live list, so edits through it change this object.
	 */
	public ArrayList<MethodSoftware> getMethodSoftwareList(){
	    return this.methodSoftwareList;
	}
	
	
	/**
	 * add a method software to the list of method softwares of a method
	 * @param aMethodSoftware
	 */
	public void addMethodSoftware(MethodSoftware aMethodSoftware){
	    this.methodSoftwareList.add(aMethodSoftware);
	}
	
	public void clear() {
	    this.methodSoftwareList.clear();
	}
	
	/**
	 * remove a method software from the list of method softwares of a method  
	 * @param aMethodSoftware
	 * @return                            true if it succeeded, false otherwise
	 */
	public boolean removeMethodSoftware(MethodSoftware aMethodSoftware){
	    // Removes only the first equal entry.
	    return this.methodSoftwareList.remove(aMethodSoftware);
	}
	
	
	/**
     * getter of the size of the method software list
     * @return the size of the method software list
     */
	public int getSize() {
	    return this.methodSoftwareList.size();
	}

	
}
