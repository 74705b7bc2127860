/*
 * Loads a MassChroQ result through the client library into a new project, after first making an MS
 * sample and loading its mzXML run through the client, so that the data file named in the result
 * resolves to that MS run. Then, on a server controller, an HQL query and the DAO home classes
 * read back the quantification run, its stored file, proteins, peptides and values, and compare
 * counts and single values with the resource. The server controller is closed in finally, so it is
 * closed even when an assertion fails.
 */
package fr.lanvatia.moulon.proticport.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiPeptide;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiValue;
import fr.lanvatia.moulon.proticport.model.loaders.MassChroQmlLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideSequencesHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide2Prot;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptideHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;

/**
 * load/masschroqml: a MassChroQ result (src/test/resources/masschroq) loaded through the client
 * library into a project whose MS run was loaded from mzXML (loaders/demo_run.mzXML) through the
 * client, then its
 * quantification run, proteins, peptides and values read back on the server (the client library
 * has no quantification route).
 */
public class QuantiServiceTest extends ServiceTestBase {

	private static final ServerProticPortFactory factory = ServerProticPortFactory.getFactoryInstance();
	/**
	 * Classpath resource read twice: once for loading and once to compare the stored bytes.
	 */
	private static final String RESULT = "/masschroq/bsa_result.masschroqml";

	/**
	 * Each call opens a new stream, so every reader gets its own.
	 */
	private static InputStream resource(String name) {
		return QuantiServiceTest.class.getResourceAsStream(name);
	}

	@Test
	public void loadsAMassChroQResultAndReadsItsValuesBack() throws Exception {
		long projectId = newProject(unique("masschroq")).getDbId();
		Controller client = login();
		ProticPortFactory clientFactory = client.getProticPortFactory();
		Project project = clientFactory.newProject();
		project.get(projectId, client);

		// the MS run the result names (data_file path demo_run.mzXML), in its MS sample
		MsSample sample = clientFactory.newMsSample();
		// The sample is named after the file without its extension; the run loaded below is then
		// found under this sample by its file name.
		sample.setSampleName("demo_run");
		sample.setProject(project);
		sample.create(client);
		MzXmlLoader mzXml = clientFactory.newMzXmlLoader(client);
		mzXml.guessMsSampleInProjectWithFileName(project, "demo_run.mzXML");
		mzXml.parse(resource("/loaders/demo_run.mzXML"));
		// The loader's error message is used as the assertion message, so a failure shows why the
		// load failed.
		assertFalse(mzXml.getErrorMessage(), mzXml.isError());
		// This run id is kept so the quantification value can be checked against it at the end.
		long msRunId = sample.getMsRunByFilename(client, "demo_run.mzXML").getDbId();

		MassChroQmlLoader loader = clientFactory.newMassChroQmlLoader(client);
		loader.setProjectId(projectId);
		// This local path later comes back as the run's description, and its last segment comes
		// back as the stored file's name.
		loader.setLocalFilePath("/data/bsa_result.masschroqml");
		loader.parse(resource(RESULT));
		assertFalse(loader.getErrorMessage(), loader.isError());
		assertTrue(loader.getSuccessMessage(), loader.getSuccessMessage().startsWith("MassChroQml file successfully loaded"));

		ServerController server = (ServerController) factory.getController("admin", "admin");
		try {
			List<?> runIds = server.getCurrentSession()
					.createQuery("select r.quantiRunId from QuantiRun r where r.projectId = :projectId")
					.setLong("projectId", projectId).list();
			assertEquals(1, runIds.size());
			QuantiRun run = factory.newQuantiRun();
			run.get((Long) runIds.get(0), server);
			assertEquals("/data/bsa_result.masschroqml", run.getDescription());

			// the result file, kept with the run
			ProticFileList files = run.getProticFileList(server);
			assertEquals(1, files.size());
			ProticFile file = files.getProticFileList().get(0);
			assertEquals("bsa_result.masschroqml", file.getFileName());
			assertEquals("PROTICdbO:0000313", file.getFileTypeTerm(server).getAcc());
			// The stored content must be byte-for-byte equal to the resource.
			assertArrayEquals(resource(RESULT).readAllBytes(), file.getContent(server).readAllBytes());

			// Fully qualified because the model's QuantiRun is already imported under the same
			// simple name.
			fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun runDao = new QuantiRunHome().findById(run.getDbId());
			HashMap<String, QuantiProt> proteins = new HashMap<String, QuantiProt>();
			// Proteins are keyed by their XML id, so "P1" can be looked up directly.
			for (Object each : runDao.getQuantiProts()) {
				proteins.put(((QuantiProt) each).getXmlId(), (QuantiProt) each);
			}
			assertEquals(2, proteins.size());
			String albumin = "sp|P02769|ALBU_BOVIN Serum albumin OS=Bos taurus";
			assertEquals(albumin, proteins.get("P1").getDescription());
			// its sequence, found or made by its description, as the Mascot loader does
			Sequence sequence = clientFactory.newSequence();
			sequence.get(proteins.get("P1").getSeqId(), client);
			assertEquals(albumin, sequence.getDisplayId());
			// The counts expected from the result file: 3 peptides, one group sample, one method,
			// one isotope label and 3 values.
			assertEquals(3, runDao.getQuantiPeptides().size());
			assertEquals(1, runDao.getQuantiGroupSamples().size());
			assertEquals(1, runDao.getQuantiMethods().size());
			assertEquals(1, runDao.getQuantiIsotopeLabels().size());
			assertEquals(3, runDao.getQuantiValues().size());

			QuantiPeptide peptide = factory.newQuantiPeptide();
			peptide.getByQuantiRunAndXmlId(server, run, "pep0");
			fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide peptideDao = new QuantiPeptideHome()
					.findById(peptide.getDbId());
			assertEquals("LVNELTEFAK",
					new ProticPeptideSequencesHome().findById(peptideDao.getPeptideSequenceId()).getPepseq());
			// The delta is 0, so the MH value must be stored exactly as 1163.631.
			assertEquals(1163.631, peptideDao.getMh(), 0);
			assertEquals(1, peptideDao.getQuantiPeptide2Prots().size());
			assertEquals("P1", ((QuantiPeptide2Prot) peptideDao.getQuantiPeptide2Prots().iterator().next())
					.getQuantiProt().getXmlId());

			QuantiPeptide modified = factory.newQuantiPeptide();
			modified.getByQuantiRunAndXmlId(server, run, "pep2");
			// The modification of pep2 is stored as the string "57.02".
			assertEquals("57.02", new QuantiPeptideHome().findById(modified.getDbId()).getMods());

			// the value of pep0 in the MS run
			assertEquals(1, peptideDao.getQuantiValues().size());
			fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue valueDao = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue) peptideDao
					.getQuantiValues().iterator().next();
			// The value refers to the MS run loaded from mzXML above, which shows the data file
			// name was resolved.
			assertEquals(msRunId, valueDao.getMsRunId());
			assertEquals("light", valueDao.getQuantiIsotopeLabel().getXmlId());
			QuantiValue value = factory.newQuantiValue();
			value.get(valueDao.getQuantiValueId(), server);
			assertEquals("q1", value.getXmlId());
			assertEquals(34000, value.getArea(), 0);
			assertEquals(1.52, value.getRt(), 0);
			// The charge is compared as an Integer.
			assertEquals(Integer.valueOf(2), value.getZ());
		} finally {
			server.close();
		}
	}
}
