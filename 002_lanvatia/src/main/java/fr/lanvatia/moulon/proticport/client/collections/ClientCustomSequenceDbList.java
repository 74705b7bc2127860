/*
 * Fetches every custom sequence database from the server as XML and fills this list with
 * client-side copies. getAllCustomSequenceDb gets the request headers from the client controller,
 * decodes the reply as the base list type and hands it to copy. copy wraps each element in
 * ClientCustomSequenceDb, so later calls on the elements go through the client overrides.
 */
package fr.lanvatia.moulon.proticport.client.collections;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.entities.ClientCustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbList;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "customSequenceDbList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientCustomSequenceDbList extends CustomSequenceDbList {

    public ClientCustomSequenceDbList() {
    }

    @Override
    public void getAllCustomSequenceDb(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The path is appended straight to the text of the base URL, so the base must end with a
        // slash for the path to be well-formed.
        String url = controller.getProticPortUrl().toString() + "custom_sequence_dbs";
        copy((CustomSequenceDbList) ClientProticPortUtils.doGet(url, headers, CustomSequenceDbList.class));
    }

    private void copy(CustomSequenceDbList listToCopy) {
        // Nothing clears the list first, so a second call appends the fetched entries again after
        // the existing ones.
        for (CustomSequenceDb methodToCopy : listToCopy) {
            ClientCustomSequenceDb method = new ClientCustomSequenceDb(methodToCopy);
            this.add(method);
        }
    }
}
