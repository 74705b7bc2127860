/*
 * Loads a genotype from the ProticPort HTTP service into this instance, either by its id or by its
 * species plus genotype name. Each lookup builds a URL from the controller's base URL, sends
 * headers for the XML media type, and passes the decoded Genotype to copy. Neither lookup uses the
 * controller's cache.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "genotype")
public class ClientGenotype extends Genotype {

	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, InstantiationException, 
	IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "genotypes/" + dbid;
		copy((Genotype)ClientProticPortUtils.doGet(url, headers, Genotype.class));
	}
	
	/**
	 * The species' db id sets the "genotypes/by_species/<id>" path and the name is sent as the
	 * "genotypeName" URL parameter. For example, species 7 with name "WT" queries
	 * "genotypes/by_species/7" with genotypeName=WT.
	 */
	@Override
	protected void getObjectBySpeciesAndGenotypeName(final Controller controller, final GoSpecies species, final String genotypeName) 
	throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "genotypes/by_species/" + 
		species.getDbId();
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("genotypeName", genotypeName);
		copy((Genotype)ClientProticPortUtils.doGetParam(url, urlParams, 
				headers, Genotype.class));
	}

}
