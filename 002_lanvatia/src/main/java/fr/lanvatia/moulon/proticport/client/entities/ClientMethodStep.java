package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodSoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.MethodStep;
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
@XmlRootElement(name = "methodStep")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMethodStep extends MethodStep {
	
	/**
	 * The inherited methodId must be set before calling, because it fills the parent segment. For
	 * example, methodId 2 and dbid 5 give "methods/2/method_steps/5".
	 */
	@Override
	protected void getObject(final long dbid, final Controller controller) 
	throws ProticPortException, InstantiationException, IllegalAccessException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + 
			"methods/" + methodId + "/method_steps/" + dbid;
		copy((MethodStep)ClientProticPortUtils.doGet(url, headers, MethodStep.class));
	}
	
	/**
	 * Both methodId and this step's database id must be set. The software list is returned as
	 * unmarshalled.
	 */
	@Override
	public MethodSoftwareList getMethodSoftwareList(final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "methods/" + methodId + 
		"/method_steps/" + this.getDbId() + "/method_softwares";
		
		MethodSoftwareList methodSoftwareList = 
				(MethodSoftwareList)ClientProticPortUtils.doGet(url, headers, MethodSoftwareList.class);
		return methodSoftwareList;		
	}	
}
