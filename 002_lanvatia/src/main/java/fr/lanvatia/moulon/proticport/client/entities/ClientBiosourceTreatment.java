/*
 * Client-side biosource treatment that loads itself from the server over XML, either by database
 * id or by treatment name. Both methods take headers from the client controller and request a path
 * under biosource_treatments. Each then copies the decoded BiosourceTreatment into this instance.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "biosourceTreatment")
public class ClientBiosourceTreatment extends BiosourceTreatment {

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // With dbid 3, the path ends in biosource_treatments/3.
        String url = controller.getProticPortUrl().toString() + "biosource_treatments/" + dbid;
        copy((BiosourceTreatment) ClientProticPortUtils.doGet(url, headers, BiosourceTreatment.class));
    }

    @Override
    protected void getObjectByTreatmentName(Controller controller, String treatmentName) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The name lookup uses a fixed path with no project id, so it is not scoped to a project.
        // The name is sent as the request parameter treatmentName.
        String url = controller.getProticPortUrl().toString() + "biosource_treatments/by_name";
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("treatmentName", treatmentName);
        copy((BiosourceTreatment) ClientProticPortUtils.doGetParam(url, urlParams, headers, BiosourceTreatment.class));
    }

}
