/*
 * Abstract base for a session with the PROTICport backend: it holds the user, an optional
 * transaction log and a simple object cache, and builds service URIs. Subclasses supply the URLs,
 * the factory, the user and the transaction steps. ProticObject calls getCurrentLog to stamp
 * writes and calls the permission hooks before each read, create, update or delete.
 */
package fr.lanvatia.moulon.proticport.model;

import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;

public abstract class Controller {
	protected User user = null;
	protected Log transactionLog = null;
	private Log currentLog = null;
	/**
	 * Cache keyed first by an Integer and then by a Long id. It starts empty and is switched on by
	 * the PPcacheSystemIsOn flag rather than by its contents.
	 */
	protected HashMap<Integer,HashMap<Long, Object>> PPcacheSystem = new HashMap<Integer,HashMap<Long, Object>>(0);
	protected boolean PPcacheSystemIsOn = false;
	
	public abstract void startCache() throws ProticPortException;
	
	/**
	 * Only turns the flag off and leaves the stored entries in place, so turning the cache back on
	 * sees the old entries unless clearCache is called.
	 */
	public synchronized void stopCache(){
		this.PPcacheSystemIsOn = false;
	}

	public synchronized void clearCache(){
		// Replaces the map rather than clearing it, so a reference to the old map taken earlier
		// keeps its entries. The on/off flag is left unchanged.
		this.PPcacheSystem = new HashMap<Integer,HashMap<Long, Object>>(0);
	}
	
	protected boolean isCacheOn(){
		return this.PPcacheSystemIsOn;
	}
	
	private static final Logger logger = Logger.getLogger(Controller.class);
	public abstract URL getProticPortUrl() throws ProticPortException;
	
	public abstract ProticPortFactory getProticPortFactory();
	
	public abstract User getUser();
	
	public abstract Log getTransactionLog() throws ProticPortException;
	public abstract void beginTransaction() throws ProticPortException;
	public abstract void comitTransaction() throws ProticPortException;
	public abstract void rollbackTransaction() throws ProticPortException;
	
	
	/**
	 * The answer depends only on transactionLog being non-null.
	 */
	public boolean isTransaction(){
		if(this.transactionLog == null){
			return false;
		}
		return true;
	}
	/**
	 * Returns the transaction log while one is set. Otherwise it creates a single fallback log on
	 * the first call, stores it in the database through create, and returns that same log on later
	 * calls for the life of this controller.
	 */
	public Log getCurrentLog() throws ProticPortException{
		if(this.transactionLog != null){
			return this.transactionLog;
		}
		if(this.currentLog == null){
			this.currentLog = this.getProticPortFactory().newLog();
			this.currentLog.create(this);
		}
		return this.currentLog;
	}
	
	public abstract URL getProticDbUrl() throws ProticPortException;
	
	
	public URI getProticPortUri(String path, String query) throws ProticPortException { 
		// An empty query is turned into null so that the URI constructor leaves out the "?"
		// altogether.
		if(query != null){
			if(query.isEmpty()){ 
				query = null;
			}
		}
		if(this.getProticPortUrl() == null){
			return null;
		}
		String urlPathProticdb = this.getProticPortUrl().getPath();
		URI uriReturn = null;
		// The base path always gets a trailing slash and the path loses one leading slash, so
		// exactly one "/" separates them.
		if (! urlPathProticdb.endsWith("/")){
			urlPathProticdb = urlPathProticdb + "/";
		}
		if (path.startsWith("/")){
			path = path.substring(1);
		}
		try {
			// The multi-argument URI constructor quotes illegal characters in the path and query.
			// A port of -1, from a URL with no explicit port, leaves the port undefined.
			uriReturn = new URI(
					this.getProticPortUrl().getProtocol(),
					null,
					this.getProticPortUrl().getHost(),
					this.getProticPortUrl().getPort(),
					urlPathProticdb + path,
					query,
					null);
		} catch (URISyntaxException e){
			throw new ProticPortException("getProticPortUri failed for path : " + path + "\n URISyntaxException : " + e.getMessage());
		} 
		return uriReturn;
	}

	/**
	 * Same construction as getProticPortUri, but based on getProticDbUrl.
	 */
	public URI getProticDbUri(String path, String query) throws ProticPortException {
		if(query != null){
			if(query.isEmpty()){ 
				query = null;
			}
		}
		if(this.getProticDbUrl() == null){
			return null;
		}
		String urlPathProticdb = this.getProticDbUrl().getPath();
		URI uriReturn = null;
		if (! urlPathProticdb.endsWith("/")){
			urlPathProticdb = urlPathProticdb + "/";
		}
		if (path.startsWith("/")){
			path = path.substring(1);
		}
		try{
			uriReturn = new URI(
					this.getProticDbUrl().getProtocol(),
					null,
					this.getProticDbUrl().getHost(),
					this.getProticDbUrl().getPort(),
					urlPathProticdb + path,
					query,
					null);
		}catch (URISyntaxException e){
			throw new ProticPortException("getProticDbUri failed for path : " + path + "\n URISyntaxException : " + e.getMessage());
		}
		return uriReturn;
	}

	// Permission hooks: everything is allowed by default, subclasses may throw to deny access.
	public void isAllowedToReadInProject(Long projectId) throws UnauthorizedException {
		return;
	}
	public void isAllowedToModifyInProject(Long projectId) throws UnauthorizedException {
		return;
	}
	public void isAllowedToCreateInProject(Long projectId) throws UnauthorizedException {
		return;
	}

	/**
	 * Default close does nothing.
	 */
	public void close() throws ProticPortException { }
}
