/*
 * Server-side Controller that authenticates a user against ComPerson rows through Hibernate named
 * queries, runs database work in a Hibernate transaction paired with a Log entity, and checks
 * per-project rights. Callers open work with beginTransaction, which creates the transaction and
 * its Log together, and end it with comitTransaction or rollbackTransaction, both of which close
 * the Hibernate session. MsRuns registered during the transaction have their temporary spectrum
 * directories moved into the project tree on commit or deleted on rollback. saveDao, updateDao and
 * deleteDao join the open transaction when there is one and otherwise commit on their own. Read,
 * modify and create rights are cached per project id for the life of the controller.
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
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class ServerController extends Controller {
    private static final Logger logger = Logger
            .getLogger(ServerController.class);

    /**
     * Shared singleton factory, returned as is by getProticPortFactory and used to build the
     * transaction Log.
     */
    private ServerProticPortFactory factory;

    /**
     * Non-null only between beginTransaction and comitTransaction, rollbackTransaction or a failed
     * Log creation; the DAO methods read it to decide whether they must commit their own short
     * transaction.
     */
    private Transaction hibernateTransaction;

    /**
     * Lazily created by addMsRunToSurveyInTransaction; null means no MsRun has been registered
     * since the last commit or rollback.
     */
    private HashSet<MsRun> msRunToSurveyInTransaction;

    /**
     * Per-project read-right cache keyed by project id; nothing in this class removes entries, so
     * a decision holds until the controller is discarded.
     */
    private HashMap<Long, Boolean> hashProjectRead;

    /**
     * Per-project modify-right cache, filled and kept the same way as hashProjectRead.
     */
    private HashMap<Long, Boolean> hashProjectModify;

    /**
     * Per-project create-right cache, filled and kept the same way as hashProjectRead.
     */
    private HashMap<Long, Boolean> hashProjectCreate;

    {
        // Runs before either constructor body, so the session helpers and caches are ready when
        // the constructors query the database.
        factory = ServerProticPortFactory.getFactoryInstance();
        hibernateTransaction = null;
        msRunToSurveyInTransaction = null;
        hashProjectRead = new HashMap<Long, Boolean>();
        hashProjectModify = new HashMap<Long, Boolean>();
        hashProjectCreate = new HashMap<Long, Boolean>();
    }

    @Override
    protected void finalize() {
        // Used memory is total minus free heap, integer-divided by 1048576; for example 314572800
        // bytes used gives 300.
        String response = "used memory for this jetty instance : "
                + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
                        .freeMemory()) / (1024 * 1024) + "Mo\n";
        logger.info("HibernateUtil.cleanUpSession()");
        // The session is cleaned up and then closed so the second memory figure shows what
        // releasing it freed.
        HibernateUtil.cleanUpSession();
        logger.info("HibernateUtil.closeSession()");
        HibernateUtil.closeSession();
        response += "after HibernateUtil.closeSession() used memory for this jetty instance : "
                + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
                        .freeMemory()) / (1024 * 1024) + "Mo\n";
        logger
                .info("ServerController finalize call :\n" + response);
    }

    @Override
    public synchronized void clearCache() {
        logger.info("HibernateUtil.cleanUpSession()");
        // The Hibernate session is cleaned up first, then the inherited cache is cleared.
        HibernateUtil.cleanUpSession();
        super.clearCache();
    }

    @Override
    public synchronized void close() throws ProticPortException {
        logger.debug("close");
        try {
            // A transaction still open at close time is committed, not rolled back, so pending
            // work and MsRun directory moves are kept.
            if (hibernateTransaction != null) {
                logger.debug("autocomit");
                comitTransaction();
            }
        } finally {
            // The session is closed even when the automatic commit throws; the exception still
            // reaches the caller.
            HibernateUtil.closeSession();
        }
    }

    ServerController(String login, String password) throws ProticPortException {
        logger
                .debug("Constructing a new ServerController with login: "
                        + login);
        // Both credentials must be non-null before the query runs; an empty string is passed on to
        // the query unchanged.
        if (login == null) {
            logger.error("login is NULL");
            throw new AuthenticationException("login is NULL");
        }
        if (password == null) {
            logger.error("password is NULL");
            throw new AuthenticationException("password is NULL");
        }

        Query query = null;
        try {
            // Failures while looking up the named query are rethrown as ProticPortException
            // carrying the original message.
            query = getCurrentSession().getNamedQuery(
                    "HQLselectComPersonWithLoginAndPassword");
        } catch (HibernateException e) {
            String message = "Error getting named query HQLselectComPersonWithLoginAndPassword (HibernateException) :\n"
                    + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        } catch (Exception e) {
            String message = "Error getting named query HQLselectComPersonWithLoginAndPassword :\n"
                    + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        }

        query.setString("login", login);
        query.setString("password", password);
        List<?> result = query.list();
        // Exactly one ComPerson must match: zero matches is an authentication failure, two or more
        // is reported as a data error rather than picking one.
        if (result.size() == 0) {
            throw new AuthenticationException(
                    "Authentication failed for user with login: " + login + ".");
        } else if (result.size() > 1) {
            logger.error("Too many ComPersons found");
            throw new ProticDataNotFoundException("Too many ComPersons found");
        }

        // The inherited user field is set only after the single match is confirmed, so a failed
        // construction never yields a controller.
        user = new ServerUser((ComPerson) result.get(0));
        logger
                .debug("User found at Controller creation is: "
                        + user.getLogin());
    }

    /**
     * Builds a controller for the configured public account, looked up by login alone with no
     * password check.
     */
    ServerController() throws ProticPortException {
        String login = ServerProticPortUtils.getPublicUserLogin();
        logger
                .debug("Constructing a new ServerController with login ONLY for the public user ");
        if (login == null) {
            logger.error("No public user defined : see your proticport.properties.");
            throw new AuthenticationException("No public user defined : see your proticport.properties.");
        }
        // An empty login is rejected here, separately from a missing one, so the query never runs
        // with an empty value.
        if (login.isEmpty()) {
            logger.error("The public user is empty : see your proticport.properties.");
            throw new AuthenticationException("The public user is empty : see your proticport.properties.");
        }

        Query query = getCurrentSession().getNamedQuery(
                "HQLselectComPersonWithLogin");
        
        query.setString("login", login);

        List<?> result = query.list();
        // Same single-match rule as the login and password constructor: none is an authentication
        // failure, several is a data error.
        if (result.size() == 0) {
            throw new AuthenticationException("Public user with login: "
                    + login + " does not exists.");
        } else if (result.size() > 1) {
            logger.error("Too many ComPersons found");
            throw new ProticDataNotFoundException("Too many ComPersons found");
        }

        user = new ServerUser((ComPerson) result.get(0));
        logger
                .debug("Public user found at Controller creation is: "
                        + user.getLogin());
    }

    @Override
    public void startCache() throws ProticPortException {
        // Always throws, since caching is not offered on the server side.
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
    public User getUser() {
        return user;
    }

    @Override
    public ProticPortFactory getProticPortFactory() {
        return factory;
    }

    /**
     * Transactions and session
     */

    @Override
    public void beginTransaction() throws ProticPortException {
        logger.debug("Open session beginTransaction");
        // The Hibernate transaction is opened before the Log is created so that the Log row is
        // written inside it.
        hibernateTransaction = getCurrentSession().beginTransaction();
        transactionLog = factory.newLog();
        try {
            transactionLog.create(this);
        } catch (ProticPortException e) {
            // If the Log cannot be created the transaction is rolled back and both fields reset,
            // so the caller is not left with a transaction that has no Log.
            hibernateTransaction.rollback();
            hibernateTransaction = null;
            transactionLog = null;
            String error = "creating Log for controller transaction failed :\n"
                    + e.getMessage();
            logger.error(error);
            throw new ProticPortException(error);
        }
    }

    @Override
    public void comitTransaction() throws ProticPortException {
        logger.debug("comitTransaction begin");
        // Committing without a prior beginTransaction is an error rather than a silent no-op.
        if (hibernateTransaction == null) {
            throw new ProticPortException(
                    "unable to comit transaction : transaction is null");
        }
        try {
            // Pending changes are flushed to the database before the commit.
            getCurrentSession().flush();
            hibernateTransaction.commit();
            try {
                // Runs after the database commit but while hibernateTransaction is still set,
                // because the helper rejects the call when isTransaction() is false; if a
                // directory move fails, the database changes are already committed.
                comitTransactionMsRunToSurvey();
            } finally {
                // Reset and session close happen whether or not the directory moves succeed, so
                // the controller can begin a new transaction afterwards.
                hibernateTransaction = null;
                transactionLog = null;
                // comit or rollback transaction ends with a session close
                HibernateUtil.closeSession();
            }
        } catch (ProticPortException e) {
            // ProticPortException passes through unchanged; any other exception is wrapped with
            // its message.
            throw e;
        } catch (Exception e) {
            String message = "ERROR comiting transaction\n" + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        }
    }

    @Override
    public void rollbackTransaction() throws ProticPortException {
        logger.debug("rollbackTransaction begin");
        if (hibernateTransaction == null) {
            throw new ProticPortException(
                    "unable to rollback transaction : transaction is null");
        }
        // The database rollback happens before the temporary spectrum directories are deleted, and
        // the state reset follows both.
        hibernateTransaction.rollback();
        rollbackTransactionMsRunToSurvey();
        hibernateTransaction = null;
        transactionLog = null;
        // comit or rollback transaction ends with a session close
        HibernateUtil.closeSession();
    }

    /**
     * Moves each registered MsRun's temporary spectrum directory from the transactions area into
     * the directory of its project.
     */
    private void comitTransactionMsRunToSurvey() throws ProticPortException {
        logger.debug("comitTransactionMsRunToSurvey begin");
        if (!isTransaction()) {
            throw new ProticPortException(
                    "unable to comit msruns temporary files : transaction is null");
        }
        if (msRunToSurveyInTransaction != null) {
            // move each msrun_DbId directory from transactions to its project
            // directory
            for (MsRun msRun : msRunToSurveyInTransaction) {
                logger.debug("move temporary files ms run " + msRun.getDbId());
                File spectrumDirectory = ServerProticPortUtils
                        .getSpectrumDirectory();
                // For a spectrum directory /data/spectra, MsRun dbId 42 and project 7, this gives
                // /data/spectra/transactions/msrun_42 moved to /data/spectra/project_7/msrun_42.
                String path_chunck = new String("/msrun_" + msRun.getDbId());
                File sourceDirectory = new File(spectrumDirectory
                        .getAbsolutePath()
                        + "/transactions"
                        + path_chunck);
                // An MsRun with no temporary directory is skipped, not treated as an error.
                if (!sourceDirectory.exists()) {
                    logger
                            .debug("the source directory (temp spectrums) : "
                                    + sourceDirectory.getAbsolutePath()
                                    + " does not exists");
                    continue;
                } else {
                    File destinationDirectory = new File(spectrumDirectory
                            .getAbsolutePath()
                            + "/project_"
                            + msRun.getProjectId() + path_chunck);
                    boolean success = ServerProticPortUtils.moveDirectory(
                            sourceDirectory, destinationDirectory);
                    // A failed move throws at once, so directories already moved stay in place and
                    // later MsRuns in the set are not processed.
                    if (!success) {
                        String error = "unable to move msrun temporary files in "
                                + sourceDirectory.getAbsolutePath()
                                + " to "
                                + destinationDirectory.getAbsolutePath();
                        logger.error(error);
                        throw new ProticPortException(error);
                    }
                    logger.debug("moving msrun temporary files in "
                            + sourceDirectory.getAbsolutePath() + " to "
                            + destinationDirectory.getAbsolutePath());
                }

            }
        }
        // The set is cleared only when every move succeeds or is skipped; on an exception it keeps
        // its entries.
        msRunToSurveyInTransaction = null;
    }

    /**
     * Deletes each registered MsRun's temporary directory under transactions, using the same
     * msrun_<dbId> path as the commit helper.
     */
    private void rollbackTransactionMsRunToSurvey() throws ProticPortException {
        logger.debug("rollbackTransactionMsRunToSurvey begin");
        if (!isTransaction()) {
            throw new ProticPortException(
                    "unable to delete msruns temporary files : transaction is null");
        }
        if (msRunToSurveyInTransaction != null) {
            for (MsRun msRun : msRunToSurveyInTransaction) {
                logger.debug("delete temporary files ms run " + msRun.getDbId());
                File spectrumDirectory = ServerProticPortUtils
                        .getSpectrumDirectory();
                String path_chunck = new String("/msrun_" + msRun.getDbId());
                File directory = new File(spectrumDirectory.getAbsolutePath()
                        + "/transactions" + path_chunck);
                // A missing directory is only logged; a failed delete throws and leaves the
                // remaining MsRuns untouched.
                if (directory.exists()) {
                    boolean success = ServerProticPortUtils
                            .deleteDirectory(directory);
                    if (!success) {
                        String error = "unable to delete msrun temporary files in "
                                + directory.getAbsolutePath();
                        logger.error(error);
                        throw new ProticPortException(error);
                    }
                    logger.debug("deleting msrun temporary files in "
                            + directory.getAbsolutePath());
                } else {
                    logger.debug(directory.getAbsolutePath()
                            + " not found");
                }

            }
        }
        // The set is cleared only when every delete succeeds or is skipped, as in the commit
        // helper.
        msRunToSurveyInTransaction = null;
    }

    /************* HIBERNATE ************/

    public void saveDao(Object dao) throws ProticPortException {
        // Inside an explicit transaction the save only joins it and the commit is left to
        // comitTransaction; otherwise a local transaction is opened and committed here.
        Transaction transaction = hibernateTransaction;
        if (transaction == null) {
            logger.debug("Open transaction saveDao");
            transaction = getCurrentSession().beginTransaction();
        }
        try {
            getCurrentSession().save(dao);
            // hibernateTransaction, not the local variable, decides whether this method owns the
            // commit.
            if (hibernateTransaction == null) {
                logger
                        .debug("Comit transaction saveDao");
                getCurrentSession().flush();
                transaction.commit();
            }
        } catch (Exception e) {
            // Only a locally opened transaction is rolled back; an outer transaction is left for
            // its owner to roll back.
            if (hibernateTransaction == null) {
                transaction.rollback();
            }
            // The original exception is kept as the cause.
            throw new ProticPortException("ERROR saving dao\n" + e.getMessage(),
                    e);
        } finally {
            if (hibernateTransaction == null) {
            }
        }
    }

    /**
     * Same ownership rule as saveDao, with the update applied through the current session and a
     * null dao rejected first.
     */
    public void updateDao(Object dao) throws ProticPortException {
        if (dao == null) {
            throw new ProticPortException("dao is null");
        }
        Transaction transaction = hibernateTransaction;
        if (transaction == null) {
            logger.debug("Open transaction updateDao");
            transaction = getCurrentSession().beginTransaction();
        }
        try {
            // update attaches the given object to the session; the SQL is issued at the flush
            // below or at the outer commit.
            getCurrentSession().update(dao);
            if (hibernateTransaction == null) {
                logger
                        .debug("Comit transaction updateDao");
                getCurrentSession().flush();
                transaction.commit();
            }
        } catch (Exception e) {
            if (hibernateTransaction == null) {
                transaction.rollback();
            }
            throw new ProticPortException("ERROR updating dao \n"
                    + e.getMessage(), e);
        } finally {
            if (hibernateTransaction == null) {
            }
        }
    }

    /**
     * Same ownership rule as saveDao and updateDao, deleting the given object; a null dao is
     * rejected first.
     */
    public void deleteDao(Object dao) throws ProticPortException {
        if (dao == null) {
            throw new ProticPortException("dao is null");
        }
        Transaction transaction = hibernateTransaction;
        if (transaction == null) {
            logger.debug("Open transaction deleteDao");
            transaction = getCurrentSession().beginTransaction();
        }
        try {
            getCurrentSession().delete(dao);
            if (hibernateTransaction == null) {
                logger
                        .debug("Comit transaction deleteDao");
                getCurrentSession().flush();
                transaction.commit();
            }
        } catch (Exception e) {
            if (hibernateTransaction == null) {
                transaction.rollback();
            }
            throw new ProticPortException("ERROR deleting dao :"
                    + e.getMessage(), e);
        } finally {
            if (hibernateTransaction == null) {
            }
        }
    }

    /**
     * Every database access in this class goes through here, so Hibernate failures are reported as
     * ProticPortException.
     */
    public Session getCurrentSession() throws ProticPortException {
        Session session = null;
        try {
            session = HibernateUtil.getCurrentSession();
        } catch (HibernateException e) {
            String message = "Error trying to get current session (HibernateException) :\n"
                    + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        } catch (Exception e) {
            String message = "Error trying to get current session :\n"
                    + e.getMessage();
            logger.error(message);
            throw new ProticPortException(message);
        }
        // A session that exists but has been closed is rejected, so callers never work on a closed
        // session.
        if (session.isOpen()) {
            return session;
        }
        String message = "Error trying to get current session :\nthe session is closed";
        logger.error(message);
        throw new ProticPortException(message);
    }

    @Override
    public Log getTransactionLog() throws ProticPortException {
        // Both the transaction and its Log are required; either missing means beginTransaction was
        // not called or the transaction has already ended.
        if (hibernateTransaction == null) {
            logger.error("ERROR getting transaction Log : transaction is null");
            throw new ProticPortException(
                    "ERROR getting transaction Log : transaction is null");
        }
        if (transactionLog == null) {
            logger.error("ERROR transaction Log is null");
            throw new ProticPortException(
                    "ERROR transaction Log is null");
        }
        return transactionLog;
    }

    /**
     * Registrations are not checked against an open transaction; the set is only cleared by a
     * commit or rollback, and duplicates collapse according to MsRun equals and hashCode.
     */
    public void addMsRunToSurveyInTransaction(MsRun msRun) {
        if (msRunToSurveyInTransaction == null) {
            msRunToSurveyInTransaction = new HashSet<MsRun>();
        }
        msRunToSurveyInTransaction.add(msRun);
    }

    @Override
    public boolean isAllowedToReadInProject(Long projectId)
            throws UnauthorizedException {
        // A DBA passes every project check without a rights lookup or cache entry.
        if (user.isDba()) {
            return true;
        }
        if (!hashProjectRead.containsKey(projectId)) {
            // first access to meta data control
            hashProjectRead.put(projectId, true);
            ProticProjectRightId projectRightId = new ProticProjectRightId(user
                    .getDbId(), projectId);
            ProticProjectRight projectRight = new ProticProjectRightHome()
                    .findById(projectRightId);
            if (projectRight == null) {
                hashProjectRead.put(projectId, false);
            }
        }

        // A denied project throws instead of returning false, so the method either returns true or
        // throws; later calls for a denied project throw without another lookup.
        if (!hashProjectRead.get(projectId)) {
            String message = "user is not authorized to get this object";
            logger.warn(message);
            throw new UnauthorizedException(message);
        }
        return true;
    }

    @Override
    public boolean isAllowedToModifyInProject(Long projectId)
            throws UnauthorizedException {
        if (user.isDba()) {
            return true;
        }
        if (!hashProjectModify.containsKey(projectId)) {
            // first access to meta data control
            hashProjectModify.put(projectId, true);
            ProticProjectRightId projectRightId = new ProticProjectRightId(user
                    .getDbId(), projectId);
            ProticProjectRight projectRight = new ProticProjectRightHome()
                    .findById(projectRightId);
            if (projectRight == null) {
                hashProjectModify.put(projectId, false);
            } else if (!projectRight.getCanUpdate()) {
                hashProjectModify.put(projectId, false);
            }
        }
        // As with read, a cached denial throws on every later call for this project.
        if (!hashProjectModify.get(projectId)) {
            String message = "user is not authorized to modify this object";
            logger.warn(message);
            throw new UnauthorizedException(message);
        }
        return true;
    }

    @Override
    public boolean isAllowedToCreateInProject(Long projectId)
            throws UnauthorizedException {
        if (user.isDba()) {
            return true;
        }
        if (!hashProjectCreate.containsKey(projectId)) {
            // first access to meta data control
            hashProjectCreate.put(projectId, true);
            ProticProjectRightId projectRightId = new ProticProjectRightId(user
                    .getDbId(), projectId);
            ProticProjectRight projectRight = new ProticProjectRightHome()
                    .findById(projectRightId);
            if (projectRight == null) {
                hashProjectCreate.put(projectId, false);
            } else if (!projectRight.getCanInsert()) {
                hashProjectCreate.put(projectId, false);
            }
        }
        // As with the other checks, a cached denial throws on every later call for this project.
        if (!hashProjectCreate.get(projectId)) {
            String message = "user is not authorized to create this object";
            logger.warn(message);
            throw new UnauthorizedException(message);
        }
        return true;
    }

}
