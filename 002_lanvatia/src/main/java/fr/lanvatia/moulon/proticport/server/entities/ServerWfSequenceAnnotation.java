/*
 * Represents one workflow run on a sequence, loaded from a WfOnSequence row, and manages what
 * hangs off it: GO dbxref links, OBO term links and result files. The list methods run named
 * queries bound to this dbId and wrap each row in a server entity. The new* methods save link rows
 * through the ServerController and return model link objects. Dbxref and term links are remembered
 * per instance, so asking twice for the same target returns the first link instead of saving a
 * second row. delete removes attached files before the annotation row itself.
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
import fr.lanvatia.moulon.proticport.server.dao.ProticFilesHome;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Annotation2dbxref;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Annotation2go;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.File2annotation;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequence;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequenceHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbxrefHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Term;
import fr.lanvatia.moulon.proticport.server.dao.go_.TermHome;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "WfSequenceAnnotation")
public class ServerWfSequenceAnnotation extends WfSequenceAnnotation {

	@XmlTransient
	private final static Logger logger = Logger
			.getLogger(ServerWfSequenceAnnotation.class);

	/**
	 * Link caches keyed by the target's dbId. They are filled only by the new* methods on this
	 * instance and are never loaded from the database, so a fresh instance does not know about
	 * links saved earlier. They are kept out of XML output.
	 */
	@XmlTransient
	private HashMap<Long, WfSeqAnnotation2GoDbXref> mapDbxref2Annotation2dbxref = new HashMap<Long, WfSeqAnnotation2GoDbXref>(
			0);

	@XmlTransient
	private HashMap<Long, WfSeqAnnotation2OboTerm> mapOboTerm2Annotation = new HashMap<Long, WfSeqAnnotation2OboTerm>(
			0);
	

	public ServerWfSequenceAnnotation() {
	}

	public ServerWfSequenceAnnotation(WfOnSequence dao) throws ProticPortException {
		copyFromDao(dao);
	}

	/**
	 * The row's seq and workflow must be non-null, since their ids are read through them.
	 */
	private void copyFromDao(WfOnSequence dao) throws ProticPortException{
		this.dbId = dao.getWfOnSequenceId();
		this.seqId = dao.getSeq().getId();
		this.workflowId = dao.getWorkflow().getWorkflowId();
		this.logId = dao.getLogId();
		this.status = dao.getStatus();
	}
	
	/**
	 * Files are fetched and deleted one by one through deleteProticFile before the annotation row
	 * is removed. For a guest, the first file raises UnauthorizedException and nothing is deleted,
	 * while an annotation with no files never reaches the guest check.
	 */
	public void delete(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		WfOnSequence dao= new WfOnSequenceHome().findById(getDbId());
		if (dao == null)
			throw new ProticPortException("annotation is null");

		// first delete files
		ProticFileList fileList = this.getProticFileList(serverController);
		logger.debug("deleting file list "+fileList.size());
		for (ProticFile file : fileList) {
			deleteProticFile(controller, file);
		}
		
		logger.debug("delete annotation"+getDbId());
		// then delete annotation
		serverController.deleteDao(dao);
		// Resets the id so that this instance no longer refers to the removed row.
		dbId = 0;
	}

	/**
	 * Unlike the user entities, a missing row here raises a plain ProticPortException rather than
	 * ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {

		WfOnSequence dao = new WfOnSequenceHome().findById(dbid);
		if (dao == null)
			throw new ProticPortException("annotation is null");

		copyFromDao(dao);
	}

	/**
	 * The bound parameter name must match the one declared in the named query. Each returned row
	 * must be a go Dbxref, which is wrapped in a ServerGoDbxref.
	 */
	@Override
	public GoDbxrefList getGoDbxrefList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectDbxrefsByAnnotationId");

		query.setLong("AnnotationId", getDbId());

		List<?> result = query.list();

		GoDbxrefList dbxrefList = new GoDbxrefList();

		for (Iterator<?> iterator = result.iterator(); iterator.hasNext();) {
			Dbxref bdxref = (Dbxref) iterator.next();
			ServerGoDbxref oboTerm = new ServerGoDbxref(bdxref);
			dbxrefList.add(oboTerm);
		}
		return dbxrefList;
	}

	@Override
	public OboTermList getOboTermList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectTermsByAnnotationId");

		query.setLong("AnnotationId", getDbId());

		List result = query.list();

		OboTermList oboTermList = new OboTermList();

		for (Iterator iterator = result.iterator(); iterator.hasNext();) {
			Term term = (Term) iterator.next();
			ServerOboTerm oboTerm = new ServerOboTerm(term);
			oboTermList.add(oboTerm);
		}

		return oboTermList;
	}

	/**
	 * On a cache hit the cached link is returned and nothing is saved. Otherwise a link row
	 * pointing at the dbxref and this annotation's rows is saved, and its generated id becomes the
	 * returned link's dbId. The dbxref id is cast to int for the lookup.
	 */
	public WfSeqAnnotation2GoDbXref newWfSeqAnnotation2GoDbXref(
			Controller controller, GoDbxref dbxref) throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		WfSeqAnnotation2GoDbXref wfSeqAnnotation2GoDbXref = new WfSeqAnnotation2GoDbXref();

		if (mapDbxref2Annotation2dbxref.containsKey(dbxref.getDbId())) {
			wfSeqAnnotation2GoDbXref = mapDbxref2Annotation2dbxref.get(dbxref
					.getDbId());
		} else {
			wfSeqAnnotation2GoDbXref.setWfSequenceAnnotation(this);
			wfSeqAnnotation2GoDbXref.setGoDbxref(dbxref);

			Annotation2dbxref daoAnnot2dbxref = new Annotation2dbxref();
			daoAnnot2dbxref
					.setDbxref(new DbxrefHome().findById((int) dbxref.getDbId()));
			daoAnnot2dbxref
					.setWfOnSequence(new WfOnSequenceHome().findById(getDbId()));
			serverController.saveDao(daoAnnot2dbxref);

			wfSeqAnnotation2GoDbXref.setDbId(daoAnnot2dbxref.getAnnot2dbxrefId());
			mapDbxref2Annotation2dbxref
					.put(dbxref.getDbId(), wfSeqAnnotation2GoDbXref);
		}
		return wfSeqAnnotation2GoDbXref;
	}

	/**
	 * Works like the dbxref variant, but on a cache hit the value argument is ignored. Calling
	 * with term 5 and "a", then term 5 and "b", returns the same link still holding "a". The value
	 * is set only on the model object; the saved Annotation2go row gets just the term and the
	 * annotation.
	 */
	public WfSeqAnnotation2OboTerm newWfSeqAnnotation2OboTerm(
			Controller controller, OboTerm term, String value)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		WfSeqAnnotation2OboTerm wfSeqAnnotation2OboTerm = new WfSeqAnnotation2OboTerm();

		if (mapOboTerm2Annotation.containsKey(term.getDbId())) {
			wfSeqAnnotation2OboTerm = mapOboTerm2Annotation.get(term.getDbId());
		} else {
			wfSeqAnnotation2OboTerm.setWfSequenceAnnotation(this);
			wfSeqAnnotation2OboTerm.setOboTerm(term);
			wfSeqAnnotation2OboTerm.setValue(value);

			Annotation2go daoAnnot2dbxref = new Annotation2go();
			daoAnnot2dbxref
					.setTerm(new TermHome().findById((int) term.getDbId()));
			daoAnnot2dbxref
					.setWfOnSequence(new WfOnSequenceHome().findById(getDbId()));
			serverController.saveDao(daoAnnot2dbxref);

			wfSeqAnnotation2OboTerm.setDbId(daoAnnot2dbxref.getAnnot2goId());
			mapOboTerm2Annotation.put(term.getDbId(), wfSeqAnnotation2OboTerm);
		}
		return wfSeqAnnotation2OboTerm;
	}

	/**
	 * Delegates straight to the file; this annotation is not consulted.
	 */
	public InputStream getFileInputStream(Controller controller,
			ProticFile file) throws ProticPortException {
		return file.getInputStream(controller);
	}

	/**
	 * Checks run in the order controller, guest, content, so a guest gets UnauthorizedException
	 * even when the content is null. The file is created in the database, its content is saved,
	 * and then it is linked to this annotation.
	 */
	public ProticFile newProticFile(Controller controller,
			InputStream content, String filename) throws ProticPortException {
		logger.debug("newProticFile "+filename);
		if (controller == null)
			throw new ProticPortException("controller is null");

		if (controller.getUser().isGuest())
			throw new UnauthorizedException("guest users are not allowed to add files in annotations");

		ServerController serverController = (ServerController) controller;
		
		if (content == null)
			throw new ProticPortException("content is null");

		// create proticfiles
		ServerProticFile proticFile = new ServerProticFile(this);
		logger.debug("controller.getCurrentLog()");
		proticFile.setLog(controller.getCurrentLog());

		proticFile.setFileTypeTerm(getOboWorkflowResultFileTerm(controller));

		// The stored name gets a prefix, so "result.txt" is stored as "output_result.txt".
		proticFile.setFileName("output_" + filename);
		proticFile.setFileMimeType(null);
		proticFile.setInProticFileRepository(false);
		logger.debug("create file begin");
		// create must run before the content is saved and before the link, because the link looks
		// up the ProticFiles row by the dbId that create assigns.
		proticFile.create(controller);
		logger.debug("create file end");
		logger.debug("move file in repository");
		proticFile.saveInputStream(controller, content);

		File2annotation daoAnnot2dbxref = new File2annotation();
		daoAnnot2dbxref.setProticFiles(new ProticFilesHome().findById(proticFile
				.getDbId()));
		daoAnnot2dbxref.setWfOnSequence(new WfOnSequenceHome().findById(getDbId()));
		serverController.saveDao(daoAnnot2dbxref);
		logger.debug("file association made "+daoAnnot2dbxref.getFile2annotId());
		return proticFile;
	}

	/**
	 * Guests are refused before the file's own delete runs.
	 */
	public void deleteProticFile(Controller controller, ProticFile file)
			throws ProticPortException {
		if (controller.getUser().isGuest())
			throw new UnauthorizedException("guest users are not allowed to delete files in annotations");
		
		file.delete(controller);
	}

	/**
	 * Each returned row must be a ProticFiles and is wrapped in a ServerProticFile tied to this
	 * annotation. The parameter name here is spelled differently from the other queries, so it
	 * must match its own named query.
	 */
	public ProticFileList getProticFileList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectFilesByAnnotationId");
		query.setLong("annotationId", getDbId());

		List<?> result = query.list();

		ProticFileList proticFileList = new ProticFileList();

		for (Iterator<?> iterator = result.iterator(); iterator.hasNext();) {
			ProticFile oboTerm = new ServerProticFile(this,
					(ProticFiles) iterator.next());
			proticFileList.add(oboTerm);
		}

		return proticFileList;
	}
}
