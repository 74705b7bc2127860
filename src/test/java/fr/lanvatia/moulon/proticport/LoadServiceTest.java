/*
 * Runs each command-line loader against the service started by ServiceTestBase, then reads the
 * stored rows back through client entities, using the server layer or plain JDBC where the client
 * has no route. Each loader's main gets the service url, the admin login and password, and a file
 * path, and runs in this same process. Before a load, sequenceId makes sure the target sequences
 * exist and lastIdentificationRun records the newest run. All tests share the static client
 * factory and one database, so counts are taken relative to the state before each load rather than
 * from zero.
 */
package fr.lanvatia.moulon.proticport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.httpclient.Header;
import org.junit.Test;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHitMod;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.iterators.PrecursorIterator;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.utils.testFastaLoader;
import fr.lanvatia.moulon.utils.testMascotLoader;
import fr.lanvatia.moulon.utils.testMzXmlLoader;
import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;
import fr.lanvatia.moulon.utils.ppgrid.register.RegisterResponse;

/**
 * load/ and grid/: the sample files of the three command-line loaders (testFastaLoader,
 * testMascotLoader, testMzXmlLoader) loaded by their commands and read back through the client
 * library; a FASTA file refused to a user who is not DBA; an instance registered in the grid.
 */
public class LoadServiceTest extends ServiceTestBase {

	/**
	 * One client factory for every test; its entities reach the service at the inherited url
	 * through a Controller from login().
	 */
	private static final ClientProticPortFactory client = ClientProticPortFactory.getFactoryInstance();

	/** The sample files of the README's commands. */
	private static final String FASTA = "src/test/resources/loaders/adaptalevure.fasta";
	/**
	 * Its records replace stored ones: after it loads, P00925 has 120 residues while P00924 keeps
	 * 436.
	 */
	private static final String FASTA_UPDATE = "src/test/resources/loaders/adaptalevure_update.fasta";
	/**
	 * The loader also uses this file's name to find its MS sample, which is why sampleExport
	 * writes its copies under the same name.
	 */
	private static final String MASCOT = "src/test/resources/loaders/adaptalevure_pmf.xml";
	private static final String MZXML = "src/test/resources/loaders/demo_run.mzXML";

	/**
	 * The id of the sequence with this display id, made when PROTICdb lacks it (the FASTA loader
	 * only updates sequences; the Mascot load makes these ones). No route finds a sequence by its
	 * display id, so the lookup goes through the server layer.
	 */
	private static long sequenceId(String displayId) throws Exception {
		ServerProticPortFactory server = ServerProticPortFactory.getFactoryInstance();
		Controller controller = server.getController("admin", "admin");
		Sequence sequence = server.newSequence();
		// When the row exists, getByDisplayId fills the entity; otherwise it throws
		// ProticDataNotFoundException and the row is created, so repeated runs reuse one row per
		// display id.
		try {
			sequence.getByDisplayId(displayId, controller);
		} catch (ProticDataNotFoundException e) {
			// The create is committed before close; the description is set to the display id as
			// well.
			controller.beginTransaction();
			sequence.setDisplayId(displayId);
			sequence.setDescription(displayId);
			sequence.create(controller);
			controller.comitTransaction();
		}
		controller.close();
		return sequence.getDbId();
	}

	/**
	 * Parses FASTA text from memory, encoded as UTF-8, rather than from a file; callers inspect
	 * isError on the returned loader, because a refusal does not throw.
	 */
	private static FastaLoader loadFasta(Controller controller, String fasta) throws Exception {
		FastaLoader loader = client.newFastaLoader(controller);
		loader.parse(new ByteArrayInputStream(fasta.getBytes("UTF-8")));
		return loader;
	}

	private static Sequence readSequence(Controller controller, long id) throws Exception {
		// A new entity on each call, so the values come from the service and not from an earlier
		// object.
		Sequence sequence = client.newSequence();
		sequence.get(id, controller);
		return sequence;
	}

