package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Modification searched for by an identification run processing, fixed or variable, on a residue
 * (aa) or on a terminus, with its mass difference and its PSI-MOD term.
 */
@XmlRootElement(name = "msIdentificationRunProcessingMod")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsIdentificationRunProcessingMod extends DbObject implements DbObjectInterface {

	/**
	 * Values of type.
	 */
	protected static final String TYPE_FIXED = "fixed";
	protected static final String TYPE_VARIABLE = "variable";

	protected long identificationProcessingId;
	protected Long termId;
	/**
	 * TYPE_FIXED or TYPE_VARIABLE; null until setFixed or setVariable is called.
	 */
	protected String type;
	/**
	 * The terminus the modification applies to, or null for a modification on a residue.
	 */
	protected String terminus;
	protected String molecule;
	protected String aa;
	protected Double diffMono;

	/**
	 * Only the id is kept, so the processing must already be stored (dbId not 0).
	 */
	public void setMsIdentificationRunProcessing(MsIdentificationRunProcessing processing) throws ProticPortException {
		if (processing == null) {
			throw new ProticPortException("msIdentificationRunProcessing is null");
		}
		if (processing.getDbId() == 0) {
			throw new ProticPortException("msIdentificationRunProcessing dbid == 0");
		}
		this.identificationProcessingId = processing.getDbId();
	}

	public void setFixed() {
		this.type = TYPE_FIXED;
	}

	public void setVariable() {
		this.type = TYPE_VARIABLE;
	}

	public boolean isFixed() {
		return TYPE_FIXED.equals(type);
	}

	public boolean isTerminus() {
		return terminus != null;
	}

	public Long getTermId() {
		return termId;
	}

	/**
	 * Only the id is kept, so the term must already be stored (dbId not 0).
	 */
	public void setTerm(OboTerm term) throws ProticPortException {
		if (term == null) {
			throw new ProticPortException("modification term is null");
		}
		if (term.getDbId() == 0) {
			throw new ProticPortException("modification term id == 0");
		}
		this.termId = term.getDbId();
	}

	public String getAa() {
		return aa;
	}

	public void setAa(String aa) {
		this.aa = aa;
	}

	public Double getDiffMono() {
		return diffMono;
	}

	public void setDiffMono(Double diffMono) {
		this.diffMono = diffMono;
	}
}
