/*
 * Exercises the client library against projects, MS samples, MS runs, spectrums and identification
 * runs, and also not-found lookups and the login paths. Data the client cannot write is made with
 * a server controller, inside a transaction where the test opens one, and that controller is
 * closed before the client reads the data. A spectrum's peaks are stored as base64 of a
 * byte-encoded double array and read back as an m/z array. Missing objects are expected to throw
 * ProticDataNotFoundException, and a wrong password to throw UnauthorizedException on the client
 * side.
 */
package fr.lanvatia.moulon.proticport.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Base64;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SpectrumList;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;

/**
 * The projects, MS samples, MS runs and spectrums routes, through the client library: a project
 * (made on the server, the client has no route to make one) found by name and listed, an MS
 * sample made and read back, and a run with its file and one spectrum (made on the server, as
 * the mzXML loader makes them) read back with the spectrum's peaks.
 */
public class MsDataServiceTest extends ServiceTestBase {

	private static final ServerProticPortFactory factory = ServerProticPortFactory.getFactoryInstance();

	@Test
	public void readsAProjectItsMsSampleAndARunWithItsPeaks() throws Exception {
		String projectName = unique("ms data");
		// newProject comes from the base class; only the new project's db id and name are used
		// afterwards.
		long projectId = newProject(projectName).getDbId();

		Controller client = login();
		Project project = client.getProticPortFactory().newProject();
		project.getByName(projectName, client);
		assertEquals(projectId, project.getDbId());
		boolean listed = false;
		for (Project each : client.getUser().getProjects(client)) {
			// With |=, the flag stays true once the project has been seen, whatever follows.
			listed |= each.getDbId() == projectId;
		}
		assertTrue("projects/list misses the project", listed);

		String sampleName = unique("sample");
		MsSample sample = client.getProticPortFactory().newMsSample();
		sample.setSampleName(sampleName);
		// The sample is tied to the project read by the client, and read back through
		// getProjectId.
		sample.setProject(project);
		sample.create(client);
		assertTrue(sample.getDbId() > 0);
		MsSample read = client.getProticPortFactory().newMsSample();
		read.get(sample.getDbId(), client);
		assertEquals(sampleName, read.getSampleName());
		assertEquals(projectId, read.getProjectId());
		assertEquals(sample.getDbId(), project.findMsSampleByName(client, sampleName).getDbId());

		// the run, its raw file and a spectrum with its peaks, as the mzXML loader stores them
		String runFile = "run" + System.nanoTime() + ".mzXML";
		// These m/z values are interleaved with intensities in the peak array below, and later
		// they are the expected result of getMzArr.
		double[] mz = { 400.5, 812.25 };
		ServerController server = (ServerController) factory.getController("admin", "admin");
		server.beginTransaction();
		MsRun run = factory.newMsRun();
		// The run carries the project, the sample id and the sample name. Its source file path
		// sits under /data/, yet the lookups below use only the bare file name.
		run.setProjectId(projectId);
		run.setSampleId(sample.getDbId());
		run.setSampleName(sampleName);
		// The source file is set on the run before create.
		run.newSourceFile(server).setEntireFilePath("/data/" + runFile);
		run.create(server);
		Spectrum spectrum = factory.newSpectrum();
		spectrum.setProjectId(projectId);
		spectrum.setMsRunId(run.getDbId());
		spectrum.setMsLevel(1);
		// The spectrum row is created first; its peaks are then set and stored in a separate call,
		// all within the same transaction.
		spectrum.create(server);
		// The array holds m/z and intensity pairs, {400.5, 1000, 812.25, 20}, and "m/z-int" names
		// that order. The final assertion expects {400.5, 812.25}, which is every other value
		// starting at the first.
		spectrum.setBase64Peaks(Base64.getEncoder().encodeToString(Spectrum.ArrayDouble2Bytes(
				new double[] { mz[0], 1000, mz[1], 20 }, true)), true, true, "m/z-int");
		spectrum.storePeaks(server);
		server.comitTransaction();
		server.close();

		MsRun readRun = client.getProticPortFactory().newMsRun();
		readRun.get(run.getDbId(), client);
		assertEquals(sample.getDbId(), readRun.getSampleId());
		// The run is found from the sample by the file name alone, without the /data/ directory.
		assertEquals(run.getDbId(), read.getMsRunByFilename(client, runFile).getDbId());
		ProticFileList files = readRun.getProticFiles(client);
		assertEquals(1, files.size());
		// The file list gives the bare file name, not the stored path.
		assertEquals(runFile, files.getProticFileList().get(0).getFileName());
		SpectrumList spectrums = readRun.getSpectrums(client);
		assertEquals(1, spectrums.size());
		Spectrum readSpectrum = client.getProticPortFactory().newSpectrum();
		readSpectrum.get(spectrums.getSpectrumList().get(0).getDbId(), client);
		// The peaks are fetched with getPeaks before the m/z array is read.
		readSpectrum.getPeaks(client);
		// The delta is 0, so the decoded m/z values must match exactly.
		assertArrayEquals(mz, readSpectrum.getMzArr(client), 0);
	}

