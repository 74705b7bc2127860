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

/**
 * Base for institution lookups. The database query is left to subclasses overriding
 * getObjectByInstitutionName.
 */
@XmlRootElement(name = "institution")
@XmlAccessorType(XmlAccessType.FIELD)
public class Institution extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Institution.class);
	
	protected String institutionName;
	
	/**
	 * Copies the name after the shared DbObject part.
	 */
	protected void copy(Institution detection) {
		copyFromDbObject(detection);
		this.institutionName = detection.institutionName;
	}

	/**
	 * Sets the objet with the <code>institutionName</code> described in the
	 * PROTICdb.
	 *
	 * @param institutionName The name of the institution to retrieve an object
	 * @throws ProticPortException if the <code>institutionName</code> or the
	 * 	controller is <code>null</code>.
	 * @throws ProticDataNotFoundException If the institutionName was not found in
	 * the PROTICdb. See the Exception.getMessage.
	 * @see getObjectByInstitutionName
	 */
	public void getByInstitutionName(Controller controller, String institutionName)
	throws ProticPortException {
		if(institutionName == null) {
			throw new ProticPortException("institutionName is null");
		}
		if(controller == null) {
			throw new ProticPortException("controller is null");
		}
		// A plain not-found gets a clearer message, while any other error is logged and its message
		// appended. The not-found catch must stay above the broader one.
		try {
			this.getObjectByInstitutionName(controller, institutionName);
		} catch (ProticDataNotFoundException e) {
			String message = "institution named '"+institutionName+"' was not found.";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get institution named '"+institutionName+ "' :" +
					e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	public String getName() {
		return this.institutionName;
	}
	
	/**
	 * To overide to make possible to create an instance from the PROTICdb for this
	 * part of the DbObject
	 * @param controller A controller connected to the PROTIC database
	 * @param institutionName The name of the institution to retrieve an object
	 * @throws ProticPortException anything fails. See the Exception.getMessage.
	 */
	protected void getObjectByInstitutionName(Controller controller, String institutionName)
	throws ProticPortException {
		// The default always fails, so a subclass must supply the query.
		throw new ProticPortException( "please override the "+
				"getObjectByInstitutionName() member function in " +this.getClass().getName());
		
	}
	
}
