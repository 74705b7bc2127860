/*
 * Extends Person with a status id that is left out of the XML. It adds a copy that moves every
 * field over from another PersonSimple, and a short two-line text form.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonSimple extends Person {

	@XmlTransient
	protected int proticStatusId;

	
	/**
	 * Assigns each Person field and the status id from toCopy one by one, with no checks, and
	 * reads the db id through getDbId; toCopy must not be null.
	 */
	protected void copy(PersonSimple toCopy) {
		this.proticStatusId = toCopy.proticStatusId;
		this.dbId = toCopy.getDbId();
		this.name = toCopy.name;
		this.lastName = toCopy.lastName;
		this.firstName = toCopy.firstName;
		this.suffix = toCopy.suffix;
		this.initials = toCopy.initials;
		this.birthday = toCopy.birthday;
		this.isPrivate = toCopy.isPrivate;
		this.laboratory = toCopy.laboratory;
		this.team = toCopy.team;
		this.interest = toCopy.interest;
		this.status = toCopy.status;
		this.keyWords = toCopy.keyWords;
		this.photo = toCopy.photo;
		this.fax = toCopy.fax;
		this.url = toCopy.url;
		this.remark = toCopy.remark;
		this.lastUpdate = toCopy.lastUpdate;
		this.mail = toCopy.mail;
		this.telephonNum = toCopy.telephonNum;
		this.login = toCopy.login;
		this.password = toCopy.password;
		this.creatDate = toCopy.creatDate;
		this.creatPersonId = toCopy.creatPersonId;
		this.address = toCopy.address;
		this.city = toCopy.city;
		this.state = toCopy.state;
		this.zipCode = toCopy.zipCode;
		this.country = toCopy.country;
		this.department = toCopy.department;
		this.administrator = toCopy.administrator;
	}



	/**
	 * Returns two newline-terminated lines, 'Name: ' plus getName and 'Login: ' plus getLogin.
	 */
	public String toLocalString() {
		StringBuffer userBuf = new StringBuffer("");
		userBuf.append("Name: " + this.getName()+"\n");
		userBuf.append("Login: " + this.getLogin()+"\n");
		return userBuf.toString();
	}

}
