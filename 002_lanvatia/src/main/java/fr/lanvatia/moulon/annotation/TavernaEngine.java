/*
 * Runs one workflow through the Taverna command-line launcher for the current sequence and turns
 * its output files into stored results. internalProcess prepares a temporary output directory per
 * workflow and sequence, calls the subclass's configure(), checks the run settings, then starts
 * the executeworkflow.sh script, retrying only after timeouts. Each file Taverna writes is stored
 * as a ProticFile, deleted from disk and passed by reflection to a subclass method named after the
 * file. The other protected helpers build input files from the sequence, parse XML results and
 * create or link dbxrefs for the annotation.
 */
package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.WfSeqAnnotation2GoDbXref;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.NotSupportedException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowTimeOutException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.x2dbi.BaseShell;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class TavernaEngine extends GenericEngine {
	
	private static final Logger logger = Logger.getLogger(TavernaEngine.class);

	/**
	 * Flag placed before each input name/file pair when isMultiInputs is false; INPUT_MULTI_PREFIX
	 * replaces it when isMultiInputs is true.
	 */
	protected final String INPUT_PREFIX = "-inputfile";
	protected final String INPUT_MULTI_PREFIX = "-inputdoc";
	protected String[] INPUT_NAMES;
	protected String INPUT_FILE;
	/**
	 * Maps each workflow input name to the file passed for it; configureRun replaces it with a
	 * one-entry map, and checkProperties rejects the run while it is null.
	 */
	protected HashMap<String, File> INPUT_NAMES_AND_FILES;
	protected final String OUTPUT_PREFIX = "-outputdir";

	/**
	 * Per-run output directory <files repository>/tmp/<workflow id>/<sequence id>/, set by
	 * prepareOutputDirectory before configure() and removed again when internalProcess ends.
	 */
	private File TMP_OUTPUT_DIRECTORY;
	protected boolean isMultiInputs = false;
	/**
	 * Time limit of one launcher run in milliseconds, compared against elapsed wall-clock time in
	 * executeTavernaProcess; null until configureRun or a subclass sets it.
	 */
	protected Integer maxDelayOfTavernaWorkflowExecution = null;
	
	protected final String WF_PREFIX = "file:";
	
	public TavernaEngine(Workflow wf, Controller controller, Sequence sequence)
			throws ProticPortException {
		super(wf,controller,sequence);
	}
	
	/**
	 * For the engine of one workflow: throws ProticPortException when wf is not the workflow
	 * named workflowName.
	 */
	protected TavernaEngine(Workflow wf, Controller controller, Sequence sequence, String workflowName)
			throws ProticPortException {
		this(wf, controller, sequence);

		// check that current workflow is correct
		if (!wf.getWorkflowName().equals(workflowName)) {
			throw new ProticPortException("workflow is not " + workflowName + " but " + wf.getWorkflowName());
		}
	}
	
	/**
	 * Collects the name of every required setting that is still null, one tab-indented line each,
	 * and throws once with all of them; any missing setting makes the buffer longer than one
	 * character. It runs after configure(), so anything checked here can still be set inside
	 * configure().
	 */
	private void checkProperties() throws InternalServerErrorException {
		StringBuffer buf = new StringBuffer();
										
		if (maxDelayOfTavernaWorkflowExecution==null){buf.append("\t- maxDelayOfTavernaWorkflowExecution\n");}
		if (WORKFLOW==null) {buf.append("\t- WORKFLOW\n");}
		if (TMP_OUTPUT_DIRECTORY==null){buf.append("\t- TMP_OUTPUT_DIRECTORY\n");}
		if (maxTryNumber==null){buf.append("\t- maxTryNumber\n");}
		if (INPUT_NAMES_AND_FILES == null) {buf.append("\t- INPUT_NAMES_AND_FILES\n");}
		
		if (buf.length()>1) {throw new InternalServerErrorException("Some properties are not correctly configured:\n"+buf.toString());}
	}
	
	/**
	 * deals with all the Taverna specific configuration
	 * properties
	 * @throws ProticPortException
	 */
	protected abstract void configure() throws ProticPortException;
	
	/**
	 * For configure(): sets the maximum of tries, the maximum delay of one execution (in
	 * milliseconds) and the one input of the workflow, inputName, given by inputFile.
	 */
	protected void configureRun(int tryNumber, int maxDelay, String inputName, File inputFile) {
		setMaxTryNumber(tryNumber);
		maxDelayOfTavernaWorkflowExecution = maxDelay;

		// A fresh map is built, so an INPUT_NAMES_AND_FILES left by an earlier call is dropped
		// rather than extended and the run has exactly this one input.
		HashMap<String, File> mapOfInputNamesAndFiles = new HashMap<String, File>();
		mapOfInputNamesAndFiles.put(inputName, inputFile);
		INPUT_NAMES_AND_FILES = mapOfInputNamesAndFiles;
	}
	
	
	
	/**
	 * @return a File containing the fasta from the current sequence
	 * @throws ProticPortException
	 */
	protected File getFastaFileFromSequence() throws ProticPortException {
		File fastaFile = null;
		FileWriter fw = null;
		try {
			// The temporary file is named protic_sequence_<sequence db id>...fasta and is written
			// with the platform default charset; it is not deleted here, so the caller owns it.
			fastaFile = File.createTempFile("protic_sequence_"
					+ sequence.getDbId(), ".fasta");
			fw = new FileWriter(fastaFile);
			fw.write(sequence.getFasta());
			fw.flush();
		} catch (IOException e) {
			throw new ProticPortException(e);
		} finally {
			// Closing in finally releases the writer even when the write fails; a failed close is
			// only logged.
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					logger.warn("could not close fasta file writer: " + e);
				}
			}
		}
		
		return fastaFile;
	}
	
	/**
	 * @return the dbxrefs of the current sequence and of its annotations whose database is one of
	 *         databases
	 * @throws ProticPortException
	 */
	protected GoDbxrefList getDbxrefListFromSequence(String... databases) throws ProticPortException {
		// The database names go into a HashSet, so a repeated name counts once and matching is
		// exact and case-sensitive.
		return WorkflowHelper.getGoDbxrefListFromSequence(controller, sequence,
				new HashSet<String>(Arrays.asList(databases)));
	}
	
	/**
	 * @return a File holding the accessions of the current sequence in databases, comma
	 *         separated; a sequence without any fails here
	 * @throws ProticPortException
	 */
	protected File getAccessionsFileFromSequence(String... databases) throws ProticPortException {
		return WorkflowHelper.getSimpleAccessionsInputFile(getDbxrefListFromSequence(databases));
	}
	
	/**
	 * process the current annotation on the current sequence using Taverna.
	 * The configure() and checkProperties() methods are called first,
	 * then the workflow is launched until it succeeds or maxTryNumber is reached.
	 * 
	 * @throws ProticPortException
	 */
	@Override
	public void internalProcess() throws ProticPortException {
		

		logger.debug("processing WF " + WORKFLOW.getWorkflowName()
				+ " on sequence " + sequence.getDbId());
		
		try {
			
			reporter.progressMessage("preparing Taverna execution");
			
//			getting the output directory for the current workflow run
			prepareOutputDirectory();

			logger.debug("trigger garbage collector before processing WF " + WORKFLOW.getWorkflowName());
			System.gc();
			try {
				// A configuration failure sets maxTryNumber to 0 and is rethrown with the workflow
				// name; the outer catch wraps it again with the sequence id, and Taverna is never
				// started.
				configure();
			} catch (ProticPortException e) {
				String message = "configuration of taverna workflow engine "
						+ WORKFLOW.getWorkflowName() + " failed :\n"
						+ e.getMessage();
				logger.error(message);
				setMaxTryNumber(0);
				throw new ProticPortException(message);
			}

			try {
				// Validation has to follow configure(), because configure() is where subclasses
				// fill in the delay, try count and inputs; a missing one fails here the same way
				// as a configuration error.
				checkProperties();
			} catch (ProticPortException e) {
				String message = "check properties of taverna workflow engine "
						+ WORKFLOW.getWorkflowName() + " failed :\n"
						+ e.getMessage(); 
				logger.error(message);
				setMaxTryNumber(0);
				throw new ProticPortException(message);
			}

			// Tries are numbered from 1, and only WorkflowTimeOutException leads to another try.
			// With maxTryNumber 3, tries 1, 2 and 3 run; after the third timeout tavernaTry is 3,
			// the check below throws WorkflowException and no result files are scanned. With
			// maxTryNumber 0 it throws before any try.
			int tavernaTry = 0;
			while (tavernaTry <= maxTryNumber) {
				logger.debug("Taverna try " + tavernaTry + " on ");
				if (tavernaTry >= maxTryNumber) {
					String message = "ERROR, the workflow was launched and failed "
							+ tavernaTry + " times.\n";
					logger.error(message);
					throw new WorkflowException(message);
					
				}
				tavernaTry++;
				
				logger.debug("Taverna try " + tavernaTry + " on "+maxTryNumber);
				reporter.progressMessage("Taverna try " + tavernaTry + " on "+maxTryNumber);
				
				
				try {
					// A 1.5 second pause comes before every try, the first one included.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					throw new InternalServerErrorException(e);
				}
				logger.debug("[[<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n"+
						"Taverna output of try " + tavernaTry +" begins here:");
				try {
					// A normal return ends the loop; a non-zero exit status or any other failure
					// leaves it without a retry.
					executeTavernaProcess();
					logger.debug("Taverna output of try " + tavernaTry + " stops here.\n"
							+ ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>]]");
					
					break;
				} catch (WorkflowTimeOutException e) {
					logger.warn("WorkflowTimeOutException  taverna try " + tavernaTry);
				}
				
			}
			
			reporter.progressMessage("parsing Taverna result files");
			// Reached only after a successful try; every file under TMP_OUTPUT_DIRECTORY is handed
			// to its handler before the directory is deleted.
			scanTavernaResultFiles();
			
//			delete output tmp directory
			deleteDirectory(TMP_OUTPUT_DIRECTORY);
			
		} catch (ProticPortException e) {
			String error = "FAILURE processing WF "
					+ WORKFLOW.getWorkflowName() + " on sequence "
					+ sequence.getDbId()+"\nerror:\n"+
					e.getMessage();
			logger.error(error);

			// The original exception type is replaced by a plain ProticPortException whose message
			// carries the workflow name, the sequence id and the inner message.
			throw new ProticPortException(error);
		} finally {
			// Cleanup for the failure paths; after success the directory is already gone, and
			// deleteDirectory just returns false.
			if (TMP_OUTPUT_DIRECTORY!=null) {
				deleteDirectory(TMP_OUTPUT_DIRECTORY);
			}
		}
	}

	
	private void scanTavernaResultFiles() throws ProticPortException {
		scanTavernaTmpOutputDirectory(this.TMP_OUTPUT_DIRECTORY);
	}
	
	
	private void prepareOutputDirectory() throws ProticPortException {
		String sep = File.separator;
		// A separator is appended only when the repository path lacks one; e.g. repository /data,
		// workflow id 7 and sequence id 42 give /data/tmp/7/42/.
		String repository = ServerProticPortUtils.getFilesRepository().toString();
		if (!repository.endsWith(sep)) {repository = repository + sep;}
		TMP_OUTPUT_DIRECTORY = new File(repository+"tmp"+sep+"" +
				WORKFLOW.getDbId()+sep+sequence.getDbId()+sep);
		
		// Leftovers from an earlier run with the same workflow and sequence are removed with a
		// warning, so the scan does not pick up stale files.
		if (TMP_OUTPUT_DIRECTORY.exists()) {
			logger.warn("The following directory already exists and might contain some files:\n"+
					TMP_OUTPUT_DIRECTORY.getAbsolutePath()+"\n" +
					"This is a temporary directory which must not exist at workflow startup! " +
					"Deleting it.");
			deleteDirectory(TMP_OUTPUT_DIRECTORY);
		}
		
		// mkdirs creates the whole chain of parents and deleteDirectory then removes only the
		// leaf, so the parents exist and the output directory itself does not when Taverna starts.
		TMP_OUTPUT_DIRECTORY.mkdirs();
		deleteDirectory(TMP_OUTPUT_DIRECTORY);
		// deleteOnExit registers the path for removal at JVM shutdown, which succeeds only if the
		// directory is empty by then.
		TMP_OUTPUT_DIRECTORY.deleteOnExit();
		
		File outputDir = new File(TMP_OUTPUT_DIRECTORY.getAbsolutePath());
		if (outputDir.exists()) {
			deleteDirectory(outputDir);
		}
	}
	
	
	/**
	 * scan for Taverna output files...
	 */
	private void scanTavernaTmpOutputDirectory(File tavernaOutputDirectory)
			throws ProticPortException {
		
		
		logger.debug("scan for Taverna output files...");
		logger.debug("looking for files in folder "
				+ tavernaOutputDirectory.getAbsolutePath());
		
		
		// resultFileFound reflects only plain files directly inside this directory; files found in
		// subdirectories by the recursive calls do not set it.
		boolean resultFileFound = false;
		File[] outputFiles = tavernaOutputDirectory.listFiles();
		// listFiles returns null when the path is not a readable directory, for instance when
		// Taverna wrote nothing and the leaf directory was never created.
		if (outputFiles == null) {
			throw new ProticPortException("ERROR, the output directory "+tavernaOutputDirectory.getAbsolutePath()+" cannot be read");
		}
		// Subdirectories are scanned depth-first, and each plain file is stored, deleted and
		// dispatched as it is met, in the unspecified order that listFiles gives.
		for (File file : outputFiles) {
			if (file.isDirectory()) {
				scanTavernaTmpOutputDirectory(file);
			}
			else {
				logger.debug("processing content of result file :\n"
						+ file.getAbsolutePath());
				internalTavernaOutputFileTreatment(file);
				resultFileFound = true;
			}
		}
		
		if (!resultFileFound) {
			logger.info("taverna output files were not relevant for workflow "
					+ WORKFLOW.getWorkflowName() +"\n" +
					"probably because of remote webservice. Please launch your workflow another time.");
		}
	}

	
	/**
	 * create the ProticFile object for this Taverna output file
	 * and treat this ProticFile object according to its fileName.
	 * 
	 * @param file
	 * @throws ProticPortException
	 */
	private void internalTavernaOutputFileTreatment(File file)
			throws ProticPortException {

		if (file == null) {
			throw new ProticPortException("file is null");
		}

		logger.debug("internalTavernaOutputFileTreatment " + file.getAbsolutePath());
		if (file.isFile()) {
			
			
			
			// The file is stored before the temporary copy is removed, so handlers get only the
			// stored ProticFile; the file on disk is gone by the time they run.
			ProticFile proticFile = createAndStoreProticFile(file);
			
//			deleteing temporary output file from taverna
			logger.debug("deleting taverna output file " + file.getAbsolutePath());
			// A failed deletion aborts the whole scan, so later files are not handled.
			if (!file.delete()) {
				String message = "ERROR deleting temporary file "+file.getAbsolutePath();
				logger.error(message);
				throw new ProticPortException(message);
			}
			
			
			// The handler name comes from the stored file name with each dot replaced by an
			// underscore: result.xml gives parseTavernaResultFile_result_xml.
			String methodName = "parseTavernaResultFile_"
					+ proticFile.getFileName().replace(".", "_");
			
			try {
				Class[] params = {ProticFile.class};
				logger.debug("getDeclaredMethod " + methodName);
				// getDeclaredMethod searches only the runtime class, not its superclasses, so a
				// handler must be declared in the concrete subclass with exactly one ProticFile
				// parameter.
				Method m = this.getClass().getDeclaredMethod(methodName,params);
				logger.debug("invoke method " + methodName);
				m.invoke(this, proticFile);
				return;
			} 
			catch (NoSuchMethodException e) {
				String message = 
					"*********************************************************************************\n"+
					"*********************************************************************************\n"+
					"no member function "+methodName
					+"(ProticFile file) found in class " + this.getClass().getName()+"\n"+
					"*********************************************************************************\n"+
					"*********************************************************************************\n";
				logger.warn(message);
			} catch (IllegalArgumentException e) {
				String message = e.getMessage();
				logger.error("ERROR " + message);
				throw new ProticPortException(message);
			} catch (IllegalAccessException e) {
				String message = e.getMessage();
				logger.error("ERROR " + message);
				throw new ProticPortException(message);
			} catch (InvocationTargetException e) {
				String message = "ERROR invoking method \"" + methodName + "\" on class " + this.getClass() + " : \n"+
						e.getTargetException().getMessage();
				logger.error(message);
				throw new ProticPortException(message);
			}
		} else {
			throw new ProticPortException("ERROR, the file "
					+ file.getAbsolutePath() + " is not a valid file");
		}
	}
	
	
	/**
	 * recursively delete the content of a directory,
	 * then attempt to delete it.
	 * 
	 * @param fileToDelete
	 *            a File to delete
	 * @return true if and only if the file or directory is successfully
	 *         deleted; false otherwise
	 */
	protected boolean deleteDirectory(File fileToDelete) {
		// Inner deletions are best effort and their results are ignored; only the deletion of
		// fileToDelete itself is reported. A plain file is deleted directly, and a path that does
		// not exist gives false.
		if (fileToDelete.isDirectory()) {
			if (fileToDelete.listFiles().length > 0) {

				for (File file : fileToDelete.listFiles()) {
					if (file.isDirectory()) {
						deleteDirectory(file);
					}
					file.delete();
				}
			}
		}
		return fileToDelete.delete();
	}
	
	/**
	 * Only PubMed and DOI, in any letter case, trigger a lookup, PubMed under the name PMID; any
	 * other name returns the new GoDatabase without a lookup. A lookup that finds nothing becomes
	 * NotSupportedException.
	 */
	protected GoDatabase createDb(String dbName) throws ProticPortException {
		GoDatabase db = controller.getProticPortFactory().newGoDatabase();
		try {
			if (dbName.equalsIgnoreCase("PubMed")) {
				db.getByName("PMID",controller);
			}
			else if (dbName.equalsIgnoreCase("DOI")) {
				db.getByName("DOI",controller);
			}
			return db;
		} catch (ProticDataNotFoundException e) {
			throw new NotSupportedException("Db with name '"+dbName+"' not found.");
		}
	}
	
	private String executeTavernaProcess() throws ProticPortException {
		String scuflPath = WORKFLOW.getScufl(controller).getFile();
		
		String[] workflowArgs = null;
		// isMultiInputs selects -inputdoc instead of -inputfile for every input pair; the workflow
		// path comes from the workflow's stored scufl file.
		if (isMultiInputs) {
			workflowArgs = constructWorflowArgumentsForShell(INPUT_MULTI_PREFIX,INPUT_NAMES_AND_FILES,scuflPath,OUTPUT_PREFIX,TMP_OUTPUT_DIRECTORY.getAbsolutePath());
		}
		else {
			workflowArgs = constructWorflowArgumentsForShell(INPUT_PREFIX,INPUT_NAMES_AND_FILES,scuflPath,OUTPUT_PREFIX,TMP_OUTPUT_DIRECTORY.getAbsolutePath());
		}
		
		showArrayContent(workflowArgs);

		BaseShell shell = new BaseShell();
		shell.setCommand(workflowArgs);
		try {
			String report_command = new String("");
			for (String command : shell.getCommand()) {
				report_command += (" " + command);
			}
			logger.debug("Begining process : " + report_command);
			shell.startProcess();
			long begin = System.currentTimeMillis();
			// Polls the process every 50 ms; once the elapsed time exceeds
			// maxDelayOfTavernaWorkflowExecution, the process is stopped and
			// WorkflowTimeOutException lets internalProcess retry. E.g. a delay of 600000 is
			// reported as 10.0 minute(s).
			while (shell.isAlive()) {
				Thread.sleep(50);
				long elapsedTime = System.currentTimeMillis() - begin;
				if (elapsedTime > maxDelayOfTavernaWorkflowExecution) {
					String message = "Workflow is working since more than "
							+ maxDelayOfTavernaWorkflowExecution / 60000.0d
							+ " minute(s), considering it has failed, it is going to stop.";
					logger.warn(message);
					shell.stopProcess();
					throw new WorkflowTimeOutException(message);
				}
			}
			logger.debug("Process finished.");
			// A run that Taverna ends with a non-zero exit status has failed: its outputs are not read.
			if (shell.getExitValue() != 0) {
				throw new WorkflowException("Taverna ended with exit status " + shell.getExitValue() + ":\n" + shell.getStdout());
			}
			// Standard output is returned, but internalProcess discards it; results are read only
			// from the output directory.
			String result = shell.getStdout();
			return result;
		} catch (IOException e) {
			throw new InternalServerErrorException(e);
		} catch (InterruptedException e) {
			// The external process is stopped before rethrowing, so an interruption does not leave
			// it running.
			shell.stopProcess();
			throw new InternalServerErrorException(e);
		}
	}
	
	
	/**
	 * Order of arguments: the launcher script, one prefix/name/path triple per input, the workflow
	 * location, then the output flag and directory. E.g. input seq -> /tmp/a.fasta gives
	 * executeworkflow.sh -inputfile seq /tmp/a.fasta file:/wf.xml -outputdir /data/tmp/7/42. With
	 * several inputs, their order follows HashMap iteration and is unspecified.
	 */
	private String[] constructWorflowArgumentsForShell(String inputPrefix, HashMap<String, File> mapOfInputNamesAndFiles, String workflowLocation, String outputPrefix, String outputDirectory) throws ProticPortException {
		ArrayList<String> workflowArgsArray = new ArrayList<String>();
		workflowArgsArray.add(ServerProticPortUtils.getPathToTaverna()+"/executeworkflow.sh");
		logger.debug("path to taverna engine executable " + ServerProticPortUtils.getPathToTaverna()+"/executeworkflow.sh");
		
		for (String inputKey : mapOfInputNamesAndFiles.keySet()) {
			workflowArgsArray.add(inputPrefix);
			workflowArgsArray.add(inputKey);		
			workflowArgsArray.add(mapOfInputNamesAndFiles.get(inputKey).getAbsolutePath());
		}
		
		if (!workflowLocation.startsWith(WF_PREFIX)) {
			workflowLocation = new String(WF_PREFIX + workflowLocation);
		}
		workflowArgsArray.add(workflowLocation);
		workflowArgsArray.add(outputPrefix);
		workflowArgsArray.add(outputDirectory);
		
		String[] workflowArgs = new String[workflowArgsArray.size()];
		workflowArgs = workflowArgsArray.toArray(workflowArgs);

		return workflowArgs;

	}
	
	private String[] concatenateStringArrays(String[] ... stringArrays) {
		String[] mainArray = new String[0];
		int index = 0;
		for (String[] stringArray : stringArrays) {
			for (int i = 0; i<stringArray.length; i++) {
				mainArray[index] = stringArray[i];
				index++;
			}
		}
		return mainArray;
	}
	
	/**
	 * Flattens the given arrays into one list in argument order, then logs and returns it as an
	 * array.
	 */
	private String[] concatenateStringArraysAlternate(String[] ... stringArrays) {
		ArrayList<String> mainArray = new ArrayList<String>();
		for (String[] stringArray : stringArrays) {
			for (int i = 0; i<stringArray.length; i++) {
				mainArray.add(stringArray[i]);
			}
		}
		String[] strings = new String[mainArray.size()];
		strings = mainArray.toArray(strings);
		showArrayContent(strings);
		return strings;
	}
	
	private void showArrayContent(String[] strings) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i<strings.length; i++) {
			buf.append("\tindex "+i+" = "+strings[i]+" ;\n");
		}
		logger.debug("String Array is: \n"+buf.toString());
	}

	/**
	 * Reuses or creates the dbxref for dbName/accession and links it to the given annotation; the
	 * description matters only when the dbxref is new.
	 */
	protected WfSeqAnnotation2GoDbXref createAnnotation2dbxref(
			WfSequenceAnnotation annotation, String dbName, String accession, String description)
			throws ProticPortException {
		logger.debug("Is going to create annotation2Dbxref between wfOnSequence: " + annotation.getDbId()
				+ " and a dbxref (db name/accession): " + dbName
				+ "/" + accession);
		GoDbxref goDbxref = getOrCreateDbxref(dbName, accession, description);
		WfSeqAnnotation2GoDbXref result = annotation
				.newWfSeqAnnotation2GoDbXref(controller, goDbxref);

		return result;
	}
	
	protected GoDbxref getOrCreateDbxref(String dbName, String accession, String description)
			throws ProticPortException {
		logger.debug("Is going to get or create dbxref with accession: " + accession + " for database " + dbName);
		GoDbxref dbxref = controller.getProticPortFactory().newGoDbxref();
		
		// The lookup fills this object when a matching dbxref exists; only when none exists are
		// name, accession and description set and a new record created, so an existing dbxref
		// keeps its stored description.
		try {
			logger.debug("dbxref found");
			dbxref.getByDbNameAndAccession(controller, dbName, accession);
			
		} catch (ProticDataNotFoundException e) {
			logger.debug("dbxref not found");
			dbxref.setXrefDbname(dbName);
			dbxref.setXrefKey(accession);
			dbxref.setXrefDesc(description);
			dbxref.create(controller);
		}
		return dbxref; 
	}
	
	/**
	 * Links each dbxref of the list to the current annotation, each once.
	 */
	protected void linkToAnnotation(GoDbxrefList dbxrefList) throws ProticPortException {
		for (GoDbxref dbxref : dbxrefList) {
			annotation.newWfSeqAnnotation2GoDbXref(controller, dbxref);
		}
	}
	
	/**
	 * Saves text/xml as the mime type of a result file, then parses its content. External
	 * entities of the result document are not resolved, nor is its external DTD loaded unless
	 * loadExternalDtd.
	 * 
	 * @return the root element of the result document
	 * @throws ProticPortException
	 */
	protected Element parseXmlResultFile(ProticFile file, boolean namespaceAware, boolean loadExternalDtd)
			throws ProticPortException {
		// The mime type is saved before the stream is opened, so it is recorded even when parsing
		// fails.
		file.setFileMimeType("text/xml");
		file.updateNoLog(controller);

		InputStream fis = annotation.getFileInputStream(controller, file);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the result document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			if (!loadExternalDtd) {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			factory.setNamespaceAware(namespaceAware);
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.parse(new InputSource(fis));
			return document.getDocumentElement();
		} catch (ParserConfigurationException e) {
			logger.debug("A ParserConfigurationException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} catch (SAXException e) {
			logger.debug("A SAXException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} catch (IOException e) {
			logger.debug("An IOException has occured: " + e);
			throw new InternalServerErrorException(e.getMessage());
		} finally {
			// The stream is closed in every case; a close failure is only logged and hides neither
			// the result nor the original exception.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logger.warn("could not close result file stream: " + e);
				}
			}
		}
	}
	
	/**
	 * @return the trimmed text of the last child of node named nodeName, or null
	 */
	protected String getLastChildText(Node node, String nodeName) {
		// Only direct children are examined, and the last match wins: for <a><x>1</x><x> 2
		// </x></a> and nodeName x the result is 2.
		String text = null;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeName().equals(nodeName)) {
				text = child.getTextContent().trim();
			}
		}
		return text;
	}

	/**
	 * Writes each key and its tab-separated values to the debug log, one key per line, in HashMap
	 * order; the map is not changed.
	 */
	protected void printGoTerm(HashMap<String, ArrayList<String>> goTermMap) {
		StringBuffer buf = new StringBuffer();
		
		buf.append("Here follows the list of GO terms with category/description extracted from Interpro result file:\n");
		
		Set<String> keys = goTermMap.keySet();
		for (String key : keys) {
			buf.append(key+": \t");
			for (String info : goTermMap.get(key)) {
				buf.append(info+"\t");
			}
			buf.append("\n");
		}
		logger.debug(buf);
	}
	
	/**
	 * Unlike createDb, the name is used as given, and a database that is not found is not
	 * converted: the lookup's exception propagates.
	 */
	protected GoDatabase getDb(String dbName) throws ProticPortException {
		GoDatabase db = controller.getProticPortFactory().newGoDatabase();
		db.getByName(dbName,controller);
		return db;
	}
	
	/**
	 * Decodes the stream as UTF-8 in chunks of 65536 chars until read returns -1, skipping reads
	 * of 0 chars. The stream is not closed here, so the caller keeps ownership.
	 */
	protected String inputStream2String(InputStream is) throws ProticPortException {
	    final char[] buffer = new char[0x10000];
	    final StringBuilder out = new StringBuilder();
	    
	    final Reader in;
		try {
			in = new InputStreamReader(is, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			final String message = "ERROR : " + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	    int read;
	    do {
	      try {
				read = in.read(buffer, 0, buffer.length);
			} catch (IOException e) {
				final String message = "ERROR : " + e.getMessage();
				logger.error(message);
				throw new ProticPortException(message);
			}
	      if (read>0) {
	        out.append(buffer, 0, read);
	      }
	    } while (read>=0);
	   return out.toString();
	  }
	
}
