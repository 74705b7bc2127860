/*
 * Starts an embedded Jetty server on one port, mounts Apache CXF's JAX-RS servlet under one
 * context path, and hands that servlet the resource classes in RESOURCES and the providers in
 * PROVIDERS. A context listener runs ServerProticPortUtils.baseInit when the context starts, then
 * starts the Spoutnik instance if one is returned. main reads the arguments, calls start and then
 * waits on the running server, while start itself returns as soon as Jetty is up.
 */
package fr.lanvatia.moulon.proticport.server;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.cxf.jaxrs.servlet.CXFNonSpringJaxrsServlet;
import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import fr.lanvatia.moulon.utils.ppgrid.register.Spoutnik;

/**
 * Starts the PROTICport web service: Jetty with Apache CXF's JAX-RS, under a servlet context
 * whose listener initialises PROTICport (ServerProticPortUtils.baseInit).
 * Arguments: [port [context path]], by default 8080 and /proticport.
 */
public class ProticPortServer {
	private static final Logger logger = Logger.getLogger(ProticPortServer.class);

	/** The instance name: its settings are proticport.properties. */
	public static final String INSTANCE_NAME = "proticport";

	/** The resource classes, one per first segment of the routes. */
	static final String RESOURCES = "fr.lanvatia.moulon.proticport.server.resources.AuthResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.MetaResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.ProjectResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.MsSampleResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.MsRunResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.MsIdentificationRunResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.ProteinHitResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.PeptideHitResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.SpectrumResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.AnnotationResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.BiosourceResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.BiosourceSampleResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.BiosourceTreatmentResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.GenotypeResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.SpeciesResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.GrowthConditionResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.InstitutionResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.ProteinSampleResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.GelResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.GelImageResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.DetectionResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.DetectedSpotResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.MethodResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.SoftwareResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.MsInstrumentResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.OboResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.SerieResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.RankResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.SequenceResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.CustomSequenceDbResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.LogResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.UserNameResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.RepositoryResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.LoadResource,"
			+ "fr.lanvatia.moulon.proticport.server.resources.GridResource";

	/**
	 * Passed to CXF as one comma-separated string, like RESOURCES; these class names are resolved
	 * only when the servlet initialises, so a misspelt name fails at startup, not at compile time.
	 */
	static final String PROVIDERS = "fr.lanvatia.moulon.proticport.model.exceptions.mappers.ProticPortExceptionMapper,"
			+ "fr.lanvatia.moulon.proticport.model.exceptions.mappers.X2dbiExceptionMapper";

	public static void main(String[] args) throws Exception {
		// A non-numeric first argument makes Integer.parseInt throw NumberFormatException before
		// any server is built.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String contextPath = args.length > 1 ? args[1] : "/proticport";
		// join blocks the main thread until the server stops, which keeps the process alive while
		// requests are served.
		start(port, contextPath).join();
	}

	/**
	 * Returns a server that has already started; a caller that must wait for shutdown calls join
	 * itself, as main does.
	 */
	public static Server start(int port, String contextPath) throws Exception {
		Server server = new Server(port);
		// NO_SESSIONS: the context keeps no HTTP session state between requests.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		context.setContextPath(contextPath);
		// Set before the server starts so that baseInit, which receives this servlet context, can
		// read the parameter when the listener runs.
		context.setInitParameter("protic_port_instance_name", INSTANCE_NAME);
		context.addEventListener(new ServletContextListener() {
			public void contextInitialized(ServletContextEvent event) {
				// Runs once, inside server.start, before the servlets of this context are
				// initialised.
				ServerProticPortUtils.baseInit(event.getServletContext());
				// an instance that names a grid master announces itself to it
				Spoutnik spoutnik = Spoutnik.getInstance();
				// getInstance may return null, and then nothing is started.
				if (spoutnik != null) {
					spoutnik.start();
				}
			}

			// Nothing set up in contextInitialized, including the Spoutnik started there, is
			// undone when the context stops.
			public void contextDestroyed(ServletContextEvent event) {
			}
		});
		ServletHolder jaxrs = new ServletHolder(new CXFNonSpringJaxrsServlet());
		jaxrs.setInitParameter("jaxrs.serviceClasses", RESOURCES);
		jaxrs.setInitParameter("jaxrs.providers", PROVIDERS);
		context.addServlet(jaxrs, "/*");
		server.setHandler(context);
		server.start();
		// Logged only once start has returned, so the URI is that of a running server.
		logger.info("PROTICport listens on " + server.getURI());
		return server;
	}
}
