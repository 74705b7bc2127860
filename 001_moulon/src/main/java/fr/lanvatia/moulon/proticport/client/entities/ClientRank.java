/*
 * Client-side Rank that fetches ranks over HTTP from the ProticPort server, either by dbId or by
 * series and rank tag, and copies each response into this instance. Through newSerie it also makes
 * ranks create ClientSerie objects, so their series stay client-side too.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "rank")
public class ClientRank extends Rank {

	public ClientRank() {
		super();
	}
	
	/**
	 * Used by ClientBiosourceSample.getRankList to turn plain Rank entries into client ranks by
	 * copying the given rank's state.
	 */
	public ClientRank(Rank rank) throws ProticPortException {
		super();
		this.copy(rank);
	}

	@Override
	protected Serie newSerie() throws ProticPortException {
		return new ClientSerie();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException
			, InstantiationException, IllegalAccessException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ranks/" + dbid;
		this.copy((Rank) ClientProticPortUtils.doGet(url, headers, Rank.class, Serie.class));
	}

	@Override
	public void getBySerieAndRankTag(Controller controller, Serie serie, String rankTag)
			throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// The lookup is scoped to one series: its dbId is in the path, and the rank tag is sent as
		// the name parameter through putString rather than the put used elsewhere.
		String url = controller.getProticPortUrl().toString() + "series/" + serie.getDbId() + "/ranks/by_name";
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.putString("name", rankTag);
		this.copy((Rank) ClientProticPortUtils.doGetParam(url, urlParams, headers, Rank.class, Serie.class));
	}
}
