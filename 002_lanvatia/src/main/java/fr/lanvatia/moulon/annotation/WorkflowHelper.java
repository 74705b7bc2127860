/*
 * Static helpers that turn stored sequence data into workflow inputs and reset workflow files.
 * Dbxrefs of a sequence and of its annotations are filtered by database name;
 * getSimpleAccessionsInputFile writes their accessions to a temporary file; a FASTA stream is read
 * into exactly one Sequence; and each workflow of the current user gets its scufl file reset.
 */
package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.entities.ServerWorkflow;
import fr.lanvatia.moulon.utils.input.fasta.FastaInputStreamReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class WorkflowHelper {
	private static final Logger logger = Logger.getLogger(WorkflowHelper.class);
	
	public static File getSimpleAccessionsInputFile(GoDbxrefList dbxrefList)
			throws ProticPortException {
		
		StringBuffer buffer = new StringBuffer();
		String delimiter = new String(",");
		if (dbxrefList == null || dbxrefList.isEmpty()) {
			throw new InternalServerErrorException(
					"Dbxref list is null or empty!");
		}
		
		Iterator<GoDbxref> iter = dbxrefList.iterator();
		
		// The first key is written before the loop so that commas go only between keys: keys P1,
		// P2, P3 give P1,P2,P3. The empty-list check above is what makes this first next() call
		// possible.
		buffer.append(iter.next().getXrefKey());
		
		while (iter.hasNext()) {
			buffer.append(delimiter);
			buffer.append(iter.next().getXrefKey());
		}

		File inputFile = null;
		FileWriter fw = null;
		try {
			// The file gets an .xml suffix but holds only the comma-separated line; it is not
			// deleted here.
			inputFile = File.createTempFile("simple_accessions",".xml");
			fw = new FileWriter(inputFile);
			logger.debug("accessions input file : \n" + buffer.toString());
			fw.write(buffer.toString());
			fw.flush();
		} catch (IOException e) {
			throw new ProticPortException(e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					logger.warn("could not close accessions input file", e);
				}
			}
		}
		
		return inputFile;
	}
	
	public static GoDbxrefList getGoDbxrefListFromSequence(Controller controller, Sequence sequence, HashSet<String> databases) 
	throws ProticPortException {

		GoDbxrefList returnGoDbxrefList = new GoDbxrefList();
		
		for (String db : databases) {
			logger.debug("databases contains : "+db);
		}
		//looking into SequenceDbxref list
		GoDbxrefList goDbxrefList = sequence.getDbxrefList(controller);
		for (GoDbxref seqDbxref : goDbxrefList) {

			logger.debug("does DbxrefList contains : "+seqDbxref.getXrefDbname()+" ?");
			if (databases.contains(seqDbxref.getXrefDbname())) {
				logger.debug("YES");
				returnGoDbxrefList.add(seqDbxref);
			}
			else {logger.debug("NO");} 
		}
		
		//looking into Annotation's list
		goDbxrefList = sequence.getAnnotationsDbxrefList(controller);
		for (GoDbxref seqDbxref : goDbxrefList) {

			logger.debug("does AnnotationsDbxrefList contains : "+seqDbxref.getXrefDbname()+" ?");
			if (databases.contains(seqDbxref.getXrefDbname())) {
				logger.debug("YES");
				returnGoDbxrefList.add(seqDbxref);
			}
			else {logger.debug("NO");} 
		}
		
		return returnGoDbxrefList;
	}
	
	/**
	 * load the Fasta Sequence from the file.
	 */
	public static Sequence extractSequenceFromFastaFile(Controller controller, InputStream inputStream) 
	throws ProticPortException {
		
		logger.debug("reading fasta sequence from file input stream ");
		
		FastaInputStreamReader fastaReader = new FastaInputStreamReader(
				controller);
		try {
			fastaReader.parseFastaInputStream(inputStream);
		} catch (FileNotFoundException e) {
			throw new ProticPortException(
					"Fasta file not found \n"
							+ e.getMessage());
		} catch (Exception e) {
			throw new ProticPortException(
					"IO ERROR reading Fasta file \n"
							+ e.getMessage());
		}
		
		
		// Exactly one sequence is accepted; zero or several both throw.
		if (fastaReader.size()==0){
			throw new ProticPortException("the file does not contain any Fasta sequence");
		}
		else if (fastaReader.size()>1) {
			throw new ProticPortException("the file contains too many Fasta sequences");
		}
		
		return fastaReader.get(0);
	}
	
	
	public static void resetWorkflowScuflFiles(Controller controller) throws ProticPortException {
		List<Workflow> workflowList = getAllWorkflows(controller);
		for (Workflow wf: workflowList) {
			// The cast requires every workflow of the current user to be a ServerWorkflow.
			ServerWorkflow swf = (ServerWorkflow) wf;
			logger.info("reset scufl file for workflow "+wf.getWorkflowName());
			swf.setScuflAsStream();
		}
	}
	
	private static List<Workflow> getAllWorkflows(Controller controller) throws ProticPortException {
		// Returns only the workflows of the controller's current user.
		ArrayList<Workflow> wfList = controller.getUser().getWorkflowList(controller);
		return wfList;
	}
}
