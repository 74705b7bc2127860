/*
 * Holds a quantified protein of a run: its trimmed xml id, its description, the owning run's id
 * and the id of the matched sequence. setXmlId and setSequence fill the two ids, and copy
 * duplicates all four values along with the shared fields.
 */
package fr.lanvatia.moulon.proticport.model.entities.quanti;

import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiProt")
@XmlAccessorType(XmlAccessType.FIELD)
public class QuantiProt  extends ProticObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(QuantiProt.class);

	public QuantiProt() {
		logger.debug("QuantiProt");
	}
	
	public void copy(QuantiProt quantiProt) {
		copyFromProticObject(quantiProt);
		seqId = quantiProt.seqId;
		quantiRunId = quantiProt.quantiRunId;
		xmlId = quantiProt.xmlId;
		description = quantiProt.description;
	}


	/**
	 * Only the sequence's database id is kept, not the object itself. A null sequence fails with
	 * NullPointerException.
	 */
	public void setSequence(Sequence sequence) {
		this.seqId = sequence.getDbId();
	}


	/**
	 * The null checks come first. The trimmed id and the run id are stored before the empty-id and
	 * zero-run checks, so a rejected call can still leave them set.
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


	public void setDescription(String description) {
		this.description = description;
	}
	
	
	protected Long seqId, quantiRunId;
	protected String xmlId, description;

}
