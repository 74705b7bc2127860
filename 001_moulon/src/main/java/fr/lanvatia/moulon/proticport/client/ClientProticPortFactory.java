/*
 * Creates the client-side objects of the PROTICport model: a single shared factory instance hands
 * out new ClientController objects and new entity, collection and loader instances, mostly
 * Client-prefixed subclasses of the model types. A caller either stores a base URL with
 * setProticPortUrl and then calls getController(login, password), or passes the URL directly to
 * getController(url, login, password) or getPublicController(url). Each path sends the URL through
 * checkPROTICportURL, which strips one trailing slash. ClientController's constructor then appends
 * the slash again and issues an authenticating GET before the controller is returned. Creators for
 * types with no client counterpart throw ProticPortException instead of returning an object.
 */
package fr.lanvatia.moulon.proticport.client;

import fr.lanvatia.moulon.proticport.client.collections.ClientCustomSequenceDbList;
import fr.lanvatia.moulon.proticport.client.collections.ClientMethodList;
import fr.lanvatia.moulon.proticport.client.entities.ClientBiosource;
import fr.lanvatia.moulon.proticport.client.entities.ClientBiosourceSample;
import fr.lanvatia.moulon.proticport.client.entities.ClientBiosourceTreatment;
import fr.lanvatia.moulon.proticport.client.entities.ClientCustomSequenceDb;
import fr.lanvatia.moulon.proticport.client.entities.ClientDetectedSpot;
import fr.lanvatia.moulon.proticport.client.entities.ClientDetection;
import fr.lanvatia.moulon.proticport.client.entities.ClientGelElectrophoresis;
import fr.lanvatia.moulon.proticport.client.entities.ClientGelImage;
import fr.lanvatia.moulon.proticport.client.entities.ClientGenotype;
import fr.lanvatia.moulon.proticport.client.entities.ClientGoDbxref;
import fr.lanvatia.moulon.proticport.client.entities.ClientGoSpecies;
import fr.lanvatia.moulon.proticport.client.entities.ClientGrowthCondition;
import fr.lanvatia.moulon.proticport.client.entities.ClientInstitution;
import fr.lanvatia.moulon.proticport.client.entities.ClientLog;
import fr.lanvatia.moulon.proticport.client.entities.ClientMethod;
import fr.lanvatia.moulon.proticport.client.entities.ClientMethodSoftware;
import fr.lanvatia.moulon.proticport.client.entities.ClientMethodStep;
import fr.lanvatia.moulon.proticport.client.entities.ClientMsIdentificationRun;
import fr.lanvatia.moulon.proticport.client.entities.ClientMsRun;
import fr.lanvatia.moulon.proticport.client.entities.ClientMsSample;
import fr.lanvatia.moulon.proticport.client.entities.ClientOboTerm;
import fr.lanvatia.moulon.proticport.client.entities.ClientPeptideHit;
import fr.lanvatia.moulon.proticport.client.entities.ClientProject;
import fr.lanvatia.moulon.proticport.client.entities.ClientProteinHit;
import fr.lanvatia.moulon.proticport.client.entities.ClientProteinSample;
import fr.lanvatia.moulon.proticport.client.entities.ClientProticFile;
import fr.lanvatia.moulon.proticport.client.entities.ClientRank;
import fr.lanvatia.moulon.proticport.client.entities.ClientSeq2peptideHit;
import fr.lanvatia.moulon.proticport.client.entities.ClientSequence;
import fr.lanvatia.moulon.proticport.client.entities.ClientSerie;
import fr.lanvatia.moulon.proticport.client.entities.ClientSoftware;
import fr.lanvatia.moulon.proticport.client.entities.ClientSpectrum;
import fr.lanvatia.moulon.proticport.client.entities.ClientUserName;
import fr.lanvatia.moulon.proticport.client.entities.annotation.ClientAnnotationMS;
import fr.lanvatia.moulon.proticport.client.entities.annotation.ClientMsSampleAnnotation;
import fr.lanvatia.moulon.proticport.client.entities.annotation.ClientPeptideAnnotation;
import fr.lanvatia.moulon.proticport.client.entities.annotation.ClientProteinAnnotation;
import fr.lanvatia.moulon.proticport.client.entities.annotation.ClientSpectrumAnnotation;
import fr.lanvatia.moulon.proticport.client.entities.quanti.ClientQuantiRun;
import fr.lanvatia.moulon.proticport.client.entities.separation.ClientShotgun;
import fr.lanvatia.moulon.proticport.client.loaders.ClientFastaLoader;
import fr.lanvatia.moulon.proticport.client.loaders.ClientMascotSearchResultsLoader;
import fr.lanvatia.moulon.proticport.client.loaders.ClientMassChroQmlLoader;
import fr.lanvatia.moulon.proticport.client.loaders.ClientMzXmlLoader;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbList;
import fr.lanvatia.moulon.proticport.model.collections.MethodList;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MethodSoftware;
import fr.lanvatia.moulon.proticport.model.entities.MethodStep;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessing;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessingMod;
import fr.lanvatia.moulon.proticport.model.entities.MsMatch;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.entities.UserName;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.entities.annotation.AnnotationMS;
import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.annotation.PeptideAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.annotation.ProteinAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.annotation.SpectrumAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiGroup;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiIsotopeLabel;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiMethod;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiPeptide;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiProt;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiValue;
import fr.lanvatia.moulon.proticport.model.entities.separation.Separation;
import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MassChroQmlLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Overrides each abstract creator of ProticPortFactory so that code written against the model gets
 * client-side objects. ClientController's factory field is filled from getFactoryInstance, so
 * every controller shares this one factory and its stored URL.
 */
