/*
 * Gives a gel image a client-side way to load, create and update itself through the ProticPort
 * HTTP service. Each method builds a URL by appending a resource path to the controller's base
 * URL, sends a request with headers for the wanted media type, and loads the decoded reply into
 * this instance through copy. getObject first checks the controller's local cache and adds this
 * instance to it after a fetch. The base URL's text is joined to each path with no separator, so
 * it must end with a slash for the paths to be well formed.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "gelImage")
public class ClientGelImage extends GelImage {
	
	/**
	 * A cache hit is copied in and returned with no request. A miss fetches the record by id, for
	 * example "gel_images/42" for dbid 42, then caches this instance.
	 */
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		// The controller's cache, keyed by this object and the id, returns null on a miss, which
		// leads to the HTTP fetch below.
		ClientGelImage cacheO = (ClientGelImage) clientController.getInCache(this, dbid);
		if(cacheO != null) {
			copy(cacheO);
			return;
		}
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "gel_images/" + dbid;
		// Copying comes before caching, so the cached instance already holds the server's values.
		copy((GelImage)ClientProticPortUtils.doGet(url, headers, GelImage.class));
		// set the object into the local cache
		clientController.cache(this);
	}

	/**
	 * Asks for the JPEG form at "gel_images/<dbId>/jpg". The stream is returned as
	 * doGetStreamNotBuffered gives it, and nothing here reads or closes it, so that is left to the
	 * caller.
	 */
	@Override
	public InputStream getImageFileAsStream(final Controller controller)
			throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("image/jpeg");
		String url = controller.getProticPortUrl().toString() + "gel_images/" + this.getDbId() + "/jpg";

		return ClientProticPortUtils.doGetStreamNotBuffered(url, headers);
	}

	/**
	 * Fetches the list at "gel_images/<dbId>/detections" and builds a new list in the same order,
	 * where each element is a ClientDetection filled from the decoded Detection. An empty reply
	 * gives an empty list.
	 */
	@Override
	public DetectionList getDetections(final Controller controller)
			throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "gel_images/" + this.getDbId() + "/detections";
		DetectionList gelImageList = 
				(DetectionList)ClientProticPortUtils.doGet(url, headers, DetectionList.class); 
		// convert each {@link Detection} into a {@link ClientDetection}
		DetectionList retGelImageList= new DetectionList();
		for (Detection gelImage:gelImageList) {
			ClientDetection clientGelImage= new ClientDetection();
			clientGelImage.copy(gelImage);
			retGelImageList.add(clientGelImage);
		}
		
		return retGelImageList;
	}

	/**
	 * Posts this instance to "gel_images/new", and the object the server sends back replaces this
	 * instance's state.
	 */
	@Override
	public void createObject(final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "gel_images/new";
		copy((GelImage)ClientProticPortUtils.doPost(this, url, headers, GelImage.class));
	}

	/**
	 * Puts this instance to its own id's URL and copies the server's reply back in. Unlike
	 * getObject, it does not update the cache.
	 */
	@Override
	public void updateObject(final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "gel_images/" + this.getDbId();
		copy((GelImage)ClientProticPortUtils.doPut(this, url, headers, GelImage.class));
	}
	
	/**
	 * The project id goes into the path and the image name is sent as the "gelImageName" URL
	 * parameter, so names with any characters stay out of the path.
	 */
	@Override
	protected void getObjectByProjectAndGelImageName(final Controller controller, final Project project, final String gelImageName)
	throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "gel_images/by_project/" + 
		project.getDbId();
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("gelImageName", gelImageName);
		copy((GelImage)ClientProticPortUtils.doGetParam(url, urlParams, 
				headers, GelImage.class));
	}	
}
