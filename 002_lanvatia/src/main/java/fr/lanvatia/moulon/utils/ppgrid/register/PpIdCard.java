package fr.lanvatia.moulon.utils.ppgrid.register;

import java.net.URL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** 
 * Identity card of a PROTICport instance,
 * sent by a slave instance to the master grid PROTICport instance to register.
 * It gives the URL of the instance and its public user login.
 * 
 */
@XmlRootElement(name="ppIdCard")
@XmlAccessorType(XmlAccessType.FIELD)
public class PpIdCard {

    //URL of the PROTICport instance
    protected URL urlProticPortInstance = null;

    //login of the public user of the PROTICport instance
    protected String publicUser = null;

    private PpIdCard(){}

    public PpIdCard(URL urlProticPortInstance) {
        this.urlProticPortInstance = urlProticPortInstance;
    }

    public URL getUrlProticPortInstance() {
        return urlProticPortInstance;
    }

    public void setPublicUser(String publicUser) {
        this.publicUser = publicUser;
    }

}
