/*
 * Client-side biosource sample that mirrors its state with the server over XML. Every method takes
 * the headers from the client controller and forms a path under biosource_samples. It performs
 * GET, POST or PUT through ClientProticPortUtils and copies the decoded BiosourceSample into this
 * instance. Creation and update send this object as the request body, and the two lookups fetch by
 * database id or by project and sample name.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "biosourceSample")
public class ClientBiosourceSample extends BiosourceSample {

    public ClientBiosourceSample() {
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "biosource_samples/" + dbid;
        copy((BiosourceSample) ClientProticPortUtils.doGet(url, headers, BiosourceSample.class));
    }


    @Override
    public void createObject(Controller controller) throws ProticPortException {

        // A controller that is not a ClientController makes this cast throw before any request is
        // sent.
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "biosource_samples/new";
        // copy receives the server's reply rather than the object that was sent.
        copy((BiosourceSample) ClientProticPortUtils.doPost(this, url, headers, BiosourceSample.class));
    }


    @Override
    public void updateObject(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // getDbId must already identify the stored sample; with id 9 the path ends in
        // biosource_samples/9.
        String url = controller.getProticPortUrl().toString() + "biosource_samples/" + getDbId();
        copy((BiosourceSample) ClientProticPortUtils.doPut(this, url, headers, BiosourceSample.class));
    }


    @Override
    protected void getObjectByProjectAndBiosourceSampleName(Controller controller, Project project, String biosourceSampleName) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // Only the project id is in the path, and the sample name is passed as the request
        // parameter biosourceSampleName.
        String url = controller.getProticPortUrl().toString() + "biosource_samples/by_project/" + project.getDbId();
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("biosourceSampleName", biosourceSampleName);
        copy((BiosourceSample) ClientProticPortUtils.doGetParam(url, urlParams, headers, BiosourceSample.class));
    }
}
