/*
 * Loads one QuantiMethod row by its long key through a Hibernate session and logs whether it was
 * found.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * Home object for domain model class QuantiMethod.
 * @see fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod
 */
public class QuantiMethodHome {

	private static final Log log = LogFactory.getLog(QuantiMethodHome.class);

	/**
	 * Obtained once from HibernateUtil when the home is created, and reused by each call.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	public QuantiMethod findById(long id) {
		log.debug("getting QuantiMethod instance with id: " + id);
		try {
			// The entity is named by its full class name, and the long key is boxed to Long for
			// get.
			QuantiMethod instance = (QuantiMethod) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod", id);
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
