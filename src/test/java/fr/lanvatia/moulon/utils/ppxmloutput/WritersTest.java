/*
 * Exercises the file writers of the ppxmloutput package on the server side. A lazily loaded shared
 * project holds an mzXML run and a Mascot identification run, both loaded through the client
 * loaders. The run is written as mzML and mzXML, the project as PRIDE and the identification run
 * as X!Tandem pipeline XML. Each output is captured in memory and parsed as DOM to check counts,
 * peaks and ids. Two further tests write a JNLP file and the XHTML page from the settings, and
 * build a project with biosources, samples, gels and images, then walk it into an ODS workbook and
 * check its sheets.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ws.rs.core.StreamingOutput;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitorOdsWriter;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.ProticLog;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticRanks;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeries;
import fr.lanvatia.moulon.proticport.server.dao.go_.Species;
import fr.lanvatia.moulon.proticport.server.entities.ServerGelLoading;
import fr.lanvatia.pappso.libodsstream.OdsDocWriter;

/**
 * The file writers, called as a program calls them, {@code new XxxOutput(...).write(outputStream)},
 * on the server side: the run of the sample mzXML file and the sample Mascot export (its proteins
 * described anew), loaded by the client loaders through the web service, written as mzML, mzXML,
 * PRIDE and X!Tandem pipeline XML; a JNLP launch file and the XHTML page; a project's description
 * as an ODS workbook.
 */
public class WritersTest extends ServiceTestBase {

	/**
	 * Paths are resolved against the working directory, so the tests must run from the project
	 * root.
	 */
	private static final String MZXML = "src/test/resources/loaders/demo_run.mzXML";
	private static final String MASCOT = "src/test/resources/loaders/adaptalevure_pmf.xml";

	/**
	 * Loading goes through the client factory, that is, through the web service. The writers and
	 * the ODS setup use the server factory.
	 */
	private static final ClientProticPortFactory client = ClientProticPortFactory.getFactoryInstance();
	private static final ServerProticPortFactory server = ServerProticPortFactory.getFactoryInstance();

	/** The project the two sample files are loaded in, once for all tests. */
	private static long loadedProjectId;

		/**
	 * A project with the MS samples the loaders guess from the sample file names, and the two files
	 * loaded in it as testMzXmlLoader and testMascotLoader load them.
	 */
	private static Project loadedProject(Controller controller) throws Exception {
		// Zero means not loaded yet. The id is set only once both loaders have succeeded, so a
		// failed load is tried again by the next test instead of leaving a half-loaded project
		// shared.
		if (loadedProjectId == 0) {
			long id = newProject(unique("w7 writers")).getDbId();
			Project project = client.newProject();
			project.get(id, controller);
			// The sample names are the base names of the two files, which lets
			// guessMsSampleInProjectWithFileName attach each file to its sample.
			for (String name : new String[] { "demo_run", "adaptalevure_pmf" }) {
				MsSample sample = client.newMsSample();
				sample.setSampleName(name);
				sample.setProject(project);
				sample.create(controller);
			}
			MzXmlLoader mzXmlLoader = client.newMzXmlLoader(controller);
			mzXmlLoader.guessMsSampleInProjectWithFileName(project, MZXML);
			mzXmlLoader.parse(new FileInputStream(MZXML));
			assertFalse(mzXmlLoader.getErrorMessage(), mzXmlLoader.isError());

			Method method = client.newMethod();
			// The method and the sequence database are looked up by name and must already exist in
			// the test database.
			method.getByNameAndOboType(controller, "MASCOT PMF", Method.getIdentificationMethodOboTerm(controller));
			CustomSequenceDb sequenceDb = client.newCustomSequenceDb();
			sequenceDb.getByNameAndVersion(controller, "Adaptalevure", "1.0");
			MascotSearchResultsLoader mascotLoader = client.newMascotSearchResultsLoader(controller);
			mascotLoader.setProjectId(id);
			mascotLoader.setIdentificationMethodId(method.getDbId());
			mascotLoader.setCustomSequenceDbId(sequenceDb.getDbId());
			mascotLoader.guessMsSampleInProjectWithFileName(project, MASCOT);
			// proteins of descriptions of their own: their sequences have no residues
			String export = new String(Files.readAllBytes(Paths.get(MASCOT)), "UTF-8").replace("</prot_desc>", " " + id + "</prot_desc>");
			// The edited export is parsed from memory; the file on disk is left unchanged.
			mascotLoader.parse(new ByteArrayInputStream(export.getBytes("UTF-8")));
			assertFalse(mascotLoader.getErrorMessage(), mascotLoader.isError());
			loadedProjectId = id;
		}
		// A fresh Project is fetched by id on each call, so tests do not share a client object.
		Project project = client.newProject();
		project.get(loadedProjectId, controller);
		return project;
	}

