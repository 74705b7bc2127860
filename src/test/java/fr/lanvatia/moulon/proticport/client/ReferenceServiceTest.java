/*
 * Reads reference data through the client library: the log of the logged-in user, an ontology term
 * with its children and parents, a sequence with its cross-reference and URL, and a custom
 * sequence database. When a test needs its own rows, it first writes them with a server controller
 * under the admin login and closes that controller before the client logs in. Lookups by an
 * unknown accession or an unknown version are expected to throw ProticDataNotFoundException, and
 * the empty catch blocks are the passing path.
 */
package fr.lanvatia.moulon.proticport.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDb;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;

/**
 * The reference data through the web service: logs and user names, ontology terms, sequences
 * with their dbxrefs, custom sequence databases.
 */
public class ReferenceServiceTest extends ServiceTestBase {

	private static final ServerProticPortFactory server = ServerProticPortFactory.getFactoryInstance();
	private static final ProticPortFactory client = ClientProticPortFactory.getFactoryInstance();

	@Test
	public void makesTheLogOfTheUserAndReadsItBack() throws Exception {
		Controller controller = login();
		// Right after login, the current log already has a positive db id, so logging in gives the
		// session a stored log.
		Log log = controller.getCurrentLog();
		assertTrue(log.getDbId() > 0);
		Log read = client.newLog();
		read.get(log.getDbId(), controller);
		// The log's person id must equal the user's id, and getUserName must return a user with
		// that same id.
		assertEquals(controller.getUser().getDbId(), read.getPersonId());
		assertEquals(controller.getUser().getDbId(), read.getUserName(controller).getDbId());
	}

	@Test
	public void readsAnOboTermByAccessionWithItsChildrenAndParents() throws Exception {
		Controller controller = login();
		OboTerm term = client.newOboTerm();
		// the software names are the children of "software name"
		term.getByAcc("PROTICdbO:0000075", controller);
		assertEquals("software name", term.getName());
		OboTermList children = term.getChildren(controller);
		assertTrue(children.size() > 0);
		boolean found = false;
		// Only the first child is checked: its parents read back must include the term itself, so
		// the child and parent links agree in both directions.
		for (OboTerm parent : children.iterator().next().getParents(controller)) {
			// With |=, a match stays true even when later parents do not match.
			found |= parent.getDbId() == term.getDbId();
		}
		assertTrue(found);
		try {
			// Returning normally here fails the test; only ProticDataNotFoundException counts as a
			// pass.
			client.newOboTerm().getByAcc("MS:9999999", controller);
			fail("an unknown accession was found");
		} catch (ProticDataNotFoundException e) {
		}
	}

	@Test
	public void readsASequenceWithItsDbxrefs() throws Exception {
		String displayId = unique("SEQ");
		// The key changes with each run, so the single dbxref read back is the one made here.
		String key = "P" + System.nanoTime();
		ServerController serverController = (ServerController) server.getController("admin", "admin");
		Sequence made = server.newSequence();
		made.setDisplayId(displayId);
		made.setAASeq("MKVLAAGIVGLLLA");
		made.create(serverController);
		GoDbxref dbxref = server.newGoDbxref();
		dbxref.setXrefDbname("Swiss-Prot");
		dbxref.setXrefKey(key);
		dbxref.create(serverController);
		// The link is made only after both the sequence and the dbxref have been created.
		made.linkToGoDbxref(serverController, dbxref);
		serverController.close();

		Controller controller = login();
		Sequence sequence = client.newSequence();
		sequence.get(made.getDbId(), controller);
		assertEquals(displayId, sequence.getDisplayId());
		// The residues set with setAASeq are read back with getSeq.
		assertEquals("MKVLAAGIVGLLLA", sequence.getSeq());
		GoDbxrefList dbxrefs = sequence.getDbxrefList(controller);
		// Exactly one dbxref is expected, because the sequence is new and has only the link made
		// above.
		assertEquals(1, dbxrefs.size());
		assertEquals(key, dbxrefs.get(0).getXrefKey());
		GoDbxref read = client.newGoDbxref();
		read.get(dbxrefs.get(0).getDbId(), controller);
		assertEquals("Swiss-Prot", read.getXrefDbname());
		// Exactly one URL is expected: the UniProt entry address ending in the key, built from the
		// "Swiss-Prot" dbname.
		assertEquals(Arrays.asList("https://www.uniprot.org/uniprot/" + key),
				sequence.getDbxrefUrlList(controller).getExternalSequenceUrlList());
	}

	@Test
	public void readsACustomSequenceDbByNameAndVersion() throws Exception {
		String name = unique("custom db");
		ServerController serverController = (ServerController) server.getController("admin", "admin");
		// The row is saved as a DAO under the transaction's log, in the same way as the method
		// rows in the method test.
		serverController.beginTransaction();
		ProticCustomSequenceDb dao = new ProticCustomSequenceDb();
		dao.setCustomDbName(name);
		dao.setCustomDbVersion("1.0");
		dao.setProticLog(new ProticLogHome().findById(serverController.getTransactionLog().getDbId()));
		serverController.saveDao(dao);
		serverController.comitTransaction();
		serverController.close();

		Controller controller = login();
		CustomSequenceDb db = client.newCustomSequenceDb();
		db.getByNameAndVersion(controller, name, "1.0");
		assertEquals(dao.getCustomDbId(), db.getDbId());
		assertEquals(name, db.getCustomDbName());
		// A freshly made database has no components.
		assertEquals(0, db.getDbComponentList(controller).size());
		try {
			// The same name with another version must not be found, so the lookup has to match on
			// both the name and the version.
			client.newCustomSequenceDb().getByNameAndVersion(controller, name, "2.0");
			fail("an unknown version was found");
		} catch (ProticDataNotFoundException e) {
		}
	}
}
