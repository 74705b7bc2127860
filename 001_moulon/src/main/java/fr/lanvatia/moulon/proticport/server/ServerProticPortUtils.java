/*
 * Holds the server's process-wide configuration in static state and offers helpers around it.
 * baseInit runs once per JVM: it finds and loads a properties file, registers the known property
 * names with their descriptions, loads the X2dbi datasets, checks the public user and the required
 * properties, parses the SMTP address and makes sure each known workflow has a database row and a
 * scufl. The getters then read the loaded Properties. Each getter first checks that the name is
 * registered, so it throws until baseInit has loaded the properties. The remaining helpers send
 * mail, hash strings, and read, write, move or delete files and resource streams.
 */
package fr.lanvatia.moulon.proticport.server;

import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow;
import fr.lanvatia.moulon.proticport.server.entities.ServerWorkflow;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.ProticX2dbiDatasets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.servlet.ServletContext;

import org.apache.cxf.helpers.IOUtils;
import org.apache.cxf.io.CachedOutputStream;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Transaction;

/**
 * Server Side PROTIC Port Utilities
 */
public class ServerProticPortUtils {

	private static final Logger logger = Logger.getLogger(ServerProticPortUtils.class);
	
	/**
	 * Canonical path of the working directory, found during baseInit; it is a search location for
	 * the properties file and for getResourceFile.
	 */
	private static String currentRep = null;
	/**
	 * Stream opened on whichever properties file baseInit finds; initProperties reads it and
	 * closes it, so it serves one load only.
	 */
	private static InputStream proticPortProperties = null;
	
	/**
	 * Loaded configuration; null until baseInit has run initProperties successfully, and every
	 * getter that reads it depends on that.
	 */
	protected static Properties prop = null;
	/**
	 * Set once baseInit gets past loading and logging the properties; after that, later calls to
	 * baseInit do nothing.
	 */
	protected static boolean initialized = false;
	/**
	 * Sticky error flag: baseInit clears it at the start, and baseInit, getProticDB2Url and
	 * getResourceFile set it on failure; within this class only baseInit's logging checks read it.
	 */
	protected static boolean hasErrors = false;
	/**
	 * Stays empty until baseInit finds a non-blank public_user_login; getPublicUserLogin turns the
	 * empty value into null.
	 */
	protected static String publicUserLogin = "";
	
	/**
	 * Registry of every property name the server knows, with a human description;
	 * checkPropertieName rejects any name missing here, so a new property must be added in
	 * initProperties before a getter can read it.
	 */
	protected static HashMap<String, String> explainProperties = new HashMap<String, String>();
	/**
	 * Names that baseInit requires to have a non-blank value; assigned in initProperties.
	 */
	protected static String[] requiredProperties = null;
	
	/**
	 * Parsed SMTP address with its scheme already rewritten to http; it stays null if baseInit
	 * never parses it, and then sendEmail refuses to send.
	 */
	private static URL smtpUrl = null;
	
