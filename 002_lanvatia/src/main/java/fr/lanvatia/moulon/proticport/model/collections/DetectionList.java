package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Detection;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="detectionList")
@XmlAccessorType(XmlAccessType.FIELD)
public class DetectionList implements Iterable<Detection> {
	
	
	
	/**
	 * @uml.property  name="detectionList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	@XmlElement(name="detection")
	private ArrayList<Detection> detectionList;

	public DetectionList() {
		this.detectionList = new ArrayList<Detection>();
	}

	/**
	 * Replaces the list by reference without copying. A null argument makes later calls throw
	 * NullPointerException.
	 */
	public void setDetectionList(ArrayList<Detection> aDetection){
	    this.detectionList=aDetection;
	}
	
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<Detection> getDetectionList(){
	    return this.detectionList;
	}
	
	
	
	/**
	 * add a detection to the list of detection of a detection list 
	 * @param aDetection
	 */
	public void addDetection(Detection aDetection){
	    this.detectionList.add(aDetection);
	}

	public void clear() {
	    this.detectionList.clear();
	}

	
	

	/**
	 * remove a detection from the detection list 
	 * @param aDetection
	 * @return                            true if it succeeded, false otherwise
	 */
	public boolean removeDetection(Detection aDetection){
	    return this.detectionList.remove(aDetection);
	}
	
	
	
	/**
	 * getSize is the only size accessor here. Both add and addDetection append, and add always
	 * reports true.
	 */
	public int getSize() {
	    return this.detectionList.size();
	}

	public boolean add(Detection gelImage)
	{
		return this.detectionList.add(gelImage);
	}
	
	@Override
    public Iterator<Detection> iterator() {
    return detectionList.iterator();
}

}
