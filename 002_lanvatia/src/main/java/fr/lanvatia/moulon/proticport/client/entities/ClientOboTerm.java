/*
 * Client-side OboTerm that loads ontology terms from the server and keeps every term it sees in
 * one static OboTermCache that all instances share. getObject and getObjectByAcc look in the cache
 * first, by numeric id or by accession string, and only on a miss send a GET, copy the reply into
 * this instance and add this instance to the cache. getChildren, getParents and getExactSynonyms
 * each fetch a term list for the current id, wrap every entry in a new ClientOboTerm, cache the
 * wrappers whose id is not yet cached, and return the wrappers in a new list. Copying here goes
 * through copyFromOboTerm.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.OboTermCache;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

public class ClientOboTerm extends OboTerm {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ClientOboTerm.class);

	/**
	 * Static, so a term loaded through one instance satisfies later lookups from any other
	 * instance of this class; both the id and the accession lookups go through it.
	 */
	@XmlTransient
	protected static OboTermCache oboTermCache = new OboTermCache();

	
	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.OboTerm#getObject(long, fr.lanvatia.moulon.proticport.model.Controller)
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
	throws ProticPortException {

		// On a cache hit there is no controller cast and no request, so a cached term loads even
		// when the Controller is not a ClientController.
		if (oboTermCache.hasOboTermId(dbid)) {
			logger.debug("Cached oboTerm with id: "+dbid+" has been loaded.");
			this.copyFromOboTerm(oboTermCache. getCachedOboTermById(dbid));
		} else {
			
			
			ClientController clientController = (ClientController)controller;
			
			ArrayList<Header> headers = clientController.constructHeaders("application/xml");
			
			String url = controller.getProticPortUrl().toString()+"obo/terms/"+dbid;
			
			// This instance, once filled from the reply, is itself the object added to the cache
			// just below.
			this.copyFromOboTerm((OboTerm)ClientProticPortUtils.doGet(url, headers, OboTerm.class));
			
			/** Cache this object if not cached */
			oboTermCache.add(this);
		}
	}

	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.OboTerm#getObjectByAcc(java.lang.String, fr.lanvatia.moulon.proticport.model.Controller)
	 */
	protected void getObjectByAcc(String acc, Controller controller)throws  ProticPortException, InstantiationException, IllegalAccessException {

		// Mirrors getObject but looks the term up by accession string, both in the cache and on
		// the server.
		if (oboTermCache.hasOboTermAcc(acc)) {
			logger.debug("Cached oboTerm with acc: "+acc+" has been loaded.");
			this.copyFromOboTerm(oboTermCache. getCachedOboTermByAcc(acc));
		} else {
		
			ClientController clientController = (ClientController)controller;
			
			ArrayList<Header> headers = clientController.constructHeaders("application/xml");
			
			// The accession is appended to the path exactly as given; this method does no
			// encoding.
			String url = controller.getProticPortUrl().toString()+"obo/terms/by_accession/"+acc;
			
			this.copyFromOboTerm((OboTerm)ClientProticPortUtils.doGet(url, headers, OboTerm.class));
			
			/** Cache the object if not in cache */
			oboTermCache.add(this);
		}
	}


	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.OboTerm#getChildren(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public OboTermList getChildren(Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"obo/terms/"+getDbId()+"/childs";
		
		OboTermList oboTermList=  (OboTermList)ClientProticPortUtils.doGet(url, headers, OboTermList.class);
		// Callers get new ClientOboTerm wrappers rather than the decoded entries, so every
		// returned term is of this class.
		OboTermList returnTerms = new OboTermList();
		
		for (OboTerm oboTerm: oboTermList.getOboTermList()){
			ClientOboTerm term = new ClientOboTerm();
			term.copyFromOboTerm(oboTerm);
			/** Cache the object if not in cache */
			if (! oboTermCache.hasOboTermId(oboTerm.getDbId())) {
				// Only the first term seen for an id is cached; a later term with the same id is
				// still returned but does not replace the cached one.
				logger.debug("OboTerm with id: "+oboTerm.getDbId()+" has been cached.");
				oboTermCache.add(term);
			}
			returnTerms.add(term);
		}

		return returnTerms;
	}

	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.OboTerm#getParents(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public OboTermList getParents(Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"obo/terms/"+getDbId()+"/parents";
		
		// Same wrap-and-cache loop as getChildren, over the parents path.
		OboTermList oboTermList=  (OboTermList)ClientProticPortUtils.doGet(url, headers, OboTermList.class);
		OboTermList returnTerms = new OboTermList();
		
		for (OboTerm oboTerm: oboTermList.getOboTermList()){
			ClientOboTerm term = new ClientOboTerm();
			term.copyFromOboTerm(oboTerm);
			/** Cache the object if not in cache */
			if (! oboTermCache.hasOboTermId(oboTerm.getDbId())) {
				logger.debug("OboTerm with id: "+oboTerm.getDbId()+" has been cached.");
				oboTermCache.add(term);
			}
			returnTerms.add(term);
		}

		return returnTerms;
	}


	/**  
	 * @see fr.lanvatia.moulon.proticport.model.entities.OboTerm#getExactSynonyms(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	public OboTermList getExactSynonyms(Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		
		String url = controller.getProticPortUrl().toString()+"obo/terms/"+getDbId()+"/synonyms/exact";
		
		// Same wrap-and-cache loop, over the exact synonyms path; each synonym is an OboTerm with
		// its own id and is cached by that id.
		OboTermList oboTermList=  (OboTermList)ClientProticPortUtils.doGet(url, headers, OboTermList.class);
		OboTermList returnTerms = new OboTermList();
		
		for (OboTerm oboTerm: oboTermList.getOboTermList()){
			ClientOboTerm term = new ClientOboTerm();
			term.copyFromOboTerm(oboTerm);
			/** Cache the object if not in cache */
			if (! oboTermCache.hasOboTermId(oboTerm.getDbId())) {
				logger.debug("OboTerm with id: "+oboTerm.getDbId()+" has been cached.");
				oboTermCache.add(term);
			}
			returnTerms.add(term);
		}

		return returnTerms;
	}
}
