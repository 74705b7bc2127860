/*
 * Fetches one ProteinAnnotQuality entity by its int key through a Session obtained from
 * HibernateUtil when this object is built, logging the result at debug level.
 */
package fr.lanvatia.moulon.proticport.server.dao.annotation;

import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class ProteinAnnotQuality.
 * @see fr.lanvatia.moulon.proticport.server.dao.annotation.ProteinAnnotQuality
 */
public class ProteinAnnotQualityHome {

	private static final Log log = LogFactory.getLog(ProteinAnnotQualityHome.class);

	/**
	 * Captured once, so every lookup on this instance shares this Session.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	public ProteinAnnotQuality findById(int id) {
		log.debug("getting ProteinAnnotQuality instance with id: " + id);
		try {
			// Session.get returns null for an unknown id instead of throwing; any RuntimeException
			// is logged at error level and rethrown as the same object.
			ProteinAnnotQuality instance = (ProteinAnnotQuality) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.annotation.ProteinAnnotQuality", id);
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
