/*
 * Gives a biosource sample a client implementation in which each load, save and lookup becomes an
 * HTTP call to the ProticPort base URL held by the controller. Every method casts the Controller
 * to ClientController to build XML headers, appends a resource path to the base URL, and passes
 * both to a ClientProticPortUtils helper. Fetch, create, update and name lookup copy the returned
 * sample into this instance, so the object is refreshed in place. The rank methods work on this
 * sample's ranks sub-resource, whose path is built from its dbId.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.RankList;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "biosourceSample")
public class ClientBiosourceSample extends BiosourceSample {

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		// The cast throws ClassCastException for any controller that is not a ClientController.
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// No slash is inserted before the path, so the base URL must end with one; for id 42 the
		// path is biosource_samples/42.
		String url = controller.getProticPortUrl().toString() + "biosource_samples/" + dbid;
		this.copy((BiosourceSample) ClientProticPortUtils.doGet(url, headers, BiosourceSample.class));
	}

	@Override
	public void createObject(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Creation posts this sample to biosource_samples/new and copies the server's reply into
		// this object.
		String url = controller.getProticPortUrl().toString() + "biosource_samples/" + "new"; 
		this.copy((BiosourceSample)ClientProticPortUtils.doPost(this, url, headers, BiosourceSample.class));
	}
	
	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Update targets the dbId this object already holds, so it applies only to a sample that
		// has one.
		String url = controller.getProticPortUrl().toString() + "biosource_samples/" + this.getDbId();
		this.copy((BiosourceSample)ClientProticPortUtils.doPut(this, url, headers, BiosourceSample.class));
	}

	@Override
	protected void getObjectByProjectAndBiosourceSampleName(Controller controller, Project project, 
			String biosourceSampleName) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Names are looked up within one project: its dbId goes in the path and the name is sent
		// as the biosourceSampleName parameter.
		String url = controller.getProticPortUrl().toString() + "biosource_samples/by_project/" + project.getDbId();
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("biosourceSampleName", biosourceSampleName);
		this.copy((BiosourceSample) ClientProticPortUtils.doGetParam(url, urlParams, headers, BiosourceSample.class));
	}

	@Override
	public void removeAllRanks(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "biosource_samples/" + this.getDbId() + "/ranks";
		ClientProticPortUtils.doDelete(url, headers, BiosourceSample.class);
	}

	@Override
	public void linkToRank(Controller controller, Rank rank) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Same ranks path as removeAllRanks, but with POST and the given rank as the body; neither
		// method changes this sample's fields.
		String url = controller.getProticPortUrl().toString() + "biosource_samples/" + this.getDbId() + "/ranks";
		ClientProticPortUtils.doPost(rank, url, headers, Rank.class, BiosourceSample.class);

	}

	@Override
	public ArrayList<Rank> getRankList(Controller controller) throws ProticPortException {
		final ClientController ccontroller = (ClientController) controller;
		final ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		final String url = controller.getProticPortUrl().toString() + "biosource_samples/" + this.getDbId() + "/ranks";
		final RankList rankList = (RankList) ClientProticPortUtils.doGet(url, headers
				,RankList.class);
		ArrayList<Rank> arrRanks = new ArrayList<Rank>();
		for(Rank rank : rankList) {
			// Wrapping each entry in ClientRank gives callers ranks whose getObject and newSerie
			// use the client overrides.
			arrRanks.add(new ClientRank(rank));
		}
		return arrRanks;
	}
}
