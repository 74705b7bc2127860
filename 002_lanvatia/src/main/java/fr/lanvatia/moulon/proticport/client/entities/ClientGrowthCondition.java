/*
 * Loads a growth condition from the ProticPort HTTP service into this instance, either by id or by
 * name. Each lookup requests XML from a URL built on the controller's base URL and passes the
 * decoded GrowthCondition to copy.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "growthCondition")
public class ClientGrowthCondition extends GrowthCondition {
	
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, InstantiationException, 
	IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "growth_conditions/" + dbid;
		copy((GrowthCondition)ClientProticPortUtils.doGet(url, headers, GrowthCondition.class));
	}
	
	/**
	 * Only the name identifies the record here, since the path is the fixed
	 * "growth_conditions/by_name" with no parent id. The name travels as the "growthConditionName"
	 * URL parameter, which leaves the path unchanged whatever characters it holds.
	 */
	@Override
	protected void getObjectByGrowthConditionName(final Controller controller, final String growthConditionName) 
	throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "growth_conditions/by_name";
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("growthConditionName", growthConditionName);
		copy((GrowthCondition)ClientProticPortUtils.doGetParam(url, urlParams, 
				headers, GrowthCondition.class));
	}
}
