package fr.lanvatia.moulon.proticport;

import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.server.ProticPortServer;

/**
 * Starts the web service once, by its own start class, on a free port over the PROTICdb database
 * that the README's commands create; the tests speak to it through the client library.
 */
public abstract class ServiceTestBase {

	protected static URL url;
	private static Server server;

	@BeforeClass
	public static void startService() throws Exception {
		if (server == null) {
			server = ProticPortServer.start(0, "/proticport");
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			url = new URL("http://127.0.0.1:" + port + "/proticport/");
		}
	}

	/** The administrator (DBA) account of the reference rows. */
	protected static Controller login() throws Exception {
		return ClientProticPortFactory.getFactoryInstance().getController(url, "admin", "admin");
	}

	/** A name no earlier run has used. */
	protected static String unique(String name) {
		return name + " " + System.nanoTime();
	}
}
