/*
 * Client-side gel electrophoresis record that reads, creates and updates itself on the server over
 * XML. Each method takes the headers from the client controller and builds a path under gels from
 * the base URL. It performs GET, POST or PUT through ClientProticPortUtils and copies the decoded
 * GelElectrophoresis into this instance. Create and update send this object as the body, and the
 * name lookup is scoped to a project.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "gel")
public class ClientGelElectrophoresis extends GelElectrophoresis {


    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        // Passing a controller that is not a ClientController throws ClassCastException here.
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "gels/" + dbid;
        copy((GelElectrophoresis) ClientProticPortUtils.doGet(url, headers, GelElectrophoresis.class));
    }


    @Override
    public void createObject(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "gels/new";
        // The POST goes to gels/new, and copy applies the server's reply rather than the state
        // that was sent.
        copy((GelElectrophoresis) ClientProticPortUtils.doPost(this, url, headers, GelElectrophoresis.class));
    }


    @Override
    public void updateObject(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // getDbId must name a stored gel; with id 21 the PUT goes to gels/21.
        String url = controller.getProticPortUrl().toString() + "gels/" + getDbId();
        copy((GelElectrophoresis) ClientProticPortUtils.doPut(this, url, headers, GelElectrophoresis.class));
    }


    @Override
    protected void getObjectByProjectAndGelName(Controller controller, Project project, String gelName) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The project id is in the path and the gel name is the request parameter gelName; for
        // project 6 the path ends in gels/by_project/6.
        String url = controller.getProticPortUrl().toString() + "gels/by_project/" + project.getDbId();
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("gelName", gelName);
        copy((GelElectrophoresis) ClientProticPortUtils.doGetParam(url, urlParams, headers, GelElectrophoresis.class));
    }
}
