/*
 * Gathers ProteinSample entries in an ArrayList held as a List, mapped by JAXB to proteinSample
 * elements under a proteinSampleList root. Only adding and iterating are offered, and add returns
 * the list's own result, which for an ArrayList is always true.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "proteinSampleList" )
@XmlAccessorType( XmlAccessType.FIELD )

public class ProteinSampleList implements Iterable<ProteinSample> {

	@XmlElement(name = "proteinSample")
	private List<ProteinSample> proteinSampleList;
	   
    public ProteinSampleList() {
        this.proteinSampleList = new ArrayList<ProteinSample>();
    }

	@Override
	public Iterator<ProteinSample> iterator() {
		return proteinSampleList.iterator();
	}

	public boolean add(ProteinSample proteinSample) {
		return this.proteinSampleList.add( proteinSample );
	}
	
	
	   
}
