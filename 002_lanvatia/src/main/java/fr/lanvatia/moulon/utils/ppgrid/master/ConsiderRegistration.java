package fr.lanvatia.moulon.utils.ppgrid.master;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.utils.ppgrid.master.grid.GridNodeList;
import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;
import fr.lanvatia.moulon.utils.ppgrid.register.RegisterResponse;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

/*
 * master part for registration 
 * Here we test that the remote instance is alive
 */
public class ConsiderRegistration {

    RegisterResponse response = null;
    
    public ConsiderRegistration(Controller controller, PpIdCard ppIdCard) {
        response = new RegisterResponse();
        
        //TODO: check ppIdCard.getInetAddr : if no remotePp on this address is registered or if the remotePp is not alive then call this function
        //this will release old remote pp
        testRemote(ppIdCard);
        
        if (response.isRegistered())
        {   
            //add the newGridNode to the gridNodeList
            GridNodeList.getInstance().addRemotePp(ppIdCard);
        }
    }
    

    /** 
     * Check that the pp is accessible.
     */
    private void testRemote(PpIdCard ppIdCard)
    {
        //try to contact the remote server : /is_alive
        GetMethod get = new GetMethod(ppIdCard.getUrlProticPortInstance().toString()+"/is_alive");
        HttpClient httpclient = new HttpClient();
        try
        {
            int statusCode = httpclient.executeMethod(get);
            if (statusCode == 200)
            {
                response.setRegistered(true);
            } else {
                response.setRegistered(false);
            }
        } catch (IOException ex) {
            //TODO: remove remotePp from the list
            return;
        } finally {
            get.releaseConnection();
        }

    }

    public RegisterResponse getResponse() {
        return response;
    }
   
}
