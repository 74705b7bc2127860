/*
 * Fills a JAXB-serializable list with the custom sequence database rows that the DAO layer returns
 * for an example query, wrapping each DAO record in a server entity.
 */
package fr.lanvatia.moulon.proticport.server.collections;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDb;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDbHome;
import fr.lanvatia.moulon.proticport.server.entities.ServerCustomSequenceDb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marshalled as the root element customSequenceDbList; FIELD access means JAXB binds the fields
 * rather than the getters.
 */
@XmlRootElement(name = "customSequenceDbList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerCustomSequenceDbList extends CustomSequenceDbList {

	@Override
	public void getAllCustomSequenceDb(Controller controller)
			throws ProticPortException {
		ProticCustomSequenceDbHome dao_home = new ProticCustomSequenceDbHome(); 
		ProticCustomSequenceDb instance = new ProticCustomSequenceDb();
		// The example has no properties set. Each result is wrapped and appended, in DAO order, to
		// whatever this list already holds.
		List<ProticCustomSequenceDb> daoList = dao_home.findByExample(instance);
		for(ProticCustomSequenceDb custDbDao : daoList) {
			ServerCustomSequenceDb method = new ServerCustomSequenceDb(custDbDao);
			this.add(method);
		}
	}
	
}
