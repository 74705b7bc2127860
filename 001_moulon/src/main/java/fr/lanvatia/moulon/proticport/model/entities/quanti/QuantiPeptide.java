/*
 * Holds a quantified peptide of a run: its xml id, amino-acid sequence, modifications and mh
 * value, plus the owning run's id. setXmlId and the setters fill it, and getByQuantiRunAndXmlId
 * loads an existing one through a lookup hook. The linking members tie it to peptide hits or to a
 * quantified protein. In this class the lookup hook and every link method throw until a subclass
 * overrides them.
 */
package fr.lanvatia.moulon.proticport.model.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiPeptide")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuantiPeptide  extends ProticObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(QuantiPeptide.class);

	public QuantiPeptide() {
		logger.debug("QuantiPeptide");
	}
	
	/**
	 * Besides the shared fields, only the run id and xml id are copied; sequence, mods and mh keep
	 * the values this object already had.
	 */
	public void copy(QuantiPeptide quantiProt) {
		copyFromProticObject(quantiProt);
		this.quantiRunId = quantiProt.quantiRunId;
		this.xmlId = quantiProt.xmlId;
	}


	/**
	 * Same validation order as the other quantification entities: null checks, then trim and
	 * store, then reject an empty id or a run id of 0.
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

	public void setSequence(String value) {
		this.sequence = value;
	}
	
	public void setMods(String value) {
		// A null value fails here with NullPointerException. "  Oxidation " is stored as
		// "Oxidation", and a blank string is stored as null rather than as "".
		value = value.trim();
		if (value.isEmpty())
			this.mods = null;
		else
			this.mods = value.trim();
	}
	
	public String getXmlId() {
		return xmlId;
	}
	
	public void linkToPeptideHitByMsRunScanZ(Controller controller, MsRun msRun, String scan, Integer z) throws ProticPortException {
		throw new ProticPortException("please override the linkToPeptideHitByXmlSampleIdScanZ() member function to "+ getClass().getName());
	}

	public void linkToQuantiProtXmlId(Controller controller, String protXmlId) throws ProticPortException {
		throw new ProticPortException("please override the linkToQuantiProtXmlId() member function to "+ getClass().getName());
	}
	
	public void setMh(double mh) throws ProticPortException {
		this.mh = mh;
	}

	/**
	 * A plain not-found reaches the caller as ProticDataNotFoundException with a message naming
	 * the xml id; other errors are logged first and rethrown as ProticPortException.
	 */
	public void getByQuantiRunAndXmlId(Controller controller, QuantiRun quantiRun, String xmlId) throws ProticPortException {
        // The null checks run outside the try block, so their exceptions reach the caller
        // unchanged rather than being reworded.
        if (quantiRun == null)
            throw new ProticPortException("quantiRun is null");
        if (xmlId == null)
            throw new ProticPortException("xmlId is null");
        // The not-found catch comes before the general one, so a not-found keeps its own type. In
        // both branches the new exception carries only a message, without the original as a cause.
        // With the base hook, which always throws ProticPortException, the call is logged and
        // rethrown with the prefixed message.
        try {
            getObjectByQuantiRunAndXmlId(controller, quantiRun, xmlId);
        } catch (ProticDataNotFoundException e) {
            String message = "quantiPeptide with xmlId '" + xmlId + "' was not found in this quantification run.";
            throw new ProticDataNotFoundException(message);
        } catch (ProticPortException e) {
            String message = "an error occured trying to get quantificationPeptide '" + xmlId + "' :" + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        }
	}

	protected void getObjectByQuantiRunAndXmlId(Controller controller, QuantiRun quantiRun, String xmlId2) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByQuantiRunAndXmlId() member function in "+ getClass().getName());
	}

	public void linkToPeptideHitIdList(Controller controller, List<Long> peptideHitId) throws ProticPortException {
        throw new ProticPortException("please override the linkToPeptideHitIdList() member function in "+ getClass().getName());
	}
	
	protected Long quantiRunId;
	protected String xmlId, sequence ,mods;
	protected double mh;


}
