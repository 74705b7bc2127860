package fr.lanvatia.moulon.proticport.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.utils.input.fasta.FastaInputStreamReader;

/**
 * The rules the layers rest on: addresses built by the controller, the checks of an object
 * before it is written, FASTA records read from a stream.
 */
public class CoreRulesTest extends ServiceTestBase {

	@Test
	public void buildsAddressesUnderTheServiceAddress() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		assertEquals("http://127.0.0.1:8080/proticport/projects/3",
				controller.getProticPortUri("/projects/3", "").toString());
		assertEquals("http://127.0.0.1:8080/proticport/ms%20runs?name=a%20b",
				controller.getProticPortUri("ms runs", "name=a b").toASCIIString());
		controller.close();
	}

	@Test
	public void checksAnObjectBeforeWritingIt() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		MsSample sample = controller.getProticPortFactory().newMsSample();
		sample.setSampleName(unique("no project"));
		expect("projectId is null", () -> sample.create(controller));
		expect("dbId is null", () -> sample.update(controller));
		expect("dbId is null", () -> sample.delete(controller));
		controller.close();
	}

	private interface Write {
		void run() throws ProticPortException;
	}

	private static void expect(String message, Write write) {
		try {
			write.run();
			fail("written without " + message);
		} catch (ProticPortException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void readsFastaRecords() throws Exception {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		FastaInputStreamReader reader = new FastaInputStreamReader(controller);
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
