/*
 * Server-side controller that authenticates one user against the database when built, then runs
 * Hibernate saves, updates and deletes, an explicit transaction with its own Log entity, and
 * per-project permission checks for that user. beginTransaction sets hibernateTransaction and
 * creates the Log. While it is set, saveDao, updateDao and deleteDao join it; otherwise each runs
 * and commits a short transaction of its own. comitTransaction flushes and commits, then moves the
 * temporary spectrum directories of registered MsRuns into their project folder.
 * rollbackTransaction deletes those directories instead, and both clear the transaction state and
 * close the session.
 */
package fr.lanvatia.moulon.proticport.server;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.AuthenticationException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.server.dao.ComPerson;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectRight;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectRightHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectRightId;
import fr.lanvatia.moulon.proticport.server.entities.ServerUser;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * This class implement the {@link Controller}, it's like an open session to
 * proticPort services It provides a way get entities Entities are identified by
 * their ids but!!! obtained data could have changed without going through this
 * instance of the controller !!! Entities could also be a simple data element.
 * We do not provide the database id for them. You have to keep or not the whole
 * entity in memory and access it directly using this {@link Controller}.
 */
public class ServerController extends Controller {

	// logger itself
	private static final Logger	logger						= Logger.getLogger(ServerController.class);

	// the factory
	private ServerProticPortFactory factory=ServerProticPortFactory.getFactoryInstance();

    /**
     * Non-null only between beginTransaction and a commit or rollback. Its nullness decides
     * whether the DAO methods join it or run their own transaction, and whether close() commits
     * before closing.
     */
    private Transaction hibernateTransaction = null;

    /**
     * MsRuns whose temporary spectrum directories must follow the outcome of the explicit
     * transaction. The set is created on the first addMsRunToSurveyInTransaction and reset to null
     * after the directory step of commit or rollback finishes.
     */
    private HashSet<MsRun> msRunToSurveyInTransaction = null;

    /**
     * Read permission per project id, filled on the first check and not cleared by any method
     * here, so rights changed in the database later are not seen by this controller.
     */
    private HashMap<Long,Boolean> hashProjectRead=new HashMap<Long,Boolean>();
    /**
     * Modify permission per project id, cached the same way as hashProjectRead.
     */
    private HashMap<Long,Boolean> hashProjectModify=new HashMap<Long,Boolean>();
    /**
     * Create permission per project id, cached the same way as hashProjectRead.
     */
    private HashMap<Long,Boolean> hashProjectCreate=new HashMap<Long,Boolean>();

