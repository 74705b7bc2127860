/*
 * Checks the rules below the web service: how the controller builds URIs from a path and a query,
 * the checks that refuse to create, update or delete an incomplete object, the defaults of
 * Parameter, lookup of loading quantities by term, the parent id of a new log, the case of a
 * sequence checksum, and FASTA parsing. Tests that need a controller open a server controller
 * under the admin login and close it at the end. Refused writes are checked by their exact
 * exception message through expect.
 */
package fr.lanvatia.moulon.proticport.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.separation.ProteinSeparationLoading;
import fr.lanvatia.moulon.proticport.model.entities.separation.ProteinSeparationLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.utils.input.fasta.FastaInputStreamReader;

/**
 * The rules the layers rest on: addresses built by the controller, the checks of an object
 * before it is written, the values of the model objects, FASTA records read from a stream.
 */
public class CoreRulesTest extends ServiceTestBase {

	@Test
	public void buildsAddressesUnderTheServiceAddress() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		// A path with a leading slash goes under the service base, and an empty query adds
		// nothing.
		assertEquals("http://127.0.0.1:8080/proticport/projects/3",
				controller.getProticPortUri("/projects/3", "").toString());
		// A path without a leading slash still gets one separator, and the spaces in both the path
		// and the query come out as %20 in toASCIIString.
		assertEquals("http://127.0.0.1:8080/proticport/ms%20runs?name=a%20b",
				controller.getProticPortUri("ms runs", "name=a b").toASCIIString());
		controller.close();
	}

	@Test
	public void checksAnObjectBeforeWritingIt() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		MsSample sample = controller.getProticPortFactory().newMsSample();
		sample.setSampleName(unique("no project"));
		// The sample has a name but no project, so create is refused. Because create failed, the
		// sample has no dbId, so update and delete are refused for that reason.
		expect("projectId is null", () -> sample.create(controller));
		expect("dbId is null", () -> sample.update(controller));
		expect("dbId is null", () -> sample.delete(controller));
		controller.close();
	}

	/**
	 * Used instead of Runnable because run has to throw the checked ProticPortException.
	 */
	private interface Write {
		void run() throws ProticPortException;
	}

	/**
	 * Passes only if run throws ProticPortException with exactly this message. A normal return
	 * fails with "written without " plus the message, and any other exception type propagates out
	 * of the test.
	 */
	private static void expect(String message, Write write) {
		try {
			write.run();
			fail("written without " + message);
		} catch (ProticPortException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void aParameterWithoutTermOrNumber() throws Exception {
		Parameter parameter = new Parameter();
		// An unset term id reads as 0; a number value can be set and then cleared back to null;
		// the text value starts null.
		assertEquals(0, parameter.getOboTermId());
		parameter.setNumValue(2.5);
		parameter.setNumValue(null);
		assertNull(parameter.getNumValue());
		assertNull(parameter.getTextValue());
	}

	@Test
	public void keepsEachQuantityOfALoadingUnderItsTerm() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		OboTerm loaded = ProteinSeparationLoadingQuantity.getLoadedQuantityTerm(controller);
		OboTerm mz = controller.getProticPortFactory().newOboTerm();
		mz.getByAcc("MS:1000040", controller);
		ProteinSeparationLoading loading = new ProteinSeparationLoading();
		// Two quantities are added to one loading under different terms. assertSame then requires
		// each lookup by term to return the very object that was added.
		ProteinSeparationLoadingQuantity first = new ProteinSeparationLoadingQuantity();
		first.setQuantityTerm(loaded);
		loading.addProteinSeparationLoadingQuantity(controller, first);
		ProteinSeparationLoadingQuantity second = new ProteinSeparationLoadingQuantity();
		second.setQuantityTerm(mz);
		loading.addProteinSeparationLoadingQuantity(controller, second);
		assertSame(first, loading.getGelLoadingQuantity(controller, loaded));
		assertSame(second, loading.getGelLoadingQuantity(controller, mz));
		controller.close();
	}

	@Test
	public void aNewLogHasNoParent() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		controller.beginTransaction();
		Log log = controller.getProticPortFactory().newLog();
		log.create(controller);
		controller.comitTransaction();
		// After commit, a parent log id of 0 means the new log has no parent.
		assertEquals(0, log.getParentLogId());
		controller.close();
	}

	@Test
	public void aSequenceHasOneChecksumInEitherCase() throws Exception {
		Sequence upper = ServerProticPortFactory.getFactoryInstance().newSequence();
		upper.setSeq("ACGTTGCA");
		Sequence lower = ServerProticPortFactory.getFactoryInstance().newSequence();
		lower.setSeq("acgttgca");
		// "ACGTTGCA" and "acgttgca" must give the same MD5 checksum, so the case of the letters
		// does not change it.
		assertEquals(lower.getMd5checksum(), upper.getMd5checksum());
	}

	@Test
	public void readsFastaRecords() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		FastaInputStreamReader reader = new FastaInputStreamReader(controller);
		// The input mixes \n and \r\n line ends, has a blank line, and ends with a header that has
		// no sequence lines. The expected results: 3 records; the lines "MKV" and "LLA" joined
		// into "MKVLLA"; the display id is the header without '>'; the \r is dropped, giving
		// "GGS"; and the last record's sequence is null, not empty.
		reader.parseFastaInputStream(new ByteArrayInputStream(
				">sp|P1|ONE first\nMKV\nLLA\n\n>sp|P2|TWO second\r\nGGS\r\n>sp|P3|EMPTY no sequence\n".getBytes("UTF-8")));
		assertEquals(3, reader.size());
		assertEquals("sp|P1|ONE first", reader.get(0).getDisplayId());
		assertEquals("MKVLLA", reader.get(0).getSeq());
		assertEquals("GGS", reader.get(1).getSeq());
		assertEquals("sp|P3|EMPTY no sequence", reader.get(2).getDisplayId());
		assertNull(reader.get(2).getSeq());
		controller.close();
	}
}
