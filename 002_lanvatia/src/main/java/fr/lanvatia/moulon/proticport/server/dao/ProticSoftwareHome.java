/*
 * Reads ProticSoftware entities through a Session captured when the object is built. findById
 * loads one by its long key, and findByExample returns every row matching a filled-in sample.
 * Failures are logged at error level and rethrown.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class ProticSoftware.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticSoftware
 */
public class ProticSoftwareHome {

	private static final Log log = LogFactory.getLog(ProticSoftwareHome.class);

	/**
	 * The same Session serves every call on this instance.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	public ProticSoftware findById(long id) {
		log.debug("getting ProticSoftware instance with id: " + id);
		try {
			// Null comes back when no row has this id.
			ProticSoftware instance = (ProticSoftware) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticSoftware", id);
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

	public List<ProticSoftware> findByExample(ProticSoftware instance) {
		log.debug("finding ProticSoftware instance by example");
		try {
			// Example.create skips the sample's null properties, so leaving all of them null
			// returns the whole table.
			List<ProticSoftware> results = (List<ProticSoftware>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.ProticSoftware")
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
