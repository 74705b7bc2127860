/*
 * Holds Software entries in one ArrayList that JAXB maps to a SoftwareList root with a Software
 * element per entry, using the field rather than the accessors.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Software;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SoftwareList")
@XmlAccessorType(XmlAccessType.FIELD)
public class SoftwareList {
		
		@XmlElement(name = "Software")
		private ArrayList<fr.lanvatia.moulon.proticport.model.entities.Software> softwareList = new ArrayList<Software>();
		
		public SoftwareList(){
			
		}
		
	 /**
	  * Replaces the held list with the caller's own reference, not a copy.
	  */
	 public void setSoftwareList(ArrayList<Software> aSoftware) {
			    this.softwareList = aSoftware;
	 }
	 
   public ArrayList<Software> getsoftwareList() {
		    return softwareList;
	 }
	   
   public void addSoftware(Software aSoftware){
	   softwareList.add(aSoftware);
   }
  
   public void clear(){
	   softwareList.clear();
   }
	 
   public boolean removeSoftware(Software aSoftware){
	   return softwareList.remove(aSoftware);
   }
 
   /**
    * Returns the current entry count; this class names it getSize where the other list classes
    * here use size.
    */
   public int getSize(){
		   return softwareList.size();
	   }
 }
