/*
 * Runs annotation workflows end to end against the database as user admin. Each test makes a new
 * sequence, loads a workflow by name, runs its engine with a Reporter that records the outcome,
 * then reads back what was stored. The Taverna results folder is named by taverna_stub_results in
 * proticport.properties and seeded with a result file before a run. One test starts a local Python
 * UniProt server on the port of the configured UniProt URL. The failure tests check that a failed
 * run leaves no annotation row, no stored file and no temporary folder.
 */
package fr.lanvatia.moulon.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequenceHome;
import fr.lanvatia.moulon.proticport.server.entities.ServerWorkflow;

/**
 * Annotation workflows run on a sequence through GenericEngine.process, with the stand-ins of
 * stubs/: Taverna (stubs/taverna) writes the results of its results folder, UniProt
 * (stubs/uniprot) serves the entries of src/test/resources/uniprot/entries.xml.
 */
public class AnnotationWorkflowTest extends ServiceTestBase {

	/**
	 * One factory for all tests; the controllers and entities used here come from it.
	 */
	private static final ServerProticPortFactory factory = ServerProticPortFactory.getFactoryInstance();

	/** Keeps what the engine reports. */
	static class Reporter implements WorkflowReporter {
		/**
		 * annotationId stays 0 until beginAnnotation runs, ok stays false unless endAnnotationOK
		 * runs, and failure stays null unless endAnnotationFailure runs. The assertions rely on
		 * these defaults.
		 */
		long annotationId;
		boolean ok;
		String failure;

		public void beginAnnotation(WfSequenceAnnotation annotation) {
			annotationId = annotation.getDbId();
		}
		public void progressMessage(String message) {
		}
		public void endAnnotationOK(String message) {
			ok = true;
		}
		public void endAnnotationFailure(String message) {
			failure = message;
		}
		public void close() {
		}
		public void setTotalNumberOfAnnotationsToProcess(long total) {
		}
		/**
		 * Always 1; the value given to the setter is dropped.
		 */
		public long getTotalNumberOfAnnotationsToProcess() {
			return 1;
		}
	}

