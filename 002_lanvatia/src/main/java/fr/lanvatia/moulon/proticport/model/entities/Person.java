package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @brief class Person : the attributes of a person registered in PROTICdb. User and PersonSimple
 *        add the PROTIC status.
 */
@XmlRootElement(name = "person")
@XmlAccessorType(XmlAccessType.FIELD)
public class Person extends DbObject implements DbObjectInterface {
	protected String name;
	protected String lastName;
	protected String firstName;
	protected String suffix;
	protected String initials;
	protected Date birthday;
	protected Boolean isPrivate;
	protected String laboratory;
	protected String team;
	protected String interest;
	/**
	 * The PROTIC user status, such as "DBA" or "GUEST".
	 */
	protected String status;
	protected String keyWords;
	protected String photo;
	protected String fax;
	protected String url;
	protected String remark;
	protected Date lastUpdate;
	protected String mail;
	protected String telephonNum;
	/**
	 * Login and password are the HTTP Basic credentials of the person.
	 */
	protected String login;
	protected String password;
	protected Date creatDate;
	protected Long creatPersonId;
	protected String address;
	protected String city;
	protected String state;
	protected String zipCode;
	protected String country;
	protected String department;
	protected Boolean administrator;

	public String getName() {
		return name;
	}

	public String getMail() {
		return mail;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}
}
