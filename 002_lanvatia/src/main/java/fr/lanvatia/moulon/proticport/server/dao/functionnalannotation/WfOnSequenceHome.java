/*
 * Data-access object for WfOnSequence rows. Every method runs on one Hibernate session, taken from
 * HibernateUtil when the DAO is built. The create, read, update and delete methods pass straight
 * to that session, log at debug level, and on a RuntimeException log the error and rethrow it
 * unchanged. findProticSequencesToProcess picks a native SQL query by the workflow's name and
 * returns a cursor over at most ten sequence ids. That cursor reads through the shared session, so
 * the session must stay open while the caller scrolls it.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.proticport.model.exceptions.NotSupportedException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.entities.ServerUser;

import java.util.List;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;

public class WfOnSequenceHome {

	private static final Log log = LogFactory.getLog(WfOnSequenceHome.class);

	/**
	 * Bound once at construction and shared by all methods, so a DAO keeps using this session even
	 * if the thread's current session changes later.
	 */
	private final Session session = HibernateUtil.getCurrentSession();

	/**
	 * Looks the factory up in JNDI under the name "SessionFactory". Any failure, including a
	 * missing entry, is logged and turned into an IllegalStateException.
	 */
	protected SessionFactory getSessionFactory() {
		try {
			return (SessionFactory) new InitialContext()
					.lookup("SessionFactory");
		} catch (Exception e) {
			log.error("Could not locate SessionFactory in JNDI", e);
			throw new IllegalStateException(
					"Could not locate SessionFactory in JNDI");
		}
	}

	/**
	 * The instance becomes persistent in the shared session; the actual INSERT may wait until the
	 * session is flushed.
	 */
	public void persist(WfOnSequence transientInstance) {
		log.debug("persisting WfOnSequence instance");
		try {
			session.persist(transientInstance);
			log.debug("persist successful");
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate inserts the instance or schedules an update, depending on whether Hibernate
	 * sees it as new or detached.
	 */
	public void attachDirty(WfOnSequence instance) {
		log.debug("attaching dirty WfOnSequence instance");
		try {
			session.saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * LockMode.NONE reattaches a detached instance without a version check or any SQL, so changes
	 * made to it before this call are not treated as dirty.
	 */
	public void attachClean(WfOnSequence instance) {
		log.debug("attaching clean WfOnSequence instance");
		try {
			session.lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void delete(WfOnSequence persistentInstance) {
		log.debug("deleting WfOnSequence instance");
		try {
			session.delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Hibernate copies the state onto a managed instance and returns that copy; the argument stays
	 * detached, so callers must keep working with the result.
	 */
	public WfOnSequence merge(WfOnSequence detachedInstance) {
		log.debug("merging WfOnSequence instance");
		try {
			WfOnSequence result = (WfOnSequence) session.merge(detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * Uses session.get, so a missing row gives null rather than an exception; the long id is boxed
	 * to Long for the lookup.
	 */
	public WfOnSequence findById(long id) {
		log.debug("getting WfOnSequence instance with id: " + id);
		try {
			WfOnSequence instance = (WfOnSequence) session.get(
					"fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequence",
					id);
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
	 * Query-by-example matches only the example's non-null simple properties; the identifier and
	 * associations are ignored, so an empty example returns every row.
	 */
	public List<WfOnSequence> findByExample(WfOnSequence instance) {
		log.debug("finding WfOnSequence instance by example");
		try {
			List<WfOnSequence> results = session
					.createCriteria(
							"fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequence")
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
	 * Find the sequences of the Protic application database to process for a
	 * given workflow
	 * 
	 * @param workflow
	 *            the workflow to find sequences to search for
	 * @param user
	 *            the user whose sequences are considered (all sequences if DBA)
	 * @return a ScrollableResults of the maximum 10 first sequences to process
	 *         for the given workflow
	 * @throws ProticPortException
	 */
	public ScrollableResults findProticSequencesToProcess(Workflow workflow, ServerUser user)
			throws ProticPortException {
		log.error("findProticSequenceToProcess for workflow "
				+ workflow.getWorkflowName());
		try {
			/*
			 * Defining and running the query to find the protic sequences to
			 * process with the given workflow
			 */
			String queryStr = null;
			Query query = null;
			// A null workflow name makes the equals calls throw a NullPointerException, which the
			// catch below logs and rethrows.
			String wfName = workflow.getWorkflowName();
			if (wfName.equals("interproscan")
					|| wfName.equals("picr_to_interpro")
					|| wfName.equals("picr")) {

				/*
				 * If user is DBA we take into account all sequences from the DB...
				 * otherwise only the user's (or the group's) sequences
				 */
				if (user.isDBA()) {
					// For a DBA, the first branch takes every sequence with positive length that
					// has never been run through this workflow. The UNION adds sequences whose
					// recorded run is older than a month, and it also drops ids present in both
					// sets.
					queryStr = "SELECT DISTINCT seq.id "
						+ "FROM go_sequence.seq AS seq "
						+ "WHERE seq.id not in "
						+ "(SELECT DISTINCT wfos3.seq_id FROM annotation_functional.wf_on_sequence AS wfos3 "
						+ "WHERE wfos3.workflow_id = " + workflow.getWorkflowId()
						+ ") AND seq_len > 0 "
						+ "UNION "
						/*
						 * Also include sequences already processed by this
						 * workflow more than a month ago, so that their results
						 * get refreshed
						 */
						+ "SELECT DISTINCT sequence.id "
						+ "FROM go_sequence.seq sequence "
						+ "LEFT JOIN annotation_functional.wf_on_sequence wfos2 ON sequence.id = wfos2.seq_id "
						+ "WHERE seq_len > 0 "
						+ "AND (SELECT DISTINCT date FROM protic_log WHERE log_id = wfos2.log_id) < (current_timestamp - interval '1 month') "
						+ "AND wfos2.workflow_id = " + workflow.getWorkflowId();
				} else {
					// Same two sets as the DBA query, but each is restricted through hit, project
					// and project-right joins to projects where the user's database id has a
					// right. The person_id test in WHERE drops the rows those LEFT JOINs padded
					// with nulls, so sequences with no hit are excluded.
					queryStr = "SELECT DISTINCT seq.id "
						+ "FROM go_sequence.seq AS seq "
						+ "LEFT JOIN protic_protein_hit AS pph ON pph.seq_id = seq.id "
						+ "LEFT JOIN protic_projects ON pph.project_id=protic_projects.project_id "
						+ "LEFT JOIN protic_project_right "
						+ "ON protic_projects.project_id = protic_project_right.project_id "
						+ "WHERE seq.id not in "
						+ "(SELECT DISTINCT wfos3.seq_id FROM annotation_functional.wf_on_sequence AS wfos3 "
						+ "WHERE wfos3.workflow_id = " + workflow.getWorkflowId()
						+ ") AND seq_len > 0 "
						+ "AND protic_project_right.person_id IN (" + user.getDbId() + ") "
						+ "UNION "
						/*
						 * Also include sequences already processed by this
						 * workflow more than a month ago, so that their results
						 * get refreshed
						 */
						+ "SELECT DISTINCT sequence.id "
						+ "FROM go_sequence.seq sequence "
						+ "LEFT JOIN annotation_functional.wf_on_sequence wfos2 ON sequence.id = wfos2.seq_id "
						+ "LEFT JOIN protic_protein_hit AS pph ON pph.seq_id = sequence.id "
						+ "LEFT JOIN protic_projects ON pph.project_id=protic_projects.project_id "
						+ "LEFT JOIN protic_project_right "
						+ "ON protic_projects.project_id = protic_project_right.project_id "
						+ "WHERE seq_len > 0 "
						+ "AND (SELECT DISTINCT date FROM protic_log WHERE log_id = wfos2.log_id) < (current_timestamp - interval '1 month') "
						+ "AND wfos2.workflow_id = " + workflow.getWorkflowId()
						+ " AND protic_project_right.person_id IN (" + user.getDbId() + ")";
				}
				// Declaring the id column as INTEGER makes each scrolled row hold a single
				// Integer.
				query = session.createSQLQuery(queryStr).addScalar("id",
						Hibernate.INTEGER);

			} else if (wfName.equals("publication_reference_retriever")) {
				// Picks unprocessed sequences cross-referenced to a database whose name contains
				// Swiss-Prot or TrEMBL. Unlike the branch above, it has no length filter and no
				// per-user restriction.
				queryStr = "SELECT DISTINCT seq.id "
						+ "FROM go_sequence.seq AS seq "
						+ "LEFT JOIN go_sequence.seq_dbxref AS seq_dbxref ON seq_dbxref.seq_id = seq.id "
						+ "LEFT JOIN go_general.dbxref AS dbxref ON dbxref.id = seq_dbxref.dbxref_id "
						+ "WHERE seq.id not in \t\t"
						+ "(SELECT DISTINCT wfos.seq_id FROM annotation_functional.wf_on_sequence AS wfos \t\t\t"
						+ "WHERE wfos.workflow_id = " + workflow.getWorkflowId()
						+ ") "
						+ "AND (dbxref.xref_dbname like '%Swiss-Prot%' OR dbxref.xref_dbname like '%TrEMBL%')";
				query = session.createSQLQuery(queryStr).addScalar("id",
						Hibernate.INTEGER);
			} else if (wfName.equals("swissprot_sequence_retriever")) {
				// Same selection as the publication branch, narrowed to sequences whose seq column
				// is null, that is, with no stored residues.
				queryStr = "SELECT DISTINCT seq.id "
						+ "FROM go_sequence.seq AS seq "
						+ "LEFT JOIN go_sequence.seq_dbxref AS seq_dbxref ON seq_dbxref.seq_id = seq.id "
						+ "LEFT JOIN go_general.dbxref AS dbxref ON dbxref.id = seq_dbxref.dbxref_id "
						+ "WHERE seq.id not in \t\t"
						+ "(SELECT DISTINCT wfos.seq_id FROM annotation_functional.wf_on_sequence AS wfos \t\t\t"
						+ "WHERE wfos.workflow_id = " + workflow.getWorkflowId()
						+ ") "
						+ "AND (dbxref.xref_dbname like '%Swiss-Prot%' OR dbxref.xref_dbname like '%TrEMBL%')"
						+ "AND seq.seq is null";
				query = session.createSQLQuery(queryStr).addScalar("id",
						Hibernate.INTEGER);
			} else if (wfName
					.equals("pmid_and_title_retriever_from_ncbi_protein_entry")) {
				// Picks unprocessed sequences with a cross-reference whose database name contains
				// NCBI_GP.
				queryStr = "SELECT DISTINCT seq.id "
						+ "FROM go_sequence.seq AS seq "
						+ "LEFT JOIN go_sequence.seq_dbxref AS seq_dbxref ON seq_dbxref.seq_id = seq.id "
						+ "LEFT JOIN go_general.dbxref AS dbxref ON dbxref.id = seq_dbxref.dbxref_id "
						+ "WHERE seq.id not in \t\t"
						+ "(SELECT DISTINCT wfos.seq_id FROM annotation_functional.wf_on_sequence AS wfos \t\t\t"
						+ "WHERE wfos.workflow_id = " + workflow.getWorkflowId()
						+ ") "
						+ "AND (dbxref.xref_dbname like '%NCBI_GP%')";
				query = session.createSQLQuery(queryStr).addScalar("id",
						Hibernate.INTEGER);
			} else {
				// Any other workflow name is rejected before a query is built.
				throw new NotSupportedException(
						"Finding sequences to process for workflow '"
								+ wfName + "' is not currently implemented.");
			}
			// The query has no ORDER BY, so which ten ids come back is left to the database.
			query.setMaxResults(10);
			// The cursor stays open on the shared session until the caller closes it or the
			// session ends.
			ScrollableResults seqScrollableResults = query.scroll();
			return seqScrollableResults;
		} catch (RuntimeException re) {
			log.error("findProticSequenceToProcess failed", re);
			throw re;
		}
	}
}
