/*
 * Reads ProticPeptideHit rows through a Hibernate Session taken when the object is built. findById
 * loads one hit by its long key. findByProticMsIdentificationRunId runs an HQL query that follows
 * each hit's run association to its identificationRunId. Both methods log at debug level, and on a
 * RuntimeException they log an error and rethrow the same exception.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticPeptideHit.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit
 */
public class ProticPeptideHitHome {

	private static final Log log = LogFactory.getLog(ProticPeptideHitHome.class);

	/**
	 * Taken once at construction, so every call on this instance uses this same Session.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	public ProticPeptideHit findById(long id) {
		log.debug("getting ProticPeptideHit instance with id: " + id);
		try {
			// Session.get returns null rather than throwing when no row has this id; the long is
			// boxed to a Long for the lookup.
			ProticPeptideHit instance = (ProticPeptideHit) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit", id);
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

	/**
	 * All the peptide hits of one identification run, in no set order.
	 */
	public List<ProticPeptideHit> findByProticMsIdentificationRunId(
			long identificationRunId) {
		log.debug("finding ProticPeptideHit instances by identificationRunId "
				+ identificationRunId);
		try {
			// The path through proticMsIdentificationRun makes HQL join to the run, and the id is
			// bound as a named long parameter.
			Query query = session
					.createQuery(
							"select p from ProticPeptideHit p where p.proticMsIdentificationRun.identificationRunId=:identificationRunId")
					.setLong("identificationRunId", identificationRunId);
			// list() gives an empty list, not null, when no hit belongs to the run.
			List<ProticPeptideHit> results = (List<ProticPeptideHit>) query.list();
			log.debug("find by identificationRunId successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by identificationRunId failed", re);
			throw re;
		}
	}
}
