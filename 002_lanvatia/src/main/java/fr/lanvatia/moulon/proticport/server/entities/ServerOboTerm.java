/*
 * Server-side OBO term that reads and writes its fields through Term DAO records and answers
 * questions about the term graph. Every lookup and create ends in copyFromDao, so an instance only
 * mirrors the last Term it was filled from. getChildren and getParents read the two directions of
 * the term2term relation. isaChildOf and getDescendantList read a graph path table of
 * ancestor–descendant distances that registerInGraphPath fills on demand, recursively and inside
 * its own transaction; resetGraph starts that walk from each term returned by an empty-example
 * search. Every method that takes a Controller casts it to ServerController or uses TermHome and
 * HibernateUtil directly.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.GraphPath;
import fr.lanvatia.moulon.proticport.server.dao.go_.Term;
import fr.lanvatia.moulon.proticport.server.dao.go_.Term2term;
import fr.lanvatia.moulon.proticport.server.dao.go_.TermHome;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Transaction;

/**
 * OboTerme of the proteomics model
 * 
 */
@XmlRootElement(name = "oboTerm")
public class ServerOboTerm extends OboTerm {

	@XmlTransient
	private final static Logger logger = Logger.getLogger(ServerOboTerm.class);

	public ServerOboTerm() {
		super();
	}

	/**
	 * Builds a detached copy of a DAO record, used when turning related Term rows into model
	 * objects.
	 */
	protected ServerOboTerm(Term term) {
		super();
		this.copyFromDao(term);
	}

	/**
	 * Copies id, name, accession, obsolete flag, root flag and term type; the fields not set here
	 * keep their earlier values.
	 */
	private void copyFromDao(Term dao) {
		this.setDbId(dao.getId());
		this.name = dao.getName();
		this.acc = dao.getAcc();
		this.isObsolete = dao.getIsObsolete();
		this.isRoot = dao.getIsRoot();
		this.termType = dao.getTermType();
	}

	@Override
	public void create(final Controller controller) throws ProticPortException {
		logger.debug("create OboTerm begin");

		// Callers must pass a ServerController, otherwise this cast fails with ClassCastException.
		ServerController serverController = (ServerController) controller;
		// TODO verify acc is correct
		if (acc == null) {
			throw new ProticPortException("acc is null");
		}
		// TODO verify name is not already used
		if (name == null) {
			throw new ProticPortException("name is null");
		}
		// Both acc and name have been checked non-null above, so the record is built only from a
		// complete pair.
		Term dao = new Term();
		dao.setAcc(this.acc);
		dao.setIsRoot(this.isRoot);
		dao.setName(this.name);
		dao.setIsObsolete(this.isObsolete);
		dao.setTermType(this.termType);

		serverController.saveDao(dao);
		// Copies the saved dao back so that dbId reflects the record as it stands after saving.
		this.copyFromDao(dao);
	}

	@Override
	protected void getObject(final long dbid, final Controller controller)
			throws ProticPortException {
		TermHome detection_dao_home = new TermHome();
		// The long id is narrowed to int because TermHome looks terms up by int id.
		Term dao = detection_dao_home.findById((int) dbid);
		this.copyFromDao(dao);
	}

	@Override
	protected void getObjectByAcc(final String acc, final Controller controller)
			throws ProticPortException {
		TermHome detection_dao_home = new TermHome();
		Term term_dao = detection_dao_home.findByAcc(acc);
		// Unlike getObject, a missing accession is reported as ProticDataNotFoundException
		// carrying the accession in its message.
		if (term_dao == null) {
			String errorMessage = "No obo term has been found with this accession: "
					+ acc + ".";
			throw new ProticDataNotFoundException(errorMessage);
		}
		this.copyFromDao(term_dao);
	}

