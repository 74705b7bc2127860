/*
 * Loads a serie from the web service, either by id or by name. Each method builds application/xml
 * headers from the ClientController and fetches a Serie through ClientProticPortUtils. Because
 * getObject and getObjectBySerieName return nothing, each passes the fetched Serie to copy on this
 * instance.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "serie")
public class ClientSerie extends Serie {

    public ClientSerie() {
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException,
            InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        // With dbid 4, the request goes to the base URL followed by series/4.
        url.append(controller.getProticPortUrl().toString()).append("series/").append(dbid);

        copy((Serie)ClientProticPortUtils.doGet(url.toString(), headers, Serie.class));
    }

    @Override
    protected void getObjectBySerieName(Controller controller, String serieName) throws ProticPortException{

         ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        // The lookup path holds no name. The name is sent as the URL parameter name, added with
        // putString, and doGetParam is used instead of doGet to carry it.
        url.append(controller.getProticPortUrl().toString()).append("series/by_name");

        //creation of the UrlParams containing serieName
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.putString("name", serieName);

        copy((Serie)ClientProticPortUtils.doGetParam(url.toString(), urlParams, headers, Serie.class));
    }
    
}