	/** The last MS identification run of a project, 0 if none. */
	private static long lastIdentificationRun(String projectName) throws Exception {
		try (Connection connection = connect()) {
			// coalesce turns the NULL max of a project with no runs into 0, so the caller's runId
			// > before check still holds on an empty table.
			PreparedStatement last = connection.prepareStatement("SELECT coalesce(max(identification_run_id), 0) "
					+ "FROM protic_ms_identification_run r JOIN protic_projects p ON p.project_id = r.project_id "
					+ "WHERE p.project_name = ?");
			last.setString(1, projectName);
			ResultSet rs = last.executeQuery();
			// An aggregate without GROUP BY returns exactly one row, so the result of next() is
			// not checked.
			rs.next();
			return rs.getLong(1);
		}
	}

	@Test
	public void testFastaLoaderStoresItsRecords() throws Exception {
		// The FASTA loader only updates, so these three rows must exist first; their ids are kept
		// so that later reads go by id.
		long adh1 = sequenceId("P00330 Alcohol dehydrogenase 1");
		long eno1 = sequenceId("P00924 Enolase 1");
		long eno2 = sequenceId("P00925 Enolase 2");

		testFastaLoader.main(new String[] { url.toString(), "admin", "admin", FASTA });
		Controller controller = login();
		Sequence sequence = readSequence(controller, adh1);
		assertEquals("P00330 Alcohol dehydrogenase 1", sequence.getDisplayId());
		// 348 residues; the display id is unchanged by the load.
		assertEquals(Integer.valueOf(348), sequence.getSeqLen());
		assertTrue(sequence.getSeq().startsWith("MSIPETQKGVIFYESHGKLEYKDIPVPKPKANELLINVKYSGVCHTDLHAWHGDWPLPVK"));
		assertEquals(Integer.valueOf(436), readSequence(controller, eno1).getSeqLen());
		assertEquals(Integer.valueOf(436), readSequence(controller, eno2).getSeqLen());

		// a second file updates one of them
		testFastaLoader.main(new String[] { url.toString(), "admin", "admin", FASTA_UPDATE });
		// Read again after the update: P00925 now has 120 residues and the new tail.
		sequence = readSequence(controller, eno2);
		assertEquals(Integer.valueOf(120), sequence.getSeqLen());
		assertTrue(sequence.getSeq().endsWith("KSKLGANAILGVSLAASRA"));
		// P00924 is not in the update file and keeps its 436 residues.
		assertEquals(Integer.valueOf(436), readSequence(controller, eno1).getSeqLen());
	}

	/**
	 * The sample Mascot export with one text replaced, written into folder under its own name, by
	 * which the loader finds its MS sample.
	 */
	private static Path sampleExport(Path folder, String text, String replacement) throws Exception {
		// Calling this twice with the same folder overwrites the earlier copy.
		Path mascot = folder.resolve("adaptalevure_pmf.xml");
		String sample = new String(Files.readAllBytes(Paths.get(MASCOT)), "UTF-8");
		// String.replace changes every occurrence; when the text is absent, the copy equals the
		// sample.
		Files.write(mascot, sample.replace(text, replacement).getBytes("UTF-8"));
		return mascot;
	}

