/*
 * Server-side OBO ontology term backed by the Term table and its Term2term parent-child links.
 * Ancestry questions are answered through GraphPath rows, each holding a parent, a descendant and
 * a distance. These rows are built lazily: isaChildOf and getDescendantList call
 * registerInGraphPath when a term has no rows yet, and resetGraph calls it for every term that
 * findByExample returns. Lookups by id or accession, and child, parent and synonym lists, produce
 * new ServerOboTerm objects filled by copyFromDao.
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
import org.hibernate.Session;

@XmlRootElement(name = "oboTerm")
public class ServerOboTerm extends OboTerm {

  @XmlTransient
  private final static Logger logger = Logger.getLogger(ServerOboTerm.class);

  public ServerOboTerm() {

  }

  protected ServerOboTerm(Term term) {
    this.copyFromDao(term);
  }

  /**
   * Copies every scalar column, including the database id, so the object matches the record
   * exactly.
   */
  private void copyFromDao(Term dao) {
    setDbId(dao.getId());
    name = dao.getName();
    acc = dao.getAcc();
    isObsolete = dao.getIsObsolete();
    isRoot = dao.getIsRoot();
    termType = dao.getTermType();
  }

  @Override
  public void create(Controller controller) throws ProticPortException {
    logger.debug("create OboTerm begin");
    ServerController serverController = (ServerController) controller;

    // Accession and name are both required. The record is saved first and then copied back, which
    // picks up the id it was given.
    if (acc == null)
      throw new ProticPortException("acc is null");
    if (name == null)
      throw new ProticPortException("name is null");

    Term dao = new Term();
    dao.setAcc(acc);
    dao.setIsRoot(isRoot);
    dao.setName(name);
    dao.setIsObsolete(isObsolete);
    dao.setTermType(termType);
    serverController.saveDao(dao);
    copyFromDao(dao);
  }

  @Override
  protected void getObject(long dbid, Controller controller)
      throws ProticPortException {
    TermHome detection_dao_home = new TermHome();
    // Ids are narrowed to int for the TermHome lookup.
    Term dao = detection_dao_home.findById((int) dbid);
    copyFromDao(dao);
  }

  @Override
  protected void getObjectByAcc(String acc, Controller controller)
      throws ProticPortException {
    TermHome detection_dao_home = new TermHome();
    Term termDao = detection_dao_home.findByAcc(acc);
    
    if (termDao == null) {
      String errorMessage = "No obo term has been found with this accession: "
          + acc + ".";
      throw new ProticDataNotFoundException(errorMessage);
    }
    
    copyFromDao(termDao);
  }

  @Override
  public OboTermList getChildren(Controller controller)
      throws ProticPortException {
    logger.debug("Getting childs of obo term with id: " + this.getDbId());
    TermHome detection_dao_home = new TermHome();
    Term dao = detection_dao_home.findById((int) this.getDbId());

    // Children are the terms on the far side of links where this term is term1. A null set makes
    // the method return null rather than an empty list.
    Set<Term2term> term2termSet = dao.getTerm2termsForTerm1Id();
    if (term2termSet == null) {
      logger.debug("No relationship have been found for Term with id: "
          + this.getDbId());
      return null;
    }

    logger.debug("The number of relationships found is: "
        + term2termSet.size());

    Iterator<Term2term> iter = term2termSet.iterator();
    OboTermList oboTermList = new OboTermList();
    while (iter.hasNext()) {
      Term2term term2term = iter.next();
      Term term2Id = term2term.getTermByTerm2Id();
      ServerOboTerm aOboTerm = new ServerOboTerm(term2Id);
      oboTermList.add(aOboTerm);
    }

    logger.debug("The number of childs found is: " + oboTermList.size());
    return oboTermList;
  }

  @Override
public OboTermList getParents(Controller controller)
      throws ProticPortException {
    logger.debug("Getting childs of obo term with id: " + this.getDbId());
    TermHome detection_dao_home = new TermHome();
    Term dao = detection_dao_home.findById((int) this.getDbId());

    // The mirror image of getChildren: links where this term is term2, reading term1 as the
    // parent. A null set again gives null.
    Set<Term2term> term2termSet = dao.getTerm2termsForTerm2Id();
    if (term2termSet == null) {
      logger.debug("No relationship have been found for Term with id: "
          + this.getDbId());
      return null;
    }

    logger.debug("The number of relationships found is: "
        + term2termSet.size());

    Iterator<Term2term> iter = term2termSet.iterator();
    OboTermList oboTermList = new OboTermList();
    while (iter.hasNext()) {
      Term2term term2term = iter.next();
      Term term2Id = term2term.getTermByTerm1Id();
      ServerOboTerm aOboTerm = new ServerOboTerm();
      aOboTerm.copyFromDao(term2Id);
      oboTermList.add(aOboTerm);
    }

    logger.debug("The number of childs found is: " + oboTermList.size());
    return oboTermList;
  }

  @Override
