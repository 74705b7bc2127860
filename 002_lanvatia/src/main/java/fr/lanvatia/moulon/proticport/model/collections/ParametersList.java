package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root for parameters. With field access, each entry is written as a parameter element.
 */
@XmlRootElement( name = "parameterList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class ParametersList implements Iterable<Parameter> {

	@XmlElement(name = "parameter")
	private List<Parameter> parameterList;
	
	/**
	 * Instantiates a new parameter list.
	 */
	public ParametersList() {
		super();
		this.parameterList = new ArrayList<Parameter>();
	}

	/**
	 * Instantiates a new parameter list.
	 * 
	 * @param aParametersList
	 *            the a parameters list
	 */
	public ParametersList(List<Parameter> aParametersList) {
		super();
		// Keeps the given list uncopied. A null or unmodifiable list makes add, remove and clear
		// fail.
		this.parameterList = aParametersList;
	}

	/**
	 * Gets the parameter.
	 * 
	 * @return the parameter
	 */
	public List<Parameter> getParameter() {
		// Returns the live backing list, so edits through it change this object.
		return this.parameterList;
	}

	/**
	 * Sets the parameter.
	 * 
	 * @param aParametersList
	 *            the new parameter
	 */
	public void setParameter(List<Parameter> aParametersList) {
		this.parameterList = aParametersList;
	}

	/**
	 * Adds the parameter.
	 * 
	 * @param aParameter
	 *            the parameter ADD
	 */
	public void addParameter(Parameter aParameter) {
		this.parameterList.add(aParameter);
	}

	/**
	 * Removes the parameter.
	 * 
	 * @param aParameter
	 *            the parameter REMOVE
	 * @return true, if successful
	 */
	public boolean removeParameter(Parameter aParameter) {
		return parameterList.remove(aParameter);
	}

	public void clear()
	{
		this.parameterList.clear();
	}
	
	
	public int size(){
		return this.parameterList.size();
	}
	
	
	/**
	 * Retrieve a parameter by obo_term
	 * 
	 * @param obo_term
	 * @return the matching parameter, or null
	 */
	public Parameter getParameterByOboTerm(OboTerm obo_term) {
		// A null term returns null instead of being dereferenced in the loop.
		if (obo_term == null){
			return null;
		}
		// Returns the first parameter whose OBO term id matches the term's database id, in list
		// order.
		for (Parameter currentParam : parameterList) {
			if (currentParam.getOboTermId() == obo_term.getDbId())
				return currentParam;
		}
		return null;
	}

	@Override
	public Iterator<Parameter> iterator() {
		return this.parameterList.iterator();
	}
	
	/**
	 * Builds a fresh term list. OboTermList.add skips repeated database ids, so parameters sharing
	 * a term give one entry. A ProticPortException from any lookup propagates and discards the
	 * partial list.
	 */
	public OboTermList getOboTermList( Controller controller ) throws ProticPortException {
		OboTermList list = new OboTermList();
		for( Parameter currentParam: this.parameterList ) {
			list.add( currentParam.getOboTerm(controller));
		}
		
		return list;
	}

	/**
	 * Behaves like addParameter. Duplicates are kept.
	 */
	public void add(Parameter serverParameter) {
		
		this.parameterList.add(serverParameter);
	}

}
