/*
 * Abstract base for the precursor of a spectrum, holding a spectrum id, a reference spectrum id
 * and an MS level. Its parameters are split over two lists, ion selection and activation, built up
 * by newParameterIonSelection and newParameterActivation. The single-list methods of
 * ProticObjectParameters always throw and point callers to those two-list methods. The list
 * getters throw until a subclass overrides them.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Classe de l'objet Precursor.
 * 
 */
@XmlRootElement(name = "precursor")
public abstract class Precursor extends DbObject implements DbObjectInterface,ProticObjectParameters {

	protected long spectrumId;
	protected Integer msLevel;
	
	/**
	 * Both lists are left out of the XML and stay null until the matching newParameter call
	 * creates them.
	 */
	@XmlTransient protected ParametersList parameterIonSelectionList;
	@XmlTransient protected ParametersList parameterActivationList;
	
	protected long refSpectrumId;

	
	public void setRefSpectrumId(long refSpectrumId) {
		this.refSpectrumId = refSpectrumId;
	}

	public void setSpectrumId(long spectrumId) {
		this.spectrumId = spectrumId;
	}
	
	/**
	 * Always throws in this class; a subclass overrides it to return the list, as it does for
	 * getParameterActivationList below.
	 */
	public ParametersList getParameterIonSelectionList() throws ProticPortException {
		throw new ProticPortException("please override the getParameterIonSelectionList() member function");
	}
	
	public ParametersList getParameterActivationList() throws ProticPortException {
		throw new ProticPortException("please override the getParameterActivationList() member function");
	}

	public long getRefSpectrumId(){	
		return this.refSpectrumId;
	}

	public long getSpectrumId(){	
		return this.spectrumId;
	}

	/**
	 * Builds a Parameter tied to this precursor, with no text or numeric value, and appends it to
	 * the ion-selection list; newParameterActivation does the same with the activation list.
	 */
	public Parameter newParameterIonSelection(OboTerm oboTerm) {
		
		Parameter parameter = new Parameter(this,oboTerm,null,null);
		
		if(parameterIonSelectionList == null) {
			parameterIonSelectionList = new ParametersList();
		}
		
		parameterIonSelectionList.addParameter(parameter);
		
		return parameter;
	}
	
	public Parameter newParameterActivation(OboTerm oboTerm) {
		
		Parameter parameter = new Parameter(this,oboTerm,null,null);
		
		if(parameterActivationList == null) {
			parameterActivationList = new ParametersList();
		}
		
		parameterActivationList.addParameter(parameter);
		
		return parameter;
	}
	
	public Integer getMsLevel(){
		return this.msLevel;
	}
	
	public void setMsLevel(Integer msLevel){
		this.msLevel = msLevel;
	}
	
	/**
	 * Generic access through ProticObjectParameters is refused, because parameters here are split
	 * over two lists.
	 */
	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please use getParameterIonSelectionList or getParameterActivationList instead for class " + this.getClass().getName()); 
	}

	@Override
	public Parameter getParameter(Controller controller,OboTerm term) throws ProticPortException {
		throw new ProticPortException("please use getParameterIonSelectionList or getParameterActivationList instead for class " + this.getClass().getName()); 
	}
	
	@Override
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		throw new ProticPortException("please use newParameterActivation or newParameterIonSelection instead for class " + this.getClass().getName()); 
	}
}
