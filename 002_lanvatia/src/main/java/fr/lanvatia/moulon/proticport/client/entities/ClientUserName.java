package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.UserName;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/** Class representing the User name.
 */
@XmlRootElement(name = "userName")
public class ClientUserName extends UserName{

    /** Constructor. */
    public ClientUserName(){
    }

    /** Get the UserName of the user with the given id.
     * @param dbid id of the user
     * @param controller used controller
     * @throws ProticPortException
     */
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException,
                       InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

                //Web service URL
        StringBuilder url = new StringBuilder();
        // The path is user_name/ plus the user's id, so dbid 5 gives user_name/5. The base URL
        // must end in a slash.
        url.append(controller.getProticPortUrl().toString()).append("user_name/").append(dbid);

        // The reply is copied into this instance instead of being returned.
        copy((UserName)ClientProticPortUtils.doGet(url.toString(), headers, UserName.class));
    }

    
}
