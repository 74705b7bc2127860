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

/**
 * The main controller of ProticPort, giving access to the
 * ProticPort factory, the current user, the logs and transactions.
 * 
 * A controller can tell ProticPort if a project is accessible,
 * for reading, creating, modifying or deleting.
 *
 */
public abstract class Controller {

	
	// The current user
	protected User user=null;
	
	// For transaction purpose, the Current log is stored here
	protected Log transactionLog = null;
	// Called by getCurrentLog() if no log exist.
	private Log currentLog = null;
	
	
	/*
	 * Cache system : to pre-save a set of ProticPort objects, which may be useful later.
	 */ 
	// Structure : <Integer key, <Long key, cached object>>
	protected HashMap<Integer,HashMap<Long,Object>> PPcacheSystem=new HashMap<Integer,HashMap<Long,Object>>(0);
	
	// true if the Cache system is on
	protected boolean PPcacheSystemIsOn=false;


	// Start the cache system (if it's ok)
	abstract public void startCache() throws ProticPortException;
	// Stop the cache system
	synchronized public void stopCache(){
		// Only the flag is turned off. Objects already cached stay in the map until clearCache is
		// called.
		PPcacheSystemIsOn=false;
	}
	
	// Clean the cache system
	synchronized public void clearCache(){
		// This swaps in a new empty map and leaves the on/off flag alone, so a running cache stays
		// on but starts empty.
		PPcacheSystem=new HashMap<Integer,HashMap<Long,Object>>(0);
	}
	
	protected boolean isCacheOn(){
		return PPcacheSystemIsOn;
	}
	
	/**
	 * 
	 * @return the Url to join the proticport webservice
	 * The function used by the Controller to generate URI
	 * for ProticPort is getProticPortUri()
	 * @throws ProticPortException 
	 */
	abstract public URL getProticPortUrl() throws ProticPortException;
	
	/**
	 * 
	 * @return the Controller's ProticPortFactory
	 */
	abstract public ProticPortFactory getProticPortFactory();
	
	/**
	 * 
	 * @return the current user (can be a group...)
	 */
	abstract public User getUser();
	
	
	/**
	 * 
	 * @return the current transaction log
	 * @throws ProticPortException
	 */
	abstract public Log getTransactionLog() throws ProticPortException;
	
	/**
	 * Starts a transaction
	 *
	 */
	abstract public void beginTransaction() throws ProticPortException;

	/**
	 * Commits a transaction
	 *
	 */
	abstract public void comitTransaction() throws ProticPortException;
	
	/**
	 * Rolls back a transaction
	 *
	 */
	abstract public void rollbackTransaction() throws ProticPortException;

	/**
	 * 
	 * @return true if in transaction
	 */
	public boolean isTransaction(){
		// A transaction is open exactly when transactionLog is set. getCurrentLog uses the same
		// test, so begin, commit and rollback have to set and reset that field.
		if(transactionLog==null){
			return false;
		}
		return true;
	}
	
	/**
	 * While a transaction is open, its log wins. Otherwise one log is made on the first call and
	 * reused for the rest of this controller's life.
	 */
	public Log getCurrentLog() throws ProticPortException{
		// transaction log first
		if(transactionLog!=null){
			return this.transactionLog;
		}
		if(currentLog==null){
			// To find the current controller's log
			currentLog=this.getProticPortFactory().newLog();
			currentLog.create(this);
		}
		return this.currentLog;
	}
	
	/**
	 * get the URL of the proticdb web page
	 */
	abstract public URL getProticDbUrl() throws ProticPortException;
	
	/**
	 * 
	 * @return URI for proticport
	 */
	public URI getProticPortUri(String path, String query) throws ProticPortException{
		// To check query
		if (query!=null && query.isEmpty()){
			// An empty query becomes null, so the URI gets no trailing "?".
			query = null; 
		}
		// With no URL configured there is no URI, and callers get null.
		if(this.getProticPortUrl() == null){ return null; }
	
		String urlPathProticdb = this.getProticPortUrl().getPath();
		URI uriReturn =null;
		
		// Joins the base path and path with exactly one slash. For example, base "/proticport" and
		// path "/data/list" give "/proticport/data/list". path must not be null.
		if(!urlPathProticdb.endsWith("/")){
			urlPathProticdb+="/";
		}
		if(path.startsWith("/")){
			path = path.substring(1);
		}
				
		try {
			// getPort() is -1 when the URL has no explicit port, and this constructor reads -1 as
			// no port. It also quotes characters that are illegal in a path or query. User info
			// and fragment are always left out.
			uriReturn = new URI(this.getProticPortUrl().getProtocol(),
					null,
					this.getProticPortUrl().getHost(),
					this.getProticPortUrl().getPort(),
					urlPathProticdb+path,
					query,
					null
			);
		} catch (URISyntaxException e) {
			throw new ProticPortException( "getProticPortUri failed for path : "+path+
					"\n URISyntaxException : "+e.getMessage() );
		}
		return uriReturn;
	}
	
	
	/**
	 * 
	 * @return URI for proticdb webpage
	 */
	public URI getProticDbUri(String path, String query) throws ProticPortException{
		// To check query
		if (query!=null && query.isEmpty()){
			query = null; 
		}
		// Same rules as getProticPortUri, built from getProticDbUrl instead.
		if(this.getProticDbUrl() == null){ return null; }
	
		String urlPathProticdb = this.getProticDbUrl().getPath();
		URI uriReturn =null;
		
		if(!urlPathProticdb.endsWith("/")){
			urlPathProticdb+="/";
		}
		if(path.startsWith("/")){
			path = path.substring(1);
		}
				
		try {
			uriReturn = new URI(this.getProticDbUrl().getProtocol(),
					null,
					this.getProticDbUrl().getHost(),
					this.getProticDbUrl().getPort(),
					urlPathProticdb+path,
					query,
					null
			);
		} catch (URISyntaxException e) {
			throw new ProticPortException( "getProticDbUri failed for path : "+path+
					"\n URISyntaxException : "+e.getMessage() );
		}
		return uriReturn;
	}
	
	
	/*
	 * Specifies if the user is allowed to read
	 * suppose the project exists
	 */
	public boolean isAllowedToReadInProject(Long projectId) throws UnauthorizedException{
		// Deny by default: this never returns true, it throws. A subclass has to override it to
		// allow reading.
		throw new UnauthorizedException("user is not allowed to read in this project");
	}
	
	/*
	 * Specifies if the user is allowed to modify in this project
	 * suppose the project exists
	 */
	public boolean isAllowedToModifyInProject(Long projectId) throws UnauthorizedException{
		// Deny by default, as for reading; a subclass overrides it to allow changes.
		throw new UnauthorizedException("user is not allowed to modify anything in this project");
	}
	
	/*
	 * Specifies if the user is allowed to create in this project
	 * suppose the project exists
	 */
	public boolean isAllowedToCreateInProject(Long projectId) throws UnauthorizedException{
		// Deny by default, as for reading; a subclass overrides it to allow creation.
		throw new UnauthorizedException("user is not allowed to create anything in this project");
	}
	
	/*
	 * Specifies if the user is allowed to Delete in this project
	 * suppose the project exists
	 */
	public boolean isAllowedToDeleteInProject(long projectId) throws UnauthorizedException {
		// Delete rights are the modify rights. The long is boxed to Long for the call.
		return isAllowedToModifyInProject(projectId);
	}
	
	/**
	 * Nothing to release by default.
	 */
	public void close() throws ProticPortException {
		
	}
	
	private static final Logger logger = Logger.getLogger(Controller.class);
	
}
