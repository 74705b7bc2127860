/*
 * Loads a stored file record from the web service's repository/files path into this instance.
 * getObject builds application/xml headers from the ClientController, fetches the record by id
 * with ClientProticPortUtils.doGet and passes the result to copy.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name="proticFile")
public class ClientProticFile extends ProticFile{

	/**
	 * Construct an empty ProticFile linked to a given ProticObject2File.
	 * @param linkedObject ProticFile will contain the data linked to this
	 * object
	 */
	public ClientProticFile(ProticObject2File linkedObject) {
		// Only the superclass constructor receives the linked object; this class keeps no field of
		// its own.
		super(linkedObject);
	}

    @Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException,
                       InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        // With dbid 5, the URL is the service base followed by repository/files/5.
        url.append(controller.getProticPortUrl().toString()).append("repository/files/").append(dbid);

        copy((ProticFile)ClientProticPortUtils.doGet(url.toString(), headers, ProticFile.class));
	}
    
}
