/*
 * Client-side biosource that reads and writes its state through the server's XML interface. Each
 * method casts the controller to ClientController for the request headers and builds a path under
 * biosources from the controller's base URL. It sends the request through ClientProticPortUtils
 * and passes the decoded Biosource to copy, so this instance takes on the server's reply. Lookups
 * use GET, creation uses POST with this object as the body, and updates use PUT.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "biosource")
public class ClientBiosource extends Biosource {

    public ClientBiosource() {
    }


    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // With dbid 5, biosources/5 is appended to the base URL.
        String url = controller.getProticPortUrl().toString() + "biosources/" + dbid;
        copy((Biosource) ClientProticPortUtils.doGet(url, headers, Biosource.class));
    }


    @Override
    protected void getObjectByProjectAndBiosourceName(Controller controller, Project project, String biosourceName) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The project id goes into the path, while the biosource name travels as a request
        // parameter under the key biosourceName.
        String url = controller.getProticPortUrl().toString() + "biosources/by_project/" + project.getDbId();
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("biosourceName", biosourceName);
        copy((Biosource) ClientProticPortUtils.doGetParam(url, urlParams, headers, Biosource.class));
    }


    @Override
    public void createObject(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "biosources/new";
        // This object is sent as the body, and the server's reply is then handed to copy for this
        // same instance.
        copy((Biosource) ClientProticPortUtils.doPost(this, url, headers, Biosource.class));
    }


    @Override
    public void updateObject(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The path uses this object's own id, so that id must already identify a stored biosource;
        // with id 7 the PUT goes to biosources/7.
        String url = controller.getProticPortUrl().toString() + "biosources/" + getDbId();
        copy((Biosource) ClientProticPortUtils.doPut(this, url, headers, Biosource.class));

    }
}
