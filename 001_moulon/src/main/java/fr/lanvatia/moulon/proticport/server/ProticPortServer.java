package fr.lanvatia.moulon.proticport.server;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.cxf.jaxrs.servlet.CXFNonSpringJaxrsServlet;
import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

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
			+ "fr.lanvatia.moulon.proticport.server.resources.MetaResource";

	static final String PROVIDERS = "fr.lanvatia.moulon.proticport.model.exceptions.mappers.ProticPortExceptionMapper,"
			+ "fr.lanvatia.moulon.proticport.model.exceptions.mappers.X2dbiExceptionMapper";

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String contextPath = args.length > 1 ? args[1] : "/proticport";
		start(port, contextPath).join();
	}

	public static Server start(int port, String contextPath) throws Exception {
		Server server = new Server(port);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		context.setContextPath(contextPath);
		context.setInitParameter("protic_port_instance_name", INSTANCE_NAME);
		context.addEventListener(new ServletContextListener() {
			public void contextInitialized(ServletContextEvent event) {
				ServerProticPortUtils.baseInit(event.getServletContext());
			}

			public void contextDestroyed(ServletContextEvent event) {
			}
		});
		ServletHolder jaxrs = new ServletHolder(new CXFNonSpringJaxrsServlet());
		jaxrs.setInitParameter("jaxrs.serviceClasses", RESOURCES);
		jaxrs.setInitParameter("jaxrs.providers", PROVIDERS);
		context.addServlet(jaxrs, "/*");
		server.setHandler(context);
		server.start();
		logger.info("PROTICport listens on " + server.getURI());
		return server;
	}
}
