/*
 * Reads Seq entities through a Session captured at construction. findById loads one by its long
 * key, and findByExample returns every row matching a filled-in sample. Each outcome is logged at
 * debug level, and failures are logged at error level and rethrown.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class Seq.
 * @see fr.lanvatia.moulon.proticport.server.dao.go_.Seq
 */
public class SeqHome {

	private static final Log log = LogFactory.getLog(SeqHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public Seq findById(long id) {
		log.debug("getting Seq instance with id: " + id);
		try {
			// Null is returned, not an exception, when no sequence has this id.
			Seq instance = (Seq) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.go_.Seq", id);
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

	public List<Seq> findByExample(Seq instance) {
		log.debug("finding Seq instance by example");
		try {
			// Example.create skips the sample's null properties and ANDs the rest as equality
			// tests, so an all-null sample returns every Seq row.
			List<Seq> results = (List<Seq>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.go_.Seq")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}
}
