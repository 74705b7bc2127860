package fr.lanvatia.moulon.proticport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import org.apache.commons.httpclient.Header;
import org.junit.Test;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;
import fr.lanvatia.moulon.utils.ppgrid.register.RegisterResponse;

/**
 * load/ and grid/: a FASTA file loaded through the client's background channel, as testFastaLoader
 * loads it, refused to a user who is not DBA; an instance registered in the grid.
 */
public class LoadServiceTest extends ServiceTestBase {

	private static final ClientProticPortFactory client = ClientProticPortFactory.getFactoryInstance();

	/** A sequence PROTICdb holds without its residues (the FASTA loader only updates sequences). */
	private static long newSequence(String displayId) throws Exception {
		ServerProticPortFactory server = ServerProticPortFactory.getFactoryInstance();
		Controller controller = server.getController("admin", "admin");
		controller.beginTransaction();
		Sequence sequence = server.newSequence();
		sequence.setDisplayId(displayId);
		sequence.setDescription(displayId);
		sequence.create(controller);
		controller.comitTransaction();
		controller.close();
		return sequence.getDbId();
	}

	private static FastaLoader loadFasta(Controller controller, String fasta) throws Exception {
		FastaLoader loader = client.newFastaLoader(controller);
		loader.parse(new ByteArrayInputStream(fasta.getBytes("UTF-8")));
		return loader;
	}

	@Test
	public void loadsAFastaFileIntoItsSequences() throws Exception {
		String first = unique("w4 fasta A");
		String second = unique("w4 fasta B");
		long firstId = newSequence(first);
		long secondId = newSequence(second);

		Controller controller = login();
		FastaLoader loader = loadFasta(controller, ">" + first + "\nMKVLAAGIVG\nLLAAW\n\n>" + second
				+ "\nMSTNPKPQRKTKRNTNRRPQDVKFPGG\n");
		assertFalse(loader.getErrorMessage(), loader.isError());
		assertTrue(loader.getSuccessMessage(), loader.getSuccessMessage().startsWith("FASTA file successfully loaded"));

		Sequence sequence = client.newSequence();
		sequence.get(firstId, controller);
		assertEquals(first, sequence.getDisplayId());
		assertEquals("MKVLAAGIVGLLAAW", sequence.getSeq());
		sequence = client.newSequence();
		sequence.get(secondId, controller);
		assertEquals("MSTNPKPQRKTKRNTNRRPQDVKFPGG", sequence.getSeq());
		assertEquals(Integer.valueOf(27), sequence.getSeqLen());
	}

	@Test
	public void refusesAFastaFileToAUserWhoIsNotDba() throws Exception {
		// a PROTICdb account with a status other than DBA, made as the reference rows make theirs
		String login = unique("w4user").replace(' ', '_');
		try (Connection connection = DriverManager.getConnection(ServerProticPortUtils.getJdbcUrl(),
				ServerProticPortUtils.getDbLogin(), ServerProticPortUtils.getDbPassword())) {
			PreparedStatement person = connection.prepareStatement("INSERT INTO com_person (person_id, name, login, "
					+ "password, is_private, administrator) VALUES (nextval('hibernate_sequence'), ?, ?, ?, false, false)");
			person.setString(1, login);
			person.setString(2, login);
			person.setString(3, "secret");
			person.executeUpdate();
			PreparedStatement status = connection.prepareStatement("INSERT INTO protic_status (person_id, user_status, "
					+ "is_private, is_obsolet) SELECT person_id, 'USER', false, false FROM com_person WHERE login = ?");
			status.setString(1, login);
			status.executeUpdate();
		}

		Controller controller = client.getController(url, login, "secret");
		FastaLoader loader = loadFasta(controller, ">" + unique("w4 fasta C") + "\nMKVLAAGIVG\n");
		assertTrue(loader.isError());
		assertEquals("inserting FASTA files is restricted to DBA users", loader.getErrorMessage());
	}

	@Test
	public void registersAnInstanceThatIsAlive() throws Exception {
		// what Spoutnik.register sends to its master
		ArrayList<Header> headers = new ArrayList<Header>();
		headers.add(ClientProticPortUtils.getAcceptHeader("application/xml"));
		headers.add(ClientProticPortUtils.getContentTypeHeader("application/xml"));
		headers.add(ClientProticPortUtils.getAuthorizationHeader("admin", "admin"));
		PpIdCard card = new PpIdCard(url);
		card.setPublicUser("public");
		RegisterResponse response = (RegisterResponse) ClientProticPortUtils.doPost(card, RegisterResponse.class,
				new URL(url + "grid/register/"), headers);
		assertTrue(response.isRegistered());
	}
}
