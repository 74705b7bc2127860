/*
 * Reads Db entities through a Session captured at construction. findById loads one by its int key,
 * and findByExample returns the rows matching a filled-in sample. Each outcome is logged at debug
 * level, and failures are logged and rethrown.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class Db.
 * @see fr.lanvatia.moulon.proticport.server.dao.go_.Db
 */
public class DbHome {

	private static final Log log = LogFactory.getLog(DbHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public Db findById(int id) {
		log.debug("getting Db instance with id: " + id);
		try {
			// Returns null rather than throwing when no row has this id.
			Db instance = (Db) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.go_.Db", id);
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

	public List<Db> findByExample(Db instance) {
		log.debug("finding Db instance by example");
		try {
			// Non-null properties of the sample become equality conditions joined by AND and null
			// ones are left out, so a sample with only one property set matches every row sharing
			// that value.
			List<Db> results = (List<Db>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.go_.Db")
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
