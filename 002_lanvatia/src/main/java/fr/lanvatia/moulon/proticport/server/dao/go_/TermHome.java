/*
 * Looks up Term rows through a session captured at construction: by primary key, by matching a
 * sample's property values, or by accession through an HQL query. Every lookup logs at debug
 * level, and runtime failures are logged and rethrown.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Example;

/**
 * Home object for domain model class Term.
 * @see fr.lanvatia.moulon.proticport.server.dao.go_.Term
 */
public class TermHome {

	private static final Log log = LogFactory.getLog(TermHome.class);

	private final Session session = HibernateUtil.getCurrentSession();

	public Term findById(int id) {
		log.debug("getting Term instance with id: " + id);
		try {
			// A missing id yields null, which is logged and returned as is.
			Term instance = (Term) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.go_.Term", id);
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

	public List<Term> findByExample(Term instance) {
		log.debug("finding Term instance by example");
		try {
			// Properties left null on the sample do not narrow the match.
			List<Term> results = (List<Term>) session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.go_.Term")
					.add(Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	/**
	 * The term with this accession (e.g. "GO:0008150"), or null when there is none.
	 */
	public Term findByAcc(String acc) {
		log.debug("getting Term instance with acc: " + acc);
		try {
			// The accession is bound as a named parameter instead of being concatenated into the
			// HQL text.
			Query query = session.createQuery(
					"select t from Term t where t.acc=:acc").setString("acc", acc);
			// uniqueResult gives null for no match and throws a runtime exception when several
			// rows share the accession; that exception reaches the catch below.
			Term instance = (Term) query.uniqueResult();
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
