/*
 * Holds an isotope label of a quantification run: its trimmed xml id, its description and the
 * owning run's id. setXmlId ties the label to a run and validates it. copy duplicates the run id
 * and xml id but not the description.
 */
package fr.lanvatia.moulon.proticport.model.entities.quanti;

import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiIsotopeLabel")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuantiIsotopeLabel  extends ProticObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(QuantiIsotopeLabel.class);

	public QuantiIsotopeLabel() {
		logger.debug("quantiIsotopeLabel");
	}
	
	public void copy(QuantiIsotopeLabel quantiProt) {
		copyFromProticObject(quantiProt);
		quantiRunId = quantiProt.quantiRunId;
		xmlId = quantiProt.xmlId;
	}


	/**
	 * Both fields are written before the checks. So a run whose database id is 0 still leaves its
	 * id and the trimmed xml id stored when the exception is thrown.
	 */
	public void setXmlId(QuantiRun quantiRun, String xmlId) throws ProticPortException {
		if (quantiRun == null)
			throw new ProticPortException("quantiRun is null");
		if (xmlId == null)
			throw new ProticPortException("xmlId is null");
		xmlId = xmlId.trim();
		this.xmlId = xmlId;
		this.quantiRunId = quantiRun.getDbId();
		if (xmlId.isEmpty())
			throw new ProticPortException("xmlId is empty");
		if (this.quantiRunId == 0)
			throw new ProticPortException("quantiRunId == 0");
	}

	public void setXmlDescription(String value) {
		this.xmlDescription = value;
	}
	
	public String getXmlId() {
		return xmlId;
	}
	

	protected Long quantiRunId;
	protected String xmlId, xmlDescription;

}
