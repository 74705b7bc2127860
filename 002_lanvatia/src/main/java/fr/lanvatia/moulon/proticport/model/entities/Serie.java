/*
 * Represents a named serie. A lookup by name checks its arguments and delegates to
 * getObjectBySerieName, which subclasses override. Unlike the rank lookup, errors other than
 * not-found are rethrown as ProticPortException carrying the original message.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "serie")
@XmlAccessorType(XmlAccessType.FIELD)
public class Serie extends DbObject implements
		DbObjectInterface {
	@SuppressWarnings("unused")
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Serie.class);

	protected String serieName;


	/**
	 * Copies the base record fields, then the name.
	 */
	protected void copy(Serie detection) {
		copyFromDbObject(detection);
		this.serieName = detection.serieName;
	}

	public String getName() {
		return serieName;
	}

	/**
	 * A "not found" reaches the caller as ProticDataNotFoundException, with a message naming the
	 * serie. Any other lookup error is logged and rethrown as ProticPortException.
	 */
	public void getBySerieName(
			Controller controller, 
			String serieName) throws ProticPortException {
		// The name is checked before the controller, so when both are null the error is about the
		// name.
		String message;

		if(serieName==null) throw new ProticPortException("serieName is null");
		if(controller == null) throw new ProticPortException("controller is null");

		try{
			this.getObjectBySerieName(controller, serieName);
			return;
		}catch(ProticDataNotFoundException e){
			message = "serie named '"+serieName+"' was not found";
			throw new ProticDataNotFoundException(message);
		}catch(ProticPortException e){
			message = "an error occured trying to get serie '"+serieName+"' :"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Throws unless a subclass overrides it. An override that throws ProticDataNotFoundException
	 * for an absent name has that replaced by getBySerieName's own message.
	 */
	protected void getObjectBySerieName(Controller controller, String serieName) throws ProticPortException {
		throw new ProticPortException("please override the getObjectBySerieName() member function in "+getClass().getName());
	}

}
