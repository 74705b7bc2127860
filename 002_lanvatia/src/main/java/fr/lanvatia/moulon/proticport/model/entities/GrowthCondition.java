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
 * Base for growth condition lookups. The database query is left to subclasses overriding
 * getObjectByGrowthConditionName.
 */
@XmlRootElement(name = "growthCondition")
@XmlAccessorType(XmlAccessType.FIELD)
public class GrowthCondition extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(GrowthCondition.class);
	
	protected long logId;
	protected String growthConditionName;
	
	/**
	 * Copies every field, starting with the shared DbObject part.
	 */
	protected void copy(GrowthCondition detection) {
		copyFromDbObject(detection);
		this.logId = detection.logId;
		this.growthConditionName = detection.growthConditionName;
	}

	/**
	 * Sets the objet with the <code>growthConditionName</code> described in the
	 * PROTICdb.
	 *
	 * @param growthConditionName The name of the growth condition to retrieve an object
	 * @throws ProticPortException if the <code>growthConditionName</code> or the
	 * 	controller is <code>null</code>.
	 * @throws ProticDataNotFoundException If the growthConditionName was not found in
	 * the PROTICdb. See the Exception.getMessage.
	 * @see getObjectByGrowthConditionName
	 */
	public void getByGrowthConditionName(Controller controller, String growthConditionName)
	throws ProticPortException {
		if(growthConditionName == null) {
			throw new ProticPortException("growthConditionName is null");
		}
		if(controller == null) {
			throw new ProticPortException("controller is null");
		}
		// A plain not-found gets a clearer message, while any other error is logged and its message
		// appended. The not-found catch must stay above the broader one.
		try {
			this.getObjectByGrowthConditionName(controller, growthConditionName);
		} catch (ProticDataNotFoundException e) {
			String message = "growth condition named '"+growthConditionName+"' was not found.";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get growth condition named '"+growthConditionName+ "' :" +
					e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	
	public String getName() {
		return this.growthConditionName;
	}
	
	/**
	 * To overide to make possible to create an instance from the PROTICdb for this
	 * part of the DbObject
	 * @param controller A controller connected to the PROTIC database
	 * @param growthConditionName The name of the growth condition to retrieve an object
	 * @throws ProticPortException anything fails. See the Exception.getMessage.
	 */
	protected void getObjectByGrowthConditionName(Controller controller, String growthConditionName)
	throws ProticPortException {
		// The default always fails, so a subclass must supply the query.
		throw new ProticPortException( "please override the "+
				"getObjectByGrowthConditionName() member function in " +this.getClass().getName());
		
	}
	
}
