/*
 * Reads, creates and updates protein samples through the web service and keeps this instance in
 * step with the server's reply. Every method builds application/xml headers from the
 * ClientController and a URL under protein_samples. It then calls one of doGet, doPost, doPut or
 * doGetParam from ClientProticPortUtils and passes the returned ProteinSample to copy on this
 * instance. Creation posts this object itself to protein_samples/new, while update puts it to the
 * path that holds its current id.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "proteinSample")
public class ClientProteinSample extends ProteinSample {

	@Override
	protected void getObject(long dbid, Controller controller)
    throws  ProticPortException {
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("protein_samples/").append(dbid);

        copy((ProteinSample)ClientProticPortUtils.doGet(url.toString(), headers, ProteinSample.class));
	}

	@Override
	public void createObject(Controller controller)
    throws  ProticPortException {

        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        // Set the web service URL
		StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("protein_samples/new");

        // The object sent is this instance, and the reply is passed back into it through copy, so
        // after creation it reflects what the server returned.
        copy((ProteinSample)ClientProticPortUtils.doPost(this, url.toString(), headers, ProteinSample.class));

	}

	@Override
	public void updateObject(Controller controller)
    throws  ProticPortException {
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        // The id comes from getDbId(), so update must follow a create or fetch that set it on this
        // instance.
        url.append(controller.getProticPortUrl().toString()).append("protein_samples/").append(getDbId());

        copy((ProteinSample)ClientProticPortUtils.doPut(this, url.toString(), headers, ProteinSample.class));
	}

	@Override
	protected void getObjectByProjectAndProteinSampleName(Controller controller, Project project, String proteinSampleName)
    throws  ProticPortException {
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        // project.getDbId() throws NullPointerException when project is null. The sample name is
        // not in the path but is sent as the proteinSampleName URL parameter.
        url.append(controller.getProticPortUrl().toString()).append("protein_samples/by_project/").append(project.getDbId());

        //creation of the UrlParams containing proteinSampleName
        UrlParamsProperties urlParams = new UrlParamsProperties();
        // This parameter is added with put, whereas the rank and serie lookups use putString.
        urlParams.put("proteinSampleName", proteinSampleName);

        copy((ProteinSample)ClientProticPortUtils.doGetParam(url.toString(), urlParams, headers, ProteinSample.class));
	}

}
