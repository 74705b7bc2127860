/*
 * Holds one quantification group: the xml id it has in the imported document and the id of the run
 * it belongs to. setXmlId binds both and validates them, and copy duplicates them along with the
 * shared database fields. Linking to a sample and an MS run is left to subclasses and throws here.
 */
package fr.lanvatia.moulon.proticport.model.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuantiGroup  extends DbObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(QuantiGroup.class);

	public QuantiGroup() {
		logger.debug("QuantiGroup");
	}
	
	public void copy(QuantiGroup quantiProt) {
		copyFromDbObject(quantiProt);
		quantiRunId = quantiProt.quantiRunId;
		xmlId = quantiProt.xmlId;
	}


	/**
	 * The id is trimmed and both fields are stored before the emptiness and run-id checks. So "
	 * g1 " becomes "g1", while "   " is stored as "" and then rejected with an exception.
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

	public void linkToSampleXmlIdMsRun(Controller controller, String sampleXmlId, MsRun msRun) throws ProticPortException {
		throw new ProticPortException("please override the linkToSampleXmlIdMsRun() member function to "+ getClass().getName());
	}
	

	protected Long quantiRunId;
	protected String xmlId;

}
