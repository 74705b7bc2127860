/*
 * Client-side MsRun that fetches itself and its related collections from the ProticPort server
 * with HTTP GET, always asking for an XML reply. Each method casts the passed Controller to
 * ClientController, so any other Controller type fails with a ClassCastException before a request
 * is sent. The request URL is the controller's base URL with a resource path appended, and
 * ClientProticPortUtils.doGet decodes the reply into the class given as its last argument.
 * getObject overwrites this instance's fields from the reply, while getSpectrums and
 * getProticFiles build their path from the current dbId and return new collections without
 * changing this object.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SpectrumList;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "msRun")
@XmlAccessorType (XmlAccessType.FIELD)

public class ClientMsRun extends  MsRun{

	protected void getObject(long dbid, Controller controller) throws ProticPortException {
				
		ClientController clientController = (ClientController)controller;
		ArrayList <Header> headers = clientController.constructHeaders("application/xml");

		// Plain concatenation with no separator, so the base URL must end in a slash: a base of
		// "server/" with dbid 7 gives "server/ms_runs/7".
		String url = controller.getProticPortUrl().toString()+"ms_runs/"+dbid;
		
		this.copy((MsRun)ClientProticPortUtils.doGet(
				url,
				headers,
				MsRun.class) );

	}
	
	
	public SpectrumList getSpectrums(Controller controller) throws ProticPortException {

		ClientController ccontroller = (ClientController)controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		
		// Uses the inherited dbId field rather than a parameter, so the run's id must already be
		// set, as it is after getObject.
		String url = controller.getProticPortUrl().toString()+"ms_runs/"+dbId+"/spectrums";
		SpectrumList spectrumList = (SpectrumList)ClientProticPortUtils.doGet(
							url,
							headers,
					SpectrumList.class);

		return spectrumList;
	}

	
	/** 
	 * getProticFiles
	 * @see fr.lanvatia.moulon.proticport.model.entities.MsRun#getProticFiles(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public ProticFileList getProticFiles(Controller controller) throws ProticPortException {

		ClientController ccontroller = (ClientController)controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		
		URL url = null;
		// Only this method validates the address with java.net.URL first; a string the constructor
		// rejects becomes a ProticPortException that carries the attempted address, and the
		// validated URL is turned back into a string for doGet.
		try {
			url = new URL(controller.getProticPortUrl().toString()+"ms_runs/"+dbId+"/files");
		} catch (MalformedURLException e) {
			throw new ProticPortException("malformed URL : "+controller.getProticPortUrl().toString()+"ms_runs/"+dbId+"/files");
		}
		
		
		ProticFileList spectrumList = (ProticFileList) ClientProticPortUtils.doGet(
				url.toString(),
				headers,
				ProticFileList.class);

		return spectrumList;
	}

}