	@Test
	public void testMascotLoaderStoresItsHits() throws Exception {
		// Other tests load this export too, so only runId > before is checked, and the newest run
		// is taken to be this load's.
		long before = lastIdentificationRun("ADAPTALEVURE");
		testMascotLoader.main(new String[] { url.toString(), "admin", "admin", MASCOT });
		long runId = lastIdentificationRun("ADAPTALEVURE");
		assertTrue("no identification run loaded", runId > before);

		Controller controller = login();
		MsIdentificationRun run = client.newMsIdentificationRun();
		run.get(runId, controller);
		// each protein hit with the cross-reference of its sequence, its score and the peptide hits of its
		// match (a peptide hit belongs to the first match that found it)
		Map<Long, String> sequences = new TreeMap<Long, String>();
		// TreeMaps and TreeSets sort their keys, which gives toString a fixed order to compare
		// against.
		Map<String, String> proteins = new TreeMap<String, String>();
		for (ProteinHit listed : run.getProteinHits(controller)) {
			ProteinHit protein = client.newProteinHit();
			// Each listed hit is fetched again by id before its score, sequence and peptides are
			// read.
			protein.get(listed.getDbId(), controller);
			Set<String> peptides = new TreeSet<String>();
			for (PeptideHit peptide : protein.getPeptideHits(controller)) {
				peptides.add(peptide.getSequence());
			}
			Sequence sequence = protein.getSequence(controller);
			String dbxrefs = "";
			for (GoDbxref dbxref : sequence.getDbxrefList(controller)) {
				// Cross-references are joined with no separator; one per sequence gives e.g.
				// "Swiss-Prot:P00330".
				dbxrefs += dbxref.getXrefDbname() + ":" + dbxref.getXrefKey();
			}
			// Maps the seq id to the first 6 characters of the display id, e.g. "P00330 Alcohol
			// dehydrogenase 1" to "P00330", used below to label peptide locations.
			sequences.put(protein.getSeqId(), sequence.getDisplayId().substring(0, 6));
			proteins.put(sequence.getDisplayId(), dbxrefs + " " + protein.getScore() + " " + peptides);
		}
		// P00925 has an empty set because its peptides already belong to P00924's match.
		assertEquals("{P00330 Alcohol dehydrogenase 1=Swiss-Prot:P00330 92.0 [SIGGEVFIDFTK, VVGLSTLPEIYEKMEK, "
				+ "YSGVCHTDLHAWHGDWPLPVK], P00924 Enolase 1=Swiss-Prot:P00924 71.0 [AVDDFLISLDGTANK, IGSEVYHNLK, "
				+ "NVNDVIAPAFVK], P00925 Enolase 2=Swiss-Prot:P00925 58.0 []}", proteins.toString());

		// one peptide hit per query, with its modified residues and the sequences it is found in
		Map<String, String> peptides = new TreeMap<String, String>();
		for (PeptideHit listed : run.getPeptideHits(controller)) {
			PeptideHit peptide = client.newPeptideHit();
			peptide.get(listed.getDbId(), controller);
			// Each peptide hit must point back to this run.
			assertEquals(runId, peptide.getMsIdentificationRunId());
			String found = peptide.getAcquisitionNumberCode() + " ";
			for (PeptideHitMod mod : peptide.getModifications(controller)) {
				// Modified residues are appended after the code and a space; an unmodified peptide
				// leaves two spaces, as in "+3+  [".
				found += mod.getAa();
			}
			Set<String> in = new TreeSet<String>();
			for (Seq2peptideHit link : peptide.getSeq2peptideHitList()) {
				// One entry per sequence holding the peptide, e.g. AVDDFLISLDGTANK at 88-102 in
				// both enolases.
				in.add(sequences.get(link.getSeqId()) + ":" + link.getStart() + "-" + link.getStop());
			}
			peptides.put(peptide.getSequence(), found + " " + in);
		}
		assertEquals("{AVDDFLISLDGTANK=+3+  [P00924:88-102, P00925:88-102], IGSEVYHNLK=+1+  [P00924:185-194], "
				+ "NVNDVIAPAFVK=+6+  [P00924:67-78, P00925:67-78], SIGGEVFIDFTK=+2+  [P00330:213-224], "
				+ "VVGLSTLPEIYEKMEK=+4+ M [P00330:320-335], YSGVCHTDLHAWHGDWPLPVK=+5+ C [P00330:40-60]}",
				peptides.toString());
	}

