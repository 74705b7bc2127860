package fr.lanvatia.moulon.proticport.model.collections;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Not Iterable. Each URL string is written as an externalSequenceUrl element.
 */
@XmlRootElement(name="externalSequenceUrlList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExternalSequenceUrlList {

	/**
	 * @uml.property  name="externalSequenceUrlList"
	 * @uml.associationEnd  multiplicity="(0 -1)"
	 */
	
	@XmlElement(name="externalSequenceUrl")	
	private List<String> externalSequenceUrlList;
	
	
	
	
	
	public ExternalSequenceUrlList() {
		this.externalSequenceUrlList=new ArrayList<String>();
	}
	
	/**
	 * The list is stored by reference, not copied. A null list makes the other methods throw
	 * NullPointerException.
	 */
	public ExternalSequenceUrlList(List<String> aExternalSequenceUrlList) {
		this.externalSequenceUrlList=aExternalSequenceUrlList;

	}
	
	/**
	 * getter of the list of external sequence urls
	 * @return     the list of external sequence urls
	 */
	public List<String> getExternalSequenceUrlList() {
	    return externalSequenceUrlList;
	}
	
	/**
	 * setter of the list of external sequence urls
	 * @param aExternalSequenceUrlList     the list of external sequence urls
	 */
	public void setExternalSequenceUrlList(List<String> aExternalSequenceUrlList) {
	    this.externalSequenceUrlList = aExternalSequenceUrlList;
	}
	
	
	
	/**
	 * add an external sequence Url to the list of external sequence urls 
	 * @param aExternalSequenceUrl     an external sequence Url
	 */
	public void addExternalSequenceUr(String aExternalSequenceUrl) {
	    // Nothing here checks for duplicates or for the format of the URL.
	    this.externalSequenceUrlList.add(aExternalSequenceUrl);
	}
	
	/**
	 * remove an external sequence Url from the list of external sequence urls 
	 * @param aExternalSequenceUrl     an external sequence Url
	 */
	public boolean removeExternalSequenceUr(String aExternalSequenceUrl) {
	    // Removes only the first string equal by String.equals, so case matters.
	    return this.externalSequenceUrlList.remove(aExternalSequenceUrl);
	}

	
	
	
	/**
	 * clear the external sequence url list 
	 */
	public void clear() {
		this.externalSequenceUrlList.clear();
	}

	
	
	
	
	public int size() {
		return externalSequenceUrlList.size();
	}

}
