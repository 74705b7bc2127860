/*
 * Looks up Species rows through the Hibernate session taken when the object is built, either by
 * primary key or by matching a sample object's property values. Each lookup logs at debug level,
 * and any runtime failure is logged as an error and rethrown unchanged.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class Species.
 * @see fr.lanvatia.moulon.proticport.server.dao.go_.Species
 */
public class SpeciesHome {

	private static final Log log = LogFactory.getLog(SpeciesHome.class);

	/**
	 * Captured once at construction, so later calls keep using this session even if the current
	 * one changes.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	public Species findById(int id) {
		log.debug("getting Species instance with id: " + id);
		try {
			// Hibernate's get returns null when no row has this id, so a missing row is reported
			// as null rather than as an exception.
			Species instance = (Species) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.go_.Species", id);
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

	public List<Species> findByExample(Species instance) {
		log.debug("finding Species instance by example");
		try {
			// Example.create builds its restriction from the sample's property values; by default
			// null properties and the identifier are left out of the match.
			List<Species> results = (List<Species>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.go_.Species")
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
