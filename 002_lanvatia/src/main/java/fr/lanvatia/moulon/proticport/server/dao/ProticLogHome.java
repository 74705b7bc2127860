/*
 * Fetches one ProticLog entity by long primary key via Hibernate. The static field named log is
 * the commons-logging logger, not that entity; lookups return null when absent and rethrow logged
 * failures.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticLog.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticLog
 */
public class ProticLogHome {

	private static final Log log = LogFactory.getLog(ProticLogHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticLog findById(long id) {
		log.debug("getting ProticLog instance with id: " + id);
		try {
			// The string must match the mapped entity name, or Hibernate fails with a runtime
			// error that is caught and logged below.
			ProticLog instance = (ProticLog) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticLog", id);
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
