/*
 * Collects MsInstrument entries in insertion order, written as msInstrument elements under an
 * msInstrumentList root, and offers only adding and iteration. With field access and no setter,
 * JAXB fills the private field directly.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "msInstrumentList" )
@XmlAccessorType(XmlAccessType.FIELD)
public class MsInstrumentList implements Iterable<MsInstrument>{

	@XmlElement(name = "msInstrument")
	private ArrayList<MsInstrument> instrumentList;
	
	public MsInstrumentList() {
		instrumentList = new ArrayList<MsInstrument>();
	}
	
	@Override
	public Iterator<MsInstrument> iterator() {
		return instrumentList.iterator();
	}

	public void add(MsInstrument msInstrument) {
		instrumentList.add(msInstrument);
		
	}

}
