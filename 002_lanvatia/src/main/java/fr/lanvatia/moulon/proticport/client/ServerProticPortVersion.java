package fr.lanvatia.moulon.proticport.client;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortVersion;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * This class is used to get version of ProticPort
 *
 */
@XmlRootElement(name="version")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerProticPortVersion extends ProticPortVersion{

	
	/**
	 * Constructor.<br/>
	 * Used to fetch version of ProticPort from the server
	 * @param controller	Controller to access ProticPort
	 * @throws ProticPortException
	 */
	public ServerProticPortVersion(Controller controller) throws ProticPortException{
		
		// The controller must be a ClientController, or this cast throws ClassCastException.
		ArrayList<Header> headers = ((ClientController) controller).constructHeaders(ClientProticPortUtils.XML_HEADER);
		String url = controller.getProticPortUrl().toString() + "version";
		ProticPortVersion proticPortVersion = (ProticPortVersion) ClientProticPortUtils.doGet(url, headers, ProticPortVersion.class);
		
		// A constructor cannot become the unmarshalled instance, so its version fields are copied
		// onto this one.
		copy(proticPortVersion);
	}


	private void copy(ProticPortVersion spv) {
		
		this.major = spv.getMajor();
		this.minor = spv.getMinor();
		this.build = spv.getBuild();
	}
}
