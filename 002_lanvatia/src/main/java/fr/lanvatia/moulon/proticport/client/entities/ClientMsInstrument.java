/*
 * Loads a mass spectrometry instrument by id from "ms_instruments/<id>" and fills this instance
 * through copyFromMsInstrument, with no local caching.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "msInstrument")
public class ClientMsInstrument extends MsInstrument {

	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_instruments/" + dbid;
		// The decoded MsInstrument goes to copyFromMsInstrument rather than copy, so what is taken
		// over is whatever that method sets.
		copyFromMsInstrument((MsInstrument)ClientProticPortUtils.doGet(url, headers, MsInstrument.class));
	}

}
