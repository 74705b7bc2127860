/*
 * Extends Person with helpers built on its login data: role checks on the status string, a short
 * text summary, and an HTTP Basic Authorization value made from the login and password. The
 * project, workflow-list and mail methods only throw ProticPortException naming the runtime class,
 * so a subclass must override them before they can be used.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProjectList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.utils.Base64;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * @brief class User.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class User extends Person {
  
  /**
   * User status id, not serialized.
   */
  @XmlTransient
  protected int proticStatusId;
  
  /**
   * Copies the DbObject state first through copyFromDbObject, then assigns each field directly;
   * values are assigned, not cloned, so reference-typed fields are shared with toCopy.
   */
  protected void copy(User toCopy) {
    copyFromDbObject(toCopy);
    proticStatusId = toCopy.proticStatusId;
    name = toCopy.name;
	lastName = toCopy.lastName;
    firstName = toCopy.firstName;
    suffix = toCopy.suffix;
    initials = toCopy.initials;
    birthday = toCopy.birthday;
    isPrivate = toCopy.isPrivate;
    laboratory = toCopy.laboratory;
    team = toCopy.team;
    interest = toCopy.interest;
    status = toCopy.status;
    keyWords = toCopy.keyWords;
    photo = toCopy.photo;
    fax = toCopy.fax;
    url = toCopy.url;
    remark = toCopy.remark;
    lastUpdate = toCopy.lastUpdate;
    mail = toCopy.mail;
    telephonNum = toCopy.telephonNum;
    login = toCopy.login;
    password = toCopy.password;
    creatDate = toCopy.creatDate;
    creatPersonId = toCopy.creatPersonId;
    address = toCopy.address;
    city = toCopy.city;
    state = toCopy.state;
    zipCode = toCopy.zipCode;
    country = toCopy.country;
    department = toCopy.department;
    administrator = toCopy.administrator;
  }

  /**
   * Produces two lines: for example, name Ann and login ann1 give "Name: Ann\nLogin: ann1\n", and
   * a null name or login is printed as null.
   */
  public String toLocalString() {
    StringBuffer userBuf = new StringBuffer("");
    userBuf.append("Name: " + getName()+"\n");
    userBuf.append("Login: " + getLogin()+"\n");
    return userBuf.toString();
  }
  
  /**
   * Both paths throw: a null controller gives the setup message, and any other controller gives
   * the override message.
   */
  public ProjectList getProjects(Controller controller) throws ProticPortException  {
	if (controller == null) {
		throw new ProticPortException("The User controller has not been initialized. Please add an initialized controller to User with: User.setController(controller) method.");
	}
	
    throw new ProticPortException("please override the getProjects() member function in "+this.getClass().getName());
  }
  
  /**
   * Uses an exact, case-sensitive match, so only "DBA" returns true, while null or "dba" return
   * false.
   */
  public boolean isDba() {
      if (status == null) {
        return false;
      } else if (status.equals("DBA")) {
        return true;
      } else {
        return false;
      }
  }
  /**
   * Unlike isDba, a null status counts as a guest, so a user with no status is treated the same as
   * "GUEST".
   */
  public boolean isGuest() {
      if (status == null) {
          return true;
        } else if (status.equals("GUEST")) {    
          return true;
        } else {
          return false;
        }
    }
  
  /**
   * Joins login and password as "login:password" (bob and pw give bob:pw), encodes its bytes in
   * the platform default charset with Base64.encodeBytes and prefixes "Basic "; a null login or
   * password appears as the text null.
   */
  public String getHttpAuthorizationBasicValue() {
	  String loginPassword = new String(getLogin()+":"+getPassword());
	  String encodedLoginPassword = Base64.encodeBytes(loginPassword.getBytes());
	  String encodedHeader = "Basic "+encodedLoginPassword; 
	  return encodedHeader;
  }
  
  public ArrayList<Workflow> getWorkflowList(Controller controller) throws ProticPortException {
	  throw new ProticPortException("please override the getWorkflowList() member function in "+this.getClass().getName());
  }
  
  public void sendmail(String subject, String message) throws ProticPortException {
	  throw new ProticPortException("please override the sendmail() member function in "+this.getClass().getName());
  }
}