	/** A new sequence, linked to the cross-references given as database name and key pairs. */
	static Sequence newSequence(Controller controller, String... dbxrefs) throws Exception {
		// The sequence and all its links are made between begin and commit, so they are committed
		// before any workflow runs on the sequence.
		controller.beginTransaction();
		Sequence sequence = factory.newSequence();
		sequence.setDisplayId(unique("annotated"));
		sequence.setDescription("sequence of the annotation workflow tests");
		sequence.setAASeq("MEAIAKYDFKATADDELSFKRGDILKVLNEECDQNWYKAELNGKDGFIPKNYIEMKPHPWFFGK");
		sequence.create(controller);
		// dbxrefs is read in pairs, database name then key. For ("Swiss-Prot", "P69905",
		// "NCBI_GP", "NP_000549.1"), i takes 0 and 2. An odd count makes dbxrefs[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < dbxrefs.length; i += 2) {
			GoDbxref dbxref = factory.newGoDbxref();
			try {
				// A pair that is already stored is reused and linked. Only when the lookup throws
				// ProticDataNotFoundException is a new cross-reference created from the pair.
				dbxref.getByDbNameAndAccession(controller, dbxrefs[i], dbxrefs[i + 1]);
			} catch (ProticDataNotFoundException e) {
				dbxref.setXrefDbname(dbxrefs[i]);
				dbxref.setXrefKey(dbxrefs[i + 1]);
				dbxref.create(controller);
			}
			sequence.linkToGoDbxref(controller, dbxref);
		}
		controller.comitTransaction();
		return sequence;
	}

	/** Runs the workflow on the sequence and checks that its annotation is stored. */
	static WfSequenceAnnotation run(String workflowName, Sequence sequence, Controller controller) throws Exception {
		Workflow workflow = factory.newWorkflow();
		workflow.getByWorkflowName(workflowName, controller);
		Reporter reporter = new Reporter();
		// A failed run is expected to be reported through endAnnotationFailure, not thrown;
		// aFailedRunLeavesNothing relies on this too.
		workflow.newWorkflowEngine(sequence, controller).process(reporter);
		// failure is checked first, so a failed run shows its message instead of a bare assertTrue
		// failure.
		assertNull(workflowName + " failed", reporter.failure);
		assertTrue(reporter.ok);
		WfSequenceAnnotation annotation = factory.newWfSequenceAnnotation();
		// The annotation is reloaded by the id recorded in beginAnnotation, which shows it was
		// stored and linked to this very sequence.
		annotation.get(reporter.annotationId, controller);
		assertEquals(sequence.getDbId(), annotation.getSequence(controller).getDbId());
		return annotation;
	}

	/** The results folder of the Taverna stand-in (taverna_stub_results in the settings). */
	static Path tavernaResults() throws Exception {
		// The properties are read again on each call; taverna_stub_results names the folder whose
		// files a Taverna run returns.
		Properties settings = new Properties();
		InputStream in = AnnotationWorkflowTest.class.getResourceAsStream("/proticport.properties");
		settings.load(in);
		in.close();
		return Paths.get(settings.getProperty("taverna_stub_results"));
	}

	@Test
	public void interproScanStoresItsResultFileAndWhatItHolds() throws Exception {
		// createDirectories does nothing when the folder already exists. REPLACE_EXISTING lets a
		// file left by an earlier test be overwritten.
		Files.createDirectories(tavernaResults());
		Files.copy(getClass().getResourceAsStream("/taverna_results/InterProScan_XML_result"),
				tavernaResults().resolve("InterProScan_XML_result"), StandardCopyOption.REPLACE_EXISTING);
		Controller controller = factory.getController("admin", "admin");
		try {
			WfSequenceAnnotation annotation = run("interproscan", newSequence(controller), controller);

			List<String> files = new ArrayList<String>();
			for (ProticFile file : annotation.getProticFileList(controller)) {
				files.add(file.getFileName());
			}
			// Comparing the lists' toString checks the exact values and also that each list has
			// exactly one entry.
			assertEquals("[InterProScan_XML_result]", files.toString());
			List<String> terms = new ArrayList<String>();
			for (OboTerm term : annotation.getOboTermList(controller)) {
				terms.add(term.getAcc());
			}
			assertEquals("[GO:0005515]", terms.toString());
			List<String> dbxrefs = new ArrayList<String>();
			for (GoDbxref dbxref : annotation.getGoDbxrefList(controller)) {
				dbxrefs.add(dbxref.getXrefDbname() + "|" + dbxref.getXrefKey());
			}
			assertEquals("[InterPro|IPR001452]", dbxrefs.toString());
		} finally {
			controller.close();
		}
	}

	@Test
	public void aFailedRunLeavesNothing() throws Exception {
		Controller controller = factory.getController("admin", "admin");
		Workflow workflow = factory.newWorkflow();
		workflow.getByWorkflowName("interproscan", controller);
		// The sequence is made before the run, so assertNothingLeft can check its folders by its
		// id.
		Sequence sequence = newSequence(controller);
		Reporter reporter = new Reporter();
		// a workflow file whose input the engine does not give: the stand-in ends with exit status 1
		workflow.setScuflAsStream(controller, new ByteArrayInputStream(
				("<s:scufl xmlns:s=\"http://org.embl.ebi.escience/xscufl/0.1alpha\" version=\"0.2\">"
						+ "<s:source name=\"fasta\"/><s:sink name=\"InterProScan_XML_result\"/></s:scufl>").getBytes()));
		// The no-argument setScuflAsStream of ServerWorkflow runs in finally, whether or not
		// process throws, before the controller is closed.
		try {
			workflow.newWorkflowEngine(sequence, controller).process(reporter);
		} finally {
			((ServerWorkflow) workflow).setScuflAsStream();
			controller.close();
		}
		// reporter.failure is also the assertion message, so a mismatch prints the text the engine
		// reported.
		assertTrue(reporter.failure, reporter.failure.contains("exit status 1"));
		assertNothingLeft(reporter, workflow, sequence);
	}

	@Test
	public void aResultItCannotStoreLeavesNothing() throws Exception {
		// a GO term that PROTICdb does not know: the engine fails after storing the result file
		String result = new String(Files.readAllBytes(
				Paths.get(getClass().getResource("/taverna_results/InterProScan_XML_result").toURI())), "UTF-8");
		Files.createDirectories(tavernaResults());
		// The seeded file is the real result with one accession replaced. It is deleted in
		// finally, so later tests seed their own.
		Files.write(tavernaResults().resolve("InterProScan_XML_result"), result.replace("GO:0005515", "GO:9999999").getBytes("UTF-8"));
		Controller controller = factory.getController("admin", "admin");
		Workflow workflow = factory.newWorkflow();
		workflow.getByWorkflowName("interproscan", controller);
		Sequence sequence = newSequence(controller);
		Reporter reporter = new Reporter();
		try {
			workflow.newWorkflowEngine(sequence, controller).process(reporter);
		} finally {
			Files.delete(tavernaResults().resolve("InterProScan_XML_result"));
			controller.close();
		}
		assertTrue(reporter.failure, reporter.failure.contains("GO:9999999"));
		assertNothingLeft(reporter, workflow, sequence);
	}

	/** No annotation, no stored file and no Taverna output are left by the failed run. */
	static void assertNothingLeft(Reporter reporter, Workflow workflow, Sequence sequence) throws Exception {
		assertFalse(reporter.ok);
		// A positive id shows that beginAnnotation ran, so the annotation was created and then
		// removed rather than never made.
		assertTrue(reporter.annotationId > 0);
		// null from findById means the annotation row no longer exists.
		assertNull(new WfOnSequenceHome().findById(reporter.annotationId));
		String repository = ServerProticPortUtils.getFilesRepository().getPath();
		// listFiles returns null when the folder does not exist, so both a missing folder and an
		// empty one pass.
		File[] files = new File(repository + "/workflow_id/" + workflow.getDbId() + "/seq_id/" + sequence.getDbId()).listFiles();
		assertTrue(files == null || files.length == 0);
		// The temporary folder for this workflow and sequence must be gone too.
		assertFalse(new File(repository + "/tmp/" + workflow.getDbId() + "/" + sequence.getDbId()).exists());
	}

	@Test
	public void cleanUniprotDbxrefTakesTheAccessionThatUniProtGives() throws Exception {
		// The server listens on the port of the configured UniProt URL, so the workflow reaches it
		// with no change to the settings. redirectErrorStream merges its error output into the
		// stream read below.
		int port = new URL(ServerProticPortUtils.getUniprotUrl()).getPort();
		Process uniprot = new ProcessBuilder("python3", "stubs/uniprot/uniprot_server.py", String.valueOf(port),
				new File(getClass().getResource("/uniprot/entries.xml").toURI()).getPath())
				.redirectErrorStream(true).start();
		Controller controller = factory.getController("admin", "admin");
		try {
			// the stand-in says when it listens
			assertNotNull(new BufferedReader(new InputStreamReader(uniprot.getInputStream())).readLine());
			// HBA_HUMAN is given as the key; after the run, the only pair left must carry the
			// accession P69905.
			Sequence sequence = newSequence(controller, "Swiss-Prot", "HBA_HUMAN");
			run("clean_uniprot_dbxref", sequence, controller);

			List<String> dbxrefs = new ArrayList<String>();
			// The list is read again after the run. A single pair in the result shows the old key
			// was replaced, not joined by a new one.
			for (GoDbxref dbxref : sequence.getDbxrefList(controller)) {
				dbxrefs.add(dbxref.getXrefDbname() + "|" + dbxref.getXrefKey());
			}
			assertEquals("[Swiss-Prot|P69905]", dbxrefs.toString());
		} finally {
			controller.close();
			// destroy then waitFor make sure the server process has ended, freeing its port,
			// before the next test.
			uniprot.destroy();
			uniprot.waitFor();
		}
	}

	@Test
	public void everyTavernaWorkflowStoresItsAnnotation() throws Exception {
		Controller controller = factory.getController("admin", "admin");
		try {
			// The same sequence serves all eight workflows in turn. run stops the test at the
			// first workflow that reports a failure or stores no annotation for this sequence.
			Sequence sequence = newSequence(controller, "Swiss-Prot", "P69905", "NCBI_GP", "NP_000549.1");
			for (String workflowName : new String[] { "interproscan", "swissprot_sequence_retriever", "picr",
					"picr_to_interpro", "publication_reference_retriever",
					"pmid_and_title_retriever_from_ncbi_protein_entry",
					"pmid_and_sentences_retriever_from_nlp_web_service", "uniprot2go" }) {
				run(workflowName, sequence, controller);
			}
		} finally {
			controller.close();
		}
	}

	/**
	 * The workflow is never loaded, so only its name is set. newWorkflowEngine must throw
	 * InternalServerErrorException, and the controller is still closed in finally.
	 */
	@Test(expected = InternalServerErrorException.class)
	public void anUnknownWorkflowHasNoEngine() throws Exception {
		Controller controller = factory.getController("admin", "admin");
		try {
			Workflow workflow = factory.newWorkflow();
			workflow.setWorkflowName("no_such_workflow");
			workflow.newWorkflowEngine(newSequence(controller), controller);
		} finally {
			controller.close();
		}
	}
}
