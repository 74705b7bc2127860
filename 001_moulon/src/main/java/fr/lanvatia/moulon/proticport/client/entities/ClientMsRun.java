/*
 * Fetches an MS run and its spectra from the ProticPort server over HTTP, building paths under
 * ms_runs/ from the controller's base URL and XML headers from the ClientController. getObject
 * refreshes this run in place by copying the response, whereas getSpectrums returns the
 * SpectrumList it receives and leaves this run unchanged.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.SpectrumList;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "msRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMsRun extends MsRun {

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_runs/" +  dbid; 
		this.copy((MsRun)ClientProticPortUtils.doGet(url, headers, MsRun.class));
	}

	@Override
	public SpectrumList getSpectrums(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Reads the inherited dbId field directly, so the path uses whatever id this run currently
		// holds, e.g. ms_runs/5/spectrums.
		String url = controller.getProticPortUrl().toString() + "ms_runs/" + dbId + "/spectrums";
		SpectrumList spectrumList = (SpectrumList) ClientProticPortUtils.doGet(url, headers
				, SpectrumList.class);
		return spectrumList;
	}
}
