/*
 * Client-side detected spot that loads itself from the server by database id over XML, using the
 * client controller's headers and a path under detected_spots.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "detection")
public class ClientDetectedSpot extends DetectedSpot {

    public ClientDetectedSpot() {
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "detected_spots/" + dbid;
        // The decoded DetectedSpot is applied through copyFromDetectedSpot. With dbid 11, the path
        // ends in detected_spots/11.
        copyFromDetectedSpot((DetectedSpot) ClientProticPortUtils.doGet(url, headers, DetectedSpot.class));
    }
}
