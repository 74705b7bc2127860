/*
 * Holds one person's row as a plain bean: identity, names, contact and postal details, sign-in
 * fields, flags and creation data, plus a link to one ProticStatus and five sets of related rows.
 * ComPersonHome.findById returns instances loaded through the Hibernate session, while code
 * building a person by hand uses one of the two constructors with arguments. Every accessor reads
 * or writes its field directly, with no checks and no copies, so all state lives in the fields
 * below.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A person, keyed by an int id. login and password are what a user signs in with; the user
 * status is in the ProticStatus row that shares this id.
 */
public class ComPerson implements Serializable {

	/**
	 * A primitive int, so it can never be null: a person made with the no-argument constructor has
	 * id 0 until setPersonId is called. This is the key ComPersonHome.findById looks up.
	 */
	private int personId;
	private String name;
	private String lastName;
	private String firstName;
	private String suffix;
	private String initials;
	/**
	 * birthday, lastUpdate and creatDate are held by reference, and their getters return that same
	 * Date object, so changing a returned Date changes this person too.
	 */
	private Date birthday;
	/**
	 * isPrivate and administrator are Boolean objects, so besides true and false they can be null,
	 * and unboxing a null one in an if or with ! throws NullPointerException.
	 */
	private Boolean isPrivate;
	private String laboratory;
	private String team;
	private String interest;
	private String keyWords;
	private String photo;
	private String fax;
	private String url;
	private String remark;
	private Date lastUpdate;
	private String mail;
	private String telephonNum;
	private String login;
	private String password;
	private Date creatDate;
	/**
	 * A nullable Long, unlike the int personId, so comparing the two must handle null and widen
	 * the int: for a creator with id 42 the test is creatPersonId != null &&
	 * creatPersonId.longValue() == 42.
	 */
	private Long creatPersonId;
	private String address;
	private String city;
	private String state;
	private String zipCode;
	private String country;
	private String department;
	private Boolean administrator;
	private ProticStatus proticStatus;
	/**
	 * The five sets start empty with initial capacity 0, so a person made with the first two
	 * constructors never returns null from their getters; only the full constructor or a setter
	 * can put null here.
	 */
	private Set<ProticLog> proticLogs = new HashSet<ProticLog>(0);
	private Set<ProticObsolete> proticObsoletes = new HashSet<ProticObsolete>(0);
	private Set<ProticOrderAdmin> proticOrderAdmins = new HashSet<ProticOrderAdmin>(0);
	private Set<ProticMsRun> proticMsRuns = new HashSet<ProticMsRun>(0);
	private Set<ProticMsIdentificationRun> proticMsIdentificationRuns = new HashSet<ProticMsIdentificationRun>(0);

	/**
	 * Left with no arguments and no body because Hibernate needs it to create instances when
	 * loading rows; every field holds its default until it is filled.
	 */
	public ComPerson() {
	}

	/**
	 * Every other field stays null, and the sets stay empty.
	 */
	public ComPerson(int personId, String name, String login) {
		this.personId = personId;
		this.name = name;
		this.login = login;
	}

	/**
	 * Stores every argument as given, including the five sets: the caller's set objects become
	 * this person's sets, so later changes by the caller show here, and a null argument replaces
	 * the empty default with null.
	 */
	public ComPerson(int personId, String name, String lastName, String firstName, String suffix, String initials, Date birthday, Boolean isPrivate, String laboratory, String team, String interest, String keyWords, String photo, String fax, String url, String remark, Date lastUpdate, String mail, String telephonNum, String login, String password, Date creatDate, Long creatPersonId, String address, String city, String state, String zipCode, String country, String department, Boolean administrator, ProticStatus proticStatus, Set<ProticLog> proticLogs, Set<ProticObsolete> proticObsoletes, Set<ProticOrderAdmin> proticOrderAdmins, Set<ProticMsRun> proticMsRuns, Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
		this.personId = personId;
		this.name = name;
		this.lastName = lastName;
		this.firstName = firstName;
		this.suffix = suffix;
		this.initials = initials;
		this.birthday = birthday;
		this.isPrivate = isPrivate;
		this.laboratory = laboratory;
		this.team = team;
		this.interest = interest;
		this.keyWords = keyWords;
		this.photo = photo;
		this.fax = fax;
		this.url = url;
		this.remark = remark;
		this.lastUpdate = lastUpdate;
		this.mail = mail;
		this.telephonNum = telephonNum;
		this.login = login;
		this.password = password;
		this.creatDate = creatDate;
		this.creatPersonId = creatPersonId;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zipCode = zipCode;
		this.country = country;
		this.department = department;
		this.administrator = administrator;
		this.proticStatus = proticStatus;
		this.proticLogs = proticLogs;
		this.proticObsoletes = proticObsoletes;
		this.proticOrderAdmins = proticOrderAdmins;
		this.proticMsRuns = proticMsRuns;
		this.proticMsIdentificationRuns = proticMsIdentificationRuns;
	}

