package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.connection.ConnectionProvider;
import org.hibernate.engine.SessionFactoryImplementor;

/**
 * This class provides the Hibernate implementation and session management.
 *
 */
public class HibernateUtil {
    
    /**
     * Assigned once, inside the static block, from the JNDI lookup and not from the value
     * buildSessionFactory returns. Every method below relies on it being non-null.
     */
    private static final SessionFactory sessionFactory;
    private static final Logger logger = Logger.getLogger(HibernateUtil.class);
    
    /**
     * Holds one Session per thread. A thread that calls getCurrentSession must call closeSession
     * on that same thread to release it, because no other thread can reach this slot.
     */
    public static final ThreadLocal<Session> sessionArrPerThread = new ThreadLocal<Session>();
    
    static {
        try {
             logger.debug("HibernateUtil 1");
            // Read in the url to the database.
            String url = ServerProticPortUtils.getJdbcUrl();
            String login = ServerProticPortUtils.getDbLogin();
            String password = ServerProticPortUtils.getDbPassword();

            logger.info("Url is: " + url);
            logger.info("Database login is: " + login);

            Configuration cfg = new Configuration();

            // The named resource is read before the overrides below. Reversing the order would let
            // values in the file replace the url, login and password taken from
            // ServerProticPortUtils.
            cfg.configure("hibernate_proticport.cfg.xml");

            // Override connection data
            cfg.setProperty("hibernate.connection.url", url);
            cfg.setProperty("hibernate.connection.username", login);
            cfg.setProperty("hibernate.connection.password", password);

            // Makes binary columns be read and written as streams, which getConnection relies on
            // for large binary or text data.
            cfg.setProperty("hibernate.jdbc.use_streams_for_binary", "true");

            // The built factory is bound to JNDI by the configuration.
            cfg.buildSessionFactory();
            logger.debug("HibernateUtil end");

            // The factory is found by the JNDI name "SessionFactory", so the configuration file
            // must bind it under exactly that name. Otherwise class initialisation fails here.
            try {
                // Retrieve it  again from JNDI.
                InitialContext initialContext = new InitialContext();
                sessionFactory = (SessionFactory) initialContext.lookup("SessionFactory");
            } catch (Exception e) {
                logger.error("Could not locate SessionFactory in JNDI", e);
                throw new IllegalStateException("Could not locate SessionFactory in JNDI");
            }

        } catch (Throwable ex) {
            // Make sure you log the exception, as it might be swallowed
            logger.error("Initial SessionFactory creation failed." + ex);
            // Any failure leaves the class unusable. Later uses in the same class loader get
            // NoClassDefFoundError, not a retry.
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * This retrieves the current Session from thread local. It opens a new
     * Session if needed.
     *
     * @return This returns the current Session, or and new Session if there is
     * no current Session.
     * @throws HibernateException
     */
    public static Session getCurrentSession() throws HibernateException {

        // Covers both a missing session and one closed elsewhere. In either case a fresh Session
        // replaces it in the thread slot.
        Session session = sessionArrPerThread.get();

        if (session == null) {
            logger.warn("OPENING SESSION");
            session = sessionFactory.openSession();
            sessionArrPerThread.set(session);
        }
        if(!session.isOpen()) {
            logger.warn("RE-OPENING SESSION");
            session = sessionFactory.openSession();
            sessionArrPerThread.set(session);
        }

        return session;
    }

    /**
     * This closes the current session.
     * @throws HibernateException
     */
    public static void closeSession() throws HibernateException {
        Session s = sessionArrPerThread.get();
        // The slot is emptied before close is called, so if close throws, the next
        // getCurrentSession still opens a new Session instead of returning the broken one.
        sessionArrPerThread.set(null);
        // A session closed elsewhere (the annotation links close theirs) is not closed twice.
        if (s != null && s.isOpen()) {
            logger.warn("CLOSING SESSION");
            s.close();
        }
    }

    /**
     * Detaches everything the current thread's Session has loaded but keeps the Session open. It
     * does nothing if this thread has no Session.
     */
    public static void cleanUpSession() throws HibernateException {
        Session s = sessionArrPerThread.get();
        if (s != null) {
            s.clear();
        }
    }
    
    
    /**
     * Get a Connection directly instead of a Session. This routine should only be
     * used to get a direct Connection, never to actually query or change data. It's
     * main use is to pass to Hibernate to read large amounts of binary data or text.
     *
     * @return A direct Connection
     * @throws InternalServerErrorException if a SQLException.
     */
    public static Connection getConnection() throws InternalServerErrorException {
        // The Connection comes straight from the provider and is not tied to the thread's Session.
        // Return it with closeConnection.
        SessionFactoryImplementor impl    = (SessionFactoryImplementor) sessionFactory;
        ConnectionProvider        cp      = impl.getConnectionProvider();
        Connection                connection;

        try {
            connection = cp.getConnection();
        } catch ( SQLException e ) {
            logger.error(e.getMessage());
            e.printStackTrace();
            throw new InternalServerErrorException("SQLException trying to get connection via Hibernate\n" + e.getMessage());
        }

        return  connection;
    }

    /**
     * This closes a Connection via Hibernate's session factory handling.
     * @param connection The Connection to close.
     * @throws InternalServerErrorException - If SQLException.
     */
    public static void closeConnection(Connection connection) throws InternalServerErrorException {
        // Counterpart of getConnection. Pass only connections obtained from it.
        SessionFactoryImplementor impl    = (SessionFactoryImplementor) sessionFactory;
        ConnectionProvider        cp      = impl.getConnectionProvider();

        try {
            cp.closeConnection(connection);

        } catch ( SQLException e ) {
            logger.error(e.getMessage());
            e.printStackTrace();
            throw new InternalServerErrorException("SQLException trying to close connection via Hibernate\n" + e.getMessage());
        }
    }

}
