/*
 * Gives MsSample a client implementation that loads, creates and queries MS samples through HTTP
 * calls to the ProticPort server named by the controller. Each method casts the Controller to
 * ClientController for XML headers and joins a path under ms_samples/ to the base URL. The loaders
 * and createObject copy the server's sample into this instance. The detected spot, annotation and
 * parameter getters use this sample's dbId and return the list they receive. getMsRunByFilename
 * returns a fresh MsRun from the controller's factory rather than the object the helper produced.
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

@XmlRootElement(name = "msSample")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMsSample extends MsSample {
	/**
	 * XmlTransient keeps the logger out of the sample's XML binding.
	 */
	@XmlTransient
	private final static Logger logger = Logger.getLogger(ClientMsSample.class);
	
	public ClientMsSample() {
		super();
	}
	
	/**
	 * Builds a client sample from an existing MsSample by copying its state, so the result gains
	 * this class's HTTP-backed overrides.
	 */
	protected ClientMsSample(MsSample get) {
		super();
		super.copy(get);
	}


	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// The id comes from the argument and this object's own id is not read, so this can be
		// called on a blank instance.
		String url = controller.getProticPortUrl().toString() + "ms_samples/" + dbid;
		this.copy((MsSample)ClientProticPortUtils.doGet(url, headers, MsSample.class));
	}

	@Override
	protected void getObjectByProjectAndMsSampleName(Controller controller, Project project, 
			String msSampleName) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Sample names are scoped to a project: the project's dbId is in the path and the name is
		// sent as the msSampleName parameter.
		String url = controller.getProticPortUrl().toString() + "ms_samples/by_project/" + project.getDbId();
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("msSampleName", msSampleName);
		this.copy((MsSample) ClientProticPortUtils.doGetParam(url, urlParams, headers, MsSample.class));
	}

	@Override
	public void createObject(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// Creation posts this sample to ms_samples/new and copies the reply into this object.
		String url = controller.getProticPortUrl().toString() + "ms_samples/" + "new";
		this.copy((MsSample)ClientProticPortUtils.doPost(this, url, headers, MsSample.class));
	}

	@Override
	public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException {
			ClientController ccontroller = (ClientController) controller;
			ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
			// With dbId 12 the request path is ms_samples/12/detected_spots; the annotation and
			// parameter getters below follow the same pattern.
			String url = controller.getProticPortUrl().toString() + "ms_samples/" + this.getDbId() + "/detected_spots";
			DetectedSpotList detectedSpotList = (DetectedSpotList) ClientProticPortUtils.doGet(url, headers
					, DetectedSpotList.class);
			return detectedSpotList;
	}

	@Override
	public MsSampleAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_samples/" + this.getDbId() + "/annotations";
		MsSampleAnnotationList msSampleAnnotationList = (MsSampleAnnotationList) ClientProticPortUtils.doGet(url
				, headers, MsSampleAnnotationList.class);
		return msSampleAnnotationList;
	}

	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_samples/" + this.getDbId() + "/parameters";
		ParametersList parameters = (ParametersList) ClientProticPortUtils.doGet(url, headers, ParametersList.class);
		return parameters;
	}

	@Override
	public MsRun getMsRunByFilename(Controller controller, String fileName) throws ProticPortException {
		// A null name is rejected before any request is made, and it is reported as a not-found
		// error.
		if (fileName == null)
			throw new ProticDataNotFoundException("fileName to find is null");
		
		final ClientController ccontroller = (ClientController) controller;
		final ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		final String url = controller.getProticPortUrl().toString() + "ms_samples/" + this.getDbId() + "/find_ms_run";
		final UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("fileName", fileName);

		logger.debug("getMsRunByFilename");

		final MsRun msRunGet = (MsRun) ClientProticPortUtils
				.doGetParam(url, urlParams, headers, ClientMsRun.class);
		// The returned run comes from the controller's factory, so its concrete class is whatever
		// that factory builds; the fetched run only supplies state through copy.
		final MsRun msRun = controller.getProticPortFactory().newMsRun();
		msRun.copy(msRunGet);
		return msRun;
	}
}
