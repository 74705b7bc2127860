/*
 * Server-side view of one workflow annotation on a sequence, backed by a WfOnSequence row read
 * through Hibernate. The constructor and getObject copy that row's ids and status into the
 * inherited fields, and every other method uses dbId to look the row up again or to bind named HQL
 * queries that list the linked dbxrefs, terms and files. New dbxref and term links are saved as
 * Annotation2dbxref and Annotation2go rows and cached per instance in two maps keyed by the linked
 * object's id. delete removes each linked file before the annotation row, then resets dbId to 0.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.WfSeqAnnotation2GoDbXref;
import fr.lanvatia.moulon.proticport.model.entities.WfSeqAnnotation2OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Annotation2dbxref;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Annotation2go;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.File2annotation;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequence;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequenceHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbxrefHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Term;
import fr.lanvatia.moulon.proticport.server.dao.go_.TermHome;
import fr.lanvatia.moulon.proticport.server.interfaces.ServerProticObject2File;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * 
 * this class inherits of WfSequenceAnnotation and has been extended with methods specific to the server
 * 
 */
@XmlRootElement(name = "WfSequenceAnnotation")
public class ServerWfSequenceAnnotation extends WfSequenceAnnotation implements ServerProticObject2File {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerWfSequenceAnnotation.class);

	/** used to store annotation2dbxref associated with this annotation, using the dbxref id as key) */
	@XmlTransient
	private HashMap<Long, WfSeqAnnotation2GoDbXref> mapDbxref2Annotation2dbxref = new HashMap<>(0);
	/**
	 * used to store annotation2go associated with this annotation, using the term id as key)
	 */
	@XmlTransient
	private HashMap<Long, WfSeqAnnotation2OboTerm> mapOboTerm2Annotation = new HashMap<>(0);

	// standard constructor
	public ServerWfSequenceAnnotation() {
	};

	/** this constructor allow to create an ServerWfAnnotation in memory and fill all fields */
	public ServerWfSequenceAnnotation(WfOnSequence dao) throws ProticPortException {
		// Fills the instance straight from an already loaded row, with no second lookup by id.
		copyFromDao(dao);
	}

	/**
	 * Copies only the five scalar fields; the two link caches are left as they are. The row's
	 * sequence and workflow are dereferenced, so a row with either one null fails here with a
	 * NullPointerException.
	 */
	private void copyFromDao(WfOnSequence dao) throws ProticPortException {
		dbId = dao.getWfOnSequenceId();
		seqId = dao.getSeq().getId();
		workflowId = dao.getWorkflow().getWorkflowId();
		logId = dao.getLogId();
		status = dao.getStatus();
	}

	/** delete this annotation and its associated files */
	@Override
	public void delete(Controller controller) throws ProticPortException {
		// Every server method casts the controller like this, so passing any other Controller
		// implementation fails with a ClassCastException.
		ServerController serverController = (ServerController) controller;

		// The row is looked up before any file is touched, so an annotation that is not stored
		// fails without deleting anything.
		WfOnSequence dao = new WfOnSequenceHome().findById(getDbId());

		if (dao == null)
			throw new ProticPortException("annotation is null");

		// delete associated files
		ProticFileList fileList = getProticFileList(serverController);

		// The file list comes from the HQL query in getProticFileList, bound to the current dbId.
		logger.debug("deleting file list " + fileList.size());

		// Each file goes through its own delete, so whatever that method does to its link and
		// repository content happens once per file before the annotation row goes.
		for (ProticFile file : fileList) {
			file.delete(serverController);
		}

		logger.debug("delete annotation" + getDbId());

		// delete annotation object
		serverController.deleteDao(dao);

		// Zero marks the instance as no longer stored; later calls that look up by getDbId would
		// then search for id 0.
		this.dbId = 0L;
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		// Reloads the scalar fields for the given id; links cached by earlier calls on this
		// instance are kept.
		WfOnSequence dao = new WfOnSequenceHome().findById(dbid);
		if (dao == null)
			throw new ProticPortException("annotation is null");
		copyFromDao(dao);
	}

	/** generation of the golist using a named HQL query */
	@SuppressWarnings("rawtypes")
	@Override
	public GoDbxrefList getGoDbxrefList(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		
		// The parameter name must match the named query exactly; this query and the term query use
		// AnnotationId, while the file query uses annotationId.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectDbxrefsByAnnotationId");
		query.setLong("AnnotationId", getDbId());

		List result = query.list();
		GoDbxrefList dbxrefList = new GoDbxrefList();
		Iterator it = result.iterator();

		while (it.hasNext()) {
			// Each result row is cast to the DAO Dbxref and wrapped, so an empty result gives an
			// empty list rather than null.
			Dbxref bdxref = (fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref) it.next();
			ServerGoDbxref oboTerm = new ServerGoDbxref(bdxref);
			dbxrefList.add(oboTerm);
		}

		return dbxrefList;
	}

	/** generation of the oboterm list using a named HQL query */
	@SuppressWarnings("rawtypes")
	@Override
	public OboTermList getOboTermList(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectTermsByAnnotationId");
		query.setLong("AnnotationId", getDbId());

		List result = query.list();
		OboTermList oboTermList = new OboTermList();
		Iterator it = result.iterator();

		while (it.hasNext()) {
			// Same pattern as the dbxref list: each row is cast to the DAO Term and wrapped in a
			// ServerOboTerm.
			Term term = (fr.lanvatia.moulon.proticport.server.dao.go_.Term) it.next();
			ServerOboTerm oboTerm = new ServerOboTerm(term);
			oboTermList.add(oboTerm);
		}

		return oboTermList;
	}

	/** create a new association between annotation and dbxref */
	@Override
	public WfSeqAnnotation2GoDbXref newWfSeqAnnotation2GoDbXref(Controller controller, GoDbxref dbxref)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		// check if the dbxref has already been associated with this annotation
		WfSeqAnnotation2GoDbXref wfSeqAnnotation2GoDbXref = new WfSeqAnnotation2GoDbXref();

		// The cache is filled only further down in this method, so it finds only links made
		// earlier through this same instance; a link already stored from elsewhere is not seen,
		// and a new row is saved.
		if (mapDbxref2Annotation2dbxref.containsKey(dbxref.getDbId()))
			wfSeqAnnotation2GoDbXref = mapDbxref2Annotation2dbxref.get(dbxref.getDbId());
		else {
			wfSeqAnnotation2GoDbXref.setWfSequenceAnnotation(this);
			wfSeqAnnotation2GoDbXref.setGoDbxref(dbxref);
			// save it
			Annotation2dbxref daoAnnot2dbxref = new Annotation2dbxref();
			// The id is narrowed to int for this lookup, so an id above Integer.MAX_VALUE would
			// wrap, for example 2147483648 becomes -2147483648.
			daoAnnot2dbxref.setDbxref(new DbxrefHome().findById((int) dbxref.getDbId()));
			daoAnnot2dbxref.setWfOnSequence(new WfOnSequenceHome().findById(this.getDbId()));
			// The row's generated id is only available after saving, so saving must come before
			// setDbId below.
			serverController.saveDao(daoAnnot2dbxref);

			wfSeqAnnotation2GoDbXref.setDbId(daoAnnot2dbxref.getAnnot2dbxrefId());

			// Caching by dbxref id makes a second call with the same dbxref return this same link
			// object without saving again.
			mapDbxref2Annotation2dbxref.put(dbxref.getDbId(), wfSeqAnnotation2GoDbXref);
		}
		return wfSeqAnnotation2GoDbXref;
	}

	/** create a new association between annotation and term */
	@Override
	public WfSeqAnnotation2OboTerm newWfSeqAnnotation2OboTerm(Controller controller, OboTerm term, String value)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		// check if the term has already been associated with this annotation
		WfSeqAnnotation2OboTerm wfSeqAnnotation2OboTerm = new WfSeqAnnotation2OboTerm();

		// On a cache hit the value argument is ignored and the link keeps the value it was first
		// created with.
		if (mapOboTerm2Annotation.containsKey(term.getDbId()))
			wfSeqAnnotation2OboTerm = mapOboTerm2Annotation.get(term.getDbId());
		else {
			wfSeqAnnotation2OboTerm.setWfSequenceAnnotation(this);
			wfSeqAnnotation2OboTerm.setOboTerm(term);
			wfSeqAnnotation2OboTerm.setValue(value);
			// save it
			Annotation2go daoAnnot2dbxref = new Annotation2go();
			// As with dbxrefs, the term id is narrowed to int for the lookup.
			daoAnnot2dbxref.setTerm(new TermHome().findById((int) term.getDbId()));
			daoAnnot2dbxref.setWfOnSequence(new WfOnSequenceHome().findById(this.getDbId()));
			serverController.saveDao(daoAnnot2dbxref);

			wfSeqAnnotation2OboTerm.setDbId(daoAnnot2dbxref.getAnnot2goId());

			mapOboTerm2Annotation.put(term.getDbId(), wfSeqAnnotation2OboTerm);
		}
		return wfSeqAnnotation2OboTerm;
	}

	/** create a new proticfile associated with this object */
	@Override
	public ProticFile newProticFile(Controller controller) throws ProticPortException {
		logger.debug("newProticFile ");

		// The controller is checked before any of its methods are called, and guests are refused
		// before any file object is built.
		if (controller == null)
			throw new ProticPortException("controller is null");

		if (controller.getUser().isGuest())
			throw new UnauthorizedException("guest users are not allowed to add files in annotations");

		// The file is only built in memory and set up here; this method saves nothing.
		ServerProticFile proticFile = new ServerProticFile(this);

		logger.debug("controller.getCurrentLog()");

		proticFile.setLog(controller.getCurrentLog());
		// The file type is the workflow result file term resolved through the controller, the MIME
		// type is left null, and the file is marked as not being in the file repository.
		proticFile.setFileTypeTerm(this.getOboWorkflowResultFileTerm(controller));
		proticFile.setFileMimeType(null);
		proticFile.setInProticFileRepository(false);

		return proticFile;
	}

	/** generation of the protic file list using a named HQL query */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ProticFileList getProticFileList(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectFilesByAnnotationId");
		// Uses the lowercase annotationId parameter name, unlike the two term queries.
		query.setLong("annotationId", getDbId());

		List result = query.list();
		ProticFileList proticFileList = new ProticFileList();
		Iterator it = result.iterator();

		while (it.hasNext()) {
			// Each row is wrapped with this annotation as its owner, so the files returned here
			// can reach back to it.
			ProticFile oboTerm = new ServerProticFile(this, (fr.lanvatia.moulon.proticport.server.dao.ProticFiles) it
					.next());
			proticFileList.add(oboTerm);
		}

		return proticFileList;
	}

	/*
	 * called when a file is added to an annotation
	 */
	@Override
	public void link2ProticFileDao(ServerController controller, ProticFiles file) throws ProticPortException {
		// Needs the annotation to be stored already, since its row is looked up by dbId to build
		// the link.
		File2annotation daoAnnot2dbxref = new File2annotation();
		daoAnnot2dbxref.setProticFiles(file);
		daoAnnot2dbxref.setWfOnSequence(new WfOnSequenceHome().findById(getDbId()));
		controller.saveDao(daoAnnot2dbxref);
		logger.debug("file association made " + daoAnnot2dbxref.getFile2annotId());
	}

	/*
	 * called when a file is removed from an annotation: its association goes first, since the
	 * file row that it references is deleted next
	 */
	@Override
	public void unlink2ProticFileDao(ServerController controller, ProticFiles file) throws ProticPortException {
		// The lookup uses only the file id, so every file-to-annotation link of that file is
		// deleted, not only the one to this annotation.
		Query query = controller.getCurrentSession().getNamedQuery("HQLselectFile2annotation_file");
		query.setLong("fileId", file.getFileId());
		for (Object link : query.list()) {
			controller.deleteDao(link);
		}
	}

}
