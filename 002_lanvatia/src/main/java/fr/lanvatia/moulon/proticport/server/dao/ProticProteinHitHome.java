/*
 * Reads ProticProteinHit entities through a Session captured at construction. findById loads one
 * by its long key, and findBySequenceId runs an HQL query on the seqId property. Both log at debug
 * level and rethrow any RuntimeException after logging it.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticProteinHit.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit
 */
public class ProticProteinHitHome {

	private static final Log log = LogFactory.getLog(ProticProteinHitHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public ProticProteinHit findById(long id) {
		log.debug("getting ProticProteinHit instance with id: " + id);
		try {
			// Null is returned, not an exception, when no hit has this id.
			ProticProteinHit instance = (ProticProteinHit) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit", id);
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
	 * All the protein hits on one sequence, as an ArrayList, which callers cast to.
	 */
	public ArrayList<ProticProteinHit> findBySequenceId(int seqId) {
		log.debug("finding ProticProteinHit instances by seqId " + seqId);
		try {
			Query query = session
					.createQuery(
							"select p from ProticProteinHit p where p.seqId=:seqId")
					.setLong("seqId", seqId);
			// The query result is copied into a new ArrayList that the caller can change freely;
			// with no match it is empty.
			ArrayList<ProticProteinHit> results = new ArrayList<ProticProteinHit>(
					(List<ProticProteinHit>) query.list());
			log.debug("find by seqId successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by seqId failed", re);
			throw re;
		}
	}
}
