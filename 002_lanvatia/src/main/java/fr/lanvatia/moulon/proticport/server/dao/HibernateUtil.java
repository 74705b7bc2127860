/*
 * Holds one process-wide Hibernate session factory. It gives each thread its own lazily opened
 * session and hands out raw JDBC connections from the factory's connection provider. The static
 * initializer runs once, when the class is first used. It configures Hibernate from the bundled
 * XML file and connection settings, then takes the factory from the JNDI name SessionFactory.
 * Sessions come from getCurrentSession and must be released by closeSession on the same thread.
 * Connections from getConnection go back through closeConnection.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;

import java.sql.SQLException;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.connection.ConnectionProvider;
import org.hibernate.engine.SessionFactoryImplementor;

public class HibernateUtil {

	/**
	 * The Hibernate SessionFactory, looked up in JNDI under "SessionFactory".
	 */
	private static final SessionFactory sessionFactory;
	private static final Logger logger = Logger.getLogger(HibernateUtil.class);

	static {
		// Any failure in this block, including the IllegalStateException from the JNDI lookup,
		// becomes an ExceptionInInitializerError. The class then cannot be initialized, and every
		// later use of it fails.
		try {

			logger.debug("HibernateUtil 1");
			String url = ServerProticPortUtils.getJdbcUrl();
			String login = ServerProticPortUtils.getDbLogin();
			String password = ServerProticPortUtils.getDbPassword();

			logger.info("Url is: " + url);
			logger.info( "Database login is: " + login);

			Configuration cfg = new Configuration();
	        cfg.configure("hibernate_proticport.cfg.xml");
	        // These three settings override whatever the XML file gives for the connection URL and
	        // credentials.
	        cfg.setProperty("hibernate.connection.url", url);
	        cfg.setProperty("hibernate.connection.username", login);
	        cfg.setProperty("hibernate.connection.password", password);
	        cfg.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
	        // The result of this call is not stored. The field is assigned only from the JNDI
	        // lookup below.
	        cfg.buildSessionFactory();
			logger.debug("HibernateUtil end");

			try {
				
				InitialContext initialContext = new InitialContext();
				sessionFactory = (SessionFactory) initialContext.lookup("SessionFactory");

			} catch (Exception e) {
				
				logger.error("Could not locate SessionFactory in JNDI", e);
				throw new IllegalStateException("Could not locate SessionFactory in JNDI");
			}

		} catch (Throwable ex) {
			// Log the exception.
			logger.error("Initial SessionFactory creation failed." + ex);
			throw new ExceptionInInitializerError(ex);
		}
	}

	public static final ThreadLocal<Session> session = new ThreadLocal<Session>();

	public static Session getCurrentSession() throws HibernateException {
		Session s = session.get();

		// A session is opened only when this thread has none, so repeated calls on one thread
		// return the same session until closeSession runs.
		if (s == null) {
			logger.warn("OPENING SESSION");
			s = sessionFactory.openSession();
			session.set(s);

		}

		return s;
	}

	public static void closeSession() throws HibernateException {
		Session s = session.get();

		// The slot is emptied before closing, so even if close throws, the next getCurrentSession
		// opens a fresh session.
		session.set(null);

		if (s != null) {
			logger.warn("CLOSING SESSION");
			s.close();
		}
	}

	public static void cleanUpSession() throws HibernateException {
		Session s = HibernateUtil.session.get();
		// Clearing detaches the loaded entities but leaves the session open and bound to the
		// thread.
		if (s != null)
			s.clear();
	}

	/**
	 * Will open a DB connection thanks to the Hibernate connection provider.
	 * Remember to close it when ready.
	 */
	public static java.sql.Connection getConnection()
			throws InternalServerErrorException {
		java.sql.Connection connection = null;

		// The connection comes straight from the provider, not from any thread session.
		SessionFactoryImplementor impl = (SessionFactoryImplementor) sessionFactory;
		ConnectionProvider cp = impl.getConnectionProvider();

		try {
			connection = cp.getConnection();
		} catch (SQLException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
			throw new InternalServerErrorException(
					"SQLException trying to get connection via Hibernate\n"
							+ e.getMessage());
		}

		return connection;
	}

	public static void closeConnection(java.sql.Connection connection)
			throws InternalServerErrorException {
		SessionFactoryImplementor impl = (SessionFactoryImplementor) sessionFactory;
		ConnectionProvider cp = impl.getConnectionProvider();

		try {
			cp.closeConnection(connection);
		} catch (SQLException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
			throw new InternalServerErrorException(
					"SQLException trying to close connection via Hibernate\n"
							+ e.getMessage());
		}
	}
}
