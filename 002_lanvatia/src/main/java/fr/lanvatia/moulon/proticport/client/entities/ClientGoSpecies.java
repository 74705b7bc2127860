/*
 * Loads a species from the ProticPort HTTP service into this instance, either by its id or by its
 * name. Both lookups request XML and pass the decoded GoSpecies to copy, with no caching.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "species")
public class ClientGoSpecies extends GoSpecies {
	
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, InstantiationException, 
	IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "species/" + dbid;
		copy((GoSpecies)ClientProticPortUtils.doGet(url, headers, GoSpecies.class));
	}	
	
	/**
	 * The name is placed inside the path, "species/by_name/<name>", rather than sent as a URL
	 * parameter. It is joined by doGetURI with the base URL instead of by string concatenation.
	 */
	@Override
	protected void getObjectBySpecies(final Controller controller, final String species) 
	throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		copy((GoSpecies)ClientProticPortUtils.doGetURI(controller.getProticPortUrl(), "species/by_name/" + species, 
				headers, GoSpecies.class));
	}		
	
}