	private static byte[] write(StreamingOutput output) throws Exception {
		// Collects everything the StreamingOutput writes into one byte array.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		output.write(out);
		return out.toByteArray();
	}

	/** Parses a document, which must be well-formed; its DTD is not fetched. */
	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getElementsByTagNameNS with "*" in the helpers below;
		// without it those lookups find nothing.
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static List<Element> elements(Document document, String name) {
		List<Element> list = new ArrayList<Element>();
		// The "*" namespace matches elements by local name alone, whatever namespace or prefix the
		// writer used.
		NodeList nodes = document.getElementsByTagNameNS("*", name);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** The base64 peaks of a scan of an mzXML document. */
	private static String mzXmlPeaks(Document mzXml, String scanNum) {
		// Returns the first peaks element of the first scan with the given num. Throwing
		// AssertionError when there is none makes the test fail rather than end with a null.
		for (Element scan : elements(mzXml, "scan")) {
			if (scan.getAttribute("num").equals(scanNum)) {
				return scan.getElementsByTagNameNS("*", "peaks").item(0).getTextContent();
			}
		}
		throw new AssertionError("no scan " + scanNum);
	}

	@Test
	public void writesALoadedRunAsMzMlAndMzXml() throws Exception {
		Controller controller = login();
		MsRun run = loadedProject(controller).findMsSampleByName(controller, "demo_run").getMsRunByFilename(controller, MZXML);
		Document sample = parse(Files.readAllBytes(Paths.get(MZXML)));
		// Scan 2 of the original file is the reference for both written formats.
		String samplePeaks = mzXmlPeaks(sample, "2");

		Controller serverController = server.getController("admin", "admin");
		// The output of MzDataOutput is the one checked as mzXML below.
		Document mzMl = parse(write(new MzMlOutput(serverController, run.getDbId())));
		Document mzXml = parse(write(new MzDataOutput(serverController, run.getDbId())));
		serverController.close();

		// mzML: 3 spectra; the m/z array of scan 2 (64-bit little-endian) holds the loaded m/z
		List<Element> spectra = elements(mzMl, "spectrum");
		assertEquals(3, spectra.size());
		assertEquals("3", elements(mzMl, "spectrumList").get(0).getAttribute("count"));
		Element scan2 = null;
		for (Element spectrum : spectra) {
			if (spectrum.getAttribute("id").endsWith("scan=2")) {
				scan2 = spectrum;
			}
		}
		// The first binary element of the spectrum is taken as its m/z array.
		String mzBinary = scan2.getElementsByTagNameNS("*", "binary").item(0).getTextContent();
		DoubleBuffer mz = ByteBuffer.wrap(Base64.getDecoder().decode(mzBinary)).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer();
		// ByteBuffer defaults to big-endian, so the file's peaks decode as floats interleaving m/z
		// and intensity. With 8 floats, expected gets 4 values from indexes 0, 2, 4 and 6. They
		// are widened to double and compared with a delta of 0, so the writer must hold the exact
		// widened float values.
		FloatBuffer pairs = ByteBuffer.wrap(Base64.getDecoder().decode(samplePeaks)).asFloatBuffer();
		double[] expected = new double[pairs.limit() / 2];
		for (int i = 0; i < expected.length; i++) {
			expected[i] = pairs.get(2 * i);
		}
		double[] written = new double[mz.limit()];
		mz.get(written);
		assertArrayEquals(expected, written, 0);
		// defaultArrayLength must equal the number of pairs.
		assertEquals(String.valueOf(expected.length), scan2.getAttribute("defaultArrayLength"));

		// mzXML: 3 scans, the MS/MS ones in their parent; scan 2 has the peaks of the sample file
		assertEquals("3", elements(mzXml, "msRun").get(0).getAttribute("scanCount"));
		assertEquals(3, elements(mzXml, "scan").size());
		// The peaks are compared as base64 text, so the written encoding must match the source
		// byte for byte.
		assertEquals(samplePeaks, mzXmlPeaks(mzXml, "2"));
		assertEquals("2", elements(mzXml, "precursorMz").get(0).getAttribute("precursorCharge"));
	}

	@Test
	public void writesAProjectWithAnIdentificationRunAsPrideAndXpip() throws Exception {
		Controller controller = login();
		Project project = loadedProject(controller);
		long identificationRunId;
		// The id is read with plain SQL, and rs.next() requires the Mascot load to have made at
		// least one identification run. The first row is taken.
		try (Connection connection = connect()) {
			PreparedStatement query = connection.prepareStatement(
					"SELECT identification_run_id FROM protic_ms_identification_run WHERE project_id = ?");
			query.setLong(1, project.getDbId());
			ResultSet rs = query.executeQuery();
			assertTrue(rs.next());
			identificationRunId = rs.getLong(1);
		}
		MsIdentificationRun run = client.newMsIdentificationRun();
		run.get(identificationRunId, controller);
		// Ids are kept as strings in a sorted set, so that they compare with the ppid attributes
		// whatever the written order.
		TreeSet<String> peptideHits = new TreeSet<String>();
		for (PeptideHit peptide : run.getPeptideHits(controller)) {
			peptideHits.add("" + peptide.getDbId());
		}

		// The writers get server-side objects, so the project and the run are fetched again
		// through the server controller.
		Controller serverController = server.getController("admin", "admin");
		Project serverProject = server.newProject();
		serverProject.get(project.getDbId(), serverController);
		Document pride = parse(write(new PrideOutput(serverController, serverProject)));
		MsIdentificationRun serverRun = server.newMsIdentificationRun();
		serverRun.get(identificationRunId, serverController);
		Document xpip = parse(write(new XpipOutput(serverController, serverRun)));
		serverController.close();

		// PRIDE: the two runs of the project (the mzXML one and the Mascot one) side by side
		assertEquals(project.getProjectName(), elements(pride, "ShortLabel").get(0).getTextContent());
		List<Element> runs = elements(pride, "mzXML");
		assertEquals(2, runs.size());
		for (Element each : runs) {
			assertEquals("msRuns", each.getParentNode().getNodeName());
		}
		assertEquals(3, elements(pride, "scan").size());

		// XPIP: one match per Mascot hit, every peptide hit of the run, proteins without residues
		assertEquals(0, elements(xpip, "error").size());
		// Every sequence element must be empty, which follows from giving the proteins
		// descriptions of their own when the project is loaded.
		for (Element sequence : elements(xpip, "sequence")) {
			assertEquals("", sequence.getTextContent());
		}
		assertEquals("3", elements(xpip, "information").get(0).getAttribute("match_number"));
		// The protein count must match the protein hits the client sees for the same run.
		assertEquals(run.getProteinHits(controller).size(), elements(xpip, "protein").size());
		TreeSet<String> written = new TreeSet<String>();
		for (Element peptide : elements(xpip, "peptide")) {
			written.add(peptide.getAttribute("ppid"));
		}
		assertEquals(peptideHits, written);
		assertEquals(6, written.size());
	}

	@Test
	public void writesAJnlpFileAndTheXhtmlPageFromTheSettings() throws Exception {
		// The Basic credentials passed to the JNLP writer must show up in its href.
		String basic = Base64.getEncoder().encodeToString("admin:admin".getBytes("UTF-8"));
		Element jnlp = parse(write(new JnlpPAnnotateOutput(basic))).getDocumentElement();
		// Both the codebase and the href are derived from the settings, not hard-coded in the
		// writer.
		assertEquals(ServerProticPortUtils.getProticDB2Url() + "applet/protic_annotate/", jnlp.getAttribute("codebase"));
		assertEquals(ServerProticPortUtils.getUrlBase() + "jnlp/" + basic + "/pannotate.jnlp", jnlp.getAttribute("href"));

		Controller serverController = server.getController("admin", "admin");
		Document page = parse(write(new XhtmlGwtPageOutput(serverController)));
		serverController.close();
		assertEquals("-//W3C//DTD XHTML 1.0 Strict//EN", page.getDoctype().getPublicId());
		assertEquals("html", page.getDocumentElement().getLocalName());
		// The script is checked only by prefix, so its path under the URL base can change.
		assertTrue(elements(page, "script").get(0).getAttribute("src").startsWith(ServerProticPortUtils.getUrlBase().toString()));
	}

	@Test
	public void writesAProjectDescriptionAsAnOdsWorkbook() throws Exception {
		String name = unique("w7 ods");
		long projectId = newProject(name).getDbId();

		// what a biosource refers to (no route makes them), then the project's samples and gel
		ServerController controller = (ServerController) server.getController("admin", "admin");
		controller.beginTransaction();
		ProticLog log = new ProticLogHome().findById(controller.getTransactionLog().getDbId());
		// The species is saved first because its generated id is passed on to the biosource
		// references.
		Species species = new Species();
		species.setGenus("Saccharomyces");
		species.setSpecies("cerevisiae");
		controller.saveDao(species);
		long genotypeId = saveBiosourceReferences(controller, log, name, (long) species.getId());
		// A series and a rank are saved under the same log; the rank's id is used below to link
		// each biosource sample.
		ProticSeries serieDao = new ProticSeries();
		serieDao.setSerieName(name);
		serieDao.setProticLog(log);
		controller.saveDao(serieDao);
		ProticRanks rankDao = new ProticRanks();
		rankDao.setProticSeries(serieDao);
		rankDao.setRankTag("day 1");
		controller.saveDao(rankDao);

		Project project = server.newProject();
		project.get(projectId, controller);
		Genotype genotype = server.newGenotype();
		genotype.get(genotypeId, controller);
		GrowthCondition growthCondition = server.newGrowthCondition();
		growthCondition.getByGrowthConditionName(controller, name);
		BiosourceTreatment treatment = server.newBiosourceTreatment();
		treatment.getByTreatmentName(controller, name);
		Institution institution = server.newInstitution();
		institution.getByInstitutionName(controller, name);
		Rank rank = server.newRank();
		rank.get(rankDao.getRankId(), controller);
		// Two biosources, each with one sample, one protein sample, one 2-D gel loaded with that
		// protein sample, and one gel image. Every sheet checked below therefore holds two data
		// rows.
		for (String each : new String[] { "wild type", "mutant" }) {
			Biosource biosource = server.newBiosource();
			biosource.setBiosourceName(each);
			biosource.setProject(project);
			biosource.setGenotype(genotype);
			biosource.setGrowthCondition(growthCondition);
			biosource.setBiosourceTreatment(treatment);
			biosource.setInstitution(institution);
			biosource.create(controller);
			BiosourceSample biosourceSample = server.newBiosourceSample();
			biosourceSample.setBiosourceSampleName(each + " leaf");
			biosourceSample.setProject(project);
			biosourceSample.setBiosource(biosource);
			biosourceSample.create(controller);
			biosourceSample.linkToRank(controller, rank);
			ProteinSample proteinSample = server.newProteinSample();
			proteinSample.setProteinSampleName(each + " proteins");
			proteinSample.setProjectId(projectId);
			proteinSample.setBiosourceSample(biosourceSample);
			proteinSample.create(controller);
			// A final local is needed because the anonymous subclass's initializer reads it to set
			// the loading's proteinSampleId.
			final long loadedSampleId = proteinSample.getDbId();
			GelElectrophoresis gel = server.newGelElectrophoresis();
			gel.setGelName(each + " gel");
			gel.setProjectId(projectId);
			gel.setTwoDimensionalGelElectrophoresis(controller);
			gel.addGelLoading(new ServerGelLoading() {
				{
					proteinSampleId = loadedSampleId;
				}
			});
			gel.create(controller);
			assertEquals(1, gel.getGelLoadingList().size());
			GelImage image = server.newGelImage();
			// The image name includes the gel's id, which exists only after gel.create.
			image.setGelImageName(gel.getDbId() + " image");
			image.setFileExtension("jpeg");
			image.setGelElectrophoresis(gel);
			image.setDate(new Date());
			image.setProjectId(projectId);
			image.create(controller);
		}
		// One commit covers everything, so that the separate reader controller below sees all of
		// it.
		controller.comitTransaction();
		controller.close();

		// the visitor walks the project, then the workbook is closed
		Controller reader = server.getController("admin", "admin");
		project = server.newProject();
		project.get(projectId, reader);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OdsDocWriter ods = new OdsDocWriter(out);
		project.accept(new ProjectVisitorOdsWriter(reader, ods));
		// Closed before the bytes are read, since the workbook is only complete once closed.
		ods.close();
		reader.close();

		// An ODS file is a zip archive, and its first entry must be mimetype.
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("mimetype", zip.getNextEntry().getName());
		Document content = null;
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
			if (entry.getName().equals("content.xml")) {
				content = parse(zip.readAllBytes());
			}
		}
		List<String> sheets = new ArrayList<String>();
		List<Element> tables = elements(content, "table");
		for (Element table : tables) {
			// Sheet names are the name attribute in the ODF table namespace.
			sheets.add(table.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name"));
		}
		// The sheets must come in this order, including a Shotguns sheet that no row here fills.
		assertEquals("[Biosources, Biosource samples, Protein samples, Gels, Gel images, Shotguns]", sheets.toString());
		// a header row, then one row per biosource
		NodeList rows = tables.get(0).getElementsByTagNameNS("*", "table-row");
		// With the two biosources this makes 3 rows: the header and one row each.
		assertEquals(3, rows.getLength());
		TreeSet<String> biosources = new TreeSet<String>();
		for (int i = 1; i < rows.getLength(); i++) {
			Element firstCell = (Element) ((Element) rows.item(i)).getElementsByTagNameNS("*", "table-cell").item(0);
			biosources.add(firstCell.getTextContent());
		}
		// The sorted set makes the check independent of row order.
		assertEquals("[mutant, wild type]", biosources.toString());
		assertTrue(tables.get(1).getTextContent().contains("day 1"));
		// Sheet 4 is Gel images: one header row and one row per gel image.
		assertEquals(1 + 2, tables.get(4).getElementsByTagNameNS("*", "table-row").getLength());
	}
}
