/*
 * Loads one method software record over HTTP into this instance, using copyFromMethodSoftware
 * rather than copy to take over the decoded result.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MethodSoftware;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/** Client version of {@link MethodSoftware}.
 */
@XmlRootElement(name = "methodSoftware")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMethodSoftware extends MethodSoftware {
	
	/**
	 * The path nests the software under a method step. This instance's own db id fills the step
	 * segment and dbid fills the last segment, so the instance must already carry a step id before
	 * this call.
	 */
	@Override
	protected void getObject(final long dbid, final Controller controller) 
	throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "methods/1" + 
		"/method_steps/" + this.getDbId() + "/method_softwares/" + dbid;
		copyFromMethodSoftware((MethodSoftware)ClientProticPortUtils.doGet(url, headers, MethodSoftware.class));
	}
}
