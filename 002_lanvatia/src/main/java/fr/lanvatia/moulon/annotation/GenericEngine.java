package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.log4j.Logger;

/**
 * Generic Engine is used as parent for all the engines executing biological
 * data treatments.
 */
public abstract class GenericEngine {
	/**
	 * Logger used for debug and info.
	 */
	private static final Logger logger = Logger
			.getLogger(GenericEngine.class);
	
	/**
	 * The workflow to execute.
	 */
	protected Workflow WORKFLOW;
	
	/**
	 * The remote calls controller;
	 */
	protected Controller controller = null;
	
	/**
	 * The sequence to process.
	 */
	protected Sequence sequence = null;
	
	/**
	 * The configurable max number of tries.
	 */
	protected Integer maxTryNumber = null;
	
	/**
	 * The annotation.
	 */
	protected WfSequenceAnnotation annotation;
	
	/**
	 * The reporter used to get the information about the current process.
	 */
	protected WorkflowReporter reporter;
	
	/**
	 * OBO term for workflow result files, loaded once and shared.
	 */
	public static OboTerm obo_workflowResultFile = null;

	/**
	 * The temporary list file.
	 */
	protected ProticFileList tmpFileList;

	/**
	 * Constructor. Instatiates an object used for data treatment.
	 * @param wf the workflow to execute.
	 * @param controller the remote calls controller.
	 * @param sequence the sequence to process.
	 * @throws ProticPortException
	 */
	public GenericEngine(final Workflow wf, final Controller controller,
			final Sequence sequence) throws ProticPortException {
		// These three are checked before any field is assigned.
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		if (wf == null) {
			throw new ProticPortException("workflow is null");
		}
		if (sequence == null) {
			throw new ProticPortException("sequence is null");
		}
		this.controller = controller;
		this.sequence = sequence;
		this.WORKFLOW = wf;
		// The guest check runs after the null checks, so getUser is only called on a non-null
		// controller.
		if (controller.getUser().isGuest()) {
			final String message = "guest users are not allowed to execute annotation workflows";
			logger.error(message);
			throw new UnauthorizedException(message);
		}
		// The term is static: the first engine constructed loads it through its own controller,
		// and later engines reuse it without reloading.
		synchronized (GenericEngine.class) {
			if (obo_workflowResultFile == null) {
				final OboTerm term = controller.getProticPortFactory()
						.newOboTerm();
				term.getByAcc("PROTICdbO:0000307", controller);
				obo_workflowResultFile = term;
			}
		}
	}

	/**
	 * Executes the workflow specified.
	 * @param reporter the reporter informed of the annotation progress.
	 * @throws ProticPortException
	 */
	public final void process(final WorkflowReporter reporter) throws ProticPortException {
		// A fresh list for each run, so failure cleanup only touches files stored during this run.
		tmpFileList = new ProticFileList();
		annotation = null;
		// Everything from annotation creation to commit runs in one transaction, which the catch
		// block rolls back on any exception.
		controller.beginTransaction();
		try {
			this.reporter = reporter;
			annotation = WORKFLOW.newWfSequenceAnnotation(controller, sequence);
			reporter.beginAnnotation(annotation);
			internalProcess();
			
			controller.comitTransaction();
			reporter.endAnnotationOK(null);
		} catch (final Exception e) {
			final String error = "FAILURE processing WF " + WORKFLOW.getWorkflowName() +
			" on sequence " + sequence.getDbId() + "\nerror:\n" + e.getMessage();
			logger.error(error);
			reporter.endAnnotationFailure(error);
			// Stored files and then the annotation are deleted before the rollback, while the
			// transaction is still open.
			try {
				if (annotation != null) {
					for (final ProticFile file : this.tmpFileList) {
						annotation.deleteProticFile(controller, file);
					}
					annotation.delete(controller);
				}
			} finally {
				controller.rollbackTransaction();
			}
		}
	}

	/**
	 * Do the real work.
	 * @throws ProticPortException 
	 */
	protected abstract void internalProcess() throws ProticPortException;

	/**
	 * Sets the maximum number of tries. Used by remote calls, if exists.
	 * @param maxtry the max number of tries to connect to remote location.
	 */
	public void setMaxTryNumber(final int maxtry) {
		logger.debug("set max try to " + maxtry);
		// maxTryNumber stays null until this is called.
		this.maxTryNumber = maxtry;
	}

	/**
	 * Gets the annotation executed by the engine.
	 * @return the annotation executed.
	 */
	WfSequenceAnnotation getCurrentAnnotation() {
		return this.annotation;
	}

	/**
	 * Creates a new protic file entity. A PROTICFile is a file which stores data
	 * according to the PROTIC Data Model.
	 * @param file the file used to create the PROTIC File.
	 * @return The created PROTIC File.
	 * @throws ProticPortException 
	 */
	protected ProticFile createAndStoreProticFile(final File file)
			throws ProticPortException {
		// Only usable during process, after the annotation exists. Each stored file is recorded so
		// that a failed run deletes it.
		logger.debug("store PROTIC file");
		if (this.annotation == null) {
			throw new ProticPortException("annotation is null");
		}
		ProticFile proticFile = null;
		try {
			proticFile = this.annotation.newProticFile(controller,
					new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			String message = "file not found " + file.getAbsolutePath();
			logger.debug(message);
			throw new ProticDataNotFoundException(message);
		}
		this.tmpFileList.add(proticFile);
		logger.debug("store PROTIC file end");
		return proticFile;
	}

}
