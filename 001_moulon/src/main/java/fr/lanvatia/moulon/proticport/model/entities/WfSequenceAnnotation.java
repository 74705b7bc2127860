/*
 * Links a sequence to the workflow and log that produced an annotation, and lets that annotation
 * own files. The three stored ids are loaded on demand through the controller's factory. The GO,
 * OBO-term and file-list members throw until a subclass overrides them. File storage and URL paths
 * are built from the same ids. Anyone may read the files, but guests may not write or delete them.
 * The workflow-result-file term is cached in one static field shared by all instances.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;

import java.io.InputStream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name="WfSequenceAnnotation")
@XmlAccessorType(XmlAccessType.FIELD)
public class WfSequenceAnnotation extends DbObject implements DbObjectInterface, ProticObject2File {

	
	/**
	 * Ids of the linked sequence, workflow and log. The getters below load by them, and the two
	 * file paths embed seqId and workflowId, so a null id appears as the text "null" in a path.
	 */
	protected Long seqId;
	protected Long workflowId;
	protected Long logId;
	/**
	 * New annotations start as "finished", and copy carries the value over.
	 */
	protected String status = "finished";
	
	/**
	 * Looked up once by accession and kept in a static field, so every instance and subclass
	 * shares the same term object after the first successful call.
	 */
	protected static OboTerm getOboWorkflowResultFileTerm(Controller controller) throws ProticPortException {
		// The field is assigned only after getByAcc returns, so a failed lookup leaves it null and
		// the next call tries again.
		if (obo_workflowResultFile == null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000307", controller);
			obo_workflowResultFile = term;
		}
		return obo_workflowResultFile;
	}
	@XmlTransient
	private static final Logger logger = Logger.getLogger(WfSequenceAnnotation.class);
	public WfSequenceAnnotation() {
		logger.debug("WfSequenceAnnotation constructor");
	}

	/**
	 * Copies the shared database fields first, then the three ids and the status, so both objects
	 * point at the same sequence, workflow and log.
	 */
	protected void copy(WfSequenceAnnotation copy) {
		copyFromDbObject(copy);
		seqId = copy.seqId;
		workflowId = copy.workflowId;
		logId  = copy.logId;
		status = copy.status;

	}


	/**
	 * Each call builds a new object and loads it by its stored id, so nothing is cached between
	 * calls; getSequence and getLog work the same way.
	 */
	public Workflow getWorkflow(Controller controller) throws ProticPortException {
		Workflow wf = controller.getProticPortFactory().newWorkflow();
		wf.get(workflowId, controller);
		return wf;
	}
	

	public Sequence getSequence(Controller controller) throws ProticPortException {
		Sequence seq = controller.getProticPortFactory().newSequence();
		seq.get(seqId, controller);
		return seq;
	}
	

	/**
	 * The base version always throws, so a subclass must override it, along with the other three
	 * GO and OBO-term members below.
	 */
	public GoDbxrefList getGoDbxrefList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getGoDbxrefList() member function in "+ getClass().getName());
	}
	

	public WfSeqAnnotation2GoDbXref newWfSeqAnnotation2GoDbXref(Controller controller, GoDbxref dbxref) throws ProticPortException {
		throw new ProticPortException("please override the newWfSeqAnnotation2GoDbXref() member function in "+ getClass().getName());
	}
	

	public OboTermList getOboTermList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getOboTermList() member function in "+ getClass().getName());
	}

	public WfSeqAnnotation2OboTerm newWfSeqAnnotation2OboTerm(Controller controller, OboTerm term, String value) throws ProticPortException {
		throw new ProticPortException("please override the newWfSeqAnnotation2OboTerm() member function in "+ getClass().getName());
	}
	

	public Log getLog(Controller controller) throws ProticPortException {
		Log log = controller.getProticPortFactory().newLog();
		log.get(logId, controller);
		return log;
	}

	/**
	 * Opens the content of one of this annotation's files (the workflow result files).
	 */
	public InputStream getFileInputStream(Controller controller, ProticFile file) throws ProticPortException {
		// The stream comes from the file itself, and this method does not close it, so closing it
		// is left to the caller.
		return file.getContent(controller);
	}
	
	@Override
	public ProticFile newProticFile(Controller controller) throws ProticPortException {
		// Always throws here, like getProticFileList, so creating and listing files works only in
		// a subclass that overrides both.
		throw new ProticPortException("please override the newProticFile() member function in "+ getClass().getName());
	}

	 @Override
	public ProticFileList getProticFileList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getProticFileList() member function in "+ getClass().getName());
	}

	@Override
	public String getProticFilePathInRepository() {
		// With workflowId 5 and seqId 12 this yields "workflow_id/5/seq_id/12".
		return new String("workflow_id/"+workflowId+"/seq_id/"+seqId);
	}

	@Override
	public String getProticFilePathInUrl() {
		// With seqId 12 and a database id of 3 the URL part is "sequences/12/annotations/3/files".
		return new String("sequences/"+seqId+"/annotations/"+getDbId()+"/files");
	}

	@Override
	public boolean isAllowedToReadFileContent(Controller controller, ProticFile file) throws ProticPortException {
		// Reading is granted to every user, guests included.
		return true;
	}

	@Override
	public boolean isAllowedToWriteFileContent(Controller controller, ProticFile file) throws ProticPortException {
		// A guest is refused by throwing UnauthorizedException rather than by returning false, and
		// any other user gets true.
		if (controller.getUser().isGuest())
			throw new UnauthorizedException("guest users are not allowed");
		return true;
	}

	@Override
	public boolean isAllowedToDeleteFileContent(Controller controller, ProticFile file) throws ProticPortException {
		// Same guest rule as for writing.
		if (controller.getUser().isGuest())
			throw new UnauthorizedException("guest users are not allowed");
		return true;
	}
	
	// static fields
	@XmlTransient
	private static OboTerm obo_workflowResultFile = null;
}
