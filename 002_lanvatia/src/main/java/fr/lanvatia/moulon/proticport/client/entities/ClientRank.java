/*
 * Loads a rank from the web service, either by its id or by its tag within a given serie. Both
 * methods build application/xml headers from the ClientController and call ClientProticPortUtils
 * with a URL under the service base. They then pass the returned Rank to copy on this instance,
 * since neither returns a value.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "rank")
public class ClientRank extends Rank {

    public ClientRank() {
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException,
            InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        // ranks/ is appended directly to the base URL string, so with dbid 9 the request goes to
        // the base followed by ranks/9.
        url.append(controller.getProticPortUrl().toString()).append("ranks/").append(dbid);

        copy((Rank)ClientProticPortUtils.doGet(url.toString(), headers, Rank.class));
    }

    @Override
    public void getBySerieAndRankTag(Controller controller, Serie serie, String rankTag) throws ProticPortException{

        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        // The serie supplies only its id: for serie id 3 the path is series/3/ranks/by_name. A
        // null serie throws NullPointerException here.
        url.append(controller.getProticPortUrl().toString()).append("series/").append(serie.getDbId()).append("/ranks/by_name");

        //creation of the UrlParams containing rankTag
        UrlParamsProperties urlParams = new UrlParamsProperties();
        // The tag travels as the URL parameter name rather than in the path, which is why
        // doGetParam is used instead of doGet.
        urlParams.putString("name", rankTag);

        copy((Rank)ClientProticPortUtils.doGetParam(url.toString(), urlParams, headers, Rank.class));
    }

}
