/*
 * Loads the methods tied to one ontology term from the server and stores them in this list as
 * ClientMethod copies. getByMethodTypeTerm asks the client controller for XML headers and builds
 * the request path from the term's database id. It decodes the reply as a plain MethodList and
 * passes it to copy.
 */
package fr.lanvatia.moulon.proticport.client.collections;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.entities.ClientMethod;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodList;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "methodList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMethodList extends MethodList {

    public ClientMethodList() {
    }

    @Override
    public void getByMethodTypeTerm(Controller controller, OboTerm typeTerm) throws ProticPortException {
        // The cast throws ClassCastException if the caller passes a controller that is not a
        // ClientController.
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // For a term with database id 12, the request path ends in methods/by_term_id/12.
        String url = controller.getProticPortUrl().toString() + "methods/by_term_id/" + typeTerm.getDbId();
        copy((MethodList) ClientProticPortUtils.doGet(url, headers, MethodList.class));
    }

    private void copy(MethodList listToCopy) {
        // Each element is added to what the list already holds, since nothing is removed before
        // the loop.
        for (Method methodToCopy : listToCopy) {
            ClientMethod method = new ClientMethod(methodToCopy);
            this.add(method);
        }
    }
}
