/*
 * Holds OboTerm entries in a list that JAXB writes as oboTerm elements, plus a transient map by
 * database id that makes add skip repeats. Finders scan the list by accession or by name, and
 * sortByName rebuilds the list in name order.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.OboTerm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement( name = "oboTermList" )
@XmlAccessorType( XmlAccessType.FIELD )

public class OboTermList implements Iterable<OboTerm> {

	@XmlElement(name = "oboTerm")
	private ArrayList<OboTerm> oboTermList ;
	
	/**
	 * Kept in step with the list by add and clear; being transient, it stays empty after JAXB
	 * fills the list.
	 */
	@XmlTransient
	private HashMap<Long, OboTerm> oboTermMap ;
	
	@XmlTransient
	private final static Logger logger = Logger.getLogger(OboTermList.class);
	
	private static Pattern patternParseTermName;
	
	
	static {
		// Accepts for example "[AB:12] some term": group 1 takes the accession AB:12, and the text
		// after one whitespace character is the name.
		patternParseTermName = Pattern.compile("^\\[([a-zA-Z_]+:[0-9]+)\\]\\s(.*)$");
	}
	
	public OboTermList() {
		super();
		this.oboTermList = new ArrayList<OboTerm>();
		this.oboTermMap = new HashMap<Long, OboTerm>();
	}

	/**
	 * Returns a copy, so edits to it leave this list unchanged.
	 */
	public ArrayList<OboTerm> getOboTermList() {
		return new ArrayList<OboTerm>(this.oboTermList);
	}

	public OboTerm get(int index){
		return this.oboTermList.get(index);
	}
	
	public void clear()
	{
		this.oboTermList.clear();
		this.oboTermMap.clear();
	}
	
	
	public int size(){
		return this.oboTermList.size();
	}
	
	
	@Override
	public Iterator<OboTerm> iterator() {
		return this.oboTermList.iterator();
	}

	public void add( OboTerm term ) {
		if (!this.oboTermMap.containsKey(term.getDbId())) {
			this.oboTermMap.put(term.getDbId(), term);
			this.oboTermList.add(term);
		}
		
	}
	
	/**
	 * Terms become TreeMap keys by name, giving ascending String order; of terms sharing a name
	 * only the last one seen survives, though the id map keeps the others.
	 */
	public void sortByName() {
		TreeMap<String, OboTerm> map = new TreeMap<String, OboTerm>();
		for (OboTerm term:this.oboTermList) {
			map.put(term.getName(), term);
		}
		
		this.oboTermList = new ArrayList<OboTerm>();
		
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()) {
			String name = it.next();
			this.oboTermList.add(map.get(name));
		}
		
	}
	
	/**
	 * A name without the bracketed accession falls back to an exact, case-sensitive name scan,
	 * returning the first hit or null.
	 */
	public OboTerm findTermByCanonicalName(String name) {
		Matcher m = OboTermList.patternParseTermName.matcher(name);
		if (m.matches()) {
			String accession = m.group(1);
			logger.debug("accesion found :"+accession+" in "+name);
			return findTermByAccession(accession);
		} else {
			logger.debug("no accesion found in "+name);
			for (OboTerm term:this.oboTermList) {
				if (term.getName().equals(name)) {
					return term;
				}
			}
			return null;
		}
	}
	
	
	public OboTerm findTermByAccession(String accession) {
			
			for (OboTerm term:this.oboTermList) {
				logger.debug("term : "+term.getCanonicalName());
				if (term.getAcc().equals(accession)) {
					return term;
				}
			}
			return null;
	}
}
