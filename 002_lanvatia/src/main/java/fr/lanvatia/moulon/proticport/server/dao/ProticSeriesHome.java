/*
 * Reads ProticSeries entities through a Session captured at construction, either one by its long
 * key or many by example. Each step is logged at debug level, and any RuntimeException is logged
 * then rethrown.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class ProticSeries.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticSeries
 */
public class ProticSeriesHome {

	private static final Log log = LogFactory.getLog(ProticSeriesHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticSeries findById(long id) {
		log.debug("getting ProticSeries instance with id: " + id);
		try {
			// Returns null when no series has this id.
			ProticSeries instance = (ProticSeries) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticSeries", id);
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

	public List<ProticSeries> findByExample(ProticSeries instance) {
		log.debug("finding ProticSeries instance by example");
		try {
			// Only the sample's non-null properties become conditions, all joined by AND; for
			// instance, a sample with just one property set returns every series whose value for
			// it is equal.
			List<ProticSeries> results = (List<ProticSeries>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.ProticSeries")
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