	public int getPersonId() {
		return this.personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getInitials() {
		return this.initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public Date getBirthday() {
		return this.birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Boolean getIsPrivate() {
		return this.isPrivate;
	}

	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getLaboratory() {
		return this.laboratory;
	}

	public void setLaboratory(String laboratory) {
		this.laboratory = laboratory;
	}

	public String getTeam() {
		return this.team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getInterest() {
		return this.interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getKeyWords() {
		return this.keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public String getPhoto() {
		return this.photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getLastUpdate() {
		return this.lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getMail() {
		return this.mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getTelephonNum() {
		return this.telephonNum;
	}

	public void setTelephonNum(String telephonNum) {
		this.telephonNum = telephonNum;
	}

	/**
	 * Nothing here trims, checks or transforms login or password, so any comparison with typed
	 * input sees the raw stored strings.
	 */
	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getCreatDate() {
		return this.creatDate;
	}

	public void setCreatDate(Date creatDate) {
		this.creatDate = creatDate;
	}

	public Long getCreatPersonId() {
		return this.creatPersonId;
	}

	public void setCreatPersonId(Long creatPersonId) {
		this.creatPersonId = creatPersonId;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public Boolean getAdministrator() {
		return this.administrator;
	}

	public void setAdministrator(Boolean administrator) {
		this.administrator = administrator;
	}

	public ProticStatus getProticStatus() {
		return this.proticStatus;
	}

	public void setProticStatus(ProticStatus proticStatus) {
		this.proticStatus = proticStatus;
	}

	/**
	 * Returns the live set, not a copy: adding to it or removing from it changes this person's set
	 * directly.
	 */
	public Set<ProticLog> getProticLogs() {
		return this.proticLogs;
	}

	/**
	 * Replaces the whole set object rather than merging into the current one, so an earlier
	 * reference to the old set no longer reflects this person.
	 */
	public void setProticLogs(Set<ProticLog> proticLogs) {
		this.proticLogs = proticLogs;
	}

	public Set<ProticObsolete> getProticObsoletes() {
		return this.proticObsoletes;
	}

	public void setProticObsoletes(Set<ProticObsolete> proticObsoletes) {
		this.proticObsoletes = proticObsoletes;
	}

	public Set<ProticOrderAdmin> getProticOrderAdmins() {
		return this.proticOrderAdmins;
	}

	public void setProticOrderAdmins(Set<ProticOrderAdmin> proticOrderAdmins) {
		this.proticOrderAdmins = proticOrderAdmins;
	}

	public Set<ProticMsRun> getProticMsRuns() {
		return this.proticMsRuns;
	}

	public void setProticMsRuns(Set<ProticMsRun> proticMsRuns) {
		this.proticMsRuns = proticMsRuns;
	}

	public Set<ProticMsIdentificationRun> getProticMsIdentificationRuns() {
		return this.proticMsIdentificationRuns;
	}

	/**
	 * Like the other set setters, this swaps in the given set, and passing null makes
	 * getProticMsIdentificationRuns return null.
	 */
	public void setProticMsIdentificationRuns(Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
		this.proticMsIdentificationRuns = proticMsIdentificationRuns;
	}
}