public OboTermList getExactSynonyms(Controller controller)
      throws ProticPortException {
    logger.debug("getExactSynonyms of obo term with id: " + this.getDbId());
    ServerController serverController = (ServerController) controller;

    Query query = serverController.getCurrentSession().getNamedQuery(
        "SQLselectAccessionExactSynonymsByTermIdAndTermAccessionSynonymType");
    query.setLong("termId", this.getDbId());
    query.setString("termAccessionSynonymType", "exact");
    Iterator<?> results = query.list().iterator();

    OboTermList oboList = new OboTermList();

    while (results.hasNext()) {
      String accession = (String) results.next();
      Term dao = (Term) new TermHome().findByAcc(accession);
      if (dao != null) {
        ServerOboTerm term = new ServerOboTerm();
        term.copyFromDao(dao);
        oboList.add(term);
      }
    }
    return oboList;
  }

  @Override
public Double getDiffMono(Controller controller) throws ProticPortException {
    ServerController serverController = (ServerController) controller;

    Query query = serverController.getCurrentSession().getNamedQuery(
        "HQLselectDbXrefByDatabaseNameAndTermId");
    // Exactly one DiffMono cross-reference must exist for this term. Its key string is parsed as a
    // Double, which throws NumberFormatException if the key is not numeric.
    query.setString("databaseName", "DiffMono");
    query.setLong("termId", this.getDbId());
    List<?> result = query.list();

    if (result.size() == 0) {
      throw new ProticDataNotFoundException("diff mono dbxref not found");
    } else if (result.size() > 1) {
      String error = "Too many diff mono dbxrefs found for term id " + this.getDbId() + " and database name " + "DiffMono";
      logger.error(error);
      throw new ProticDataNotFoundException(error);
    }
    Dbxref dbxrefDao = (Dbxref) result.get(0);
    return new Double(dbxrefDao.getXrefKey());
  }

  @Override
