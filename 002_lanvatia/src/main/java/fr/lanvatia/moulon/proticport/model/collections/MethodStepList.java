/*
 * Holds MethodStep entries in one ArrayList that JAXB reads and writes field by field, each entry
 * as a methodStep element under a methodStepList root. Callers add, remove, clear and count
 * entries through thin wrappers over that list.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MethodStep;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "methodStepList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class MethodStepList {

	/** The method steps. */
	@XmlElement(name = "methodStep")
	private ArrayList<MethodStep> methodStepList;
	
	/**
	 * Instantiates a new method step list.
	 */
	public MethodStepList() {
		this.methodStepList = new ArrayList<MethodStep>();
	}

	/**
	 * Keeps the caller's list object itself instead of a copy, so later changes made through
	 * either reference show in both.
	 */
	public void setMethodStepList(ArrayList<MethodStep> aMethodStep) {
		this.methodStepList = aMethodStep;
	}

	public ArrayList<MethodStep> getMethodStepList() {
		return methodStepList;
	}

	public void addMethodStep(MethodStep aMethodStep) {
		this.methodStepList.add(aMethodStep);
	}
	
	public void clear()
	{
		this.methodStepList.clear();
	}
	
	
	public boolean removeMethodStep(MethodStep aMethodStep){
		return methodStepList.remove(aMethodStep);
	}
	
	public int getSize(){
		return methodStepList.size();
	}
	
}