	/**
	 * get all terms child of the current term
	 * 
	 * @return OboTermList
	 */
	@Override
	public OboTermList getChildren(final Controller controller)
			throws ProticPortException {
		logger.debug("Getting childs of obo term with id: " + this.getDbId());
		TermHome detection_dao_home = new TermHome();
		Term dao = detection_dao_home.findById((int) this.getDbId());
		// Relations where this term is term1 lead to children; each relation's term2 becomes one
		// entry of the list.
		Set<Term2term> term2termSet = dao.getTerm2termsForTerm1Id();
		if (term2termSet == null) {
			logger.debug("No relationship have been found for Term with id: "
					+ this.getDbId());
			// A null relation set gives a null list, not an empty one, so callers must check for
			// null.
			return null;
		}
		logger.debug("The number of relationships found is: "
				+ term2termSet.size());
		OboTermList oboTermList = new OboTermList();

		// TODO sort by name
		for (Term2term term2term : term2termSet) {
			Term term2Id = term2term.getTermByTerm2Id();
			ServerOboTerm aOboTerm = new ServerOboTerm(term2Id);
			oboTermList.add(aOboTerm);
		}
		logger.debug("The number of childs found is: " + oboTermList.size());
		return oboTermList;
	}

	/**
	 * get all terms parent of the current term
	 * 
	 * @return OboTermList
	 */
	@Override
	public OboTermList getParents(final Controller controller)
			throws ProticPortException {
		logger.debug("Getting childs of obo term with id: " + this.getDbId());
		TermHome detection_dao_home = new TermHome();
		Term dao = detection_dao_home.findById((int) this.getDbId());
		// Relations where this term is term2 lead to parents, so here term1 of each relation is
		// taken, the mirror of getChildren.
		Set<Term2term> term2termSet = dao.getTerm2termsForTerm2Id();
		if (term2termSet == null) {
			logger.debug("No relationship have been found for Term with id: "
					+ this.getDbId());
			return null;
		}
		logger.debug("The number of relationships found is: "
				+ term2termSet.size());
		OboTermList oboTermList = new OboTermList();

		// TODO sort by name
		for (Term2term term2term : term2termSet) {
			Term term2Id = term2term.getTermByTerm1Id();
			ServerOboTerm aOboTerm = new ServerOboTerm();
			aOboTerm.copyFromDao(term2Id);
			oboTermList.add(aOboTerm);
		}
		logger.debug("The number of childs found is: " + oboTermList.size());
		return oboTermList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public OboTermList getExactSynonyms(final Controller controller)
			throws ProticPortException {
		logger.debug("getExactSynonyms of obo term with id: " + this.getDbId());
		ServerController serverController = (ServerController) controller;

		// The named SQL query returns accession strings of synonyms of type "exact" for this term
		// id.
		Query query = serverController
				.getCurrentSession()
				.getNamedQuery(
						"SQLselectAccessionExactSynonymsByTermIdAndTermAccessionSynonymType");
		query.setLong("termId", this.getDbId());
		query.setString("termAccessionSynonymType", "exact");
		Iterator<String> Results = query.list().iterator();
		OboTermList oboList = new OboTermList();
		while (Results.hasNext()) {
			String accession = Results.next();
			// Each accession is resolved to its Term; accessions with no matching term are
			// skipped, so the list can be shorter than the query result.
			Term dao = new TermHome().findByAcc(accession);
			if (dao != null) {
				ServerOboTerm term = new ServerOboTerm();
				term.copyFromDao(dao);
				oboList.add(term);
			}
		}
		return oboList;
	}

	/**
	 * Get the 'diff mono' value of this OBO term
	 * 
	 * @return Double
	 */
	@Override
	public Double getDiffMono(final Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectDbXrefByDatabaseNameAndTermId");
		query.setString("databaseName", "DiffMono");
		query.setLong("termId", this.getDbId());
		// Looks for cross-references in the "DiffMono" database linked to this term; exactly one
		// must exist.
		List<?> result = query.list();

		if (result.size() == 0) {
			throw new ProticDataNotFoundException("diff mono dbxref not found");
		}
		if (result.size() > 1) {
			String error = "Too many diff mono dbxrefs found for term id "
					+ this.getDbId() + " and database name "
					+ "DiffMono";
			logger.error(error);
			throw new ProticDataNotFoundException(error);
		}
		Dbxref dbxrefDao = (Dbxref) result.get(0);

		// The value is carried by the cross-reference key itself and is converted to Double.
		return new Double(dbxrefDao.getXrefKey());
	}

	/**
	 * This method give the distance between this term and parentTerm if this
	 * term is official child of parentTerm
	 * 
	 * @param parentTerm
	 * @return graphPath result, null if not a child
	 */
	@Override
	public Integer isaChildOf(final Controller controller,
			OboTerm parentTerm) throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		// test if parentTerm is registered in graphPath table
		Integer depht = this.getTermAndParentInGraphPath(serverController,
				parentTerm);
		// A null distance may only mean the parent's descendants were never written to the graph
		// path table, so they are registered once and the lookup is repeated; a second null means
		// the term is not a descendant.
		if (depht == null) {
			// not registred so we have to register it and try again
			this.registerInGraphPath(parentTerm.getDbId());
			depht = this.getTermAndParentInGraphPath(serverController,
					parentTerm);
			// if still null do nothing
		}

		return depht;
	}