	/**
	 * Steps run in a fixed order, and most failures are only logged and recorded in hasErrors so
	 * that later steps still run; the public-user, required-property and workflow checks come
	 * after loading because they read the properties.
	 */
	public static void baseInit(ServletContext servletContext) {

		if (! initialized) {
			
			hasErrors = false;
			// get tomcat context init parameter to know the PROTICPORT instance name
			String PPinstanceName = servletContext.getInitParameter("protic_port_instance_name");
			String property_filename = "proticport.properties";
			// Without the context parameter the file name stays proticport.properties; with
			// instance name demo it becomes demo.properties.
			if (PPinstanceName != null) {
				property_filename = PPinstanceName + ".properties";
			}
			String OSversion = System.getProperty("os.version");
			String JAVAversion = System.getProperty("java.version");
			
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit");	}
			logger.info(" protic_port_instance_name : " + PPinstanceName);
			logger.info("The version of OS is: " + OSversion);
			logger.info("The version of JAVA is: " + JAVAversion);
			// Get current directory
			try { currentRep = ServerProticPortUtils.initCurrentPath();
			} catch (IOException e) { logger.warn("IOException has occured.", e); hasErrors = true; }
			
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit");	}
			logger.info("Current directory is: " + currentRep);
	
			File temp = null;
			try {
				String propertiesPathName = System.getProperty("jetty.home")+"/contexts/"+PPinstanceName+".d/"+property_filename;
				temp = new File(propertiesPathName);
				proticPortProperties = new FileInputStream(temp);
			} catch(FileNotFoundException e) {
				logger.debug("Properties file " + temp.getAbsolutePath() + " has not been found. Try to load properties in the current directory : proticport.properties.");
				// Clearing temp tells the next block to try the fallback locations.
				temp = null;
			}
			

			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit");	}
			// Try to get properties with the filename in the current working directory
			if (temp == null) {
				try {
					// Second choice is proticport.properties in the working directory, whatever
					// the instance name; the third is the same name at the classpath root.
					String propertiesPathName = currentRep+System.getProperty("file.separator")+"proticport.properties";
					temp = new File(propertiesPathName);
					proticPortProperties = new FileInputStream(temp);
				} catch(FileNotFoundException e) {
					logger.debug("Properties file " + temp.getAbsolutePath() + " has not been found. Try to load properties with another way.");
					proticPortProperties = ServerProticPortUtils.class.getResourceAsStream("/proticport.properties");
				}
			}
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit");	}
				
			try {
				// Must run before anything that calls checkPropertieName, because it also fills
				// explainProperties and requiredProperties.
				prop = ServerProticPortUtils.initProperties();
			} catch (FileNotFoundException e) {
				hasErrors = true; logger.error("FileNotFoundException has occured: " + e.getMessage(), e);
			} catch (IOException e) {
				hasErrors = true; logger.error("IOException has occured: " + e.getMessage(), e);
			}
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit");	}

			// Loading X2dbi stuff
			logger.info("Loading PROTICport X2dbi datasets...");
			try{
				// getInstance is called only for its side effect of loading the datasets; any
				// exception is recorded rather than stopping startup.
				ProticX2dbiDatasets.getInstance();
				logger.info("... PROTICport X2dbi datasets loaded successfully");
			}
			catch(Exception e) {
				hasErrors = true;
				logger.error("Error loading PROTICport X2dbi datasets : " + e.getMessage(), e);
			}
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit");	}
			// the database password is left out of the logged properties
			Properties loggedProp = null;
			// The copy keeps the password out of the log without touching prop itself.
			if (prop != null) {
				loggedProp = new Properties();
				loggedProp.putAll(prop);
				loggedProp.remove("db_password");
			}
			logger.info("Properties are: " + loggedProp);
			
			// Set here, before the remaining checks, so a failure in those checks still leaves the
			// class marked initialized and baseInit will not run them again.
			initialized = true;
			
			try{
				String  propertieName = "public_user_login";
				ServerProticPortUtils.checkPropertieName(propertieName);
				String login = prop.getProperty("public_user_login");
				logger.info("Public user login is: \"" + login + "\"");
				// A blank or whitespace-only login leaves publicUserLogin empty, so no public
				// controller is checked.
				if (login != null && ! login.trim().equals("")) {
					ServerProticPortUtils.publicUserLogin = login;
					// verify that the controller is valid (i.e. can get the user from database)
					try {
						// Only whether this lookup throws matters; the returned controller is
						// discarded.
						ServerProticPortFactory.getFactoryInstance().getPublicController();
					}
					catch (ProticPortException e) {
						logger.error("ERROR getting the public controller for publicUserLogin : " + ServerProticPortUtils.publicUserLogin + " \n" + e.getMessage());
						hasErrors = true;
					}
				}
				else {
					logger.info("Public user login has not been given in properties file.");
				}
			} catch (NumberFormatException e) {
				hasErrors = true;
				logger.error("NumberFormatException has occured: " + e.getMessage(), e);
			}
			catch (Exception e) {
				hasErrors = true;
				logger.error("Exception has occured: " + e.getMessage(), e);			
			}
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit"); }
			
			try {
				// Each name must be registered and must have a non-blank value. Every missing one
				// is logged with its description, and the loop keeps going so that all of them are
				// reported in one pass.
				for (String propName : ServerProticPortUtils.requiredProperties) {
					ServerProticPortUtils.checkPropertieName(propName);
					if ( ServerProticPortUtils.prop.getProperty(propName) == null || ServerProticPortUtils.prop.getProperty(propName).trim().equals("")) {
						String message = "'"+propName+"' property is required\n"
							+"descrition : "+ServerProticPortUtils.getPropertieDescription(propName);
						logger.error("ERROR checking required properties in PROTICport configuration file :\n" + message);
						hasErrors = true;
					}
				}
				
				// parse the smtp url to transfom internally smtp -> java not recognized protocol
				String smtpProp = "smtp_url";
				String url_smtp = ServerProticPortUtils.prop.getProperty(smtpProp);
				if (url_smtp != null) {
					url_smtp = url_smtp.replaceFirst("smtp:\\/\\/", "http://");
					logger.debug("url_smtp :" + url_smtp);
					ServerProticPortUtils.prop.setProperty(smtpProp, url_smtp);
				}
				
				try {
					// A missing smtp_url reaches here as null, and new URL(null) throws
					// MalformedURLException, which is reported as a badly formed smtp_url.
					ServerProticPortUtils.smtpUrl = new URL(ServerProticPortUtils.prop.getProperty(smtpProp));
				} catch (MalformedURLException e) {
					throw new InternalServerErrorException(smtpProp+" propertie is not well formed "+e.getMessage(), e);
				}
			}
			catch (ProticPortException e) {
				logger.error("ERROR checking required properties in PROTICport configuration file :\n" + e.getMessage(), e);
				hasErrors = true;
			}
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit"); }
			
			try {
				// Runs last and goes through Hibernate, so a database outage shows up here as a
				// logged startup error.
				ServerProticPortUtils.checkWorkflowScufls();
			}
			catch (ProticPortException e) {
				logger.error("An error has occured while checking workflow scufl: " + e.getMessage(), e);
				hasErrors = true;
			}
			if (hasErrors) { logger.error("ERROR occured in ServerProticPortUtils baseInit"); }
		}
	}
	
