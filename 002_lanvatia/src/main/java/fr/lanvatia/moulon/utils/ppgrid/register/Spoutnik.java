package fr.lanvatia.moulon.utils.ppgrid.register;

import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

/** 
 * Singleton thread that registers this PROTICport instance
 * to the master grid PROTICport instance
 * 
 */
public class Spoutnik extends Thread{

    private static final Logger logger = Logger
            .getLogger(Spoutnik.class);
    private static Spoutnik instance;

    //is the slave instance registered inside the master one
    boolean is_registered = false;
    
    private PpIdCard idCard = null;
    private RegisterResponse response = null;
    
    //if this field is set
    //we are in grid slave mode
    private static URL urlMasterPROTICport = null;
    
    
    
    public static Spoutnik getInstance() {
        logger.debug("getInstance begin ");
        if(null == instance) 
        {
            try {
                urlMasterPROTICport = ServerProticPortUtils.getUrlMasterPROTICport();
                if (urlMasterPROTICport == null)
                {
                        logger.info("GRID message : no master grid PROTICport instance defined");
                        return null;
                }
                //altought it is defined, don't register if our urlMasterPROTICport
                //if it is us, we are a master server !
                if (urlMasterPROTICport.getHost().equals(ServerProticPortUtils.getUrlBase().getHost()) &&
                    urlMasterPROTICport.getPath().equals(ServerProticPortUtils.getUrlBase().getPath())  &&
                    urlMasterPROTICport.getPort() == ServerProticPortUtils.getUrlBase().getPort())
                {
                    logger.info("GRID message : no need of spoutnik : this is a master grid PROTICport instance");
                    return null;
                }

                //it may be defined
                logger.debug("it will register to urlMasterPROTICport "+urlMasterPROTICport.toString());
                instance = new Spoutnik();
            } catch (ProticPortException ex) {
                logger.debug("Spoutnik build failed "+ex.getMessage());
                return null;
            }
        }
        return instance;
    }
        

        //TODO: get old remote Pp from serverProticPortUtils.getPProtatedPpList()
    private Spoutnik(){}


    /**
     * do the remote registering
     */
    protected boolean register() throws ProticPortException
    {
            URL urlRegister = null;
            try {
                urlRegister = new URL(urlMasterPROTICport + "grid/register/");
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                return false;
            }

            idCard = new PpIdCard(ServerProticPortUtils.getUrlBase());
            idCard.setPublicUser(ServerProticPortUtils.getPublicUserLogin());
            
            // set the header
            String formatHeader = "application/xml" ;
            // set the headers
            ArrayList<Header> httpHeaders = new ArrayList<Header>();

            //get the response header
            httpHeaders.add(ClientProticPortUtils.getAcceptHeader(formatHeader));
            httpHeaders.add(ClientProticPortUtils.getContentTypeHeader(formatHeader));
            //add authorization if necessary
            //get password encapsulated in the url
            if (urlMasterPROTICport.getUserInfo() != null)
            {
                logger.debug("user info found in urlMasterPROTICport");
                String [] login = urlMasterPROTICport.getUserInfo().split(":",2);
                String password = "";
                if (login.length == 2)
                {
                    password = login[1];
                }
                httpHeaders.add(ClientProticPortUtils.getAuthorizationHeader(login[0], password));
            }

            response = (RegisterResponse) ClientProticPortUtils.doPost(idCard, RegisterResponse.class, urlRegister, httpHeaders);

            
            logger.debug("register response : " + response);
            is_registered = (response != null && response.isRegistered());
            return is_registered ;

    }
    
    @Override
    public void run()
    {
        try {
            //sleep 10 seconds before launching
            Thread.sleep(10000);
            register();
        } catch (InterruptedException ex) {
            logger.error("Spoutnik crashed : "+ex.getMessage());
            ex.printStackTrace();
        } catch (ProticPortException ex) {
            logger.error("Spoutnik crashed : "+ex.getMessage());
            ex.printStackTrace();
        }
        
    } 
    
}
