/*
 * Fetches one ProticProjects entity by its int key through a Session captured when the object is
 * built, logging the outcome at debug level.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticProjects.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticProjects
 */
public class ProticProjectsHome {

	private static final Log log = LogFactory.getLog(ProticProjectsHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticProjects findById(int id) {
		log.debug("getting ProticProjects instance with id: " + id);
		try {
			// The int is boxed to an Integer for the lookup; null comes back when no row matches,
			// and a RuntimeException is logged and rethrown unchanged.
			ProticProjects instance = (ProticProjects) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticProjects", id);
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
