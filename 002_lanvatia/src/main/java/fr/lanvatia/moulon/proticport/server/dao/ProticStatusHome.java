/*
 * Fetches one ProticStatus entity by its int key through a Session captured at construction,
 * logging the outcome at debug level.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticStatus.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticStatus
 */
public class ProticStatusHome {

	private static final Log log = LogFactory.getLog(ProticStatusHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticStatus findById(int id) {
		log.debug("getting ProticStatus instance with id: " + id);
		try {
			// The int is boxed to an Integer; a missing row gives null, and a RuntimeException is
			// logged and rethrown unchanged.
			ProticStatus instance = (ProticStatus) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticStatus", id);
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
}