    /**
     * Runs when the controller is garbage collected: it cleans and closes the Hibernate session
     * and logs used memory before and after. Used memory is total minus free bytes,
     * integer-divided by 1048576 (1024*1024), so 300,000,000 bytes is logged as 286Mo.
     */
    @Override
    protected void finalize(){
        // short report on memory
        String response=("used memory for this jetty instance : "
            +((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1048576)+"Mo\n");
            
        // hibernate cleaning
        logger.info("HibernateUtil.cleanUpSession()");
        HibernateUtil.cleanUpSession();
        logger.info("HibernateUtil.closeSession()");
        HibernateUtil.closeSession();
    
        // short report on memory
        response+=("after HibernateUtil.closeSession() used memory for this jetty instance : "
            +((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1048576)+"Mo\n");
        
        logger.info("ServerController finalize call :\n" + response);
    }

    /**
     * clear the cache
     */
    @Override
    public synchronized void clearCache(){
        // Cleans the Hibernate session as well as the base-class cache, so both are emptied by one
        // call.
        logger.info("HibernateUtil.cleanUpSession()");
        HibernateUtil.cleanUpSession();
        super.clearCache();
    }

        
	/** 
	 * close this controller and his existence during folowing operations
	 */
    @Override
    public synchronized void close() throws ProticPortException {
        logger.debug("close");
        // An open explicit transaction is committed, not discarded, so closing keeps its changes.
        // If that commit throws, the exception propagates and the closeSession below is not
        // reached.
        if (hibernateTransaction != null) {
            logger.debug("autocomit");
            comitTransaction();
        }
        HibernateUtil.closeSession();
	}


	/**
	 * Create a controller with an autentication mechanism
	 * 
	 * @param login to be autentified
	 * @param password to be autentified
	 * @throws AuthenticationException if unable to autenticate
	 */
	ServerController(String login, String password) throws ProticPortException {
		
		// Null login or password is rejected as an AuthenticationException before any query is
		// made.
		logger.debug("Constructing a new ServerController with login: "+ login);
		
		if (login == null) {
			logger.error("login is NULL");
			throw new AuthenticationException("login is NULL");
		}
		if (password == null) {
			logger.error("password is NULL");
			throw new AuthenticationException("password is NULL");
		}
						
		// The named query is bound with both login and password. Exactly one matching ComPerson is
		// required: zero rows is an authentication failure, more than one is a
		// ProticDataNotFoundException.
		Query query = this.getCurrentSession().getNamedQuery("HQLselectComPersonWithLoginAndPassword");
		query.setString("login", login);
        query.setString("password", password);
        
        List<?> result = query.list();
        if (result.size() != 1) {
        if (result.size() == 0) throw new AuthenticationException("Authentication failed for user with login: " + login + ".");
        if (result.size() > 1) {
        String message  = "Too many ComPersons found"; 
            logger.error(message);
            throw new ProticDataNotFoundException(message);
        }
        }
		
		// Reached only when the list has exactly one element, so get(0) is the single match.
		this.user = new ServerUser((ComPerson) result.get(0));

		logger.debug("User found at Controller creation is: "+this.user.getLogin());

	}

    /**
     * Create a controller for the public user
     * 
     * @throws AuthenticationException if the public user is not in the database
     */
    ServerController() throws ProticPortException {

        // The public user's login comes from ServerProticPortUtils, and the messages point to
        // proticport.properties. Null and empty values are both rejected.
        String login=ServerProticPortUtils.getPublicUserLogin();

        logger.debug("Constructing a new ServerController with login ONLY for the public user ");
        
        if (login == null) {
            logger.error("No public user defined : see your proticport.properties.");
            throw new AuthenticationException("No public user defined : see your proticport.properties.");
        }
        if (login.isEmpty()) {
            logger.error("The public user is empty : see your proticport.properties.");
            throw new AuthenticationException("The public user is empty : see your proticport.properties.");
        }
                        
        // Unlike the login/password constructor, this lookup binds only the login, with no
        // password. The same exactly-one-row rule applies.
        Query query = this.getCurrentSession().getNamedQuery("HQLselectComPersonWithLogin");
        query.setString("login", login);
        
        List<?> result = query.list();
        if (result.size() != 1) {
            if (result.size() == 0) throw new AuthenticationException("Public user with login: " + login + " does not exists.");
            if (result.size() > 1) {
                String message  = "Too many ComPersons found"; 
                logger.error(message);
                throw new ProticDataNotFoundException(message);
            }
        }
        
        this.user = new ServerUser((ComPerson) result.get(0));

        logger.debug("Public user found at Controller creation is: "+this.user.getLogin());

    }


    @Override
    public void startCache() throws ProticPortException {
        // Always throws; the server side offers no cache system.
        throw new ProticPortException("Cache system is not available on the server side");
    }

    @Override
    public URL getProticPortUrl() throws ProticPortException {
        return ServerProticPortUtils.getUrlBase();
    }

    @Override
    public URL getProticDbUrl() throws ProticPortException {
        return ServerProticPortUtils.getProticDB2Url();
    }

    @Override
    public User getUser(){
        return this.user;
    }

    @Override
    public ProticPortFactory getProticPortFactory(){
        return this.factory;
    }

	@Override 
    public void beginTransaction() throws ProticPortException{
		logger.debug("Open session beginTransaction");
		// The field is set before the Log is created, so any DAO call made through this controller
		// while creating it joins this transaction instead of committing on its own.
		this.hibernateTransaction = this.getCurrentSession().beginTransaction();

		//create transaction log
        this.transactionLog = this.factory.newLog();
        try{
        	this.transactionLog.create(this);
        } catch (ProticPortException ppe){
         	// On failure the message is wrapped in a new exception. hibernateTransaction stays
         	// set, so the transaction is still open for a rollback.
         	String error = "creating Log for controller transaction failed :\n"+ppe.getMessage();
            logger.error(error);
            throw new ProticPortException(error);
		}
	}
	
    @Override
    public void comitTransaction() throws ProticPortException {
    	logger.debug("comitTransaction begin");
    	
    	// Order matters: flush and commit the database first, then move MsRun files, so files move
    	// only after the commit succeeded. A ProticPortException from the move is rethrown as is,
    	// and the fields are not cleared in that case.
    	if (this.hibernateTransaction != null) {
    		try {
				//comit hibernate transaction
				this.getCurrentSession().flush();
    			this.hibernateTransaction.commit();

    			this.comitTransactionMsRunToSurvey();

    			//clearing transaction and closing hibernate session
    			this.hibernateTransaction = null;
    			this.transactionLog = null;
    			HibernateUtil.closeSession();
    		} catch (ProticPortException ppe){
				throw ppe;
			} catch (Exception exc){
				// Any other failure triggers a rollback, which also deletes temporary MsRun
				// directories. If the rollback itself fails, the state is cleared and the session
				// closed here so the controller is not left holding a dead transaction. The
				// original error is then reported.
				try {
					this.rollbackTransaction();
				} catch (Exception rbExc){
					logger.error("ERROR rolling back transaction\n"+rbExc.getMessage());
					this.hibernateTransaction = null;
					this.transactionLog = null;
					HibernateUtil.closeSession();
				}
				String message  = "ERROR comiting transaction\n"+exc.getMessage(); 
				logger.error(message);
	            throw new ProticPortException(message);
			}	
        } else {
        	// Committing without a prior beginTransaction is an error, not a no-op.
        	throw new ProticPortException("unable to comit transaction : transaction is null");
        }
	}

    @Override
    public void rollbackTransaction() throws ProticPortException {
    	logger.debug("rollbackTransaction begin");

    	if (this.hibernateTransaction != null) {
    		// The database is rolled back first, then the temporary spectrum directories of
    		// registered MsRuns are deleted.
    		this.hibernateTransaction.rollback();

			this.rollbackTransactionMsRunToSurvey();
			
			//clearing transaction and closing hibernate session
			this.hibernateTransaction = null;
			this.transactionLog = null;
			HibernateUtil.closeSession();
    	} else {
        	throw new ProticPortException("unable to rollback transaction : transaction is null");
        }
    }

    /**
     * For each registered MsRun it moves <spectrumDirectory>/transactions/msrun_<dbId> to
     * <spectrumDirectory>/project_<projectId>/msrun_<dbId>. For example, run 42 of project 7 goes
     * from transactions/msrun_42 to project_7/msrun_42. A missing source is only logged. A failed
     * move throws at once, leaving later runs unmoved and the set not reset.
     */
    private void comitTransactionMsRunToSurvey() throws ProticPortException{
    	logger.debug("comitTransactionMsRunToSurvey begin");

    	// Throws when isTransaction() reports no transaction, whether or not any MsRun is
    	// registered.
    	if (isTransaction()){
    		if (this.msRunToSurveyInTransaction != null) {
    			for (MsRun msRun : this.msRunToSurveyInTransaction){
    				logger.debug("move temporary files ms run "+msRun.getDbId());

    				//move directory msrun
    				File spectrumDirectory = ServerProticPortUtils.getSpectrumDirectory();
    				
    				String path_chunck = new String("/msrun_"+msRun.getDbId());
        	    	File sourceDirectory = new File(spectrumDirectory.getAbsolutePath()+"/transactions"+path_chunck);
        	    	if (!sourceDirectory.exists()){
        	    		logger.debug("the source directory (temp spectrums) : "+sourceDirectory.getAbsolutePath()+" does not exists");
        	    	} else {
    	        		File destinationDirectory = new File(spectrumDirectory.getAbsolutePath()
        	    									+"/project_"+msRun.getProjectId()+path_chunck);
            			boolean success = ServerProticPortUtils.moveDirectory(sourceDirectory, destinationDirectory);
            			if (!success){
            				String error = "unable to move msrun temporary files in "
            					+sourceDirectory.getAbsolutePath()+" to "+destinationDirectory.getAbsolutePath();
            				logger.error(error);
                			throw new ProticPortException(error);
            			} else {
            				logger.debug("moving msrun temporary files in "
        						+sourceDirectory.getAbsolutePath()+" to "+destinationDirectory.getAbsolutePath());	        				
            			}
        	    	}

    			}    			
    		}
    	} else {
    		throw new ProticPortException("unable to comit msruns temporary files : transaction is null");
        }

		this.msRunToSurveyInTransaction = null;    	
	}
    
    
    /**
     * Counterpart of the commit step: deletes <spectrumDirectory>/transactions/msrun_<dbId> for
     * each registered MsRun. A missing directory is only logged, and a failed delete throws and
     * stops the loop.
     */
    private void rollbackTransactionMsRunToSurvey() throws ProticPortException{
    	logger.debug("rollbackTransactionMsRunToSurvey begin");


    	if (isTransaction()){
    		if (this.msRunToSurveyInTransaction != null) {
    			for (MsRun msRun : this.msRunToSurveyInTransaction){
    				logger.debug("delete temporary files ms run "+msRun.getDbId());

    				//delete directory msrun
    				File spectrumDirectory = ServerProticPortUtils.getSpectrumDirectory();
    				
    				String path_chunck = new String("/msrun_"+msRun.getDbId());
        	    	File directory = new File(spectrumDirectory.getAbsolutePath()+"/transactions"+path_chunck);
        	    	if (directory.exists()){
        	    		boolean success = ServerProticPortUtils.deleteDirectory(directory);
            			if (!success){
            				String error = "unable to delete msrun temporary files in "+directory.getAbsolutePath();
            				logger.error(error);
                			throw new ProticPortException(error);
            			} else {
            				logger.debug("deleting msrun temporary files in "+directory.getAbsolutePath());
            			}
        	    	} else {
        	    		logger.debug(directory.getAbsolutePath()+" not found");
        	    	}

    			}    			
    		}
    	} else {
    		throw new ProticPortException("unable to delete msruns temporary files : transaction is null");
        }

		this.msRunToSurveyInTransaction = null;
	}
    
    /**
     * With an explicit transaction open, the save joins it and nothing is committed here.
     * Otherwise a local transaction is opened, flushed and committed around the single save. Any
     * failure is wrapped in a ProticPortException that keeps the cause.
     */
    public void saveDao(Object dao) throws ProticPortException {        
    	Transaction transaction=this.hibernateTransaction;
    	if (transaction == null){
    		logger.debug("Open transaction saveDao");
    		transaction = this.getCurrentSession().beginTransaction();
        }
        try {
        	//save dao
        	this.getCurrentSession().save(dao);
        	
        	if (this.hibernateTransaction == null){
        		logger.debug("Comit transaction saveDao");
        		this.getCurrentSession().flush();
        		transaction.commit();
	        }
        } catch (Exception exc){
            // Only a locally opened transaction is rolled back here; an explicit one is left for
            // the caller to commit or roll back.
            if (this.hibernateTransaction == null){
                transaction.rollback();        
            }
            throw new ProticPortException("ERROR saving dao\n"+exc.getMessage(), exc);
        } finally {
            if (this.hibernateTransaction == null){
            }
        }
    }



    /**
     * Same join-or-own-transaction pattern as saveDao, but a null dao is rejected before any
     * transaction is opened.
     */
    public void updateDao(Object dao) throws ProticPortException {
    	if (dao == null){
    		throw new ProticPortException("dao is null");
    	}
    	Transaction transaction=this.hibernateTransaction;
    	if (transaction == null){
    		logger.debug("Open transaction updateDao");
    		transaction = this.getCurrentSession().beginTransaction();
        }
        try {
        	//update dao
        	this.getCurrentSession().update(dao);
        	
        	if (this.hibernateTransaction == null){
        		logger.debug("Comit transaction updateDao");
        		this.getCurrentSession().flush();
        		transaction.commit();
	        }
        } catch (Exception exc){
            if (this.hibernateTransaction == null){
                transaction.rollback();        
            }
            throw new ProticPortException("ERROR updating dao \n"+exc.getMessage(), exc);
        } finally {
            if (this.hibernateTransaction == null){
            }
        }
    }
    
    /**
     * Same pattern as updateDao, including the null check before any transaction is opened, with
     * session.delete as the operation.
     */
    public void deleteDao(Object dao) throws ProticPortException {
    	if (dao == null){
    		throw new ProticPortException("dao is null");
    	}
    	Transaction transaction=this.hibernateTransaction;
    	if (transaction == null){
    		logger.debug("Open transaction deleteDao");
    		transaction = this.getCurrentSession().beginTransaction();
        }
        try {
        	//delete dao
        	this.getCurrentSession().delete(dao);

        	if (this.hibernateTransaction == null){
        		logger.debug("Comit transaction deleteDao");
        		this.getCurrentSession().flush();
        		transaction.commit();
	        }
        } catch (Exception exc){
            if (this.hibernateTransaction == null){
                transaction.rollback();        
            }
            throw new ProticPortException("ERROR deleting dao :"+exc.getMessage(), exc);
        } finally {
            if (this.hibernateTransaction == null){
            }
        }
    }
    
    
    /**
     * The session is fetched from HibernateUtil on every call rather than kept in a field, so
     * after closeSession the next call gets whatever session HibernateUtil then provides.
     */
    public Session getCurrentSession(){
        return HibernateUtil.getCurrentSession();
    }
    
    
    /**
     * The Log exists only while an explicit transaction is open; commit and rollback set both
     * fields back to null, so this throws after them.
     */
    @Override
    public Log getTransactionLog() throws ProticPortException{
    	if (this.hibernateTransaction == null) {
    		logger.error("ERROR getting transaction Log : transaction is null");
            throw new ProticPortException("ERROR getting transaction Log : transaction is null");
    	}else{
    		if (this.transactionLog == null){
    			logger.error("ERROR transaction Log is null");
            	throw new ProticPortException("ERROR transaction Log is null");
            } else {
    			return this.transactionLog;
    		}
    	}
    }
    
    
    /**
     * Must be called during an explicit transaction for the move or delete to happen at its end.
     * The HashSet ignores an MsRun equal to one already added.
     */
    public  void addMsRunToSurveyInTransaction(MsRun msRun){

    	if (this.msRunToSurveyInTransaction == null){
    		this.msRunToSurveyInTransaction = new HashSet<MsRun>();
    	}
		this.msRunToSurveyInTransaction.add(msRun);
	}

    /**
     * A dba passes without any lookup. Otherwise any right row for (user dbId, projectId) grants
     * read, whatever its update or insert flags say. The result is cached, so a missing row makes
     * every later call for that project throw without querying again.
     */
    @Override
    public void isAllowedToReadInProject(Long projectId) throws UnauthorizedException {
        // the dba user has every right
        if (user.isDba()) {
            return;
        }
        if (!hashProjectRead.containsKey(projectId)) {
            // rights are looked up once per project and cached
            ProticProjectRightId id = new ProticProjectRightId(user.getDbId(), projectId);
            ProticProjectRight p = new ProticProjectRightHome().findById(id);
            hashProjectRead.put(projectId, p != null);
        }
        if (!hashProjectRead.get(projectId)) {
            String msg = "user is not authorized to get this object";
            logger.warn(msg);
            throw new UnauthorizedException(msg);
        }
    }
    
    /**
     * Requires both a right row and canUpdate true. For example, a row for project 5 with
     * canUpdate false caches false, and every later call for project 5 throws from the cache.
     */
    @Override
    public void isAllowedToModifyInProject(Long projectId) throws UnauthorizedException {
        // the dba user has every right
        if (user.isDba()) {
            return;
        }
        if (!hashProjectModify.containsKey(projectId)) {
            // rights are looked up once per project and cached
            boolean allowed = true;
            ProticProjectRightId id = new ProticProjectRightId(user.getDbId(), projectId);
            ProticProjectRight p = new ProticProjectRightHome().findById(id);
            if (p == null) {
                allowed = false;
            }
            else if(p.getCanUpdate() == false){
                allowed = false;

            }
            hashProjectModify.put(projectId, allowed);

        }
        if (!hashProjectModify.get(projectId)) {
            String msg = "user is not authorized to modify this object";
            logger.warn(msg);
            throw new UnauthorizedException(msg);
        }
    }
    
    /**
     * Requires both a right row and canInsert true. The answer is cached per project in
     * hashProjectCreate, separately from the read and modify caches.
     */
    @Override
    public void isAllowedToCreateInProject(Long projectId) throws UnauthorizedException {
        // the dba user has every right
        if (user.isDba()) {
            return;
        }
        if (!hashProjectCreate.containsKey(projectId)) {
            // rights are looked up once per project and cached
            boolean allowed = true;
            ProticProjectRightId id = new ProticProjectRightId(user.getDbId(), projectId);
            ProticProjectRight p = new ProticProjectRightHome().findById(id);
            if (p == null) {
                allowed = false;
            }
            else if(p.getCanInsert() == false){
                allowed = false;

            }
            hashProjectCreate.put(projectId, allowed);

        }
        if (!hashProjectCreate.get(projectId)) {
            String msg = "user is not authorized to create this object";
            logger.warn(msg);
            throw new UnauthorizedException(msg);
        }
    }
}
