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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Base for annotation engines. process() runs a subclass's internalProcess() inside one
 * transaction and, when anything fails, removes the stored files and the annotation before rolling
 * back.
 */
public abstract class GenericEngine {

	private static final Logger logger=Logger.getLogger(GenericEngine.class);

	// TODO moved protected field in PRIVATE
	/** the workflow to be processed */
	protected Workflow WORKFLOW;
	/** the controller used to create/handle ProticPort Entities */
	protected Controller controller = null;
	/** the sequence on which to base the annotation */
	protected Sequence sequence = null;
	/** the maximum try to invoke remote Taverna workflow */
	protected Integer maxTryNumber = null;
	/** the current annotation being processed */
	protected WfSequenceAnnotation annotation;
	protected WorkflowReporter reporter;

	/**
	 * Shared by all instances; filled once by the first constructor, using that instance's
	 * controller for the lookup.
	 */
	public static OboTerm obo_workflowResultFile = null;
	protected ProticFileList tmpFileList;

	/**
	 * constructor
	 *
	 * @param wf
	 * @param controller
	 * @param sequence
	 * @throws ProticPortException 
	 */
	public GenericEngine(Workflow wf, Controller controller, Sequence sequence) throws ProticPortException {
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
		// Checked after the null checks and field assignments, so a guest with valid arguments
		// gets UnauthorizedException rather than a null-argument message.
		if (controller.getUser().isGuest()) {
			String message = "guest users are not allowed to execute annotation workflows";
			GenericEngine.logger.error(message);
			throw new UnauthorizedException(message);
		}
		if (obo_workflowResultFile == null) {
			OboTerm term = this.controller.getProticPortFactory().newOboTerm();
			term.getByAcc("PROTICdbO:0000307", controller);
			obo_workflowResultFile = term;
		}
	}

	/**
	 * Only beginTransaction() can throw out of here. Any Exception from creating the annotation,
	 * internalProcess() or the commit is logged, reported through endAnnotationFailure and
	 * swallowed, so callers learn of failure only from the reporter.
	 */
	public final void process(WorkflowReporter reporter) throws ProticPortException{
		/**
		 * TODO even more exception listeners to have save rollbacks on fatal errors
		 * case Controller.CYCLE_DETECTED_EXCEPTION
		 * Connection refused by the server java.rmi.ConnectException
		 * Outsourceable error client side :  netoyage avec nettoyeurs
		 * Outsourceable error server side : génération avec algorithme générique (regénérerWFA)
		 * default case : other ProticPortExceptions
		 */
		this.tmpFileList = new ProticFileList();
		annotation = null;
		controller.beginTransaction();
		try{
			this.reporter = reporter;
			annotation = WORKFLOW.newWfSequenceAnnotation(controller, sequence);
			reporter.beginAnnotation(annotation);
			internalProcess();
			// The commit comes before endAnnotationOK, so success is reported only for committed
			// data.
			controller.comitTransaction();
			reporter.endAnnotationOK(null);
		} catch (Exception e) {
			// FIXME need to remove all created objects
			String error = new String(
					"FAILURE processing WF " + WORKFLOW.getWorkflowName() + " on sequence "
					+ sequence.getDbId() + "\n"
					+ "error:\n"
					+ e.getMessage()
					);
			GenericEngine.logger.error(error);
			reporter.endAnnotationFailure(error);
			// Files registered by createAndStoreProticFile are deleted first, then the annotation,
			// and only then is the transaction rolled back.
			try {
				for (ProticFile file : this.tmpFileList) {
					file.delete(this.controller);
				}
				// the annotation may not have been created if the failure happened early
				if (annotation != null) {
					annotation.delete(controller);
				}
			} catch (Exception cleanupError) {
				GenericEngine.logger.error("cleanup error: " + cleanupError.getMessage());
			}
			controller.rollbackTransaction();
			return;
		}

	}

	
	
	/**
	 * to be extended to process a specified workflow engine
	 * @throws ProticPortException 
	 */
	protected abstract void internalProcess() throws ProticPortException;

	/**
	 * in case several level of workflow engine can be used, this methode helps defining when to scan the fallback solution
	 * by example : taverna remote > rest solution : inrasillected ping > rest solution : servlet temporaire
	 * @param maxtry
	 */
	public void setMaxTryNumber(int maxtry) {
		GenericEngine.logger.debug("set max try to " + maxtry);
		this.maxTryNumber = maxtry;
	}

	/**
	 * 
	 * Getter for member annotation
	 * @return WfSequenceAnnotation
	 */
	WfSequenceAnnotation getCurrentAnnotation() {
		return this.annotation;
	}

	/**
	 * Valid only while an annotation exists, that is during process(). The ProticFile is created
	 * before its content is set, and it is added to tmpFileList so a failed process() deletes it.
	 */
	protected ProticFile createAndStoreProticFile(File file) throws ProticPortException {
		GenericEngine.logger.debug("store PROTIC file");
		if(null == this.annotation){
			throw new ProticPortException("annotation is null");
		}
		ProticFile proticFile = null;
		try {
			proticFile = this.annotation.newProticFile(controller);
			proticFile.setFileName(file.getName());
			proticFile.create(controller);
			FileInputStream fileStream = new FileInputStream(file);
			try {
				proticFile.setContent(controller, fileStream);
			} finally {
				try {
					fileStream.close();
				} catch (IOException closeError) {
					GenericEngine.logger.debug("close error: " + closeError.getMessage());
				}
			}
		} catch (FileNotFoundException e) {
			String message = "file not found "+file.getAbsolutePath();
			GenericEngine.logger.debug(message);
			throw new ProticDataNotFoundException(message);
		}

		this.tmpFileList.add(proticFile);
		GenericEngine.logger.debug("store PROTIC file end");
		return proticFile;
	}

	/**
	 * Reads the whole stream as UTF-8 in chunks of up to 65536 chars. For example, 100000 chars
	 * take reads of 65536 and 34464, then -1 ends the loop. A read of 0 appends nothing and loops
	 * again.
	 */
	protected String inputStream2String(InputStream is) throws ProticPortException{
		char[] buffer = new char[65536];
		StringBuilder out = new StringBuilder();
		Reader in;
		// we assume the input stream is UTF-8 encoded
		try {
			in = new InputStreamReader(is, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			String message = "ERROR : " + e1.getMessage();
			GenericEngine.logger.error(message);
			throw new ProticPortException(message);
		}
		int read;
		do {
			try {
				read = in.read(buffer, 0, buffer.length);
			} catch (IOException e1) {
				String message = "ERROR : " + e1.getMessage();
				GenericEngine.logger.error(message);
				throw new ProticPortException(message);
			}
			// should be correct with EOF on windows
			if (read>0) {
				out.append(buffer, 0, read);
			}
		} while (read>=0);
		return out.toString();
	}
	
}
