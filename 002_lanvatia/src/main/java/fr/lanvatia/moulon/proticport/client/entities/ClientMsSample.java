/*
 * Client-side MsSample that loads, creates and queries sample data on the ProticPort server
 * through XML requests built on the controller's base URL. getObject and createObject replace this
 * instance's fields with the server's reply through copy. The other methods read only the sample
 * id through getDbId and return newly decoded objects, so that id must be set before they are
 * called. Every method casts its Controller argument to ClientController to get the request
 * headers. getMsRunByFilename sends a query parameter and passes its result through the
 * controller's factory, so the caller receives the factory's MsRun type.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.MsSampleAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

@XmlRootElement(name = "msSample")
@XmlAccessorType (XmlAccessType.FIELD)
public class ClientMsSample extends MsSample {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ClientMsSample.class);

	public ClientMsSample() {
		super();
	}											
	
	// Builds a client instance from an already decoded MsSample by copying its fields;
	// ClientProject uses this so its sample lookups return this subclass.
	protected ClientMsSample(MsSample get) {
		this.copy(get);

	}

	protected void getObject(long dbid,Controller controller) throws ProticPortException {
		
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString()+"ms_samples/"+dbid;
		// The reply is decoded as the base MsSample and copied in, so this object keeps its client
		// type while taking the server's values.
		this.copy((MsSample)ClientProticPortUtils.doGet(url,	headers, MsSample.class));
	}

	/**
	 * create this object on the server and copy back the result
	 * @throws ProticPortException 
	 */
	@SuppressWarnings("unchecked")
	public void createObject(Controller controller) throws ProticPortException {

		// Sends this object itself as the POST body to ms_samples/new, then overwrites this
		// instance with the object the server returns, so after the call the local fields hold the
		// server's version rather than what was sent.
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"ms_samples/new";
		
		this.copy((MsSample)ClientProticPortUtils.doPost(
				this,
				url,
				headers,
				MsSample.class));
	}
	/* 
	 * @see fr.lanvatia.moulon.proticport.model.entities.MsSample#getDetectedSpotList(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public DetectedSpotList getDetectedSpotList(Controller controller)	throws ProticPortException {

		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		// getDbId supplies the sample id, so the id must already be set, as it is after getObject
		// or createObject.
		String url = controller.getProticPortUrl().toString()+"ms_samples/"+getDbId()+"/detected_spots";
		DetectedSpotList detectedSpotList = (DetectedSpotList)ClientProticPortUtils.doGet(url, headers, DetectedSpotList.class);
		return detectedSpotList;
	}

	/** 
	 * getAnnotations
	 * @see fr.lanvatia.moulon.proticport.model.entities.MsSample#getAnnotations(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public MsSampleAnnotationList getAnnotations(Controller controller) throws ProticPortException {

		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");

		String url = controller.getProticPortUrl().toString()+"ms_samples/"+getDbId()+"/annotations";

		MsSampleAnnotationList msSampleAnnotationList = (MsSampleAnnotationList)ClientProticPortUtils.doGet(
				url, 
				headers,
				MsSampleAnnotationList.class);
	
		return msSampleAnnotationList;
	}

	/** 
	 * getParameterList
	 * @see fr.lanvatia.moulon.proticport.model.entities.MsSample#getParameterList(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public ParametersList getParameterList(Controller controller)
			throws ProticPortException {
		
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"ms_samples/"+getDbId()+"/parameters";

		ParametersList parameters = (ParametersList)ClientProticPortUtils.doGet(
						url,
						headers,
						ParametersList.class);

		return parameters;
	}

	/** 
	 * getMsRunByFilename
	 * @see fr.lanvatia.moulon.proticport.model.entities.MsSample#getMsRunByFilename(fr.lanvatia.moulon.proticport.model.Controller, java.lang.String)
	 */
	public MsRun getMsRunByFilename(Controller controller, String fileName)
			throws ProticPortException {

		// A null name is rejected before any header or request is built, and it is reported as
		// data not found rather than as a bad argument.
		if (fileName == null) {
			throw new ProticDataNotFoundException("fileName to find is null");
		}
		
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"ms_samples/"+getDbId()+"/find_ms_run";

		// The file name travels as a query parameter instead of in the path; its encoding is left
		// to UrlParamsProperties and doGetParam.
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("fileName", fileName);

		logger.debug("getMsRunByFilename");
		
		// The reply is decoded as ClientMsRun and used only as the source for the copy below.
		MsRun msRunGet = (MsRun)ClientProticPortUtils.doGetParam(
				url,
				urlParams,
				headers,
				ClientMsRun.class);
		
		// The caller gets a fresh MsRun from the controller's factory, filled by copy, so its
		// runtime type is whatever that factory produces rather than the decoded object's type.
		MsRun msRun = controller.getProticPortFactory().newMsRun();
		msRun.copy(msRunGet);
		
		return msRun;
		
		}


}
