/*
 * Describes a custom sequence database: its name, version, entry count, description and a log id,
 * bound to JAXB as a "customSequenceDb" element. It has plain getters and setters, and a copy
 * method covers the DbObject part and all five fields. getDbComponentList and the lookup hook
 * getObjectByNameAndVersion always throw in this class, so a subclass provides the database
 * access. getByNameAndVersion rejects a null name or version and then calls the hook directly.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbComponentList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "customSequenceDb")
public class CustomSequenceDb extends DbObject implements DbObjectInterface {
	protected long logId;
	protected String customDbName;
	protected String customDbVersion;
	/**
	 * Boxed, so the entry count can be null when it is unknown.
	 */
	protected Long customDbEntries;
	protected String customDbDescription;

	/**
	 * Copies the DbObject part and then each field of its own.
	 */
	protected void copy(CustomSequenceDb copy) {
		copyFromDbObject(copy);
		this.logId = copy.logId;
		this.customDbName = copy.customDbName;
		this.customDbVersion = copy.customDbVersion;
		this.customDbEntries = copy.customDbEntries;
		this.customDbDescription = copy.customDbDescription;
	}
	
	public long getLogId() {
		return logId;
	}
	public void setLogId(long logId) {
		this.logId = logId;
	}
	public String getCustomDbName() {
		return customDbName;
	}
	public void setCustomDbName(String customDbName) {
		this.customDbName = customDbName;
	}
	public String getCustomDbVersion() {
		return customDbVersion;
	}
	public void setCustomDbVersion(String customDbVersion) {
		this.customDbVersion = customDbVersion;
	}
	public Long getCustomDbEntries() {
		return customDbEntries;
	}
	public void setCustomDbEntries(Long customDbEntries) {
		this.customDbEntries = customDbEntries;
	}
	public String getCustomDbDescription() {
		return customDbDescription;
	}
	public void setCustomDbDescription(String customDbDescription) {
		this.customDbDescription = customDbDescription;
	}

	public CustomSequenceDbComponentList getDbComponentList(Controller controller) throws ProticPortException {
		// Always throws in this class, whatever controller is passed.
		throw new ProticPortException("please override the getDbComponentList() member function");
	}

	/**
	 * Get an object in db from name and version.
	 * @param controller
	 * @param name
	 * @param version
	 * @throws ProticPortException
	 */
	public void getByNameAndVersion(Controller controller, String name, String version) throws ProticPortException {
		// Only name and version are checked here. Any exception from the hook, including the one
		// its base version throws, reaches the caller without a wrapped message.
		if ( name == null ){
			throw new ProticPortException("name is null");
		}
		if ( version == null ){
			throw new ProticPortException("version is null");
		}
		this.getObjectByNameAndVersion(controller, name, version);
	}

	protected void getObjectByNameAndVersion(Controller controller, String name,
			String version) throws ProticPortException {
		throw new ProticPortException("The object must implement the protected member function getObjectByNameAndVersion(Controller controller, String name, String version)");
	}
}
