/*
 * Looks up one match-sample row whose key is a composite ProticMatchSampleId object rather than a
 * long. It uses the construction-time session, gives null when absent, and logs then rethrows
 * runtime errors.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticMatchSample.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticMatchSample
 */
public class ProticMatchSampleHome {

	private static final Log log = LogFactory.getLog(ProticMatchSampleHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticMatchSample findById(ProticMatchSampleId id) {
		// The composite id is appended to the message, so its toString determines what the debug
		// log shows.
		log.debug("getting ProticMatchSample instance with id: " + id);
		try {
			ProticMatchSample instance = (ProticMatchSample) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticMatchSample", id);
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
