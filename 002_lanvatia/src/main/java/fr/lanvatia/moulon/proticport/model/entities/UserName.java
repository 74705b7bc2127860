/*
 * Light user record for XML binding, holding a login and name parts, with a name lookup that falls
 * back to the login; copy duplicates it from another instance.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * @brief class UserName : set of attributes characterizing a user
 */
@XmlRootElement(name="userName")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserName extends DbObject implements DbObjectInterface {
  @XmlTransient
  protected static Logger logger = Logger.getLogger(UserName.class);
  protected String login;
  protected String name;
  protected String lastName;
  protected String firstName;
  
  /**
   * Takes only dbId from the DbObject state, read through getDbId, instead of calling
   * copyFromDbObject as the other entities here do.
   */
  protected void copy(UserName toCopy) {
    dbId = toCopy.getDbId();
    name = toCopy.name;
	lastName = toCopy.lastName;
    firstName = toCopy.firstName;
    login = toCopy.login;
  }
  
  public String getName() {
    // falls back to the login when no name is set
    if (name == null) {
      // Logged at debug level, so the fallback only shows when debug logging is enabled for this
      // class.
      logger.debug("user name is null, taking login " + this.login);
      return this.login;
    }
    logger.debug("user name  " + name);
    return name;
  }
  
  public String getFirstName() {
    return firstName;
  }
  
  public String getLastName() {
    return lastName;
  }
}
