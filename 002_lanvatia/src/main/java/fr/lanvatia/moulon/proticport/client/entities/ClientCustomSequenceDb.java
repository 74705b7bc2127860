/*
 * Client-side custom sequence database that fetches its own data, its components, and lookups by
 * name and version from the server over XML. The copying constructor lets list code wrap a plain
 * CustomSequenceDb, so the wrapped element uses these overrides. getObject and getByNameAndVersion
 * copy the decoded reply into this instance. getDbComponentList returns the decoded list to the
 * caller without copying anything into this object.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbComponentList;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "customSequenceDb")
public class ClientCustomSequenceDb extends CustomSequenceDb {
    public ClientCustomSequenceDb() {
    }

    /**
     * ClientCustomSequenceDbList uses this to turn each decoded element into a client instance,
     * and the argument's values reach this object only through copy.
     */
    public ClientCustomSequenceDb(CustomSequenceDb methodToCopy) {
        copy(methodToCopy);
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "custom_sequence_dbs/" + dbid;
        copy((CustomSequenceDb) ClientProticPortUtils.doGet(url, headers, CustomSequenceDb.class));
    }

    @Override
    public CustomSequenceDbComponentList getDbComponentList(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The component path needs this object's id, so the id must be set first; with id 4 the
        // path ends in custom_sequence_dbs/4/components.
        String url = controller.getProticPortUrl().toString() + "custom_sequence_dbs/" + getDbId() + "/components";
        CustomSequenceDbComponentList customSequenceDbComponentList = (CustomSequenceDbComponentList) ClientProticPortUtils.doGet(url, headers, CustomSequenceDbComponentList.class);
        return customSequenceDbComponentList;
    }

    @Override
    public void getByNameAndVersion(Controller controller, String name, String version) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // Both name and version are sent as request parameters on one fixed path, so the server is
        // asked for the entry matching that pair.
        String url = controller.getProticPortUrl().toString() + "custom_sequence_dbs/by_name_version";
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("name", name);
        urlParams.put("version", version);
        copy((CustomSequenceDb) ClientProticPortUtils.doGetParam(url, urlParams, headers, CustomSequenceDb.class));
    }
}
