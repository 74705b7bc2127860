/*
 * In-memory index of OboTerm objects kept two ways, by database id and by accession string. add
 * puts a term into both tables.
 */
package fr.lanvatia.moulon.proticport.model;

import fr.lanvatia.moulon.proticport.model.entities.OboTerm;

import java.util.Hashtable;

public class OboTermCache {

	/**
	 * The getters return these live tables, so callers can change the cache directly. The setters
	 * replace a table without syncing it with the other one.
	 */
	private Hashtable<Long, OboTerm> termsById = new Hashtable<Long, OboTerm>();
	private Hashtable<String, OboTerm> termsByAcc = new Hashtable<String, OboTerm>();


	public OboTermCache(){		
	}

	public Hashtable<Long, OboTerm> getTermsById(){
		return this.termsById;
	}
	public void setTermsById(Hashtable<Long, OboTerm> termsById){
		this.termsById = termsById;
	}
	public Hashtable<String, OboTerm> getTermsByAcc(){
		return this.termsByAcc;
	}
	public void setTermsByAcc(Hashtable<String, OboTerm> termsByAcc){
		this.termsByAcc = termsByAcc;
	}

	public boolean hasOboTermId(long termId){
		return termsById.containsKey(termId);
	}

	public boolean hasOboTermAcc(String oboTermAcc){
		return termsByAcc.containsKey(oboTermAcc);
	}


	public OboTerm getCachedOboTermById(long termId){
		if(hasOboTermId(termId)){
			return this.termsById.get(termId);
		}else{
			return null;
		}
	}

	public OboTerm getCachedOboTermByAcc(String oboTermAcc){
		if(hasOboTermAcc(oboTermAcc)){
			return this.termsByAcc.get(oboTermAcc);
		}else{
			return null;
		}
	}

	/**
	 * The first term stored under a key wins, and a later term with the same id is ignored rather
	 * than replacing it.
	 */
	private void addCachedOboTermById(OboTerm oboTerm){
		if(! hasOboTermId(oboTerm.getDbId())){
			this.termsById.put(oboTerm.getDbId(), oboTerm);
		}
	}

	/**
	 * Hashtable rejects null keys, so a term whose accession is null throws NullPointerException
	 * here.
	 */
	private void addCachedOboTermByAcc(OboTerm oboTerm){
		if(! hasOboTermAcc(oboTerm.getAcc())){
			this.termsByAcc.put(oboTerm.getAcc(), oboTerm);
		}
	}

	/**
	 * The id entry is added before the accession entry, so a null accession leaves the term
	 * indexed by id only.
	 */
	public void add(OboTerm oboTerm){
		addCachedOboTermById(oboTerm);	
		addCachedOboTermByAcc(oboTerm);
	}
}