	@Test
	public void testMascotLoaderStoresAnMsMsSearch() throws Exception {
		// the sample export as an MS/MS ion search, which has no PMF search type
		Path mascot = sampleExport(Files.createTempDirectory("mascot"), "<SEARCH>PMF</SEARCH>", "<SEARCH>MIS</SEARCH>");
		long before = lastIdentificationRun("ADAPTALEVURE");
		testMascotLoader.main(new String[] { url.toString(), "admin", "admin", mascot.toString() });
		// Only checks that a new run appears; its hits are not read.
		assertTrue("no identification run loaded", lastIdentificationRun("ADAPTALEVURE") > before);
	}

	@Test
	public void findsAProteinOfALongDescriptionAgain() throws Exception {
		// the sample export with the third protein described at length: 62 characters with its accession
		String displayId = "P00925 Enolase 2 (2-phospho-D-glycerate hydro-lyase 2), yeast.";
		Path folder = Files.createTempDirectory("mascot");
		// substring(7) drops the 7-character "P00925 " prefix, so the export carries only the long
		// description.
		Path mascot = sampleExport(folder, ">Enolase 2<", ">" + displayId.substring(7) + "<");
		Path fasta = folder.resolve("long.fasta");
		// One FASTA record of 40 residues under the full display id.
		Files.write(fasta, (">" + displayId + "\nMAVSKVYARSVYDSRGNPTVEVELTTEKGVFRSIVPSGAS\n").getBytes("UTF-8"));

		// Loaded twice: the second load must find the sequence made by the first instead of making
		// another.
		testMascotLoader.main(new String[] { url.toString(), "admin", "admin", mascot.toString() });
		testMascotLoader.main(new String[] { url.toString(), "admin", "admin", mascot.toString() });
		testFastaLoader.main(new String[] { url.toString(), "admin", "admin", fasta.toString() });
		try (Connection connection = connect()) {
			PreparedStatement query = connection.prepareStatement("SELECT seq_len FROM go_sequence.seq WHERE display_id = ?");
			query.setString(1, displayId);
			ResultSet rs = query.executeQuery();
			assertTrue(rs.next());
			// 40 is the length of the residue line, so the FASTA load updated the row the Mascot
			// loads made.
			assertEquals(40, rs.getInt(1));
			// Exactly one row may carry this display id.
			assertFalse("a second sequence", rs.next());
		}
	}

	@Test
	public void testMzXmlLoaderStoresItsSpectra() throws Exception {
		Controller controller = login();
		Project project = client.newProject();
		// The project "tests demo" and its sample "demo_run" must already exist in the database.
		project.getByName("tests demo", controller);
		MsSample sample = project.findMsSampleByName(controller, "demo_run");
		// a run of this file already loaded gets the spectra of the next load
		int before = 0;
		try {
			// When no run of this file exists yet, the lookup throws and before stays 0.
			before = sample.getMsRunByFilename(controller, MZXML).getSpectrums(controller).getSpectrumList().size();
		} catch (ProticDataNotFoundException e) {
		}

		testMzXmlLoader.main(new String[] { url.toString(), "admin", "admin", MZXML });
		MsRun run = sample.getMsRunByFilename(controller, MZXML);
		List<Spectrum> spectra = run.getSpectrums(controller).getSpectrumList();
		// The sample file holds three spectra.
		assertEquals(before + 3, spectra.size());
		ServerProticPortFactory server = ServerProticPortFactory.getFactoryInstance();
		Controller serverController = server.getController("admin", "admin");
		OboTerm mz = server.newOboTerm();
		// The term with this accession; its db id selects, among the ion selection parameters, the
		// values appended after "@".
		mz.getByAcc("MS:1000040", serverController);
		String loaded = "";
		// Only the spectra after before are read, assuming new ones are listed after older ones.
		for (Spectrum listed : spectra.subList(before, spectra.size())) {
			Spectrum spectrum = client.newSpectrum();
			spectrum.get(listed.getDbId(), controller);
			loaded += spectrum.getAcquisitionNumberCode() + ":" + spectrum.getMsLevel() + ":"
					+ spectrum.getPeaksCount(controller);
			// no route gives the precursors of a spectrum: they are read through the server layer
			Spectrum stored = server.newSpectrum();
			stored.get(spectrum.getDbId(), serverController);
			for (PrecursorIterator precursors = stored.getPrecursorIterator(); precursors.hasNext();) {
				for (Parameter parameter : precursors.next().getParameterIonSelectionList()) {
					if (parameter.getOboTermId() == mz.getDbId()) {
						loaded += "@" + parameter.getNumValue();
					}
				}
			}
			loaded += " ";
		}
		serverController.close();
		assertEquals("+1+:1:4 +2+:2:3@445.5 +3+:2:5@689.25 ", loaded);

		// a run of the sample whose file name holds this one's is no match for it
		String bis = new String(Files.readAllBytes(Paths.get(MZXML)), "UTF-8").replace("demo_run.RAW", "demo_run_bis.RAW");
		// Loaded directly, linked to the same sample and project, under a file name that contains
		// "demo_run".
		MzXmlLoader longer = client.newMzXmlLoader(controller);
		longer.setLinkToExistingMsSampleId(sample.getDbId());
		longer.setProjectId(project.getDbId());
		longer.setFilename("demo_run_bis.mzXML");
		longer.parse(new ByteArrayInputStream(bis.getBytes("UTF-8")));
		// The lookup by this file still returns the first run, so a name that contains it does not
		// match.
		assertEquals(run.getDbId(), sample.getMsRunByFilename(controller, MZXML).getDbId());
	}

