/*
 * Describes a named workflow (its name, description, delay and last run date) and picks the
 * annotation engine that runs it on a sequence. Loading by name checks the arguments and then
 * calls getObjectByName, which only throws until a subclass overrides it, as do the SCUFL,
 * annotation and marking methods here. newWorkflowEngine maps the workflow name to one engine
 * class and hands that engine this workflow, the sequence and the controller.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.annotation.GenericEngine;
import fr.lanvatia.moulon.annotation.Scufl;
import fr.lanvatia.moulon.annotation.engines.CleanUniprotDbxrefEngine;
import fr.lanvatia.moulon.annotation.engines.InterproScanEngine;
import fr.lanvatia.moulon.annotation.engines.Picr2InterproEngine;
import fr.lanvatia.moulon.annotation.engines.PicrEngine;
import fr.lanvatia.moulon.annotation.engines.PublicationReferenceRetriever;
import fr.lanvatia.moulon.annotation.engines.PublicationReferenceRetrieverFromNcbiProteinEntry;
import fr.lanvatia.moulon.annotation.engines.PublicationReferenceRetrieverFromNlp;
import fr.lanvatia.moulon.annotation.engines.SwissprotSequenceRetriever;
import fr.lanvatia.moulon.annotation.engines.Uniprot2GO;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * class Workflow.
 */
@XmlRootElement(name="workflow")
@XmlAccessorType(XmlAccessType.FIELD)
public class Workflow extends DbObject implements DbObjectInterface {

  /**
   * This name selects the engine in newWorkflowEngine and must be one of the names it knows, or
   * engine creation fails.
   */
  protected String workflowName;

  protected String description;

  /**
   * Boxed Long that stays null until setDelay is called, since the constructor sets nothing.
   */
  protected Long delay;
  
  protected Date lastExecutionDate;
  
  @XmlTransient
  private final static Logger logger = Logger.getLogger(Workflow.class);

	public Workflow()  {
	}

  /**
   * Copies the DbObject state through copyFromDbObject, then assigns the four workflow fields by
   * reference.
   */
  protected void copy(Workflow copy) {
    copyFromDbObject(copy);
    workflowName = copy.workflowName;
    description = copy.description;
    delay = copy.delay;
    lastExecutionDate = copy.lastExecutionDate;
  }

  /**
   * A null name is rejected before a null controller, so when both are null the name message is
   * the one thrown.
   */
  public void getByWorkflowName(String name, Controller controller) throws ProticPortException  {
    logger.debug("getByWorkflowName begin");
    if  (name == null) {
      throw new ProticPortException("name is null");
    }
    if  (controller == null) {
	throw new ProticPortException("The controller is null : a valid controller has to be given to the Workflow object getByName member function");
    }
    // This class's own getObjectByName only throws, so loading by name works only when a subclass
    // overrides it.
    getObjectByName(name,controller);
  }

  // subclasses override this to load the workflow by its name
  protected void getObjectByName(String name, Controller controller) throws ProticPortException  {
    throw new ProticPortException("The object must implement the protected member function getObjectByName(String name, Controller controller)");
  }
  
  protected void initializeScufl() throws ProticPortException {
      throw new ProticPortException("The object must implement the protected member function initializeScufl");
  }
    
  public String getWorkflowName()  {
    return workflowName;  
  }

  /**
   * Logs at error level on every call before throwing, so a missing override shows up in the log
   * with the workflow name.
   */
  public Scufl getScufl(Controller controller) throws ProticPortException {
	  logger.error("Getting scufl for workflow: "+this.workflowName);
	  throw new ProticPortException("please override the getScufl() member function in "+this.getClass().getName());
  }
  
  public void setWorkflowName(String workflowName)  {
    this.workflowName = workflowName;  
  }

  public String getDescription()  {
    return description;  
  }

  public void setDescription(String description)  {
    this.description = description;
  }

	/**
	 * Takes a primitive long, so this setter can never put the stored Long back to null.
	 */
	public void setDelay(long delay) {
		this.delay = delay;
	}
	
  /**
   * Returns the boxed Long typed as Object; callers must cast it, and it is null when no delay was
   * set.
   */
  public Object getDelay() {
    return delay;
  }
  
  public void markAsTreated(Controller controller, GoDbxref godbxref) throws ProticPortException {
    throw new ProticPortException("please override the markAsTreated() member function in "+this.getClass().getName());
  }
  
  public void setScuflAsStream(Controller controller, InputStream scuflStream) throws ProticPortException {
	  throw new ProticPortException("please override the setScuflAsStream() member function in "+this.getClass().getName());
  }
  
  /**
   * Returns last WfSequenceAnnotation which has been run for this sequence and this workflow.
   */
  public WfSequenceAnnotation getLastSequenceAnnotation(Controller controller, Sequence seq) throws ProticPortException {
	  throw new ProticPortException("please override the getLastSequenceAnnotation() member function in "+this.getClass().getName());
  }
  
  /**
   * Generates a new WfSequenceAnnotation object associated to this
   * and Sequence seq.
   * Returns new WfSequenceAnnotation which has to be saved.
   */
  public WfSequenceAnnotation newWfSequenceAnnotation(Controller controller, Sequence seq) throws ProticPortException {
	  throw new ProticPortException("please override the newWfSequenceAnnotation() member function in "+this.getClass().getName());
  }
  
  /**
   * Compares the name with equals, case-sensitive and in this order: "picr" gives a PicrEngine,
   * while "PICR" matches nothing. A null workflow name throws NullPointerException on the first
   * comparison.
   */
  public GenericEngine newWorkflowEngine(Sequence sequence, Controller controller) throws ProticPortException {
      if (this.getWorkflowName().equals("interproscan")) {
          return new InterproScanEngine(this, sequence, controller);
      } else if (this.getWorkflowName().equals("swissprot_sequence_retriever")) {
        return new SwissprotSequenceRetriever(this, sequence, controller);
      } else if (this.getWorkflowName().equals("picr")) {
        return new PicrEngine(this, sequence, controller);
      } else if (this.getWorkflowName().equals("picr_to_interpro")) {
        return new Picr2InterproEngine(this, sequence, controller);
      } else if (this.getWorkflowName().equals("publication_reference_retriever")) {
        return new PublicationReferenceRetriever(this, sequence, controller);
      } else if (this.getWorkflowName().equals("pmid_and_title_retriever_from_ncbi_protein_entry")){
        return new PublicationReferenceRetrieverFromNcbiProteinEntry(this, sequence, controller);
      } else if (this.getWorkflowName().equals("pmid_and_sentences_retriever_from_nlp_web_service")){
        return new PublicationReferenceRetrieverFromNlp(this, sequence, controller);
      } else if (this.getWorkflowName().equals("clean_uniprot_dbxref")){
        return new CleanUniprotDbxrefEngine(this, sequence, controller);
      } else if (this.getWorkflowName().equals("uniprot2go")) {
    	  return new Uniprot2GO(this, sequence, controller);
      } else {
          // An unknown name is logged at debug level and then raised as
          // InternalServerErrorException with the same message, which carries the id and the name.
          logger.debug("Workflow with id"+this.getDbId()+" and name \""+this.getWorkflowName()+"\" is not currently referenced in TavernaEngine. Please, contact developpers for referencing it.");
    	  throw new InternalServerErrorException("Workflow with id"+this.getDbId()+" and name \""+this.getWorkflowName()+"\" is not currently referenced in TavernaEngine. Please, contact developpers for referencing it.");
      }
  }
}
