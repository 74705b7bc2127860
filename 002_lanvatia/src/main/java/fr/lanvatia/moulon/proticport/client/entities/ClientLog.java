/*
 * Reads and creates log records on the ProticPort HTTP service: getObject loads one by id from
 * "logs/<id>", and create posts this instance to "logs/new". In both cases the decoded model Log
 * is copied into this instance.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "log")
public class ClientLog extends fr.lanvatia.moulon.proticport.model.entities.Log {
	
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, 
	InstantiationException, IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "logs/" + dbid;
		copy((fr.lanvatia.moulon.proticport.model.entities.Log)ClientProticPortUtils.doGet(url, headers, fr.lanvatia.moulon.proticport.model.entities.Log.class));
	}
	
	/**
	 * The server's reply to the post is copied back into this instance, so after the call it holds
	 * what the server returned, not only what was sent.
	 */
	@Override
	public void create(final Controller controller) throws ProticPortException{
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "logs/new";
		copy((fr.lanvatia.moulon.proticport.model.entities.Log)ClientProticPortUtils.doPost(this, url, headers, fr.lanvatia.moulon.proticport.model.entities.Log.class));
	}
}
