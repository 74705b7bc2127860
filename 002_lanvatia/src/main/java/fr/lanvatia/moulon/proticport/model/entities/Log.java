/*
 * Records one entry of the change history: the person who made it, an optional parent entry and a
 * timestamp kept as text. getParentLog and getUserName load the referenced objects through the
 * controller's factory, and getLogId returns the inherited dbId. The same pattern is used to write
 * and read the date, so what setDate stores, getDate can parse back.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Log is like a historic of changes applied to the PROTICdb.
 */
@XmlRootElement(name = "log")
@XmlAccessorType(XmlAccessType.FIELD)
public class Log extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Log.class);
	
	protected Long parentLogId;
	protected long personId;
	// date stored as a "yyyy-MM-dd'T'HH:mm:ss" string
	protected String strdate;
	
	public void copy(Log copy) {
		copyFromDbObject(copy);
		
		this.parentLogId = copy.parentLogId;
		this.personId = copy.personId;
		this.strdate = copy.strdate;
	}
	
	public long getLogId() {
		return dbId;
	}
	
	/**
	 * 0 for a log without a parent.
	 */
	public long getParentLogId() {
		// Unboxing is guarded here, so a missing parent reads as 0 instead of throwing.
		return this.parentLogId == null ? 0 : this.parentLogId;
	}
	
	/**
	 * The value is boxed, so even 0 is stored as non-null and getParentLog will then try to load
	 * id 0.
	 */
	public void setParentLogId(long parentLogId) {
		this.parentLogId = parentLogId;
	}
	
	public long getPersonId() {
		return this.personId;
	}
	
	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public Date getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition form does not throw on bad text; it returns null when strdate cannot
		// be parsed.
		Date date = formatter.parse(strdate, pos);
		return date;
	}
	
	public void setDate(Date date) {
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// The pattern has no milliseconds or zone: 10:15:30.750 is stored as "...T10:15:30" in the
		// JVM's default time zone.
		strdate = dateFormat.format(date);
	}
	
	
	public Log getParentLog(Controller controller)
	throws ProticPortException {
		Log log = controller.getProticPortFactory().newLog();
		// With no parent the factory-made Log is dropped and null returned.
		if(this.parentLogId == null) {
			return null;
		}
		log.get(this.parentLogId, controller);
		return log;
	}
	
	public UserName getUserName(Controller controller)
	throws ProticPortException {
		UserName userName = controller.getProticPortFactory().newUserName();
		userName.get(this.personId, controller);
		return userName;
	}
}
