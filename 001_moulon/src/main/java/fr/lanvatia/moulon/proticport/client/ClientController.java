package fr.lanvatia.moulon.proticport.client;

import fr.lanvatia.moulon.proticport.client.entities.ClientUser;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.ProticPortInfo;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

/**
 * Client-side Controller that reaches the PROTICport web service over HTTP. The user is fetched
 * once at construction, and its credentials are reused for later requests.
 */
public class ClientController extends Controller {
	private static final Logger logger = Logger
			.getLogger(ClientController.class);

	/**
	 * Turns the cache system on
	 */
	@Override
	public synchronized void startCache() throws ProticPortException {
		// Only raises the flag. Entries already cached are kept, and cache and getInCache do
		// nothing while the flag is off.
		PPcacheSystemIsOn = true;
	}

	/**
	 * URL of wether the PROTICport web service or the Tomcat instance in which
	 * it is running e.g.: <code>http://localhost:8080/ProticPortClient/</code>
	 * or <code>http://localhost:8080</code>
	 */
	private URL proticPortUrl = null;

	private ProticPortFactory factory = ClientProticPortFactory
			.getFactoryInstance();

	/**
	 * 
	 * @param proticPortUrl
	 *            The web service URL
	 * @param login
	 *            PROTICPort user's login
	 * @param password
	 *            PROTICPort user's password
	 */
	ClientController(URL proticPortUrl, String login, String password)
			throws ProticPortException {
		// The stored URL must end with a "/" so that relative paths can be
		// appended; it is added when missing
		if (proticPortUrl.toString().endsWith("/")) {
			this.proticPortUrl = proticPortUrl;
		} else {
			try {
				this.proticPortUrl = new URL(proticPortUrl.toString() + "/");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		// Sets the type of output representation to retrieve from server
		String formatHeader = "application/xml";

		// Constructs HTTP headers
		ArrayList<Header> httpHeaders = new ArrayList<Header>();
		// The representation format to retrieve from server
		httpHeaders.add(ClientProticPortUtils.getAcceptHeader(formatHeader));
		// The representation format send via PUT and POST
		httpHeaders
				.add(ClientProticPortUtils.getContentTypeHeader(formatHeader));
		// User authentification credentials (user and password information)
		httpHeaders.add(ClientProticPortUtils.getAuthorizationHeader(login,
				password));
		user = (User) ClientProticPortUtils.doGet(this.proticPortUrl + "auth/",
				httpHeaders, User.class, ClientUser.class);
	}

	/**
	 * Public access
	 * 
	 * @param proticPortUrl
	 *            The web service URL
	 * @throws ProticPortException
	 */
	ClientController(URL proticPortUrl) throws ProticPortException {

		// The stored URL must end with a "/" so that relative paths can be
		// appended; it is added when missing
		if (proticPortUrl.toString().endsWith("/")) {
			this.proticPortUrl = proticPortUrl;
		} else {
			try {
				this.proticPortUrl = new URL(proticPortUrl.toString() + "/");
			} catch (MalformedURLException e) {
				// If adding the slash fails, the URL is kept unchanged, without the trailing
				// slash.
				this.proticPortUrl = proticPortUrl;
			}
		}
		// Public access goes through auth/public with no login or password.
		String url = this.proticPortUrl.toString() + "auth/public";

		// Constructs HTTP headers
		ArrayList<Header> headers = constructHeaders("application/xml");

		// Sets user
		user = (User) ClientProticPortUtils.doGet(url, headers, User.class,
				ClientUser.class);
	}

	@Override
	public User getUser() {
		return user;
	}

	/**
	 * Depending on the number of parameters given, it constructs the
	 * appropriate array of {@link Header}
	 * 
	 * @param parameters
	 *            Format: format [, login, password] accepts <br>
	 *            - 1 parameter: the format; the Authorization already set in
	 *            the {@link ClientController#user} is used if any<br>
	 *            - 3 parameters: login and password will be used to set the
	 *            Authorization Header for this execution
	 * @return an array of the constructed headers i.e.:<br>
	 *         - Accept: format of returned answer<br>
	 *         - Content-Type: format of posted (send) content<br>
	 *         - Authorization: login and password of the user<br>
	 * @throws ProticPortException
	 *             if the number of parameters is 0, 2 or more than 3
	 */
	public ArrayList<Header> constructHeaders(String... parameters)
			throws ProticPortException {
		// Header order is Authorization (when present), then Accept, then Content-Type, the last
		// two with the same format. For example, ("text/plain", login, password) gives three
		// headers.
		ArrayList<Header> httpHeaders = new ArrayList<Header>();

		// Checks for parameters
		if (parameters.length == 0 || parameters.length == 2
				|| parameters.length > 3) {
			throw new ProticPortException(
					"Bad number of parameters for constructHeaders method. Parameters are: "
							+ parameters.toString());
		}
		// Constructs the Authorization Header value from login and password
		else if (parameters.length == 3) {
			String login = parameters[1];
			String password = parameters[2];
			// User authentification credentials (user and password information)
			httpHeaders.add(ClientProticPortUtils.getAuthorizationHeader(login,
					password));
		} else if (parameters.length == 1) {
			// With one parameter and no user, the request carries no credentials at all.
			if (user != null) {
				// USE the current user to construct Authorization
				httpHeaders.add(new Header("Authorization", user
						.getHttpAuthorizationBasicValue()));
			} else {
				logger
						.info("Authorization header is not set because of null user in controller");
			}
		}
		// The format is always the first parameter, whatever the count.
		String formatHeader = parameters[0];

		// The representation format to retrieve from server
		httpHeaders.add(ClientProticPortUtils.getAcceptHeader(formatHeader));
		// The representation format send via PUT and POST
		httpHeaders
				.add(ClientProticPortUtils.getContentTypeHeader(formatHeader));
		return httpHeaders;
	}

	@Override
	public URL getProticPortUrl() {
		return proticPortUrl;
	}

	public void testW2Dpage() throws ProticPortException {
		// Sets the type of output representation to retrieve from server
		String formatHeader = "text/plain";

		// Constructs HTTP headers
		ArrayList<Header> headers = constructHeaders(formatHeader);

		String url = proticPortUrl.toString() + "world2d-page/";
		logger.info("Is going to exectue HTTP GET request on:" + url);
		GetMethod get = new GetMethod(url);
		// Adds the headers to the method
		for (int index = 0; index < headers.size(); index++) {
			get.addRequestHeader(headers.get(index));
		}
		HttpClient httpclient = new HttpClient();
		// Executes the method
		try {
			// Only the status code is checked; the response body is never read here.
			int statusCode = httpclient.executeMethod(get);
			// Checks for HTTP status code (should be 200)
			ClientProticPortUtils.checkHttpStatusCode(statusCode, get);
		} catch (IOException e) {
			logger
					.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "
							+ e.getMessage());
			// Transport failures reach the caller as ProticPortException, after being logged.
			throw new ProticPortException(e.getMessage(), e.getCause());
		} finally {
			get.releaseConnection();
		}
	}

	@Override
	public ProticPortFactory getProticPortFactory() {
		return factory;
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public void beginTransaction() throws ProticPortException {
		throw new ProticPortException(
				"not yet implemented on client side");
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public void comitTransaction() throws ProticPortException {
		throw new ProticPortException(
				"not yet implemented on client side");
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public void rollbackTransaction() throws ProticPortException {
		throw new ProticPortException(
				"not yet implemented on client side");
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public Log getTransactionLog() throws ProticPortException {
		throw new ProticPortException(
				"not yet implemented on client side");
	}

	@Override
	public URL getProticDbUrl() throws ProticPortException {
		ArrayList<Header> headers = constructHeaders("application/xml");
		String url = getProticPortUrl().toString() + "admin/protic_port_info";

		// Each call queries the server again; the result is not kept in the controller.
		ProticPortInfo proticdb_url = (ProticPortInfo) ClientProticPortUtils
				.doGet(url, headers, ProticPortInfo.class);

		return proticdb_url.getProticDbUrl();

	}

	/**
	 * 
	 * @param ppObject
	 * @param dbid
	 * @return an instance of the ppObject having dbid in the internal cache of
	 *         the controller null otherwize
	 */
	public synchronized Object getInCache(Object ppObject, long dbid) {
		if (isCacheOn()) {
			// The cache is keyed first by the String hash of the runtime class name, then by dbid,
			// so every object of one class shares one inner map. Only the class of ppObject is
			// used here, so an empty instance of the wanted type is enough for a lookup.
			int hashCode = ppObject.getClass().getName().hashCode();
			if (PPcacheSystem.containsKey(hashCode)) {
				if (PPcacheSystem.get(hashCode).containsKey(dbid)) {
					logger.debug("Object " + ppObject.getClass().getName()
							+ " " + dbid + " was in cache");
					return PPcacheSystem.get(hashCode).get(dbid);
				}
			}
		}
		return null;
	}

	/**
	 * Adds ppObject to the cache
	 * 
	 * @param ppObject
	 */
	public synchronized void cache(DbObject ppObject) {
		// Adds object to cache
		if (isCacheOn()) {
			int hashCode = ppObject.getClass().getName().hashCode();
			// The inner map for a class is created on first use. A later object with the same
			// class and dbid replaces the earlier one.
			if (!PPcacheSystem.containsKey(hashCode)) {
				PPcacheSystem.put(hashCode, new HashMap<Long, Object>(0));
			}
			PPcacheSystem.get(hashCode).put(ppObject.getDbId(), ppObject);
			logger.debug("DbObject " + ppObject.getClass().getName() + " "
					+ ppObject.getDbId() + " cached");
		}
	}

	/**
	 * Adds ppObject to the cache
	 * 
	 * @param ppObject
	 */
	public synchronized void cache(ProticObject ppObject) {
		// Adds object to cache
		if (isCacheOn()) {
			// The keying is the same as in the DbObject overload, so both overloads fill one
			// shared cache.
			int hashCode = ppObject.getClass().getName().hashCode();
			if (!PPcacheSystem.containsKey(hashCode)) {
				PPcacheSystem.put(hashCode, new HashMap<Long, Object>(0));
			}
			PPcacheSystem.get(hashCode).put(ppObject.getDbId(), ppObject);
			logger.debug("ProticObject " + ppObject.getClass().getName() + " "
					+ ppObject.getDbId() + " cached");
		}
	}

	@Override
	public boolean isAllowedToReadInProject(Long projectId)
			throws UnauthorizedException {
		// A user that is not logged in has no right at all
		if (getUser() == null) {
			throw new UnauthorizedException(
					"user is not allowed to read in this project");
		}
		return true;
	}

	@Override
	public boolean isAllowedToModifyInProject(Long projectId)
			throws UnauthorizedException {
		if (!(isAllowedToReadInProject(projectId))) {
			throw new UnauthorizedException(
					"user is not allowed to modify anything in this project");
		}
		// The read check runs first so that a null user is rejected by its exception before
		// isGuest() is called on it.
		if (getUser().isGuest()) {
			throw new UnauthorizedException(
					"user is not allowed to modify anything in this project");
		}
		return true;
	}

	@Override
	public boolean isAllowedToCreateInProject(Long projectId)
			throws UnauthorizedException {
		if (!(isAllowedToReadInProject(projectId))) {
			throw new UnauthorizedException(
					"user is not allowed to create anything in this project");
		}
		if (getUser().isGuest()) {
			throw new UnauthorizedException(
					"user is not allowed to create anything in this project");
		}
		return true;
	}
}
