/*
 * Looks up one gel electrophoresis row by its long key through a Hibernate session held for the
 * object's lifetime. A runtime exception is logged at error level and rethrown to the caller.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticGelElectrophoresis.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticGelElectrophoresis
 */
public class ProticGelElectrophoresisHome {

	private static final Log log = LogFactory.getLog(ProticGelElectrophoresisHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticGelElectrophoresis findById(long id) {
		log.debug("getting ProticGelElectrophoresis instance with id: " + id);
		try {
			// A missing key yields null rather than an exception; the branch below logs which of
			// the two outcomes occurred, so lookups can be traced at debug level.
			ProticGelElectrophoresis instance = (ProticGelElectrophoresis) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticGelElectrophoresis", id);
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
