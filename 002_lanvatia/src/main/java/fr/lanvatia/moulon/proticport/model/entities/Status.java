/*
 * Holds one status entry for a person as a DbObject. It keeps the status text plus its creation,
 * privacy and obsolescence details, read and written through plain getters and setters and
 * duplicated by copy. The boxed Boolean, Long and Date fields can be null, so they can stand for
 * values that were never set, while personId is a primitive and reads 0 until it is set.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import java.util.Date;

/**
 * class Status.
 * 
 * @attribut userStatus Status.
 */

public class Status extends DbObject implements DbObjectInterface {

  protected long personId;
  
	protected String userStatus;

  protected Date creatDate;
  
  protected Long creatPersonId;
  
  /**
   * Boxed Boolean, so null is distinct from false and means the flag was never set; unboxing a
   * null value here throws NullPointerException.
   */
  protected Boolean isPrivate;

  protected Boolean isObsolet;
  
  protected Date obsDate;
  
  protected Long obsPersonId;
    
  protected String whyObs;

	public Status()  {
  }

	public Status(String userStatus)  {
		this.userStatus = userStatus;
	}
	
  /**
   * Overwrites this object's DbObject state through copyFromDbObject, then takes the status text,
   * creation, privacy and obsolescence fields from copy; personId keeps its current value, and a
   * null copy fails on the first call.
   */
  protected void copy(Status copy) {
    copyFromDbObject(copy);
    userStatus = copy.userStatus;
    creatDate = copy.creatDate;
    creatPersonId = copy.creatPersonId;
    isPrivate = copy.isPrivate;
    isObsolet = copy.isObsolet;
    obsDate = copy.obsDate;
    obsPersonId = copy.obsPersonId;
    whyObs = copy.whyObs;
  }
	
  public long getPersonId() {
    return personId;
  }
  public void setPersonId(long personId) {
    this.personId = personId;
  }
  public String getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
  public Date getCreatDate() {
    return creatDate;
  }
  public void setCreatDate(Date creatDate) {
    this.creatDate = creatDate;
  }
  public Long getCreatPersonId() {
    return creatPersonId;
  }
  public void setCreatPersonId(Long creatPersonId) {
    this.creatPersonId = creatPersonId;
  }
  public Boolean getIsPrivate() {
    return isPrivate;
  }
  public void setIsPrivate(Boolean isPrivate) {
    this.isPrivate = isPrivate;
  }
  public Boolean getIsObsolet() {
    return isObsolet;
  }
  public void setIsObsolet(Boolean isObsolet) {
    this.isObsolet = isObsolet;
  }
  public Date getObsDate() {
    return obsDate;
  }
  public void setObsDate(Date obsDate) {
    this.obsDate = obsDate;
  }
  public Long getObsPersonId() {
    return obsPersonId;
  }
  public void setObsPersonId(Long obsPersonId) {
    this.obsPersonId = obsPersonId;
  }
  public String getWhyObs() {
    return whyObs;
  }
  public void setWhyObs(String whyObs) {
    this.whyObs = whyObs;
  }
}