public class ClientProticPortFactory extends ProticPortFactory {
	/**
	 * Lazily filled by getFactoryInstance and then reused by every caller in this class loader; it
	 * is never reset to null.
	 */
	private static ClientProticPortFactory instance = null;
	private static final Logger logger = Logger
			.getLogger(ClientProticPortFactory.class);

	/**
	 * Hides the constructor
	 */
	ClientProticPortFactory() {
	}

	/**
	 * 
	 * @return an instance of the ClientProticPortFactory
	 */
	public static synchronized ClientProticPortFactory getFactoryInstance() {
		// The method is synchronized on the class, so concurrent first calls cannot create two
		// factories; later calls take the else branch and get the same object back.
		if (instance == null) {
			instance = new ClientProticPortFactory();
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * URL of wether the PROTICport web service or the Tomcat instance in which
	 * it is running e.g.: <code>http://localhost:8080/ProticPortClient/</code>
	 * or <code>http://localhost:8080</code>
	 */
	private URL proticPortUrl = null;

	/**
	 * @param proticPortUrl the URL that getController(login, password) authenticates against
	 */
	public void setProticPortUrl(URL proticPortUrl) {
		// The URL is stored as given, with no null or format check here; a null value is only
		// reported when getController(login, password) runs, and slash handling happens later in
		// checkPROTICportURL.
		this.proticPortUrl = proticPortUrl;
	}

	@Override
	public Controller getController(String login, String password)
			throws ProticPortException {
		// Without a stored URL there is nothing to authenticate against, so this fails before any
		// network call is made.
		if (proticPortUrl == null) {
			throw new ProticPortException(
					"Please setProticPortUrl before using this factory");
		}
		// Delegates to the explicit-URL overload so both paths share the same URL normalisation
		// and controller construction.
		return getController(proticPortUrl, login, password);
	}

	/**
	 * @param url
	 * @param login
	 * @param password
	 * @return a Controller authenticated with login and password
	 * @throws ProticPortException
	 */
	public Controller getController(URL url, String login, String password)
			throws ProticPortException {
		url = checkPROTICportURL(url);
		// The constructor appends "/" again, sends a GET to the "auth/" path with Basic
		// Authorization built from login and password, and stores the returned user. Any
		// ProticPortException it raises reaches the caller, and no controller is returned.
		ClientController controller = new ClientController(url, login, password);
		return controller;
	}

	/**
	 * Checks the PROTICport url, e.g.
	 * <code>http://localhost:8080/ProticPortClient/</code> or
	 * <code>http://localhost:8080</code>. A trailing "/" is removed.
	 * 
	 * @param url
	 * @return a valid URL
	 * @throws ProticPortException
	 *             if the url is null or malformed
	 */
	private URL checkPROTICportURL(URL url) throws ProticPortException {
		if (url == null)
			throw new ProticPortException("PROTICport url is null");
		// Works on the string form because URL has no method for editing its path in place.
		String urlTmp = url.toString();
		urlTmp = urlTmp.replaceAll("\\/$", "");
		try {
			// Parsing the edited string again yields a fresh URL object; the caller's original URL
			// is not modified.
			url = new URL(urlTmp);
		} catch (MalformedURLException e) {
			// The message includes the original URL and the parser's text, so the log entry and
			// the thrown exception both show which value failed.
			String message = "ERROR getting PROTICport url from " + url + "\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
		// The result never ends in the single slash that was stripped; ClientController depends on
		// adding it back before building paths such as "auth/" or "admin/protic_port_info".
		return url;
	}

	/**
	 * @param url
	 * @return a Controller that will be used for public access only
	 * @throws ProticPortException
	 */
	public Controller getPublicController(URL url) throws ProticPortException {
		// Same normalisation as the authenticated path, so public and logged-in controllers
		// resolve relative paths against the same base.
		url = checkPROTICportURL(url);
		// This constructor takes no login or password; it requests the "auth/public" path and
		// stores whatever user the server returns, which then drives the checks in
		// isAllowedToReadInProject and related methods.
		ClientController controller = new ClientController(url);
		return controller;
	}

	/**
	 * Each creator below returns a new object on every call; the factory keeps no reference to
	 * what it hands out.
	 */
	@Override
	public Detection newDetection() {
		// The declared return type is the model type, so callers stay independent of the client
		// subclass they actually receive.
		return new ClientDetection();
	}

	@Override
	public DetectedSpot newDetectedSpot() {
		return new ClientDetectedSpot();
	}

	@Override
	public MsRun newMsRun() {
		return new ClientMsRun();
	}

	@Override
	public Software newSoftware() {
		return new ClientSoftware();
	}

	@Override
	public MethodSoftware newMethodSoftware() {
		return new ClientMethodSoftware();
	}

	@Override
	public OboTerm newOboTerm() {
		return new ClientOboTerm();
	}

	@Override
	public GelImage newGelImage() {
		return new ClientGelImage();
	}

	@Override
	public Sequence newSequence() {
		return new ClientSequence();
	}

	@Override
	public Spectrum newSpectrum() {
		return new ClientSpectrum();
	}

	@Override
	public Method newMethod() {
		return new ClientMethod();
	}

	@Override
	public UserName newUserName() {
		return new ClientUserName();
	}

	@Override
	public Log newLog() {
		// Returns a client Log object, even though ClientController.getTransactionLog always
		// throws instead of returning a log.
		return new ClientLog();
	}

	@Override
	public Project newProject() {
		// Creating a project object sends nothing to the server; any request happens only through
		// methods of ClientProject, if at all.
		return new ClientProject();
	}

	@Override
	public MsSample newMsSample() {
		return new ClientMsSample();
	}

	@Override
	public MsSampleAnnotation newMsSampleAnnotation() {
		return new ClientMsSampleAnnotation();
	}

	@Override
	public MsIdentificationRun newMsIdentificationRun() {
		return new ClientMsIdentificationRun();
	}

	@Override
	public ProteinHit newProteinHit() {
		return new ClientProteinHit();
	}

	@Override
	public PeptideHit newPeptideHit() {
		return new ClientPeptideHit();
	}

	@Override
	public MethodStep newMethodStep() {
		return new ClientMethodStep();
	}

	@Override
	public GoDbxref newGoDbxref() {
		return new ClientGoDbxref();
	}

	@Override
	public AnnotationMS newAnnotationMS() {
		return new ClientAnnotationMS();
	}

	@Override
	public PeptideAnnotation newPeptideAnnotation() {
		return new ClientPeptideAnnotation();
	}

	@Override
	public CustomSequenceDb newCustomSequenceDb() {
		return new ClientCustomSequenceDb();
	}

	@Override
	public Biosource newBiosource() {
		return new ClientBiosource();
	}

	@Override
	public ProteinSample newProteinSample() {
		// The last creator before newWorkflow that always succeeds; the throwing creators are
		// spread through the rest of the class.
		return new ClientProteinSample();
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public Workflow newWorkflow() throws ProticPortException {
		// There is no client Workflow type, so every call throws; callers must handle
		// ProticPortException rather than expect an object.
		throw new ProticPortException(
				"Unable to create Workflow object on the client side");
	}

	@Override
	public ProticFile newProticFile(ProticObject2File linkedObject) {
		// The linked object is handed to the new file unchanged; this creator does not check it
		// for null.
		return new ClientProticFile(linkedObject);
	}

	@Override
	public ProteinAnnotation newProteinAnnotation() {
		return new ClientProteinAnnotation();
	}

	@Override
	public SpectrumAnnotation newSpectrumAnnotation() {
		return new ClientSpectrumAnnotation();
	}

	@Override
	public FastaLoader newFastaLoader(Controller controller) {
		// Loaders receive the controller passed in, not one built by this factory, so the caller
		// decides which authenticated session a load runs under.
		return new ClientFastaLoader(controller);
	}

	@Override
	public MzXmlLoader newMzXmlLoader(Controller controller) {
		return new ClientMzXmlLoader(controller);
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public GoDatabase newGoDatabase() throws ProticPortException {
		// As with newWorkflow, this creator always throws, so code that shares logic with a
		// server-side factory must catch the exception.
		throw new ProticPortException(
				"Unable to create GoDatabase object on the client side");
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public MsIdentificationRunProcessingMod newMsIdentificationRunProcessingMod()
			throws ProticPortException {
		// Always throws; the message names the type so the caller can tell which creator failed.
		throw new ProticPortException(
				"Unable to create MsIdentificationRunProcessingMod object on the client side");
	}

	@Override
	public Seq2peptideHit newSeq2peptideHit() {
		return new ClientSeq2peptideHit();
	}

	@Override
	public MascotSearchResultsLoader newMascotSearchResultsLoader(
			Controller controller) {
		// Bound to the given controller in the same way as the FASTA and mzXML loaders.
		return new ClientMascotSearchResultsLoader(controller);
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public MsMatch newMsMatch() throws ProticPortException {
		// Always throws; no client MsMatch is available from this factory.
		throw new ProticPortException(
				"Unable to create MsMatch object on the client side");
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public MsIdentificationRunProcessing newMsIdentificationRunProcessing()
			throws ProticPortException {
		// Always throws, like the other processing-related creator above.
		throw new ProticPortException(
				"Unable to create MsIdentificationRunProcessing object on the client side");
	}

	@Override
	public MethodList newMethodList() {
		// Collection creators follow the same rule as entities: each call returns a new, separate
		// client list.
		return new ClientMethodList();
	}

	@Override
	public CustomSequenceDbList newCustomSequenceDbList() {
		return new ClientCustomSequenceDbList();
	}

	@Override
	public GoSpecies newGoSpecies() {
		return new ClientGoSpecies();
	}

	@Override
	public Genotype newGenotype() {
		return new ClientGenotype();
	}

	@Override
	public GrowthCondition newGrowthCondition() {
		return new ClientGrowthCondition();
	}

	@Override
	public BiosourceTreatment newBiosourceTreatment() {
		return new ClientBiosourceTreatment();
	}

	@Override
	public Institution newInstitution() {
		return new ClientInstitution();
	}

	@Override
	public Serie newSerie() {
		return new ClientSerie();
	}

	@Override
	public Rank newRank() {
		return new ClientRank();
	}

	@Override
	public BiosourceSample newBiosourceSample() {
		return new ClientBiosourceSample();
	}

	/**
	 * For client Controller, disabled this method,
	 * 
	 * @throws ProticPortException
	 *             since the method is not yet available on the client side
	 */
	@Override
	public WfSequenceAnnotation newWfSequenceAnnotation()
			throws ProticPortException {
		// Always throws; this is the last creator in the class that refuses to build an object.
		throw new ProticPortException(
				"Unable to create WfSequenceAnnotation object on the client side");
	}

	@Override
	public GelElectrophoresis newGelElectrophoresis() {
		return new ClientGelElectrophoresis();
	}

	@Override
	public MassChroQmlLoader newMassChroQmlLoader(Controller controller) {
		// Bound to the given controller, like the other loaders.
		return new ClientMassChroQmlLoader(controller);
	}

	@Override
	public QuantiRun newQuantiRun() {
		// QuantiRun has a client subclass, unlike the quantification types created below.
		return new ClientQuantiRun();
	}
	
	@Override
	public QuantiProt newQuantiProt() {
		// From here to newSeparation the model classes are instantiated directly, so these objects
		// carry no client-specific behaviour.
		return new QuantiProt();
	}
	@Override
	public QuantiPeptide newQuantiPeptide() {
		return new QuantiPeptide();
	}
	@Override
	public QuantiGroup newQuantiGroup() {
		return new QuantiGroup();
	}
	@Override
	public QuantiMethod newQuantiMethod() {
		return new QuantiMethod();
	}
	
	@Override
	public QuantiValue newQuantiValue() {
		return new QuantiValue();
	}
	
	@Override
	public QuantiIsotopeLabel newQuantiIsotopeLabel() {
		return new QuantiIsotopeLabel();
	}
	@Override
	public Separation newSeparation() {
		// Returns the plain model Separation, while newShotgun just below returns the client
		// subclass ClientShotgun.
		return new Separation();
	}
	@Override
	public Shotgun newShotgun() {
		// Declared as Shotgun, so callers get ClientShotgun only through the model interface.
		return new ClientShotgun();
	}
}
