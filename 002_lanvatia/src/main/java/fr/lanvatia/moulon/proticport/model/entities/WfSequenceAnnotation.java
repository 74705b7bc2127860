/*
 * Records one run of a workflow on a sequence: the sequence, workflow and log ids, plus a status
 * string that starts as "finished". The getters turn each stored id into a full object by asking
 * the controller's factory for a new instance and loading it by that id. Paths for attached files
 * are built from the ids. File access and the GO cross-reference and OBO term links only throw
 * until a subclass overrides them. One OboTerm, looked up by its accession, is cached in a static
 * field.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;

import java.io.InputStream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * @brief class WfSequenceAnnotation.
 */
@XmlRootElement(name="WfSequenceAnnotation")
@XmlAccessorType(XmlAccessType.FIELD)
public class WfSequenceAnnotation extends DbObject implements  DbObjectInterface, ProticObject2File {

  protected Long seqId;

  protected Long workflowId;

  protected Long logId;
  
  /**
   * This default applies to every new instance; copy overwrites it with the source's status.
   */
  protected String status = "finished";
  
  @XmlTransient
  private final static Logger logger = Logger.getLogger(WfSequenceAnnotation.class);

  // lazily loaded and shared by all instances
  @XmlTransient
  private static volatile OboTerm obo_workflowResultFile = null; 
  
  /**
   * Reads the volatile field once into a local, so the value that is tested is the value returned.
   * Two threads arriving at the same time may both load the term and both write it, and either
   * result is kept. The field is set only after getByAcc returns, so if the lookup throws, the
   * cache stays null and the next call tries again.
   */
  protected static OboTerm getOboWorkflowResultFileTerm(Controller controller) throws ProticPortException  {
	  OboTerm term = obo_workflowResultFile;
	  if (term == null) {
		  term = controller.getProticPortFactory().newOboTerm();
		  term.getByAcc("PROTICdbO:0000307", controller);
		  obo_workflowResultFile = term;
	  }
	  return term;
  }
  
	public WfSequenceAnnotation()  {
		      logger.debug("WfSequenceAnnotation constructor");
	}
  
	protected void copy(WfSequenceAnnotation copy) {
		copyFromDbObject(copy);
		this.seqId = copy.seqId;
		this.workflowId = copy.workflowId;
		this.logId = copy.logId;
		this.status = copy.status;
	}

	/**
	 * Each call builds and loads a new Workflow from workflowId; nothing is cached on this object.
	 */
	public Workflow getWorkflow(Controller controller) throws ProticPortException  {
		Workflow wf = controller.getProticPortFactory().newWorkflow();
		wf.get(workflowId, controller);		
		return wf;
	}

	public Sequence getSequence(Controller controller) throws ProticPortException  {
		Sequence seq = controller.getProticPortFactory().newSequence();
		seq.get(seqId, controller);		
		return seq;
	}
	
	public GoDbxrefList getGoDbxrefList(Controller controller) throws ProticPortException  {
		throw new ProticPortException("please override the getGoDbxrefList() member function in "+this.getClass().getName());
	}
	
  public WfSeqAnnotation2GoDbXref newWfSeqAnnotation2GoDbXref(Controller controller, GoDbxref dbxref) throws ProticPortException  {
    throw new ProticPortException("please override the newWfSeqAnnotation2GoDbXref() member function in "+this.getClass().getName());
  }

	public OboTermList getOboTermList(Controller controller) throws ProticPortException  {
		throw new ProticPortException("please override the getOboTermList() member function in "+this.getClass().getName());
	}
	
  public WfSeqAnnotation2OboTerm newWfSeqAnnotation2OboTerm(Controller controller, OboTerm term, String value) throws ProticPortException  {
    throw new ProticPortException("please override the newWfSeqAnnotation2OboTerm() member function in "+this.getClass().getName());
  }

	public Log getLog(Controller controller) throws ProticPortException  {
		Log log = controller.getProticPortFactory().newLog();
		log.get(logId, controller);		
		return log;
	}
	
  @Override
  public InputStream getFileInputStream(Controller controller, ProticFile file) throws ProticPortException {
    throw new ProticPortException("please override the getFileInputStream() member function in "+this.getClass().getName());
  }

  @Override
  public ProticFile newProticFile(Controller controller, InputStream content, String filename) throws ProticPortException {
    throw new ProticPortException("please override the newProticFile() member function in "+this.getClass().getName());
  }

  @Override
  public ProticFileList getProticFileList(Controller controller) throws ProticPortException  {
    throw new ProticPortException("please override the getProticFileList() member function in "+this.getClass().getName());
  }

  @Override
  public void deleteProticFile(Controller controller, ProticFile file) throws ProticPortException {
    throw new ProticPortException("please override the deleteProticFile() member function in "+this.getClass().getName());
  }

	@Override
	public String getProticFilePathInRepository() {
		// For example, workflowId 3 and seqId 42 give "workflow_id/3/seq_id/42"; a null id appears
		// as the text null.
		return new String("workflow_id/"+workflowId + "/seq_id/"+seqId);
	}
	
	@Override
	public String getProticFilePathInUrl() {
		// Uses this annotation's own dbId: seqId 42 and dbId 7 give
		// "sequences/42/annotations/7/files".
		return new String("sequences/"+seqId + "/annotations/"+getDbId()+"/files");
	}
}
