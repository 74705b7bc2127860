/*
 * Loads the methods whose type term matches a given ontology term, wraps each one as a server
 * entity and appends it to this JAXB-serializable list.
 */
package fr.lanvatia.moulon.proticport.server.collections;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethods;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.entities.ServerMethod;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element methodList; JAXB binds the fields directly, not the getters.
 */
@XmlRootElement(name = "methodList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMethodList extends MethodList {

	/* (non-Javadoc)
	 * @see fr.lanvatia.moulon.proticport.model.collections.MethodList#getByMethodTypeTerm()
	 */
	@Override
	public void getByMethodTypeTerm(Controller controller, OboTerm typeTerm) throws ProticPortException {
		ProticMethodsHome dao_home = new ProticMethodsHome(); 
		ProticMethods instance = new ProticMethods();
		// Only the type term id is set on the example, so the query filters on it. A null typeTerm
		// throws NullPointerException here, before any query runs.
		instance.setMethodTypeTermId(typeTerm.getDbId());
		List<ProticMethods> daoList = dao_home.findByExample(instance);
		for(ProticMethods methodDao : daoList) {
			// Each DAO row becomes one ServerMethod. Results are appended and do not replace what
			// the list already holds.
			ServerMethod method = new ServerMethod(methodDao);
			this.add(method);
		}
	}

	
}
