/*
 * Reads and writes ProticMsRun objects through one Hibernate session, taken from
 * HibernateUtil.getCurrentSession() when the home object is created. Each method logs at debug
 * level and delegates to the session. On a RuntimeException it logs an error and rethrows the same
 * exception, so callers still see the original failure. Two HQL queries count and iterate a run's
 * spectra without going through the run's spectrum set.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class ProticMsRun.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticMsRun
 */
public class ProticMsRunHome {

	private static final Log log = LogFactory.getLog(ProticMsRunHome.class);

	/**
	 * Fixed at construction: every method works on this one session, even if the thread's current
	 * session changes later.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	/**
	 * Looks the factory up in JNDI under the name SessionFactory; any failure, including an object
	 * of the wrong type, is logged and turned into an IllegalStateException.
	 */
	protected SessionFactory getSessionFactory() {
		try {
			return (SessionFactory) new InitialContext()
					.lookup("SessionFactory");
		} catch (Exception e) {
			log.error("Could not locate SessionFactory in JNDI", e);
			throw new IllegalStateException(
					"Could not locate SessionFactory in JNDI");
		}
	}

	public void persist(ProticMsRun transientInstance) {
		log.debug("persisting ProticMsRun instance");
		try {
			session.persist(transientInstance);
			log.debug("persist successful");
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			throw re;
		}
	}

	public void attachDirty(ProticMsRun instance) {
		log.debug("attaching dirty ProticMsRun instance");
		try {
			session.saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(ProticMsRun instance) {
		log.debug("attaching clean ProticMsRun instance");
		try {
			// LockMode.NONE reattaches a detached run to the session without a version check or a
			// database lock.
			session.lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void delete(ProticMsRun persistentInstance) {
		log.debug("deleting ProticMsRun instance");
		try {
			session.delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public ProticMsRun merge(ProticMsRun detachedInstance) {
		log.debug("merging ProticMsRun instance");
		try {
			// The returned object is the session's persistent copy; the argument stays detached,
			// so callers should keep using the result.
			ProticMsRun result = (ProticMsRun) session.merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public ProticMsRun findById(long id) {
		log.debug("getting ProticMsRun instance with id: " + id);
		try {
			ProticMsRun instance = (ProticMsRun) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticMsRun", id);
			if (instance == null) {
				log.debug("get successful, no instance found");
			} else {
				log.debug("get successful, instance found");
			}
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List<ProticMsRun> findByExample(ProticMsRun instance) {
		log.debug("finding ProticMsRun instance by example");
		try {
			// Example skips the identifier, associations and null properties, so only the probe's
			// non-null simple values become conditions.
			List<ProticMsRun> results = (List<ProticMsRun>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.ProticMsRun")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public Long getProticSpectrumCount(ProticMsRun msRun) {
		// A null msRun throws NullPointerException here, before the try, so it is not logged as a
		// query failure.
		log.debug("getProticSpectrumCount " + msRun.getMsRunId());

		try {
			// The id is a long, so the concatenated text holds only digits: run 42 gives
			// msRunId=42. The count comes back as a Long, and setCacheable(false) keeps the result
			// out of the query cache.
			Query query = session
					.createQuery(
							"select count(s) from ProticSpectrum s where s.proticMsRun.msRunId="
									+ msRun.getMsRunId()).setCacheable(false);

			return (Long) query.uniqueResult();

		} catch (RuntimeException re) {
			log.error("getProticSpectrumCount failed", re);
			throw re;
		}

	}

	public Iterator<ProticSpectrum> getMsLevelOneProticSpectrumsIteratorByMsRun(
			Long msRunId) {
		log.debug("getMsLevelOneProticSpectrumsIteratorByMsRun " + msRunId);

		try {
			Query query = session
					.createQuery(
							"select s from ProticSpectrum s where s.proticMsRun.msRunId="
									+ msRunId
									+ " and s.msLevel=1 order by s.spectrumId")
					.setCacheable(false);

			// iterate() first fetches spectrum ids in spectrumId order and loads each spectrum as
			// next() reaches it, so the session has to stay open while the iterator is in use.
			Iterator<ProticSpectrum> iter = query.iterate();

			return iter;

		} catch (RuntimeException re) {
			log.error("getProticSpectrumsIteratorByMsRun failed", re);
			throw re;
		}
	}
}
