/*
 * Holds a biosource treatment (a log id and a treatment name) bound to JAXB as a
 * "biosourceTreatment" element, with its db part handled by DbObject. getByTreatmentName checks
 * its arguments and calls the protected hook getObjectByTreatmentName, which in this class always
 * throws, so a subclass supplies the query that fills this object. A not-found exception is
 * rethrown with the treatment name, and any other ProticPortException is rethrown with the cause's
 * message appended.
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

@XmlRootElement(name = "biosourceTreatment")
@XmlAccessorType(XmlAccessType.FIELD)

public class BiosourceTreatment extends DbObject implements DbObjectInterface {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(BiosourceTreatment.class);

	
	protected long logId;
	protected String biosourceTreatmentName;
	
	/**
	 * Copies the DbObject part first, then the two fields of its own.
	 */
	protected void copy(BiosourceTreatment detection) {
		copyFromDbObject(detection);
		this.logId = detection.logId;
		this.biosourceTreatmentName = detection.biosourceTreatmentName;
	}
	
	/**
	 * Returns the stored treatment name, which may be null until a lookup or copy fills it.
	 */
	public String getName(){
		return this.biosourceTreatmentName;
	}
	
	/**
	 * Gets an object in db by treatmentName
	 * @param treatmentName
	 * @throws ProticPortException
	 */
	public void getByTreatmentName(Controller controller, String treatmentName) throws ProticPortException {

		// Both checks run before the hook, so null input gets a plain message naming the argument.
		if (treatmentName == null) {
			throw new ProticPortException("treatmentName is null");
		}
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		// Any error other than not-found is logged, with the cause's message appended.
		try {
			getObjectByTreatmentName(controller, treatmentName);
		} catch (ProticDataNotFoundException e) {
			String message = "treatment named '" + treatmentName
					+ "' was not found.";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get treatment named '"
					+ treatmentName + "' :" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	/**
	 * please implement the function getting this object DB id from proticDb using treatmentName
	 * @param controller
	 * @param treatmentName
	 * @throws ProticPortException
	 */
	protected void getObjectByTreatmentName(Controller controller, String treatmentName) throws ProticPortException {
		// Without an override, getByTreatmentName logs this error and rethrows it as "an error
		// occured trying to get treatment named ...".
		throw new ProticPortException("please override the getObjectByTreatmentName() member function in "+this.getClass().getName());
	}

}