	/**
	 * Registers in the graph path table all descendants of the term with the
	 * given id, within its own transaction
	 * 
	 * @param dbId
	 *            id of the parent term
	 */
	private static void registerInGraphPath(long dbId) {
		logger.debug("registerInGraphPath begin for " + dbId);
		// The whole walk from this term runs in one transaction on the HibernateUtil session and
		// is committed only at the end.
		Transaction tx = HibernateUtil.getCurrentSession().beginTransaction();

		TermHome detection_dao_home = new TermHome();
		Term termDao = detection_dao_home.findById((int) dbId);
		Set<Term2term> childSet = termDao.getTerm2termsForTerm1Id();
		for (Term2term child : childSet) {
			// Direct children start at distance 1 from the starting term.
			registerInGraphPath(termDao, child.getTermByTerm2Id(), 1);
		}

		tx.commit();
		logger.debug("registerInGraphPath end for " + dbId);
	}

	/**
	 * Cascade registring graphpath dbbase by using recursion
	 * 
	 * @param parent_Id
	 *            parent term
	 * @param child_Id
	 *            child term
	 * @param relation_number
	 *            distance between parent and child
	 */
	private static void registerInGraphPath(Term parent_Id, Term child_Id,
			int relation_number) {
		logger.debug("registerInGraphPath depth " + relation_number
				+ " parent_Id " + parent_Id.getId() + " child_Id "
				+ child_Id.getId());

		// end of recursion
		if (parent_Id.getId() == child_Id.getId()) {
			return;
		}

		// verify that this graphpath doesn't already exists
		if (graphPathAlreadyExists(parent_Id, child_Id, relation_number)) {
			return;
		}
		// Only rows from the starting parent are written: for A→B→C, registering A saves (A,B,1)
		// and (A,C,2) but not (B,C,1).
		GraphPath graphPath = new GraphPath();
		graphPath.setDistance(relation_number);
		graphPath.setTermByTerm1Id(parent_Id);
		graphPath.setTermByTerm2Id(child_Id);
		HibernateUtil.getCurrentSession().save(graphPath);
		Set<Term2term> childSet = child_Id.getTerm2termsForTerm1Id();
		for (Term2term child : childSet) {
			registerInGraphPath(parent_Id, child.getTermByTerm2Id(),
					relation_number + 1);
		}
	}

