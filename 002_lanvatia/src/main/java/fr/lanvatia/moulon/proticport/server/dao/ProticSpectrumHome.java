/*
 * Wraps Hibernate session calls for ProticSpectrum: each data method logs a debug message and
 * delegates to one session operation. On a RuntimeException it logs an error and rethrows the same
 * exception unchanged. Every data method uses the session taken once from HibernateUtil when the
 * object is built.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class ProticSpectrumHome {

	private static final Logger logger = Logger.getLogger(ProticSpectrumHome.class);
	
	/**
	 * Captured at construction, so if the current session is later closed or replaced, this object
	 * still points to the old one.
	 */
	private final Session session = HibernateUtil.getCurrentSession();
	
	/**
	 * Looks the factory up under the JNDI name SessionFactory; any lookup failure is logged with
	 * its cause and turned into IllegalStateException.
	 */
	protected SessionFactory getSessionFactory() {
		try {
			return (SessionFactory) new InitialContext().lookup("SessionFactory");
		} catch (Exception e) {
			logger.error("Could not locate SessionFactory in JNDI", e);
			throw new IllegalStateException("Could not locate SessionFactory in JNDI");
		}
	}

	public void persist(ProticSpectrum transientInstance) {
		logger.debug("persisting ProticSpectrum instance");
		try {
			session.persist(transientInstance);
			logger.debug("persist successful");
		} catch (RuntimeException re) {
			logger.error("persist failed", re);
			throw re;
		}
	}
	
	public void attachDirty(ProticSpectrum instance) {
		logger.debug("attaching dirty ProticSpectrum instance");
		try {
			session.saveOrUpdate(instance);
			logger.debug("attach successful");
		} catch (RuntimeException re) {
			logger.error("attach failed", re);
			throw re;
		}
	}
	
	public void attachClean(ProticSpectrum instance) {
		logger.debug("attaching clean ProticSpectrum instance");
		try {
			// LockMode.NONE reattaches a detached instance without a version check or database
			// lock, treating its current state as unmodified.
			session.lock(instance, LockMode.NONE);
			logger.debug("attach successful");
		} catch (RuntimeException re) {
			logger.error("attach failed", re);
			throw re;
		}
	}

	public void delete(ProticSpectrum persistentInstance) {
		logger.debug("deleting ProticSpectrum instance");
		try {
			session.delete(persistentInstance);
			logger.debug("delete successful");
		} catch (RuntimeException re) {
			logger.error("delete failed", re);
			throw re;
		}
	}

	public ProticSpectrum merge(ProticSpectrum detachedInstance) {
		logger.debug("merging ProticSpectrum instance");
		try {
			// merge copies the detached state onto a persistent instance and returns that
			// instance; the argument stays detached, so callers must continue with the returned
			// object.
			ProticSpectrum result = (ProticSpectrum) session.merge(detachedInstance);
			logger.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			logger.error("merge failed", re);
			throw re;
		}
	}

	public ProticSpectrum findById(long id) {
		logger.debug("getting ProticSpectrum instance with id: " + id);
		try {
			// get takes the entity name and the boxed id, and returns null rather than throwing
			// when no row matches.
			ProticSpectrum instance = (ProticSpectrum) session.get("fr.lanvatia.moulon.proticport.server.dao.ProticSpectrum", id);
			if (instance == null) {
				logger.debug("get successful, no instance found");
			} else {
				logger.debug("get successful, instance found");
			}
			return instance;
		} catch (RuntimeException re) {
			logger.error("get failed", re);
			throw re;
		}
	}

}
