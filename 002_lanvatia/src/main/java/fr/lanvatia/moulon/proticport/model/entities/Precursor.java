/*
 * Abstract stored record for the precursor of a spectrum, holding the spectrum id, a referenced
 * spectrum id and an MS level. Its two parameter lists are left out of the XML. The base getters
 * for those lists throw until a subclass overrides them, while newParameterIonSelection fills the
 * ion-selection list locally.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "precursor")
public abstract class Precursor extends DbObject implements DbObjectInterface {
	/**
	 * Plain ids that default to 0 until set; their setters do not check them.
	 */
	protected long spectrumId;

	protected Integer msLevel;

	@XmlTransient
	protected ParametersList parameterIonSelectionList;

	@XmlTransient
	protected ParametersList parameterActivationList;
	protected long refSpectrumId;


	public void setRefSpectrumId(long refSpectrumId) {
		this.refSpectrumId = refSpectrumId;
	}
	
	public void setSpectrumId(long spectrumId) {
		this.spectrumId = spectrumId;
	}

	

	/**
	 * Throws even after newParameterIonSelection has filled the field, because the base version
	 * never reads it.
	 */
	public ParametersList getParameterIonSelectionList() throws ProticPortException {
		throw new ProticPortException("please override the getParameterIonSelectionList() member function");
	}
	
	public ParametersList getParameterActivationList() throws ProticPortException {
		throw new ProticPortException("please override the getParameterActivationList() member function");
	}
	
	public long getRefSpectrumId() {
		return refSpectrumId;
	}
	
	public long getSpectrumId() {
		return spectrumId;
	}
	

	/**
	 * Creates a parameter linked to this precursor's db id and the term's db id, with both value
	 * fields null. It is added to the ion-selection list, which is created on first use.
	 */
	public Parameter newParameterIonSelection(OboTerm oboTerm) {
		Parameter parameter = new Parameter(this.getDbId(), oboTerm.getDbId(), null, null, Precursor.class);
		if (this.parameterIonSelectionList == null) {
			this.parameterIonSelectionList = new ParametersList();
		}
		this.parameterIonSelectionList.addParameter(parameter);
		return parameter;
	}

	public Integer getMsLevel() {
		return msLevel;
	}

	public void setMsLevel(Integer msLevel) {
		this.msLevel = msLevel;
	}
}