	/**
	 * The num argument is not part of the query: a pair counts as registered whatever distance its
	 * existing row holds.
	 */
	private static boolean graphPathAlreadyExists(Term parent_Id,
			Term child_Id, int num) {

		Query query = HibernateUtil.getCurrentSession().getNamedQuery(
				"HQLselectGraphRelationsByParentIdAndChildId");

		query.setLong("termParentId", parent_Id.getId());
		query.setLong("termChildId", child_Id.getId());
		List<?> result = query.list();

		if (result.size() > 0) {
			// Is already registered
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param parentTerm
	 * @return relation result if existing else null
	 */
	@SuppressWarnings("unchecked")
	private Integer getTermAndParentInGraphPath(
			final ServerController serverController, OboTerm parentTerm) {

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectGraphRelationsByParentIdAndChildId");
		query.setLong("termParentId", parentTerm.getDbId());
		query.setLong("termChildId", this.getDbId());
		// Gives the first value the query returns for this parent/child pair, or null when the
		// pair is absent.
		List<Integer> result = query.list();

		if (result.size() == 0) {
			return null;
		}
		return result.get(0);
	}

	/**
	 * 
	 * @param parentTerm
	 * @return true if parentTerm has relations in the graph path table
	 */
	private boolean isParentTermRegisteredInGraphPath(
			final ServerController serverController, OboTerm parentTerm) {

		// Any graph path row starting at the parent counts as registered, even if the walk that
		// wrote it stopped early.
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectGraphRelationsByParentId");
		query.setLong("termParentId", parentTerm.getDbId());
		List<?> result = query.list();

		if (result.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Registers the graph paths of all terms of the database
	 * 
	 */
	public static void resetGraph(final Controller controller)
			throws ProticPortException {
		// get all terms
		Term instance = new Term();
		// Every term found is registered as a parent in turn, each walk in its own transaction.
		List<Term> daoSet = new TermHome().findByExample(instance);

		for (Term dao : daoSet) {
			registerInGraphPath(dao.getId());
		}
	}

	/**
	 * Get all descendants of the current term
	 * 
	 * @param accessionPattern
	 *            accession pattern use '%' as joker
	 * @param namePattern
	 *            name pattern use '%' as joker
	 * @param relative
	 *            should relative (synonyms) be used
	 * @param max
	 *            maximum number of elements
	 * @param sort
	 *            db column name
	 * 
	 * @return OboTermList
	 */
	@Override
	@SuppressWarnings("unchecked")
	public OboTermList getDescendantList(final Controller controller,
			String accessionPattern, String namePattern, Boolean relative,
			Integer max, String sort) throws ProticPortException {
		logger.debug("looking for descendants of term id : " + this.getDbId());
		OboTermList obolist = new OboTermList();
		// default values
		if (accessionPattern == null) {
			accessionPattern = "%";
		}
		if (namePattern == null) {
			namePattern = "%";
		}
		if (relative == null) {
			relative = false;
		}
		if (max == null) {
			max = 10;
		}
		if (sort == null) {
			sort = "name";
		}

		ServerController serverController = (ServerController) controller;

		// The graph path table must hold this term's descendants before the descendant query can
		// return them.
		if (isParentTermRegisteredInGraphPath(serverController, this)) {
			logger.debug(this.getCanonicalName() + "is already in graph path");
		} else {
			logger.debug(this.getCanonicalName() + "is NOT in graph path");
			registerInGraphPath(this.getDbId());
		}

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectAllDescendantOfTerm");
		query.setLong("parentId", this.getDbId());
		// The name pattern is lower-cased while the accession pattern is passed unchanged.
		query.setString("namePattern", namePattern.toLowerCase());
		query.setString("accessionPattern", accessionPattern);
		// max limits only this query; each synonym adds up to max more, so with max 10 and 2 exact
		// synonyms the list can hold 30 terms.
		query.setMaxResults(max);
		Iterator<Object> Results = query.iterate();
		while (Results.hasNext()) {
			ServerOboTerm term = new ServerOboTerm();
			term.copyFromDao((Term) Results.next());
			obolist.add(term);
		}
		if (relative) {
			logger.debug("looking for relatives");
			OboTermList synonymTermList = this.getExactSynonyms(serverController);
			for (OboTerm synonymTerm : synonymTermList) {
				logger.debug("relative " + synonymTerm.getCanonicalName());
				// Passing false stops the expansion at one level: descendants of synonyms of
				// synonyms are not added.
				OboTermList newOboList = synonymTerm.getDescendantList(
						serverController, accessionPattern, namePattern, false,
						max, sort);
				for (OboTerm newObo : newOboList) {
					obolist.add(newObo);
				}
			}
		}
		return obolist;
	}
}
