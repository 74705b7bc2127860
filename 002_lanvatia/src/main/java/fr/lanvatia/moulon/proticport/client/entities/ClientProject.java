/*
 * Client-side Project that loads a project by id or by name and looks up its samples, biosources,
 * gel images and master detections on the server through XML GET requests. getObject and getByName
 * fill this instance in place; every other method reads getDbId for its path and returns new
 * objects. Sample lookups wrap the decoded MsSample in ClientMsSample. The gel image and detection
 * getters wrap each decoded entry in its client class, collect the wrappers in a new list and pass
 * each one to the controller's cache. Every method casts its Controller to ClientController, so
 * only that controller type works.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

@XmlRootElement(name = "project")
@XmlAccessorType (XmlAccessType.FIELD)
public class ClientProject extends Project{

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ClientProject.class);

	/**
	 * @see fr.lanvatia.moulon.proticport.model.entities.Project#getObject(long,fr.lanvatia.moulon.proticport.model.Controller)
	 */
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
				
		ClientController clientController = (ClientController) controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");

		String url = controller.getProticPortUrl().toString() + "projects/" + dbid;
		
		this.copy((Project) ClientProticPortUtils.doGet(url,
				headers, Project.class));
		
	}
	
	/** 
	 * getByName
	 * @see fr.lanvatia.moulon.proticport.model.entities.Project#getByName(java.lang.String, fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public void getByName(String name, Controller controller)	throws ProticPortException {
		// A null name fails before any request is made, with a ProticDataNotFoundException.
		if (name == null) {
			throw new ProticDataNotFoundException("Project name to find is null");
		}
		
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		// The name is sent in the query string, not the path, so the lookup URL is always
		// projects/find.
		String url = controller.getProticPortUrl().toString()+"projects/find";

		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("name", name);

		logger.debug("getByName");
		
		// Returns nothing: the found project overwrites this instance, so the caller reads the
		// result from the same object it called getByName on.
		this.copy((Project)ClientProticPortUtils.doGetParam(
				url,
				urlParams,
				headers,
				Project.class));
		
		return;
	}
	
	
	// Finds a sample by microplate position; the three numbers are sent as the query parameters
	// orderNum, plateNum and wellNum, and because they are primitives no null check is needed.
	public MsSample findMsSampleByMicroplate(Controller controller, long orderNum, int plateNum, int wellNum)throws ProticPortException {
		
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");

		// The same find_ms_sample path that findMsSampleByName uses; only the query parameters
		// tell the server which lookup is meant.
		String url = controller.getProticPortUrl().toString()+"projects/"+getDbId()+"/find_ms_sample";

		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.putNumber("orderNum", orderNum);
		urlParams.putNumber("plateNum", plateNum);
		urlParams.putNumber("wellNum", wellNum);

		// The decoded MsSample is wrapped through ClientMsSample's protected copy constructor,
		// which this class can call because both classes share a package.
		ClientMsSample msSample = new ClientMsSample((MsSample)ClientProticPortUtils.doGetParam(
				url,
				urlParams,
				headers,
				MsSample.class));
		return msSample;
	}	
	
	/** 
	 * findMsSampleByName
	 * @see fr.lanvatia.moulon.proticport.model.entities.Project#findMsSampleByName(fr.lanvatia.moulon.proticport.model.Controller, java.lang.String)
	 */
	public MsSample findMsSampleByName(Controller controller, String msSampleName)throws ProticPortException {
		if (msSampleName == null) {
			throw new ProticDataNotFoundException("msSampleName to find is null");
		}
		
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");

		String url = controller.getProticPortUrl().toString()+"projects/"+getDbId()+"/find_ms_sample";

		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("msSampleName", msSampleName);

		logger.debug("findMsSampleByName");
		
		ClientMsSample msSample = new ClientMsSample((MsSample)ClientProticPortUtils.doGetParam(
				url,
				urlParams,
				headers,
				MsSample.class));
		
		
		return msSample;
	}

	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.Project#getBiosources(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public BiosourcesList getBiosources(Controller controller)throws ProticPortException {
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"projects/"+getDbId()+"/biosources";

		BiosourcesList biosourceList = (BiosourcesList)ClientProticPortUtils.doGet(
				url, 
				headers,
				BiosourcesList.class);

		return biosourceList;
	}


	/** 
	 * getGelImages
	 * @see fr.lanvatia.moulon.proticport.model.entities.Project#getGelImages(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public GelImageList getGelImages(Controller controller)	throws ProticPortException {
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"projects/"+getDbId()+"/gel_images";

		GelImageList gelImageList = (GelImageList)ClientProticPortUtils.doGet(
				url, 
				headers,
				GelImageList.class);

		// The returned list holds ClientGelImage copies rather than the decoded entries, and each
		// copy is also passed to clientController.cache.
		GelImageList retGelImageList = new GelImageList();
		
		for (GelImage gelImage: gelImageList){
			
			// wrap each received image in a client object, then cache it
			ClientGelImage clientGelImage = new ClientGelImage();
			clientGelImage.copy(gelImage);
			
			retGelImageList.add(clientGelImage);
			clientController.cache(clientGelImage);
		}
		
		return retGelImageList;
	}

	/** 
	 * getGelImagesNotDetected
	 * @see fr.lanvatia.moulon.proticport.model.entities.Project#getGelImagesNotDetected(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public GelImageList getGelImagesNotDetected(Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");

		String url = controller.getProticPortUrl().toString()+"projects/"+getDbId()+"/gel_images/not_detected";

		GelImageList gelImageList = (GelImageList)ClientProticPortUtils.doGet(
				url, 
				headers,
				GelImageList.class);

		// Same wrap-and-cache handling as getGelImages, applied to the images the server lists
		// under gel_images/not_detected.
		GelImageList retGelImageList = new GelImageList();
		
		for (GelImage gelImage: gelImageList){
			ClientGelImage clientGelImage = new ClientGelImage();
			clientGelImage.copy(gelImage);
			
			retGelImageList.add(clientGelImage);
			clientController.cache(clientGelImage);
		}
		
		return retGelImageList;
	}

	
	// Fetches the project's master detections and returns them as ClientDetection copies, each
	// also passed to the controller's cache, in the same way getGelImages handles images.
	public DetectionList getMasterDetections(Controller controller)	throws ProticPortException {
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");

		String url = controller.getProticPortUrl().toString()+"projects/"+getDbId()+"/detections/master";

		DetectionList detectionList = (DetectionList)ClientProticPortUtils.doGet(
				url, 
				headers,
				DetectionList.class);

		DetectionList retDetectionList = new DetectionList();
		
		for (Detection detection: detectionList){
			ClientDetection clientDetection = new ClientDetection();
			clientDetection.copy(detection);
			
			retDetectionList.add(clientDetection);
			clientController.cache(clientDetection);
		}
		
		return retDetectionList;

	}

}
