/*
 * A client-side shotgun entity that works through a remote service over HTTP with XML bodies
 * instead of storing data locally. Create, update and lookup each build a URL under
 * ms_samples/{id}/shotguns from the controller's base URL. Each sends its request through
 * ClientProticPortUtils with headers for application/xml, reads back a Shotgun and copies it into
 * this object. The controller passed in must be a ClientController, because each path casts it to
 * build the headers. The class is also the JAXB root element shotgun.
 */
package fr.lanvatia.moulon.proticport.client.entities.separation;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.separation.MsSampleComponentLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

@XmlRootElement(name = "shotgun")
public class ClientShotgun extends Shotgun {
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ClientShotgun.class);
    
    @Override
    public void create(Controller controller) throws ProticPortException {
        // Zero or a negative msSampleId is logged and thrown as a ProticPortException, so no
        // request is ever sent without a parent MS sample id in the path.
        if (msSampleId > 0) {
            ClientController clientController = (ClientController) controller;
            ArrayList<Header> headers = clientController.constructHeaders("application/xml");
            
            String url = controller.getProticPortUrl().toString()
                + "ms_samples/" + msSampleId + "/shotguns";
            // The server's reply is copied into this object, so values set by the server replace
            // the local ones once the POST returns.
            this.copy((Shotgun) ClientProticPortUtils.doPost(this, url, headers, Shotgun.class, MsSampleComponentLoadingQuantity.class));
        } else {
            String message = "missing msSampleId";
            logger.error(message);
            throw new ProticPortException(message);
        }
    }
    
    @Override
    public void update(Controller controller) throws ProticPortException {
        if (msSampleId > 0) {
            ClientController clientController = (ClientController) controller;
            ArrayList<Header> headers = clientController.constructHeaders("application/xml");
            
            // Example: msSampleId 12 and dbId 5 give base + ms_samples/12/shotguns/5. The pieces
            // are joined as plain strings, so the base URL string must already end where a path
            // segment can begin.
            String url = controller.getProticPortUrl().toString()
            + "ms_samples/" + msSampleId + "/shotguns/" + getDbId();
            this.copy((Shotgun) ClientProticPortUtils.doPut(this, url, headers, Shotgun.class, MsSampleComponentLoadingQuantity.class));
        } else {
            String message = "missing msSampleId";
            logger.error(message);
            throw new ProticPortException(message);
        }
    }
    
    @Override
    public void getByProjectProteinSampleNameMsSampleNameAndComponentName(
            Controller controller, Project project,
            ProteinSample proteinSample, MsSample msSample,
            String msSampleComponentName) throws ProticPortException {
        // Both samples are checked before the controller cast, because their database ids form the
        // request path.
        if (msSample == null) {
          String message = "msSample is null";
          logger.error(message);
          throw new ProticPortException(message);
        }
        if (proteinSample == null) {
          String message = "proteinSample is null";
          logger.error(message);
          throw new ProticPortException(message);
        }
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        
        String url = controller.getProticPortUrl().toString()
            + "ms_samples/" + msSample.getDbId() + "/shotguns/by_protein_sample_id/" + proteinSample.getDbId();
        UrlParamsProperties urlParams = new UrlParamsProperties();
        // The component name goes in the query parameter msSampleComponentName, not in the path.
        // Example: base + ms_samples/3/shotguns/by_protein_sample_id/8 with that parameter added.
        urlParams.put("msSampleComponentName", msSampleComponentName);
            
        this.copy((Shotgun) ClientProticPortUtils.doGetParam(url, urlParams,
                headers, Shotgun.class, MsSampleComponentLoadingQuantity.class));
    }
}
