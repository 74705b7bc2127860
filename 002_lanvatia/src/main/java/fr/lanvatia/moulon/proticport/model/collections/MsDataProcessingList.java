/*
 * Wraps an ArrayList of MsDataProcessing entries for JAXB, which binds the field directly to
 * repeated msDataProcessing elements under an msDataProcessingList root. Besides adding, counting
 * and clearing, it hands out the list's own iterator so callers can walk it in a for-each loop.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MsDataProcessing;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "msDataProcessingList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class MsDataProcessingList implements Iterable<MsDataProcessing> {


	@XmlElement(name = "msDataProcessing")
	private ArrayList<MsDataProcessing> msDataProcessingList;
	
	
	/**
	 * Instantiates a new MS data processing list.
	 */
	public MsDataProcessingList() {
		super();
		this.msDataProcessingList = new ArrayList<MsDataProcessing>();
	}

	/**
	 * Stores the given list as is rather than copying it, so the caller and this object share one
	 * list from then on.
	 */
	public void setMsDataProcessingList(ArrayList<MsDataProcessing> aDetectedSpot) {
		this.msDataProcessingList = aDetectedSpot;
	}

	
	public ArrayList<MsDataProcessing> getMsDataProcessingList() {
		return this.msDataProcessingList;
	}

	public void clear()
	{
		this.msDataProcessingList.clear();
	}
	
	
	public int getSize(){
		return this.msDataProcessingList.size();
	}
	
	
	public void add( MsDataProcessing msInstrument ) {
		this.msDataProcessingList.add( msInstrument );
		
	}

	
	@Override
	public Iterator<MsDataProcessing> iterator() {
		return this.msDataProcessingList.iterator();
	}

}
