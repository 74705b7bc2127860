/*
 * Fetches a sequence and its cross-reference data from the web service with HTTP GET. getObject
 * fills this instance by passing the fetched Sequence to copy. getDbxrefUrlList and getDbxrefList
 * leave this instance unchanged and return the lists read from sub-paths of the sequence. Both
 * list getters build their path from getDbId(), so they need an instance whose id is already set.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ExternalSequenceUrlList;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "sequence")
public class ClientSequence extends Sequence {

    public ClientSequence() {
    }

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException,
                       InstantiationException, IllegalAccessException {
        // Casting to ClientController throws ClassCastException for any other controller type; the
        // headers come from constructHeaders on that ClientController.
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

                //Web service URL
        StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("sequences/").append(dbid);

        copy((Sequence) ClientProticPortUtils.doGet(url.toString(), headers, Sequence.class));
    }

    @Override
    public ExternalSequenceUrlList getDbxrefUrlList(Controller controller)
            throws ProticPortException {
        ExternalSequenceUrlList externalSequenceUrlList;
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

                //Web service URL
        StringBuilder url = new StringBuilder();
        // For sequence id 12 the path is sequences/12/dbxrefs/urls, which differs from
        // getDbxrefList's path only by the trailing urls segment.
        url.append(controller.getProticPortUrl().toString()).append("sequences/").append(getDbId()).append("/dbxrefs/urls");

       externalSequenceUrlList = (ExternalSequenceUrlList)ClientProticPortUtils.doGet(url.toString(),
                headers, ExternalSequenceUrlList.class);
        return externalSequenceUrlList;
    }

    @Override
    public GoDbxrefList getDbxrefList(Controller controller)
            throws ProticPortException {
        GoDbxrefList goDbxrefList;
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

                //Web service URL
        StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("sequences/").append(getDbId()).append("/dbxrefs");

       // The reply is read as a GoDbxrefList and returned as doGet gave it, with nothing copied
       // into this instance.
       goDbxrefList = (GoDbxrefList)ClientProticPortUtils.doGet(url.toString(),
                headers, GoDbxrefList.class);
        return goDbxrefList;
    }
}
