/*
 * Runs a Taverna workflow for one sequence as an external shell script and turns every file it
 * writes into a stored annotation file. internalProcess, called by GenericEngine.process inside
 * its transaction, prepares an output directory under the files repository, lets the subclass's
 * configure() register input files and limits, checks that they are set, then launches the script
 * and retries it only when it times out. Each output file is stored and then handed, by
 * reflection, to a subclass method whose name is built from the file name. Temporary input files
 * live in a name-to-file map that cleanup deletes, along with the output directory, in a finally
 * block whether the run succeeded or not.
 */
package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.WfSeqAnnotation2GoDbXref;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowTimeOutException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.utils.BaseShell;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public abstract class TavernaEngine extends GenericEngine {

	private static final Logger logger=Logger.getLogger(TavernaEngine.class);

	/** the identifier of the input file of the current workflow */
	protected final String INPUT_PREFIX="-inputfile";
	/** the identifiers of the input files of the current multi-inputs workflows */
	protected final String INPUT_MULTI_PREFIX="-inputdoc";
	
	/** the locations of the input files of the current workflow */
	protected String[] INPUT_NAMES;
	/** the location of the input file of the current workflow */
	protected String INPUT_FILE;
	//media for files for multi-input workflows
	private HashMap<String, File> INPUT_NAMES_AND_FILES = null;

	/** the identifier of the output directory of the current workflow */
	protected final String OUTPUT_PREFIX="-outputdir";
	/** the location of the output directory of the current workflow */
	private File TMP_OUTPUT_DIRECTORY;

	/**
	 * Chooses the argument prefix for each input file on the command line: true uses "-inputdoc",
	 * false uses "-inputfile".
	 */
	protected boolean isMultiInputs = false;

	/** the maximum delay (ms) before to consider the current execution of the workflow has failed */
	protected Integer maxDelayOfTavernaWorkflowExecution = null;

	/**
	 * Prepended to the workflow path when it lacks it, so the script always receives a "file:"
	 * location.
	 */
	protected final String WF_PREFIX = "file:";

	/**
	 * The superclass rejects null arguments and guest users before any Taverna state exists.
	 */
	public TavernaEngine(Workflow wf, Controller controller, Sequence sequence) throws ProticPortException {
		super(wf, controller, sequence);
	}
	
	/**
	 * the temporary files have not been destroyed yet
	 * in case the session was expired
	 */
	@Override
	protected void finalize() throws Throwable {
		// Deletes any input files still in the map when the engine is collected; this can throw if
		// a file cannot be deleted.
		resetInputFileMap();
	}

	/**
	 * Collects every missing setting before throwing, so one error lists all of them;
	 * TMP_OUTPUT_DIRECTORY comes from prepareOutputDirectory, the others must come from
	 * configure().
	 */
	private void checkProperties() throws InternalServerErrorException{
		StringBuffer buf = new StringBuffer();
		if (maxDelayOfTavernaWorkflowExecution == null) {
			buf.append("\t- maxDelayOfTavernaWorkflowExecution\n");
		}
		if (WORKFLOW == null) {
			buf.append("\t- WORKFLOW\n");
		}
		if (TMP_OUTPUT_DIRECTORY == null) {
			buf.append("\t- TMP_OUTPUT_DIRECTORY\n");
		}
		if (maxTryNumber == null) {
			buf.append("\t- maxTryNumber\n");
		}
		// The map is only non-null once a subclass has touched it through getInputFileMapSize,
		// addFile2inputFileMap or resetInputFileMap, or after a previous run's cleanup.
		if(INPUT_NAMES_AND_FILES == null){
			buf.append("\t- INPUT_NAMES_AND_FILES\n");
		}
		// Any appended entry is longer than one character, so this is true exactly when at least
		// one setting is missing.
		if (buf.length() >1 ) {
			throw new InternalServerErrorException(
					"Some properties are not correctly configured:\n" + buf.toString());
		}
	}

	/**
	 * Creates the map on first use, so calling this from configure() is enough to satisfy
	 * checkProperties even with no inputs.
	 */
	protected int getInputFileMapSize() throws InternalServerErrorException{
		if (INPUT_NAMES_AND_FILES == null) {
			INPUT_NAMES_AND_FILES = new HashMap<String,File>();
		}
		return INPUT_NAMES_AND_FILES.size();
	}
	
	/**
	 * The argument name becomes the workflow input name on the command line; putting a name twice
	 * replaces the earlier file, which then is no longer deleted by cleanup.
	 */
	protected void addFile2inputFileMap(String argumentName, File inputFile) throws InternalServerErrorException{
		if (INPUT_NAMES_AND_FILES == null) {
			INPUT_NAMES_AND_FILES = new HashMap<String,File>();
		}
		INPUT_NAMES_AND_FILES.put(argumentName, inputFile);
	}

	/**
	 * Deletes only entries that are regular files; the first failed deletion throws, leaving later
	 * files undeleted and the old map in place.
	 */
	protected void resetInputFileMap() throws InternalServerErrorException {
		if (INPUT_NAMES_AND_FILES != null) {
			for (String name : INPUT_NAMES_AND_FILES.keySet()) {
				File inputFile = INPUT_NAMES_AND_FILES.get(name);
				if (inputFile.isFile()) {
					if (!inputFile.delete()) {
						throw new InternalServerErrorException("unable to delete temporary file '"+inputFile.getAbsolutePath()+"'");
					} else {
						logger.debug("input file "+name+" '"+inputFile.getAbsolutePath()+"' deleted");
					}
				}
			}
		}
		INPUT_NAMES_AND_FILES = new HashMap<String,File>();
	}

	/**
	 * MUST set the following instance members
	 *  INPUT_NAMES
	 *  INPUT_FILE (deprecated)
	 *  WORKFLOW
	 *  TMP_OUTPUT_DIRECTORY
	 *  maxDelayOfTavernaWorkflowExecution
	 *  maxTryNumber
	 * @throws ProticPortException 
	 */
	protected abstract void configure() throws ProticPortException;

	/**
	 * Writes the sequence's FASTA text to a new temp file whose name starts with
	 * "protic_sequence_" and the sequence id; the caller must add it to the input map for cleanup
	 * to delete it.
	 */
	protected File getFastaFileFromSequence() throws ProticPortException {
		File fastaFile;
		FileWriter fw;
		try {
			fastaFile = File.createTempFile("protic_sequence_"+this.sequence.getDbId(), ".fasta");
			fw = new FileWriter(fastaFile);
			fw.write(sequence.getFasta());
			fw.flush();
			fw.close();
 		} catch (IOException e) {
			throw new ProticPortException(e);
		}
		return fastaFile;
	}

	/**
	 * Any ProticPortException raised here is rewrapped with the workflow name and sequence id, and
	 * cleanup runs in every case.
	 */
	@Override
	public void internalProcess() throws ProticPortException {
		logger.debug("processing WF " + WORKFLOW.getWorkflowName() + " on sequence " + sequence.getDbId());
		try {
			this.reporter.progressMessage("preparing Taverna execution");
			// check tmp directories before execution of workflow
			this.prepareOutputDirectory();

			// trigger java GC before calling Taverna on the command line
			logger.debug("trigger garbage collector before processing WF " + WORKFLOW.getWorkflowName());
			// Asks the JVM to collect garbage before the external Taverna process starts.
			System.gc();

			try {
				this.configure();
			} catch (ProticPortException e1) {
				String message = new String("configuration of taverna workflow engine "
						+ WORKFLOW.getWorkflowName() + " failed :\n"
								+ e1.getMessage()
						);
				logger.error(message);
				// Records zero tries before rethrowing, since no execution can be attempted with a
				// failed configuration.
				this.setMaxTryNumber(0);
				throw new ProticPortException(message);
			}

			try{
				this.checkProperties();
			} catch(ProticPortException e1) {
				String message = new String("check properties of taverna workflow engine "
						+ WORKFLOW.getWorkflowName() + " failed :\n"
								+ e1.getMessage()
						);
				logger.error(message);
				this.setMaxTryNumber(0);
				throw new ProticPortException(message);
			}

			// are we going to launch the workflow remotely
			int tavernaTry = 0;
			// The check below throws before the condition can become false, so the loop ends only
			// by break or exception; with maxTryNumber 3, tries 1, 2 and 3 run and the fourth pass
			// throws, while with 0 it throws before any execution.
			while(tavernaTry <= this.maxTryNumber) {
				// are we already attempting to launch the workflow remotely a limited number of times after this execution?
				logger.debug("Taverna try " + tavernaTry + " on ");
				if(tavernaTry >= this.maxTryNumber) {
					String message = "ERROR, the workflow was launched and failed "+tavernaTry+" times.\n";
					logger.error(message);
					throw new WorkflowException(message);
				}
				tavernaTry++;

				logger.debug("Taverna try " + tavernaTry + " on " + this.maxTryNumber);
				this.reporter.progressMessage("Taverna try " + tavernaTry + " on " + this.maxTryNumber);

				// waiting...so that possible error messages
				// of webservice call pile up in web server log
				try {
					// Waits 1.5 s before each try so that errors from web service calls made by
					// the workflow appear in the web server log first.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// TODO user notification
					throw new InternalServerErrorException(e);
				}
				logger.debug("[[<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" +
						"\nTaverna output of try " + tavernaTry + " begins here:");

				// WORKFLOW EXECUTION
				try {
					// Only a timeout is caught and retried; any other exception leaves the loop
					// and the method.
					this.executeTavernaProcess();
					logger.debug("Taverna output of try " + tavernaTry +" stops here." +
							"\n>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>]]");
					// ok, everything went fine!
					// jump out of while loop
					break;
				} catch(WorkflowTimeOutException e) {
					logger.warn("WorkflowTimeOutException  taverna try " + tavernaTry);
				}
			}

			this.reporter.progressMessage("parsing Taverna result files");
			// Reached only after a successful execution, since every other path out of the loop
			// throws.
			scanTavernaResultFiles();
		} catch (ProticPortException e) {
			String error = new String(
					"FAILURE processing WF " + WORKFLOW.getWorkflowName() + " on sequence "
					+ sequence.getDbId() + "\n"
					+ "error:\n"
					+ e.getMessage()
					);
			logger.error(error);
			throw new ProticPortException(error);
		} finally {
			this.cleanup();
		}
	}

	/**
	 * Removes the output directory tree and the temporary input files; resetInputFileMap can throw
	 * here and replace the exception of the main block.
	 */
	private void cleanup() throws InternalServerErrorException {
		if (TMP_OUTPUT_DIRECTORY != null) {
			//delete all
			this.deleteDirectory(TMP_OUTPUT_DIRECTORY);
		}
		this.resetInputFileMap();
	}

	private void scanTavernaResultFiles() throws ProticPortException {
		this.scanTavernaTmpOutputDirectory(TMP_OUTPUT_DIRECTORY);
	}

	/**
	 * delete output files generated by the previous execution of the same workflow on the same sequence
	 */
	private void prepareOutputDirectory() throws ProticPortException {
		//TODO clean a bit these instructions that seem strange
		String sep = File.separator;
		// The directory is repository/tmp/<workflow id>/<sequence id>/, e.g. repository
		// "/data/files" with ids 12 and 345 gives "/data/files/tmp/12/345/", so two runs of the
		// same workflow on the same sequence share it.
		String repository = ServerProticPortUtils.getFilesRepository().toString();
		if(!repository.endsWith(sep))
			repository += sep;
		this.TMP_OUTPUT_DIRECTORY=new File(repository
				+"tmp"+sep
				+this.WORKFLOW.getDbId()+sep
				+this.sequence.getDbId()+sep);
		// Leftovers from a previous run are removed so that they are not stored as results of this
		// run.
		if(this.TMP_OUTPUT_DIRECTORY.exists()){
			logger.warn("The following directory already exists and might contain some files:\n"
					+this.TMP_OUTPUT_DIRECTORY.getAbsolutePath()+"\n"
							+"This is a temporary directory which must not exist at workflow startup! Deleting it.");
			this.deleteDirectory(this.TMP_OUTPUT_DIRECTORY);
		}
		this.TMP_OUTPUT_DIRECTORY.mkdirs();

		this.deleteDirectory(this.TMP_OUTPUT_DIRECTORY);


		TMP_OUTPUT_DIRECTORY.deleteOnExit();
		File outputDir = new File(this.TMP_OUTPUT_DIRECTORY.getAbsolutePath());
		if(outputDir.exists())
			this.deleteDirectory(outputDir);
	}

	/**
	 * put in database each plain text file present in Taverna output directory (and sub-directories recursively)
	 * @param tavernaOutputDirectory
	 * @throws ProticPortException 
	 */
	private void scanTavernaTmpOutputDirectory(File tavernaOutputDirectory)
			throws ProticPortException {
		logger.debug("scan for Taverna output files...");
		logger.debug("looking for files in folder " + tavernaOutputDirectory.getAbsolutePath());
		// The flag covers only this directory level: if files exist only in subdirectories, the
		// top-level call still logs the not-relevant message.
		boolean resultFileFound=false;
		File[] outputFiles = tavernaOutputDirectory.listFiles();
		// listFiles returns null when the path is not a readable directory, e.g. when the workflow
		// created no output directory.
		if (outputFiles == null) {
			throw new ProticPortException("ERROR, the output directory "+tavernaOutputDirectory.getAbsolutePath()+" cannot be read");
		}
		for(File file : outputFiles){
			if(file.isDirectory()){// bad luck! let's have a look inside...
				this.scanTavernaTmpOutputDirectory(file);
			} else {
				logger.debug("processing content of result file :\n"
						+file.getAbsolutePath());
				this.internalTavernaOutputFileTreatment(file);
				resultFileFound=true;
			}
		}
		if(!resultFileFound)
			logger.info("taverna output files were not relevant for workflow "+this.WORKFLOW.getWorkflowName()+"\n"
					+"probably because of remote webservice. Please launch your workflow another time.");
	}

	/**
	 * Stores the file first, through createAndStoreProticFile, which registers it in tmpFileList
	 * so that GenericEngine.process deletes it if the annotation later fails.
	 */
	private void internalTavernaOutputFileTreatment(File file) throws ProticPortException{
		if (file == null) {
			throw new ProticPortException("file is null");
		}
		logger.debug("internalTavernaOutputFileTreatment "+file.getAbsolutePath());
		if(!file.isFile()){
			throw new ProticPortException("ERROR, the file "+file.getAbsolutePath()+" is not a valid file");
		}

		ProticFile proticFile=this.createAndStoreProticFile(file);
		logger.debug("deleting taverna output file "+file.getAbsolutePath());
		// The local copy is no longer needed once its content is stored; a failed deletion aborts
		// the annotation.
		if(!file.delete()){
			String message="ERROR deleting temporary file "+file.getAbsolutePath();
			logger.error(message);
			throw new ProticPortException(message);
		}

		//call appropriate treatment for the file

		String methodName="parseTavernaResultFile_"+proticFile.getFileName().replace(".", "_");
		try {
			// For a file named "go_terms.txt" the method looked up is
			// parseTavernaResultFile_go_terms_txt(ProticFile); getDeclaredMethod searches only the
			// runtime class itself, so the handler must be declared in the concrete subclass, not
			// in an intermediate class.
			Class[] params = {ProticFile.class};
			logger.debug("getDeclaredMethod "+methodName);
			Method m = this.getClass().getDeclaredMethod(methodName, params );
			logger.debug("invoke method "+methodName);
			m.invoke(this, proticFile);
		} catch (NoSuchMethodException e) {
			// A file without a handler is only logged, and it stays stored with the annotation.
			String message="*********************************************************************************\n"
					+"*********************************************************************************\n"
					+"no member function "+methodName+"(ProticFile file) found in class "+this.getClass().getName()+"\n"
							+"*********************************************************************************\n"
							+"*********************************************************************************\n";
			logger.warn(message);
		} catch (IllegalArgumentException e) {
			String message=e.getMessage();
			logger.error("ERROR "+message);
			throw new ProticPortException(message);
		} catch (IllegalAccessException e) {
			String message=e.getMessage();
			logger.error("ERROR "+message);
			throw new ProticPortException(message);
		} catch (InvocationTargetException e) {
			String message="ERROR invoking method \""+methodName+"\" on class "+this.getClass()+" : \n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
		return;
	}

	/**
	 * Depth first: subdirectories are emptied before deletion; failures on children are ignored
	 * and only the top-level deletion result is returned.
	 */
	private boolean deleteDirectory(File fileToDelete){
		if (fileToDelete.isDirectory() && fileToDelete.listFiles().length > 0) {
			for (File file : fileToDelete.listFiles()) {
				if (file.isDirectory()) {
					this.deleteDirectory(file);
				}			
				file.delete();
			}
		}
		return fileToDelete.delete();
	}


	/**
	 * blocks until the execution of the taverna workflow is over
	 *
	 * @return the console output of Taverna process
	 * @throws WorkflowTimeOutException
	 * @throws InternalServerErrorException
	 * @throws ProticPortException 
	 */
	private String executeTavernaProcess() throws ProticPortException {
		//
		//	 SHELL APPROACH TO TAVERNA : executeworkflow.bat approach
		//
		String scuflPath = this.WORKFLOW.getScufl(this.controller).getFile();

		// The input map may be empty, in which case the command gets no input arguments.
		String[] workflowArgs = null;
		if (this.isMultiInputs) {
			workflowArgs = constructWorflowArgumentsForShell(
					INPUT_MULTI_PREFIX , INPUT_NAMES_AND_FILES,
					scuflPath, OUTPUT_PREFIX, this.TMP_OUTPUT_DIRECTORY.getAbsolutePath());
		} else {
			workflowArgs = constructWorflowArgumentsForShell(INPUT_PREFIX , INPUT_NAMES_AND_FILES,
					scuflPath, OUTPUT_PREFIX, this.TMP_OUTPUT_DIRECTORY.getAbsolutePath());
		}
		//debug : shows the content of the array workflowArgs
		this.showArrayContent(workflowArgs);

		BaseShell shell = new BaseShell();
		shell.setCommand(workflowArgs);
		try {
			String report_command = new String("");
			for (String command : shell.getCommand()) {
				report_command = report_command + " " + command;
			}
			logger.debug("Begining process : " + report_command);
			// Polls every 50 ms until the process ends; once elapsed time exceeds
			// maxDelayOfTavernaWorkflowExecution the process is stopped and a timeout thrown,
			// which internalProcess retries.
			shell.startProcess();
			long begin = System.currentTimeMillis();
			// We fixed the delay before stopping the workflow
			while ( shell.isAlive() ) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					shell.stopProcess();
					throw e;
				}
				long elapsedTime = System.currentTimeMillis() - begin;
				if ( elapsedTime > this.maxDelayOfTavernaWorkflowExecution ) {
					// The limit is in milliseconds, so 600000 reports "10.0 minute(s)".
					String message = new String(
							"Workflow is working since more than "
									+ (this.maxDelayOfTavernaWorkflowExecution / 60000.0)
									+ " minute(s), considering it has failed, it is going to stop.");
					logger.warn(message);
					// tries to finish taverna before exception is thrown
					// hope it has a try catch in its static void main ;-)
					shell.stopProcess();
					throw new WorkflowTimeOutException(message);
				}
			}
			// Finished, print the result
			// returning the shell results
			logger.debug("Process finished.");
			// The console output is returned, but internalProcess does not use it.
			String result = shell.getStdout();
			return result;
		} catch (IOException e) {
			throw new InternalServerErrorException(e);
		} catch (InterruptedException e) {
			// An interruption is wrapped as a server error, which internalProcess does not retry.
			throw new InternalServerErrorException(e);
		}
	}

	/**
	 * create the workflow aimed String parameter array
	 * @param inputPrefix
	 * @param mapOfInputNamesAndFiles
	 * @param workflowLocation
	 * @param outputPrefix
	 * @param outputDirectory
	 * @return
	 * @throws ProticPortException 
	 */
	private String[] constructWorflowArgumentsForShell(
			String inputPrefix,
			HashMap<String, File> mapOfInputNamesAndFiles,
			String workflowLocation,
			String outputPrefix,
			String outputDirectory) throws ProticPortException {
		// Argument order is: script, then prefix, name and absolute path per input, then workflow
		// location, "-outputdir" and the directory; e.g. input "seq" gives
		// [<taverna>/executeworkflow.sh, -inputfile, seq, /tmp/a.fasta, file:/wf/x.xml,
		// -outputdir, /out].
		ArrayList<String> workflowArgsArray = new ArrayList<String>();

		workflowArgsArray.add(ServerProticPortUtils.getPathToTaverna()+"/executeworkflow.sh");
		logger.debug("path to taverna engine executable " + ServerProticPortUtils.getPathToTaverna() + "/executeworkflow.sh");
		// HashMap iteration order is unspecified, so with several inputs their order on the
		// command line can vary.
		for(String inputKey : mapOfInputNamesAndFiles.keySet()){
			workflowArgsArray.add(inputPrefix);
			workflowArgsArray.add(inputKey);
			workflowArgsArray.add(mapOfInputNamesAndFiles.get(inputKey).getAbsolutePath());
		}
		if(!workflowLocation.startsWith(this.WF_PREFIX)){
			workflowLocation=new String(this.WF_PREFIX+workflowLocation);
		}
		workflowArgsArray.add(workflowLocation);
		workflowArgsArray.add(outputPrefix);
		workflowArgsArray.add(outputDirectory);

		String[] workflowArgs=new String[workflowArgsArray.size()];
		workflowArgs=workflowArgsArray.toArray(workflowArgs);
		return workflowArgs;
	}

	//TODO metrotiser affichage chaines
	private void showArrayContent(String[] strings) {
		StringBuffer buf = new StringBuffer("");
		for (int i=0; i< strings.length; i++) {
			buf.append("\tindex "+i +" = " + strings[i]+" ;\n");
		}
		logger.debug("String Array is: \n"+buf.toString());
	}

	/**
	 * Links the annotation to a dbxref, reusing an existing one with the same database name and
	 * accession.
	 */
	protected WfSeqAnnotation2GoDbXref createAnnotation2dbxref(
			WfSequenceAnnotation annotation,
			String dbName,
			String accession,
			String description) throws ProticPortException {
		logger.debug(
				"Is going to create annotation2Dbxref between wfOnSequence: " + annotation.getDbId()
				+ " and a dbxref (db name/accession): "
				+ dbName
				+ "/"
				+ accession
				);

		GoDbxref goDbxref = this.getOrCreateDbxref(dbName, accession, description);

		WfSeqAnnotation2GoDbXref result = annotation.newWfSeqAnnotation2GoDbXref(controller, goDbxref);

		return result;
	}

	protected GoDbxref getOrCreateDbxref(String dbName, String accession,
			String description) throws ProticPortException {
		logger.debug("Is going to get or create dbxref with accession: " + accession + " for database " + dbName);
		GoDbxref dbxref = controller.getProticPortFactory().newGoDbxref();
		// A found dbxref keeps its stored description; the given description is used only when a
		// new dbxref is created.
		try{
			logger.debug("dbxref found");
			dbxref.getByDbNameAndAccession(controller, dbName, accession);
		}catch (ProticDataNotFoundException e) {
			logger.debug("dbxref not found");
			dbxref.setXrefDbname(dbName);
			dbxref.setXrefKey(accession);
			dbxref.setXrefDesc(description);
			dbxref.create(controller);
		}
		return dbxref;
	}
}
