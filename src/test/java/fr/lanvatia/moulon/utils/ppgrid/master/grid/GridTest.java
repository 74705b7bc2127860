/*
 * Checks registration with the grid master run by these tests. The first test copies the shipped
 * settings into a temporary directory, with a slave URL on a free port and the master URL
 * overridden. It starts the server class in a child JVM there and polls the master's node list
 * until the slave appears. The second test posts an identity card for a port where nothing
 * listens, and expects a refusal and no entry in the list.
 */
package fr.lanvatia.moulon.utils.ppgrid.master.grid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.commons.httpclient.Header;
import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.server.ProticPortServer;
import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;
import fr.lanvatia.moulon.utils.ppgrid.register.RegisterResponse;

/**
 * The service of these tests is a grid master; a second instance, started by the start class in
 * its own process with settings that name the master, registers with it.
 */
public class GridTest extends ServiceTestBase {

	/**
	 * Port 0 lets the system pick an unused port, and the socket is closed on return so that the
	 * child can bind it. Another process may still take it in between.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Reads the node list singleton of this JVM, where the master of the tests keeps the nodes it
	 * has registered.
	 */
	private static boolean registered(URL instance) {
		for (GridNode node : GridNodeList.getInstance()) {
			if (node.ppIdCard.getUrlProticPortInstance().equals(instance)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aSecondInstanceRegistersWithItsMaster() throws Exception {
		int port = freePort();
		URL slave = new URL("http://127.0.0.1:" + port + "/proticport/");
		File directory = Files.createTempDirectory("slave").toFile();
		Properties settings = new Properties();
		// The shipped settings are the base, and only the instance URL and the master URL are
		// overridden. The file is written into the directory that becomes the child's working
		// directory.
		try (InputStream shipped = ProticPortServer.class.getResourceAsStream("/proticport.properties")) {
			settings.load(shipped);
		}
		settings.setProperty("proticport_url", slave.toString());
		settings.setProperty("proticport_grid_master_url", url.toString());
		try (FileOutputStream out = new FileOutputStream(new File(directory, "proticport.properties"))) {
			settings.store(out, "second instance");
		}
		// The child runs the same java binary and classpath as the test, with the port and context
		// path as arguments. Its merged output goes to instance.log, which the failure message
		// points to.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ProticPortServer.class.getName(), "" + port, "/proticport")
				.directory(directory).redirectErrorStream(true)
				.redirectOutput(new File(directory, "instance.log")).start();
		try {
			// the instance announces itself ten seconds after it starts
			for (int i = 0; i < 60 && !registered(slave); i++) {
				// Polls once a second for at most 60 seconds, ending early as soon as the slave is
				// listed.
				Thread.sleep(1000);
			}
			assertTrue("not registered, see " + directory, registered(slave));
		} finally {
			// In finally, so that the child never outlives a failed test.
			process.destroy();
		}
	}

	@Test
	public void refusesAnInstanceThatDoesNotAnswer() throws Exception {
		// Nothing listens on this port, so the master cannot reach the card's URL.
		URL silent = new URL("http://127.0.0.1:" + freePort() + "/proticport/");
		ArrayList<Header> headers = new ArrayList<Header>();
		headers.add(ClientProticPortUtils.getAcceptHeader("application/xml"));
		headers.add(ClientProticPortUtils.getContentTypeHeader("application/xml"));
		RegisterResponse response = (RegisterResponse) ClientProticPortUtils.doPost(new PpIdCard(silent),
				RegisterResponse.class, new URL(url + "grid/register/"), headers);
		// Both the response and the node list must show the refusal.
		assertFalse(response.isRegistered());
		assertFalse(registered(silent));
	}
}