	/**
	 * General properties initializations
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
    private static Properties initProperties() throws FileNotFoundException, IOException {
		
		// Reads and closes the stream that baseInit opened. The description registry below is
		// refilled on each call. A description entry does not make a property required; only the
		// requiredProperties list does.
		Properties properties = new Properties();
		properties.load(proticPortProperties);
		proticPortProperties.close();
		
		/******************
		 * REQUIRED PROPERTIES : PROTICport will not run if a required property is not set.
		 * PROPERTIES with * in commentary are setable before startup of PROTICport
		 ***************/
		ServerProticPortUtils.requiredProperties = new String[] 
                {"db_host", "db_port", "db_name", "db_login", "proticdb_url", "repository_path", "smtp_url", "proticport_daemon_email", "taverna_path"};
		
		/******************
		 * DESCRIPTIONS OF EACH PROPERTIES
		 ***************/
		// REQUIRED PROPERTIES :
		// central PROTICdb instance database
		ServerProticPortUtils.explainProperties.put("db_host", "PROTICdb database host name");
		ServerProticPortUtils.explainProperties.put("db_port", "PROTICdb database port number");
		ServerProticPortUtils.explainProperties.put("db_name", "PROTICdb database name");
		ServerProticPortUtils.explainProperties.put("db_login", "PROTICdb database login");
		// PROTICport datas and files
		ServerProticPortUtils.explainProperties.put("repository_path", "path to the PROTICport file repository");
		ServerProticPortUtils.explainProperties.put("proticdb_url", "URL of the associated PROTICdb website (eg: http://protic.server/proticdb)");
		// system emails configuration
		ServerProticPortUtils.explainProperties.put("proticport_url", "URL of this PROTICport instance");
		ServerProticPortUtils.explainProperties.put("smtp_url", "URL of your SMTP server (eg: smtp://mail.server:25/)");
		ServerProticPortUtils.explainProperties.put("proticport_daemon_email", "pseudo email address to place in the sender field for this PROTICport instance (eg: proticport@youdomain)");
		// TAVERNA binaries
		ServerProticPortUtils.explainProperties.put("taverna_path", "path to the directory containing TAVERNA binaries");
		
		// READ FROM CONF FILE : (should be set on startup of PROTICport)
		ServerProticPortUtils.explainProperties.put("db_password", "PROTICdb database password"); // *
		// public_user_login is described but not listed as required, so a missing value only logs
		// an info line at startup.
		ServerProticPortUtils.explainProperties.put("public_user_login", "PROTICport default user : needed for public access web sites"); // *
		
		// OPTIONAL PROPERTIES :
		// PROTICport GRID configuration 
		ServerProticPortUtils.explainProperties.put("proticport_grid_master_url", "PROTICport URL of the master instance of a grid"); // *
		// UniProt entries read by the clean_uniprot_dbxref workflow
		ServerProticPortUtils.explainProperties.put("uniprot_url", "URL of the UniProt entries, to which ?query=<key>&format=xml is appended (default: http://www.uniprot.org/uniprot/)"); // *

