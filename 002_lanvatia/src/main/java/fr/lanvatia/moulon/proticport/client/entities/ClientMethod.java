package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodStepList;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * A method contains one or several successive method steps and each method
 * step can be created by one or several software tools to repeat a list of set
 * of operations describing scientific protocols (defining how a biological sample 
 * can be prepared for a 2-DE gel experiment or for a mass spectrometry 
 * analysis for example). But also protocols defining how a measurement 
 * is done by a technical system (2D analysis instrument or software algorithm).
 */
@XmlRootElement(name = "method")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMethod extends Method {
	
	/**
	 * No-argument constructor that JAXB needs to unmarshal replies. Because the copy constructor
	 * exists, Java would not supply this one implicitly.
	 */
	public ClientMethod(){
		
	}
	
	/**
	 * Wraps a model Method as a ClientMethod by copying its state.
	 */
	public ClientMethod(final Method methodToCopy){
		copy(methodToCopy);
	}

	/**
	 * Uses the cache the same way as gel images. A hit copies the cached state and sends no
	 * request. A miss fetches "methods/{dbid}" and caches this instance after the copy.
	 */
	@Override
	protected void getObject(final long dbid, final Controller controller) throws ProticPortException, InstantiationException, 
	IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ClientMethod method = (ClientMethod) clientController.getInCache(this, dbid);
		if(method != null) {
			copy(method);
			return;
		}
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "methods/" + dbid;
		copy((Method)ClientProticPortUtils.doGet(url, headers, Method.class));
		
		// set the object into the local cache
		clientController.cache(this);
	}	
	
	/**
	 * Fetches "methods/{dbId}/method_steps". The list is returned as unmarshalled, without
	 * rewrapping items as client types.
	 */
	@Override
	public MethodStepList getMethodSteps(final Controller controller)
			throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "methods/" + this.getDbId() + "/method_steps";
		MethodStepList methodStepList = 
				(MethodStepList)ClientProticPortUtils.doGet(url, headers, MethodStepList.class);
		return methodStepList;
	}
	
	/**
	 * The OBO type term's database id goes in the path and the name goes in the "methodName"
	 * parameter. The term must not be null.
	 */
	@Override
	protected void getObjectByNameAndOboType(final Controller controller, final String methodName, final OboTerm methodOboTypeTerm)
			throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "methods/by_name_type/" + 
				methodOboTypeTerm.getDbId();
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("methodName", methodName);
		copy((Method)ClientProticPortUtils.doGetParam(url, urlParams, 
				headers, Method.class));
	}		
}
