/*
 * Loads an institution from the ProticPort HTTP service into this instance, by id or by name. Each
 * request uses headers for the XML media type, and the decoded Institution is passed to copy.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "institution")
public class ClientInstitution extends Institution {
	
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, InstantiationException, 
	IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "institutions/" + dbid;
		copy((Institution)ClientProticPortUtils.doGet(url, headers, Institution.class));
	}

	/**
	 * The fixed "institutions/by_name" path takes the name as the "institutionName" URL parameter,
	 * so an institution such as "Lab A" is queried without changing the path.
	 */
	@Override
	protected void getObjectByInstitutionName(final Controller controller, final String institutionName)
	throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "institutions/by_name";
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("institutionName", institutionName);
		copy((Institution)ClientProticPortUtils.doGetParam(url, urlParams, 
				headers, Institution.class));
	}	
}