		return properties;
	}

	/**
     * getPropertieDescription
     * Get the description of the given properties, set in proticport.properties "explainProperties"
     *
     * @param propertieName
     * the propertie name
     * @return String
     * the propertie name description ;)
     * 
	 * @throws InternalServerErrorException 
     */
	private static String getPropertieDescription(String propertieName) throws InternalServerErrorException {
		// Throws for unregistered names rather than returning null, so callers building error
		// messages get text for any known property.
		ServerProticPortUtils.checkPropertieName(propertieName);
		return explainProperties.get(propertieName);
	}
	
	/**
     * checkPropertieName
     * Check that the given propertie is described in "explainProperties"
     *
     * @param propertieName
     * the propertie name
     * @return boolean
     * true if it exists
     * 
	 * @throws InternalServerErrorException if the propertie is not defined
     */
	private static boolean checkPropertieName(String propertieName) throws InternalServerErrorException {
		// Only membership in explainProperties is checked, not whether the loaded file sets a
		// value. Before initProperties has run the map is empty and every name is rejected. A
		// normal return is always true, because the other case throws.
		if (explainProperties.containsKey(propertieName)) return true;
		else {
			throw new InternalServerErrorException ("the propertie '" + propertieName + "' is not defined in PROTICport");
		}
	}
	
	/**
	 * Get current working directory
	 * @return rep
	 * @throws IOException
	 */
	private static String initCurrentPath() throws IOException {
		String currentRep = null;
		try {
			// The canonical form resolves "." and symbolic links, so the stored path is absolute.
			currentRep = new File( "." ).getCanonicalPath();
			return currentRep;
		}
		catch (IOException e) {
			logger.warn("Current directory has not been identified!", e);
			throw new IOException(e);
		}
	}
	
	/**
	 * Null until baseInit has run, or if the working directory could not be resolved.
	 */
	public static String getCurrentPath() {
		return currentRep;
	}
	
	public static String getStringFromInputStream(InputStream in) {
		// Copies the whole stream into a CXF CachedOutputStream and returns its contents as text,
		// closing both streams on success; if copying fails, the error is only logged and the
		// buffer's contents are still returned.
		CachedOutputStream bos = new CachedOutputStream();
		try {
			IOUtils.copy(in, bos);
			in.close();
			bos.close();
		} catch (IOException e) {
			logger.warn("Conversion from InputStream to String has failed!", e);
		}
		return bos.getOut().toString();
	}

	/**
	 * Each part must be registered; the values are read from prop without checking that they are
	 * set.
	 */
	public static String getJdbcUrl() throws InternalServerErrorException {
		
		String  propertieName = "db_host";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		propertieName = "db_port";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		propertieName = "db_name";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		String JdbcUrl = "jdbc:postgresql://" 
			+ ServerProticPortUtils.prop.getProperty("db_host") 
			+ ":" + ServerProticPortUtils.prop.getProperty("db_port")
			+"/" + ServerProticPortUtils.prop.getProperty("db_name");
		return JdbcUrl;
	}

	public static Collection<Object> getValues() {
		// Returns the live values view of prop, so later changes to the properties show through
		// it.
		return prop.values();
	}

	public static String getDbLogin() throws InternalServerErrorException {
		String  propertieName = "db_login";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		return ServerProticPortUtils.prop.getProperty(propertieName);
	}
	
	/**
	 * db_password is not in requiredProperties, so it may be absent from the file; then this
	 * returns null unless setDbPassword has supplied a value.
	 */
	public static String getDbPassword() throws InternalServerErrorException {
		String  propertieName = "db_password";
		ServerProticPortUtils.checkPropertieName(propertieName);
		return prop.getProperty("db_password");
	}
	
	public static void setDbPassword(String password) {
		// Changes only the in-memory properties, and needs prop to have been loaded by baseInit.
		prop.setProperty("db_password", password);
	}

	public static String getPublicUserLogin() {
		// An empty stored login is reported as null, so callers can test for a configured public
		// user with a single null check.
		if (ServerProticPortUtils.publicUserLogin == null || ServerProticPortUtils.publicUserLogin.equalsIgnoreCase("")) {
			return null;
		}
		return ServerProticPortUtils.publicUserLogin;
	}
	
	public static URL getProticDB2Url() throws InternalServerErrorException {
		
		String  propertieName = "proticdb_url";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		String urlStr = ServerProticPortUtils.prop.getProperty(propertieName);
		URL url = null;
		
		try {
			// A missing value is logged and recorded in hasErrors, and the method returns null
			// instead of throwing.
			if (urlStr == null) {
				hasErrors = true;
				logger.error(propertieName + " has not been assigned in properties file. Please, complete this propertie.");
				return null;
			}
			if (! urlStr.endsWith("/")) {
				urlStr += "/";
			}
			url = new URL(urlStr);
		}
		catch (MalformedURLException e) {
			hasErrors = true;
			logger.error( "MalformedURLException has occured for propertie \"" + propertieName + "\": " + urlStr, e);
		}
		return url;
	}

	/**
	 * Returns final URL corresponding to the proticport_url propertie,
	 * or proticdb_url+"web_view/proticport/"
	 * @return
	 */
	public static URL getUrlBase() throws ProticPortException{
		
		String  propertieName = "proticport_url";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		String urlStr = ServerProticPortUtils.prop.getProperty(propertieName);
		URL urlBase = null;
		try {
			if (urlStr == null)
				urlStr = ServerProticPortUtils.getProticDB2Url().toString()+"web_view/proticport";
			if (! urlStr.endsWith("/"))
				urlStr += "/";
			urlBase = new URL(urlStr);
			return urlBase;
		} 
		catch (MalformedURLException e) {
			logger.error("ERROR getting "+propertieName+" from property file, MalformedURLException exception");						
			throw new ProticPortException("ERROR MalformedURLException, the property \""+propertieName+"\" is wrong. Please edit your \"protic_port.properties\" file");
		}		
	}
	
	/**
	 * Returns the PROTICport file repository directory given by the repository_path propertie
	 * @return
	 */
	public static File getFilesRepository() throws ProticPortException {
		
		String propertieName = "repository_path";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		String urlStr = ServerProticPortUtils.prop.getProperty(propertieName);
		// An unset value raises an error whose message includes the registered description, so the
		// administrator sees what the property should hold.
		if (urlStr == null ){
			throw new ProticPortException("ERROR : the '"+propertieName+"' propertie is not set in your PROTICport configuration file. "
					+"Please edit your propertie file to add this propertie '"+propertieName+"' containing : "
					+getPropertieDescription(propertieName));			
		}
		// The checks run in order: exists, is a directory, readable, then executable (needed to
		// list or enter the directory); the first check that fails decides the message.
		File repositoryPath = new File(urlStr);
		if (repositoryPath.exists()) {
			if (repositoryPath.isDirectory()){
				if (repositoryPath.canRead()) {
					if (repositoryPath.canExecute()) {
						return repositoryPath; 
					}
					else 
						throw new ProticPortException(repositoryPath.getAbsolutePath() + " is not browseable by PROTICport, check permissions");
				}
				else
					throw new ProticPortException(repositoryPath.getAbsolutePath() + " is not readable by PROTICport, check permissions");
			}
			else {
				throw new ProticPortException(repositoryPath.getAbsolutePath() + " is not a directory. the '"+propertieName+"' propertie should contain '"+getPropertieDescription(propertieName)+"'");				
			}
		}
		else {
			throw new ProticPortException(repositoryPath.getAbsolutePath() + " does not exists. the '"+propertieName+"' propertie should contain '"+getPropertieDescription(propertieName)+"'");
		} 
	}
	
	public static String getPathToTaverna() throws ProticPortException {
        
		String propertieName = "taverna_path";
		ServerProticPortUtils.checkPropertieName(propertieName);
		
		String urlStr = ServerProticPortUtils.prop.getProperty(propertieName);
		if (urlStr == null ){
			throw new ProticPortException("ERROR : the '"+propertieName+"' propertie is not set in your PROTICport configuration file. TAVERNA could not be launched.");			
		}
		// Same four checks as getFilesRepository, but on success the absolute path is returned as
		// text rather than as a File.
		File tavernaPath = new File(urlStr);
		if (tavernaPath.exists()) {
			if (tavernaPath.isDirectory()){
				if (tavernaPath.canRead()) {
					if (tavernaPath.canExecute()) {
						return tavernaPath.getAbsolutePath(); 
					}
					else 
						throw new ProticPortException(tavernaPath.getAbsolutePath() + " is not browseable by PROTICport, check permissions");
				}
				else
					throw new ProticPortException(tavernaPath.getAbsolutePath() + " is not readable by PROTICport, check permissions");
			}
			else {
				throw new ProticPortException(tavernaPath.getAbsolutePath() + " is not a directory. the '"+propertieName+"' propertie should contain '"+getPropertieDescription(propertieName)+"'");				
			}
		}
		else {
			throw new ProticPortException(tavernaPath.getAbsolutePath() + " does not exists. the '"+propertieName+"' propertie should contain '"+getPropertieDescription(propertieName)+"'");
		} 
	}
	
	/**
	 * Returns the URL of the UniProt entries given by the uniprot_url propertie, or the UniProt
	 * site (http://www.uniprot.org/uniprot/) when it is not set
	 * @return
	 */
	public static String getUniprotUrl() throws InternalServerErrorException {
		String propertieName = "uniprot_url";
		ServerProticPortUtils.checkPropertieName(propertieName);
		String urlStr = ServerProticPortUtils.prop.getProperty(propertieName);
		if (urlStr == null || urlStr.trim().isEmpty()) {
			return "http://www.uniprot.org/uniprot/";
		}
		return urlStr.trim();
	}

	/**
	 * Send an email to the given recipient.
	 * Need access to the SMTP server
	 * 
	 * @param to : the email recipient
	 * @param subject : the subject of the mail
	 * @param body : the body of the email
	 * @throws InternalServerErrorException 
	 */
	public static void sendEmail(String to, String subject, String body) throws InternalServerErrorException {
		String emailProp = "proticport_daemon_email";
		ServerProticPortUtils.checkPropertieName(emailProp);
		
		// These are the JVM's system properties, so the SMTP host and port set below stay in them
		// for the rest of the process.
		Properties props = System.getProperties();
		
		// smtpUrl is set only by baseInit, so no mail can be sent before baseInit has parsed
		// smtp_url.
		if (smtpUrl == null) throw new InternalServerErrorException("sendEmail failed : smtpUrl is null");
		props.put("mail.smtp.host", smtpUrl.getHost());
		if (smtpUrl.getPort() != 0 && smtpUrl.getPort() != -1 && smtpUrl.getPort() != 25)
			props.put("mail.smtp.port", smtpUrl.getPort());
		// -- Create a new message --
		Session session = Session.getDefaultInstance(props, null);
		// Session.getDefaultInstance returns one JVM-wide session created on first use, so
		// properties passed on later calls do not replace the first ones.
		Message msg = new MimeMessage(session);
		try {
			// -- Set the FROM and TO fields --
			msg.setFrom(new InternetAddress(ServerProticPortUtils.prop.getProperty(emailProp)));
			// Parsing with strict set to false accepts a comma-separated list, so one call can
			// address several recipients.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			// Every subject gets the [PROTICport] prefix, which the debug line after sending
			// repeats.
			msg.setSubject("[PROTICport] "+subject);
			msg.setText(body);
			msg.setHeader("X-Mailer", "J2EE JavaMail");
			msg.setHeader("Return-Path" , "proticport-returns@mail.example");
			msg.setSentDate(new Date());
			// -- Send the message --
			Transport.send(msg);
		}
		catch (AddressException e) {
			e.printStackTrace();
			throw new InternalServerErrorException ("problem trying to send mail : AddressException "+e.getMessage(), e);
		}
		catch (MessagingException e) {
			e.printStackTrace();
			throw new InternalServerErrorException ("problem trying to send mail : MessagingException "+e.getMessage(), e);
		}
		logger.debug("Message successfully sent to " + to
				+ " with subject \"" + "[PROTICport] " + subject + "\"");
	}

	/**
	 * Create a MD5 hash of a string with Hexadecimal string output
	 * 
	 * @param key : the string to encrypt
	 * @return MD5 hexadecimal string
	 * @throws InternalServerErrorException 
	 */
	public static String encodeMD5(String key) throws InternalServerErrorException {
	    // key.getBytes uses the platform default charset, so a non-ASCII key can hash differently
	    // from one platform to another.
	    byte[] hash = null;
	    try {
	    	hash = MessageDigest.getInstance("MD5").digest(key.getBytes());
	    } catch (NoSuchAlgorithmException e) { 
	    	logger.error("MD5 algorithm has not been found!", e);
	    	throw new InternalServerErrorException("MD5 algorithm has not been found!", e);
	    }

	    StringBuilder hashString = new StringBuilder();
	    for (int i = 0; i < hash.length; i++) {
	    	// toHexString sign-extends negative bytes: -128 gives ffffff80, and only the last two
	    	// characters, 80, are kept. A small byte such as 5 gives 5 and is padded to 05. Every
	    	// byte therefore yields two characters, and the 16-byte digest becomes 32 hex digits.
	    	String hex = Integer.toHexString(hash[i]);
	        if (hex.length() == 1) {
	        	hashString.append('0');
	        	hashString.append(hex.charAt(hex.length() - 1));
	        }
	        else {
	        	hashString.append(hex.substring(hex.length() - 2));
	        }
	    }
	    return hashString.toString();
	}

	/**
	 * Return the given resources file objects with any JAR resources import facilities
	 * @param fileName
	 * @param extension
	 * @return
	 */
	public static File getResourceFile(String fileName, String extension){
		// The working directory is tried first; for the name workflow and the extension .xml this
		// is <currentRep>/workflow.xml.
		String filePathName = currentRep + System.getProperty("file.separator") + fileName + extension;
		File temp = new File(filePathName);
		logger.debug("Pathname is: "+temp);
		if(temp.exists()) {
			return temp;
		}
		else {
			//Import resource file :
			InputStream fileStream = ServerProticPortUtils.class.getResourceAsStream("/" + fileName + extension);
			// Otherwise the classpath resource with the same name is copied as text into a
			// temporary file that is deleted when the JVM exits, so callers get a File either way.
			String fileContentString = getStringFromInputStream(fileStream); 
			File tmpFile = null;
			// File.createTempFile needs a name of at least three characters and adds random
			// characters between the name and the extension, so the temporary file's name differs
			// from the resource's.
			try {
				// create temporary file
				tmpFile = File.createTempFile(fileName,extension);
				tmpFile.deleteOnExit();
				FileWriter fw = new FileWriter(tmpFile);
				try {
					fw.write(fileContentString);
					fw.flush();
				} finally {
					fw.close();
				}
			}
			catch (IOException e1) {
				hasErrors = true;
				logger.warn("Temporary file creation has failed!", e1);
				// A failure to write the copy is turned into an unchecked IllegalStateException,
				// so callers need not declare it.
				throw new IllegalStateException("Temporary file creation has failed!", e1);
			}
			tmpFile.deleteOnExit();
			logger.debug("Pathname is: "+tmpFile);
			return tmpFile;
		}
	}

	/**
	 * Return the given resources file objects as InputStream
	 * @param resourceFilePath
	 * @throws ProticDataNotFoundException 
	 */
	public static InputStream getResourceFileAsStream(String resourceFilePath) throws ProticDataNotFoundException{
		// The path goes to Class.getResourceAsStream unchanged: a leading slash searches from the
		// classpath root, otherwise the search is relative to this class's package. A missing
		// resource raises ProticDataNotFoundException rather than returning null.
		InputStream return_stream = ServerProticPortUtils.class.getResourceAsStream(resourceFilePath);
		if (return_stream == null) {
			String message = "ressource file '"+resourceFilePath+"' could not be found";
			logger.debug(message);
			throw new ProticDataNotFoundException(message);
		}
		return return_stream;
	}
	
	/**
	 * Both kinds of I/O failure are wrapped in InternalServerErrorException. The caller's stream
	 * is closed here, so it cannot be reused afterwards.
	 */
	public static void writeToFile(InputStream content, File destFile) throws InternalServerErrorException {
		 OutputStream out;
		try {
			// FileOutputStream truncates an existing file, creates a missing one, and throws
			// FileNotFoundException when the parent directory does not exist.
			out = new FileOutputStream(destFile);
			try {
			 // Copies in 1024-byte chunks until read signals end of stream. The destination is
			 // overwritten, and both streams are closed when done.
			 byte buf[]=new byte[1024];
			    int len;
			    while((len=content.read(buf))>0)
			      out.write(buf,0,len);
			} finally {
			    try {
			        out.close();
			    } finally {
			        content.close();
			    }
			}
		} catch (FileNotFoundException e) {
			throw new InternalServerErrorException(e);
		} catch (IOException e) {
			throw new InternalServerErrorException(e);
		}
		
	}
	
	public static String getContentFromFile(File file) throws InternalServerErrorException {
		
		FileReader fr1;
		try {
			// FileReader decodes with the platform default charset.
			fr1 = new FileReader(file);
			BufferedReader br = new BufferedReader(fr1);
			try {
				String inputStr;
				StringBuffer inputBuf = new StringBuffer();
				// readLine drops line terminators and nothing puts them back, so a file holding a,
				// a newline, then b yields ab.
				while ((inputStr = br.readLine()) != null)
					inputBuf.append(inputStr);
				return inputBuf.toString();
			} finally {
				// Closing the BufferedReader also closes the FileReader it wraps.
				br.close();
			}
		} catch (FileNotFoundException e) {
			throw new InternalServerErrorException(e);
		} catch (IOException e) {
			throw new InternalServerErrorException(e);
		}
		
	}
	
	/**
	 * checkWorkflowScufls
	 * 
	 * Used at startup to check that each known workflow exists in PROTICdb
	 * and has its scufl
	 * @throws ProticPortException 
	 *
	 */
	public static void checkWorkflowScufls() throws ProticPortException{
		try{
			// Nine workflows are checked in this order, each with a delay of 90. The first one
			// that fails stops the rest from being checked.
			checkWorkflow("interproscan","Performs an InterProScan based on protic sequences for getting GO term and creating links to InterPro entries",new Long(90));
			//on demand tasks
			checkWorkflow("swissprot_sequence_retriever","Fetches fasta sequence from UniprotKB and updates ProticDB2 go_sequence.seq.seq with the retrieved sequence",new Long(90));
			checkWorkflow("picr","Gets all references related to given Fasta sequence from 88 databases loaded from UniProt Archive (UniParc)",new Long(90));
			checkWorkflow("picr_to_interpro","Maps the sequence to a UniParc identifer using the PICR web service (see http://www.ebi.ac.uk/Tools/picr/)"
					+" and obtains a summary of the known signature matches using the InterPro Matches UniParc database (see "
					+"http://srs.ebi.ac.uk/srsbin/cgi-bin/wgetz?-page+LibInfo+-lib+IPRMC_UNIPARC)",new Long(90));
			checkWorkflow("publication_reference_retriever","Gets references of all publications registered in UniprotKB entries related to given sequence protic object",new Long(90));
			checkWorkflow("pmid_and_title_retriever_from_ncbi_protein_entry","Gets references and title of all publications registered in NCBI protein entry related to given sequence protic object",new Long(90));
			checkWorkflow("pmid_and_sentences_retriever_from_nlp_web_service","Gets references, title and relevant sentences of all publications found from NLP webservice related to given sequence protic object",new Long(90));

			//"task group" workflows
			checkWorkflow("clean_uniprot_dbxref","replace UNIPROT sequence identifiers with accessions",new Long(90));
			checkWorkflow("uniprot2go","extract GO from uniprot XML",new Long(90));				
		}
		catch (ProticPortException e){
			// Rethrown unchanged, so only other exceptions get the startup wrapper.
			throw e;
		}
		catch (Exception e){
			throw new ProticPortException("Error occured while trying to check workflow scufl at startup.",e);
		}
	}
	
	/**
	 * checkWorkflow
	 * 
	 * Method to check if the given workflow (name and description) exists in PROTICPORT
	 * Add it if not, 
	 * @param workflowName
	 * @param workflowDescription
	 * @param workflowDelay
	 * @throws ProticPortException
	 */
	@SuppressWarnings("unchecked")
	public static void checkWorkflow(String workflowName,String workflowDescription,Long workflowDelay) throws ProticPortException{
		try{
			logger.debug("Checking workflow "+workflowName+".");
			Workflow wfDao=null;
			// Names must be unique: more than one match is an error, one match is reused, and no
			// match leads to creating the row.
			Query query = HibernateUtil.getCurrentSession().getNamedQuery("HQLselectWorkflowWithWorkflowName");
			query.setString("workflowName", workflowName);
			List<Workflow> result = query.list();
			if(result.size()>1) {
				String message = "too many workflows named "+workflowName; 
				logger.error(message);
				throw new ProticPortException(message);
			}
			if(result.size()==1){
				wfDao=result.get(0);
			}
			if(result.size()==0){
				logger.debug("Workflow "+workflowName+" does not exist in PROTICdb. Create it.");
				wfDao = new Workflow();
				wfDao.setWorkflowName(workflowName);
				wfDao.setDescription(workflowDescription);
				wfDao.setDelay(workflowDelay);
				//create workflow :
				org.hibernate.Session session = HibernateUtil.getCurrentSession();
				// The new row is saved and committed before the scufl is set, so ServerWorkflow
				// receives a persisted Workflow. On failure the transaction is rolled back and no
				// scufl is set.
				Transaction tx = session.beginTransaction();
				try {
					session.save(wfDao);
					session.flush();
					tx.commit();
				} catch (Exception e2) {
					if (tx!=null) {tx.rollback();}
					throw new InternalServerErrorException("ERROR creating workflow "+workflowName,e2);
				}
				ServerWorkflow wf=new ServerWorkflow(wfDao);
				// A newly created workflow is always given its scufl through setScuflAsStream.
				wf.setScuflAsStream();
			}
			else{
				ServerWorkflow serverWorkflow=new ServerWorkflow(wfDao);
				logger.debug("Workflow "+workflowName+" exists in PROTICdb with id "+wfDao.getWorkflowId()+".");
				try{
					// Only whether getScufl throws matters. An InternalServerErrorException is
					// taken as a missing scufl and triggers setScuflAsStream, while other
					// exceptions go to the outer handlers.
					serverWorkflow.getScufl();
					logger.debug("Workflow scufl has been found.");
				}
				catch(InternalServerErrorException e){
					logger.debug(e.getMessage());
					logger.debug("Workflow scufl has not been found.");
					//If scufl is not in server workflow folder :
					//try to insert from jar file in workflow folder :
					serverWorkflow.setScuflAsStream();
				}
			}
		}
		catch(ProticPortException e){
			// The new exception keeps only the original's message, not the original as its cause.
			throw new ProticPortException("Error occured while trying to check workflow scufl at startup : "+e.getMessage());
		}
		catch (Exception e) {
			throw new ProticPortException("Error occured while trying to check workflow scufl at startup.",e);
		}
    }
	
	/**
	 * Returns the URL of the master instance of a grid given by the
	 * proticport_grid_master_url propertie, or null if it is not set
	 * @return
	 */
	public static URL getUrlMasterPROTICport() throws ProticPortException{
		
		String  propertieName = "proticport_grid_master_url";
		ServerProticPortUtils.checkPropertieName(propertieName);

		logger.debug("getUrlMasterPROTICport");			
		
		URL urlGridMaster = null;
		
		String urlString = ServerProticPortUtils.prop.getProperty(propertieName);
		// An unset or empty value means there is no grid master and gives null; a set value is
		// trimmed before parsing.
		if (urlString != null && ! urlString.isEmpty()){
			urlString = urlString.trim();
			logger.debug("getUrlMasterPROTICport not null : |"+urlString+"|");
			try {
				urlGridMaster =new URL(urlString);
				return urlGridMaster;
			} 
			catch (MalformedURLException e) {
				logger.error("ERROR getting \""+propertieName+"\" from property file, MalformedURLException exception");						
				throw new ProticPortException("ERROR MalformedURLException, the property \""+propertieName+"\" is wrong. Please edit your \"protic_port.properties\" file");
			}
		}
		logger.debug("getUrlMasterPROTICport null");
		return null;
	}

	/**
	 * Return the Directory repository for Spectrum peaks lists. The directory
	 * will be created if does not exist
	 * 
	 */
	public static File getSpectrumDirectory() throws ProticPortException {
		// getFilesRepository runs its own checks first, so a bad repository fails here before the
		// subdirectory is examined.
		String pathToPeaksRepository = ServerProticPortUtils.getFilesRepository().getPath()+"/spectrum";
		
		File repositoryPath = new File(pathToPeaksRepository);
		if (repositoryPath.exists()) {
			if (repositoryPath.isDirectory()){
				if (repositoryPath.canRead()) {
					if (repositoryPath.canExecute()) {
						return repositoryPath; 
					}
					else 
						throw new ProticPortException(repositoryPath.getAbsolutePath() + " is not browseable by PROTICport, check permissions");
				}
				else {
					throw new ProticPortException(repositoryPath.getAbsolutePath() + " is not readable by PROTICport, check permissions");
				}
			}
			else {
				throw new ProticPortException(repositoryPath.getAbsolutePath() + " is not a directory, and it should be");				
			}
		} // end repository exists
		// create the repository
		else {
			// mkdir creates one level only; its parent was already checked by getFilesRepository.
			boolean success = repositoryPath.mkdir();
			if (! success) {
				throw new ProticPortException("unable to create directory : "+repositoryPath.getAbsolutePath());
			}
			else {
				return repositoryPath;
			}
		} 
	}
	
	/**
	 * DeletesRecursively a directory
	 * @param path : directory to delete
	 * @return true if success false otherwise
	 */
    public static boolean deleteDirectory(File path) {
        // Depth-first: subdirectories are emptied and removed by the recursive call, files are
        // deleted one by one, and those results are ignored. The return value reports only whether
        // path itself was removed, which fails if anything inside survived. A path that does not
        // exist returns false.
        if (path.exists()) {
          File[] files = path.listFiles();
          for (int i = 0; i < files.length; i++) {
              if (files[i].isDirectory()) {
                 deleteDirectory(files[i]);
              }
              else {
            	  files[i].delete();
                 }
          }
      }
     return(path.delete());
}
    
    /**
     * Try to move directories and sub directories to another directory
     * @param sourceDirectory : the source directory to move
     * @param destinationDirectory : the destination directory where will me moved the sourcedirectory
     * @return
     * @throws ProticPortException 
     */
    public static boolean moveDirectory(File sourceDirectory, File destinationDirectory) throws ProticPortException {
        // Moves by renaming each file into the destination and recursing into subdirectories; any
        // failure throws and leaves already-moved entries at the destination. An existing
        // destination is reused, so entries are merged into it.
        if (sourceDirectory.exists()) {
        	if (! destinationDirectory.exists()) {
      		  	boolean success = destinationDirectory.mkdirs();
      		  	if (! success) {
      		  		String error = "unable to create destination directory : "+destinationDirectory.getAbsolutePath();
      		  		logger.error(error);
      		  		throw new ProticPortException(error);
      		  	}
        	}
            File[] files = sourceDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                	// Subdirectories keep their names under the destination.
                	File newDir = new File(destinationDirectory.getAbsolutePath()+"/"+files[i].getName());
                  	boolean success = ServerProticPortUtils.moveDirectory(files[i], newDir);
                  	if (! success) {
                  		String error = "unable to move directory : "+files[i].getAbsolutePath()+" to "+newDir.getAbsolutePath();
                  		logger.error(error);
                  		throw new ProticPortException(error);
                  	}
                }
                else {
                	// File.renameTo is platform-dependent and can fail, for example across file
                	// systems; a failure here stops the whole move.
                	boolean success = files[i].renameTo(new File(destinationDirectory, files[i].getName()));
	                 if (! success) {
	                	 String error = "file "+files[i].getAbsolutePath()+" was not successfully moved to " + destinationDirectory.getAbsolutePath();
	                	 logger.error(error);
	                	 throw new ProticPortException(error);
	                 }
                }
            }
            // The source should now be empty, so its deletion decides the result; when only this
            // last step fails, the method returns false rather than throwing.
            return(sourceDirectory.delete());
      }
      else {
    	  String error = "source directory : "+sourceDirectory.getAbsolutePath()+" does not exists";
    	  logger.error(error);
    	  throw new ProticPortException(error);
      }
}
    
}
