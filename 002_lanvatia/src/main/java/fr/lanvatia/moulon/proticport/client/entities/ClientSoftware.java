/*
 * Loads a software record by id from the softwares path of the web service into this instance.
 * Unlike most of the other client entities shown, it carries no XmlRootElement annotation.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import org.apache.commons.httpclient.Header;

public class ClientSoftware extends Software {

    public ClientSoftware() {
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("softwares/").append(dbid);

        // getObject returns nothing, so the fetched Software reaches this instance only through
        // copyFromSoftware, which is used here in place of copy.
        copyFromSoftware((Software)ClientProticPortUtils.doGet(url.toString(), headers, Software.class));
    }
}