public Integer isaChildOf(Controller controller, OboTerm parentTerm)
      throws ProticPortException {
    ServerController serverController = (ServerController) controller;

    // On a miss, every descendant path of the parent is registered and the lookup is tried once
    // more. A null that remains means no path exists.
    Integer depht = getTermAndParentInGraphPath(serverController, parentTerm);

    if (depht == null) {
      registerInGraphPath(parentTerm.getDbId());
      depht = getTermAndParentInGraphPath(serverController, parentTerm);
    }

    return depht;
  }

  /**
   * Starts a depth-first walk from each direct child of the term, at distance 1.
   */
  private static void registerInGraphPath(long dbId) {
    logger.debug("registerInGraphPath begin for " + dbId);
    TermHome termHome = new TermHome();
    Term termDao = (Term) termHome.findById((int) dbId);
    Iterator<Term2term> iter = termDao.getTerm2termsForTerm1Id().iterator();
    while (iter.hasNext()) {
      Term2term term2term = iter.next();
      registerInGraphPath(termDao, term2term.getTermByTerm2Id(), 1);
    }
    logger.debug("registerInGraphPath end for " + dbId);
  }

  /**
   * Records one (ancestor, descendant, distance) row, then recurses into the descendant's children
   * with the distance plus one. For A→B→C this saves (A,B,1) and (A,C,2). Rows from a term to
   * itself are skipped.
   */
  private static void registerInGraphPath(Term parentId, Term childId,
      int nbRelation) {
    logger.debug("registerInGraphPath depth " + nbRelation + " parent_Id "
        + parentId.getId() + " child_Id " + childId.getId());
    if (parentId.getId() == childId.getId()) {
      return;
    }

    // The existence check matches on parent and child only, so once a pair is stored the walk
    // stops there. This ends cycles. It also means that when two routes lead to the same
    // descendant, the distance kept is that of whichever route the set iteration reaches first.
    if (graphPathAlreadyExists(parentId, childId, nbRelation)) {
      return;
    }

    GraphPath graphPath = new GraphPath();
    graphPath.setDistance(nbRelation);
    graphPath.setTermByTerm1Id(parentId);
    graphPath.setTermByTerm2Id(childId);

    // Saves through HibernateUtil's current session, because these static helpers have no
    // controller to work with.
    Session session = HibernateUtil.getCurrentSession();
    session.save(graphPath);
    nbRelation++;

    Iterator<Term2term> iter = childId.getTerm2termsForTerm1Id().iterator();
    while (iter.hasNext()) {
      Term2term produit = iter.next();
      registerInGraphPath(parentId, produit.getTermByTerm2Id(), nbRelation);
    }
  }

  private static boolean graphPathAlreadyExists(Term parentId, Term childId,
      int nbRelation) {
    Query query = HibernateUtil.getCurrentSession().getNamedQuery(
        "HQLselectGraphRelationsByParentIdAndChildId");
    query.setLong("termParentId", parentId.getId());
    query.setLong("termChildId", childId.getId());
    List<?> result = query.list();

    if (result.size() > 0) {
      return true;
    }

    return false;
  }

  private Integer getTermAndParentInGraphPath(ServerController serverController,
      OboTerm parentTerm) throws ProticPortException {
    Query query = serverController.getCurrentSession().getNamedQuery(
        "HQLselectGraphRelationsByParentIdAndChildId");
    query.setLong("termParentId", parentTerm.getDbId());
    query.setLong("termChildId", this.getDbId());
    List<?> result = query.list();

    if (result.size() == 0) {
      return null;
    }
   
    // Returns the first row's value, cast to Integer, and ignores any further rows.
    return (Integer) result.get(0);
  }
  
  private boolean isParentTermRegisteredInGraphPath(
      ServerController serverController, OboTerm parentTerm)
      throws ProticPortException {
    Query query = serverController.getCurrentSession().getNamedQuery(
        "HQLselectGraphRelationsByParentId");
    query.setLong("termParentId", parentTerm.getDbId());
    List<?> result = query.list();

    if (result.size() == 0) {
      return false;
    }

    return true;
  }

  public static void resetGraph(Controller controller)
      throws ProticPortException {
    // Every term returned for an empty example Term has its descendant paths registered. Rows that
    // already exist are left untouched by the existence check.
    Term instance = new Term();
    List<Term> daoSet = new TermHome().findByExample(instance);
    Iterator<Term> iter = daoSet.iterator();

    while (iter.hasNext()) {
      Term dao = iter.next();
      registerInGraphPath(dao.getId());
    }

  }

  @Override
  public OboTermList getDescendantList(Controller controller, String accessionPattern, String namePattern, Boolean relative, Integer max, String sort) throws ProticPortException {
    logger.debug("looking for descendants of term id : " + this.getDbId());
    OboTermList obolist = new OboTermList();

    // The defaults are: any accession, any name, no relatives, and at most 10 results.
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

    // Registering here means the descendant query below has GraphPath rows to read on the first
    // call for this term.
    if (this.isParentTermRegisteredInGraphPath(serverController, this)) {
      logger.debug(this.getCanonicalName() + "is already in graph path");
    } else {
      logger.debug(this.getCanonicalName() + "is NOT in graph path");
      registerInGraphPath(this.getDbId());
    }


    Query query = serverController.getCurrentSession().getNamedQuery(
    "HQLselectAllDescendantOfTerm");
    query.setLong("parentId", this.getDbId());
    // Only the name pattern is lowercased. The accession pattern is bound as given.
    query.setString("namePattern", namePattern.toLowerCase());
    query.setString("accessionPattern", accessionPattern);
    query.setMaxResults(max);
    Iterator<?> results = query.iterate();
    
    while (results.hasNext()) {
      ServerOboTerm term = new ServerOboTerm();
      term.copyFromDao((Term) results.next());
      obolist.add(term);
    }
    
    // Each exact synonym adds up to max descendants of its own, with relative forced to false so
    // synonyms of synonyms are not followed. The combined list can therefore exceed max and can
    // contain duplicates.
    if (relative) {
      logger.debug("looking for relatives");

      OboTermList synonymTermList = (OboTermList) this.getExactSynonyms(serverController);
      Iterator<OboTerm> iterator = synonymTermList.iterator();
      while (iterator.hasNext()) {
        OboTerm synonymTerm = iterator.next();
        logger.debug("relative " + synonymTerm.getCanonicalName());
        OboTermList newOboList = synonymTerm.getDescendantList(serverController, accessionPattern, namePattern, false, max, sort);
        Iterator<OboTerm> newIterator = newOboList.iterator();
        while (newIterator.hasNext()) {
          OboTerm newObo = newIterator.next();
          obolist.add(newObo);
        }
      }
    }
    return obolist;
  }
}
