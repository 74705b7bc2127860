/*
 * Loads a single database cross-reference by id from the "obo/dbxrefs/<id>" resource of the
 * ProticPort service, then copies the decoded GoDbxref into this instance.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * Field access makes JAXB bind this type's fields directly rather than through getters and
 * setters.
 */
@XmlRootElement(name = "dbxref")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientGoDbxref extends GoDbxref {
	
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, InstantiationException, 
	IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		// For dbid 5 the path is "obo/dbxrefs/5", placed under the obo segment and not at the top
		// level like the other entities.
		String url = controller.getProticPortUrl().toString() + "obo/dbxrefs/" + dbid;
		copy((GoDbxref)ClientProticPortUtils.doGet(url, headers, GoDbxref.class));
	}
	

}