	@Test
	public void refusesAFastaFileToAUserWhoIsNotDba() throws Exception {
		// a PROTICdb account with a status other than DBA, made as the reference rows make theirs
		String login = unique("w4user").replace(' ', '_');
		try (Connection connection = connect()) {
			// hibernate_sequence supplies the person id.
			PreparedStatement person = connection.prepareStatement("INSERT INTO com_person (person_id, name, login, "
					+ "password, is_private, administrator) VALUES (nextval('hibernate_sequence'), ?, ?, ?, false, false)");
			person.setString(1, login);
			person.setString(2, login);
			person.setString(3, "secret");
			person.executeUpdate();
			// INSERT ... SELECT picks the new person by login, so the generated id never has to be
			// read back; the status is USER, not DBA.
			PreparedStatement status = connection.prepareStatement("INSERT INTO protic_status (person_id, user_status, "
					+ "is_private, is_obsolet) SELECT person_id, 'USER', false, false FROM com_person WHERE login = ?");
			status.setString(1, login);
			status.executeUpdate();
		}

		Controller controller = client.getController(url, login, "secret");
		FastaLoader loader = loadFasta(controller, ">" + unique("w4 fasta C") + "\nMKVLAAGIVG\n");
		// The refusal comes back through isError and getErrorMessage, not through an exception.
		assertTrue(loader.isError());
		assertEquals("inserting FASTA files is restricted to DBA users", loader.getErrorMessage());
	}

	@Test
	public void registersAnInstanceThatIsAlive() throws Exception {
		// what Spoutnik.register sends to its master
		ArrayList<Header> headers = new ArrayList<Header>();
		// XML in both directions, with basic authentication as admin.
		headers.add(ClientProticPortUtils.getAcceptHeader("application/xml"));
		headers.add(ClientProticPortUtils.getContentTypeHeader("application/xml"));
		headers.add(ClientProticPortUtils.getAuthorizationHeader("admin", "admin"));
		// The card describes this service, and it is posted to the same service's grid/register/
		// route, so the instance registers with itself.
		PpIdCard card = new PpIdCard(url);
		card.setPublicUser("public");
		// doPost unmarshals the reply into the class it is given; the cast recovers that type.
		RegisterResponse response = (RegisterResponse) ClientProticPortUtils.doPost(card, RegisterResponse.class,
				new URL(url + "grid/register/"), headers);
		assertTrue(response.isRegistered());
	}
}