	/** An identification run (made on the server, as the Mascot loader makes it) read and deleted. */
	@Test
	public void readsAndDeletesAnIdentificationRun() throws Exception {
		long projectId = newProject(unique("identification")).getDbId();
		ServerController server = (ServerController) factory.getController("admin", "admin");
		Method method = factory.newMethod();
		// The method and the custom sequence database are looked up rather than made, so this test
		// relies on both already being in the database.
		method.getByNameAndOboType(server, "MASCOT PMF", Method.getIdentificationMethodOboTerm(server));
		CustomSequenceDb sequenceDb = factory.newCustomSequenceDb();
		sequenceDb.getByNameAndVersion(server, "Adaptalevure", "1.0");
		MsIdentificationRun run = factory.newMsIdentificationRun();
		run.setProjectId(projectId);
		run.setIdentificationMethod(method);
		run.setCustomSequenceDb(sequenceDb);
		run.create(server);
		server.close();

		Controller client = login();
		MsIdentificationRun read = client.getProticPortFactory().newMsIdentificationRun();
		read.get(run.getDbId(), client);
		assertEquals(projectId, read.getProjectId());
		// A new identification run has no protein hits and no peptide hits.
		assertEquals(0, read.getProteinHits(client).size());
		assertEquals(0, read.getPeptideHits(client).size());
		// The run is deleted through the client, so the get below is expected to throw
		// ProticDataNotFoundException.
		read.delete(client);
		try {
			client.getProticPortFactory().newMsIdentificationRun().get(run.getDbId(), client);
			fail("a deleted identification run was found");
		} catch (ProticDataNotFoundException e) {
		}
	}

	@Test
	public void aMissingObjectIsNotFound() throws Exception {
		Controller client = login();
		try {
			client.getProticPortFactory().newProject().getByName(unique("no such project"), client);
			fail("a missing project was found");
		} catch (ProticDataNotFoundException e) {
		}
		try {
			// Integer.MAX_VALUE is used as an id that no MS sample is expected to have.
			client.getProticPortFactory().newMsSample().get(Integer.MAX_VALUE, client);
			fail("a missing MS sample was found");
		} catch (ProticDataNotFoundException e) {
		}
	}

	@Test
	public void logsInAtTheUrlSetOnTheFactory() throws Exception {
		ClientProticPortFactory client = ClientProticPortFactory.getFactoryInstance();
		// The URL is set on the factory instance, and the two-argument getController then logs in
		// there.
		client.setProticPortUrl(url);
		assertEquals("admin", client.getController("admin", "admin").getUser().getLogin());
	}

	@Test
	public void fillsTheObjectGivenWithTheReply() throws Exception {
		User user = new User();
		// doGet fills the User object that is passed in, using headers from the logged-in
		// controller for an XML reply from the auth/ route.
		ClientProticPortUtils.doGet(user, url + "auth/", ((ClientController) login()).constructHeaders("application/xml"),
				User.class);
		assertEquals("admin", user.getLogin());
	}

	/** The service answers 401, which the client library turns into UnauthorizedException. */
	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		try {
			// This three-argument overload takes the URL directly instead of the one set on the
			// factory.
			ClientProticPortFactory.getFactoryInstance().getController(url, "admin", "wrong");
			fail("a wrong password logged in");
		} catch (UnauthorizedException e) {
		}
	}
}
