package fr.lanvatia.moulon.utils.ppgrid.register;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** 
 * Response for a grid RegisterRequest
 * contain the result.
 * no other settings
 * 
 */
@XmlRootElement(name="registerResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class RegisterResponse {

    //is the slave instance registered inside the master one
    boolean is_registered = false;

    public void setRegistered(boolean is_registered) {
        this.is_registered = is_registered;
    }

    public boolean isRegistered() {
        return is_registered;
    }
    
    

}
