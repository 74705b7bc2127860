/*
 * Reads detected-spot rows through one Hibernate session. They can be fetched by primary key, or
 * by a detection id combined with either the matched spot's number or the software's own spot
 * number. Each lookup logs at debug level; on a RuntimeException it logs at error level and
 * rethrows the exception unchanged.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Home object for domain model class ProticDetectedSpots.
 * @see fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpots
 */
public class ProticDetectedSpotsHome {

	private static final Log log = LogFactory.getLog(ProticDetectedSpotsHome.class);

	/**
	 * Fetched once, when the object is built, from HibernateUtil.getCurrentSession(); every later
	 * call on this instance uses that same session.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	public ProticDetectedSpots findById(long id) {
		log.debug("getting ProticDetectedSpots instance with id: " + id);
		try {
			// Session.get returns null instead of throwing when no row has this key, and the long
			// id is boxed to Long. The string must equal the name under which the entity is
			// mapped.
			ProticDetectedSpots instance = (ProticDetectedSpots) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpots", id);
			if (instance == null) {
				log.debug("get successful, no instance found");
			} else {
				log.debug("get successful, instance found");
			}
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			// Rethrown after logging so the caller still sees the failure; the error entry is
			// written even if the caller then swallows it.
			throw re;
		}
	}

	/**
	 * The spots of one detection whose matched spot carries the given number. More than one row
	 * means the numbering is not unique in this detection.
	 */
	public List<ProticDetectedSpots> findByDetectionIdAndSpotMatchedNum(
			long detectionId, int spotMatchedNum) {
		log.debug("finding ProticDetectedSpots instance by detectionId " + detectionId
				+ " and spotMatchedNum " + spotMatchedNum);
		try {
			// The paths s.proticDetections.detectionId and s.proticMatchedSpots.spotNum make
			// Hibernate join through both associations. For detectionId 5 and spotMatchedNum 12,
			// only spots of detection 5 whose matched spot has spotNum 12 come back; setLong
			// widens the int.
			Query query = session
					.createQuery(
							"select s from ProticDetectedSpots s where s.proticDetections.detectionId=:detectionId"
									+ " and s.proticMatchedSpots.spotNum=:spotMatchedNum")
					.setLong("detectionId", detectionId)
					.setLong("spotMatchedNum", spotMatchedNum);
			List<ProticDetectedSpots> results = (List<ProticDetectedSpots>) query.list();
			log.debug("find by detectionId and spotMatchedNum successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by detectionId and spotMatchedNum failed", re);
			throw re;
		}
	}

	/**
	 * The spots of one detection that the detection software numbered spotSoftNum.
	 */
	public List<ProticDetectedSpots> findByDetectionIdAndSpotSoftNum(
			long detectionId, int spotSoftNum) {
		log.debug("finding ProticDetectedSpots instance by detectionId " + detectionId
				+ " and spotSoftNum " + spotSoftNum);
		try {
			Query query = session
					.createQuery(
							"select s from ProticDetectedSpots s where s.proticDetections.detectionId=:detectionId"
									+ " and s.spotSoftNum=:spotSoftNum")
					.setLong("detectionId", detectionId)
					.setLong("spotSoftNum", spotSoftNum);
			List<ProticDetectedSpots> results = (List<ProticDetectedSpots>) query.list();
			log.debug("find by detectionId and spotSoftNum successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by detectionId and spotSoftNum failed", re);
			throw re;
		}
	}
}
