/*
 * Supplies the server-side implementations behind the abstract model factory, so code written
 * against ProticPortFactory receives Server-prefixed entities, lists and loaders. Every new...
 * method builds a fresh object, and the loaders are handed the Controller they will work with.
 * Controllers come from a login and password, from the Basic Authorization header of a JAX-RS
 * request, or with no credentials for public access. Header handling runs
 * getController(HttpHeaders) → getCredentialsFromHeaders → getCredentialsFromBasicAuth, and each
 * path returns a two-element list of login then password. One lazily created factory instance is
 * shared through a synchronized accessor.
 */
package fr.lanvatia.moulon.proticport.server;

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
import fr.lanvatia.moulon.proticport.server.collections.ServerCustomSequenceDbList;
import fr.lanvatia.moulon.proticport.server.collections.ServerMethodList;
import fr.lanvatia.moulon.proticport.server.entities.ServerBiosource;
import fr.lanvatia.moulon.proticport.server.entities.ServerBiosourceSample;
import fr.lanvatia.moulon.proticport.server.entities.ServerBiosourceTreatment;
import fr.lanvatia.moulon.proticport.server.entities.ServerCustomSequenceDb;
import fr.lanvatia.moulon.proticport.server.entities.ServerDetectedSpot;
import fr.lanvatia.moulon.proticport.server.entities.ServerDetection;
import fr.lanvatia.moulon.proticport.server.entities.ServerGelElectrophoresis;
import fr.lanvatia.moulon.proticport.server.entities.ServerGelImage;
import fr.lanvatia.moulon.proticport.server.entities.ServerGenotype;
import fr.lanvatia.moulon.proticport.server.entities.ServerGoDatabase;
import fr.lanvatia.moulon.proticport.server.entities.ServerGoDbxref;
import fr.lanvatia.moulon.proticport.server.entities.ServerGoSpecies;
import fr.lanvatia.moulon.proticport.server.entities.ServerGrowthCondition;
import fr.lanvatia.moulon.proticport.server.entities.ServerInstitution;
import fr.lanvatia.moulon.proticport.server.entities.ServerLog;
import fr.lanvatia.moulon.proticport.server.entities.ServerMethod;
import fr.lanvatia.moulon.proticport.server.entities.ServerMethodSoftware;
import fr.lanvatia.moulon.proticport.server.entities.ServerMethodStep;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsIdentificationRun;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsIdentificationRunProcessing;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsIdentificationRunProcessingMod;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsMatch;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsRun;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsSample;
import fr.lanvatia.moulon.proticport.server.entities.ServerOboTerm;
import fr.lanvatia.moulon.proticport.server.entities.ServerPeptideHit;
import fr.lanvatia.moulon.proticport.server.entities.ServerProject;
import fr.lanvatia.moulon.proticport.server.entities.ServerProteinHit;
import fr.lanvatia.moulon.proticport.server.entities.ServerProteinSample;
import fr.lanvatia.moulon.proticport.server.entities.ServerProticFile;
import fr.lanvatia.moulon.proticport.server.entities.ServerRank;
import fr.lanvatia.moulon.proticport.server.entities.ServerSeq2peptideHit;
import fr.lanvatia.moulon.proticport.server.entities.ServerSequence;
import fr.lanvatia.moulon.proticport.server.entities.ServerSerie;
import fr.lanvatia.moulon.proticport.server.entities.ServerSoftware;
import fr.lanvatia.moulon.proticport.server.entities.ServerSpectrum;
import fr.lanvatia.moulon.proticport.server.entities.ServerUserName;
import fr.lanvatia.moulon.proticport.server.entities.ServerWfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.server.entities.ServerWorkflow;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerAnnotationMS;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerMsSampleAnnotation;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerPeptideAnnotation;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerProteinAnnotation;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerSpectrumAnnotation;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiGroup;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiIsotopeLabel;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiMethod;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiPeptide;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiProt;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiRun;
import fr.lanvatia.moulon.proticport.server.entities.quanti.ServerQuantiValue;
import fr.lanvatia.moulon.proticport.server.entities.separation.ServerSeparation;
import fr.lanvatia.moulon.proticport.server.entities.separation.ServerShotgun;
import fr.lanvatia.moulon.proticport.server.loaders.ServerFastaLoader;
import fr.lanvatia.moulon.proticport.server.loaders.ServerMascotSearchResultsLoader;
import fr.lanvatia.moulon.proticport.server.loaders.ServerMassChroQmlLoader;
import fr.lanvatia.moulon.proticport.server.loaders.ServerMzXmlLoader;

import java.util.ArrayList;

import javax.ws.rs.core.HttpHeaders;

import org.apache.cxf.common.util.Base64Exception;
import org.apache.cxf.common.util.Base64Utility;
import org.apache.log4j.Logger;

/**
 * A single shared instance is reached through getFactoryInstance. The class keeps no state besides
 * that instance and the logger, so the factory methods depend only on their arguments.
 */
public class ServerProticPortFactory extends ProticPortFactory
{
	/**
	 * Stays null until the first call to getFactoryInstance. It is written only inside that
	 * synchronized method, so it is assigned at most once.
	 */
	private static ServerProticPortFactory	instance	= null;
	private static final Logger				logger		= Logger.getLogger( ServerProticPortFactory.class );
	
	/**
	 * Returns the factory instance.
	 * 
	 * @return Returns the factory instance
	 */
	public static synchronized ServerProticPortFactory getFactoryInstance()
	{
		// The method is synchronized, so the null check and the assignment happen as one step. Two
		// threads calling at once therefore cannot create two factories. Both branches return the
		// same field.
		if ( instance == null ) {
			instance = new ServerProticPortFactory();
			return instance;
		} else {
			return instance;
		}
	}
	
	/**
	 * A new ServerController is built on every call, and nothing is cached between calls. Any
	 * ProticPortException from the constructor reaches the caller unchanged.
	 */
	@Override
	public Controller getController( final String login, final String password ) throws ProticPortException
	{
		logger.debug( "Going to get Controller..." );
		final ServerController controller = new ServerController( login, password );
		return controller;
	}
	
	/**
	 * Only two outcomes are possible. If both credentials are null, a public controller is
	 * returned; otherwise the authenticated two-argument path is used. For example, a header that
	 * decodes to "user:pw" calls getController("user", "pw"), while a missing header or one with
	 * no colon goes public. A decoded ":" yields two empty strings, which are not null, so it
	 * takes the authenticated path with "" and "".
	 */
	public Controller getController( final HttpHeaders header ) throws ProticPortException
	{
		logger.debug( "Tries to get Controller from http header..." );
		final ArrayList<String> loginPassword = getCredentialsFromHeaders( header );
		final String login = loginPassword.get( 0 );
		final String password = loginPassword.get( 1 );
		// The helpers set login and password together, so they are either both null or both
		// non-null. The && test never sees a mixed pair from them.
		if ( ( login == null ) && ( password == null ) ) {
			return getPublicController();
		}
		return getController( login, password );
	}
	
	/**
	 * Uses the no-argument ServerController constructor. getNoUserController instead passes two
	 * nulls to the two-argument constructor, so the two are not the same route.
	 */
	public Controller getPublicController() throws ProticPortException
	{
		return new ServerController();
	}
	
	/**
	 * Reads only the first Authorization value when several are present. It hands a Basic value on
	 * for decoding, and every other case ends with a list of two nulls.
	 */
	private ArrayList<String> getCredentialsFromHeaders( final HttpHeaders headers )
	{
		logger.debug( "Tries to extract login/password from headers..." );
		final ArrayList<String> loginPassword = new ArrayList<String>();
		// These stay null and exist only to fill the fallback list. Credentials found in a Basic
		// header are returned from the inner call and never pass through here.
		final String login = null;
		final String password = null;
		// A null list and an empty list are both treated as "no header". Each falls to the else
		// branch, which logs the value: null, or an empty list.
		if ( ( headers.getRequestHeader( "Authorization" ) != null ) && !headers.getRequestHeader( "Authorization" ).isEmpty() ) {
			// The scheme test ignores case, so "basic " and "BASIC " are accepted as well.
			// regionMatches returns false rather than throwing when the value is shorter than six
			// characters. Only those six characters are removed, so any extra spaces after the
			// scheme are passed on to the Base64 decoder.
			final String headerAuth = headers.getRequestHeader( "Authorization" ).get( 0 );
			// Skips the "Basic " prefix
			if ( headerAuth.regionMatches( true, 0, "Basic ", 0, 6 ) ) {
				return getCredentialsFromBasicAuth( headerAuth.substring( 6 ) );
			}
			// Any other scheme, such as Bearer, falls through to the null pair.
			// getController(HttpHeaders) then serves that request with a public controller.
			logger.debug( "Authorization header does not use the Basic scheme." );
		} else {
			logger.debug( "Authorization header seems to be empty, it is: "
				+ headers.getRequestHeader( "Authorization" ) );
		}
		// This point is reached only when there is no usable Basic Authorization header, so the
		// list holds two nulls.
		loginPassword.add( login );
		loginPassword.add( password );
		// On this path both values are always null, so the log prints "null" twice and never
		// prints a real password.
		logger.debug( "Login found is: " + login + " and password found is: " + password );
		return loginPassword;
	}
	
	/**
	 * Decodes the Base64 payload and splits it at the first colon only, so a password may contain
	 * colons. For example, "user:pa:ss" gives login "user" and password "pa:ss". A payload without
	 * a colon, or one the decoder rejects, leaves both values null.
	 */
	private ArrayList<String> getCredentialsFromBasicAuth( final String basicAuth )
	{
		final ArrayList<String> loginPassword = new ArrayList<String>();
		String login = null;
		String password = null;
		try {
			// new String(byte[]) decodes with the platform default charset. Non-ASCII logins and
			// passwords may therefore come out differently on different machines.
			final String decedodHeader = new String( Base64Utility.decode( basicAuth ) );
			final int colon = decedodHeader.indexOf( ":" );
			if ( colon >= 0 ) {
				login = decedodHeader.substring( 0, colon );
				password = decedodHeader.substring( colon + 1 );
			}
		} catch ( final Base64Exception e ) {
			logger.debug( "A Base64Exception has occured during extraction of login and password from http header.", e );
		}
		loginPassword.add( login );
		loginPassword.add( password );
		// Logs the login but only whether a password was found, so the password value never
		// reaches the log.
		logger.debug( "Login found is: " + login + " and password found: " + ( password != null ) );
		return loginPassword;
	}
	
	/**
	 * Passes nulls straight to the two-argument getController, skipping the header logic and the
	 * public-controller choice made in getController(HttpHeaders).
	 */
	public Controller getNoUserController() throws ProticPortException
	{
		return getController( null, null );
	}
	
	/**
	 * Each factory method below returns a newly constructed server object with no arguments,
	 * unless noted. Two calls never share an instance, and callers own what they receive.
	 */
	@Override
	public Detection newDetection()
	{
		return new ServerDetection();
	}
	
	@Override
	public DetectedSpot newDetectedSpot()
	{
		return new ServerDetectedSpot();
	}
	
	/**
	 * The return type is narrowed to ServerMsRun. Callers holding this factory's concrete type can
	 * use server-specific members without a cast.
	 */
	@Override
	public ServerMsRun newMsRun()
	{
		return new ServerMsRun();
	}
	
	@Override
	public Software newSoftware()
	{
		return new ServerSoftware();
	}
	
	@Override
	public MethodSoftware newMethodSoftware()
	{
		return new ServerMethodSoftware();
	}
	
	@Override
	public OboTerm newOboTerm()
	{
		return new ServerOboTerm();
	}
	
	@Override
	public GelImage newGelImage()
	{
		return new ServerGelImage();
	}
	
	@Override
	public Sequence newSequence()
	{
		return new ServerSequence();
	}
	
	@Override
	public Spectrum newSpectrum()
	{
		return new ServerSpectrum();
	}
	
	@Override
	public Method newMethod()
	{
		return new ServerMethod();
	}
	
	@Override
	public UserName newUserName()
	{
		return new ServerUserName();
	}
	
	@Override
	public Log newLog()
	{
		return new ServerLog();
	}
	
	@Override
	public Project newProject()
	{
		return new ServerProject();
	}
	
	@Override
	public MsSample newMsSample()
	{
		return new ServerMsSample();
	}
	
	@Override
	public MsSampleAnnotation newMsSampleAnnotation()
	{
		return new ServerMsSampleAnnotation();
	}
	
	@Override
	public MsIdentificationRun newMsIdentificationRun()
	{
		return new ServerMsIdentificationRun();
	}
	
	@Override
	public ProteinHit newProteinHit()
	{
		return new ServerProteinHit();
	}
	
	@Override
	public PeptideHit newPeptideHit()
	{
		return new ServerPeptideHit();
	}
	
	@Override
	public MethodStep newMethodStep()
	{
		return new ServerMethodStep();
	}
	
	@Override
	public GoDbxref newGoDbxref()
	{
		return new ServerGoDbxref();
	}
	
	@Override
	public AnnotationMS newAnnotationMS()
	{
		return new ServerAnnotationMS();
	}
	
	@Override
	public PeptideAnnotation newPeptideAnnotation()
	{
		return new ServerPeptideAnnotation();
	}
	
	@Override
	public CustomSequenceDb newCustomSequenceDb()
	{
		return new ServerCustomSequenceDb();
	}
	
	@Override
	public Biosource newBiosource()
	{
		return new ServerBiosource();
	}
	
	@Override
	public ProteinSample newProteinSample()
	{
		return new ServerProteinSample();
	}
	
	@Override
	public Workflow newWorkflow()
	{
		return new ServerWorkflow();
	}
	
	/**
	 * The ProticObject2File argument is passed unchanged to ServerProticFile. It is the only
	 * entity constructor here that takes a parameter.
	 */
	@Override
	public ProticFile newProticFile( final ProticObject2File o2file )
	{
		return new ServerProticFile( o2file );
	}
	
	@Override
	public ProteinAnnotation newProteinAnnotation()
	{
		return new ServerProteinAnnotation();
	}
	
	@Override
	public SpectrumAnnotation newSpectrumAnnotation()
	{
		return new ServerSpectrumAnnotation();
	}
	
	/**
	 * Each loader is bound to the Controller given here. Callers pick which controller,
	 * authenticated or public, the loading work runs under.
	 */
	@Override
	public FastaLoader newFastaLoader( final Controller controller )
	{
		return new ServerFastaLoader( controller );
	}
	
	@Override
	public MzXmlLoader newMzXmlLoader( final Controller controller )
	{
		return new ServerMzXmlLoader( controller );
	}
	
	@Override
	public GoDatabase newGoDatabase()
	{
		return new ServerGoDatabase();
	}
	
	@Override
	public MsIdentificationRunProcessingMod newMsIdentificationRunProcessingMod()
	{
		return new ServerMsIdentificationRunProcessingMod();
	}
	
	@Override
	public Seq2peptideHit newSeq2peptideHit()
	{
		return new ServerSeq2peptideHit();
	}
	
	/**
	 * Follows the same pattern as the other loaders: the controller passed in is forwarded to the
	 * server loader's constructor.
	 */
	@Override
	public MascotSearchResultsLoader newMascotSearchResultsLoader( final Controller controller )
	{
		return new ServerMascotSearchResultsLoader( controller );
	}
	
	@Override
	public MsMatch newMsMatch()
	{
		return new ServerMsMatch();
	}
	
	@Override
	public MsIdentificationRunProcessing newMsIdentificationRunProcessing()
	{
		return new ServerMsIdentificationRunProcessing();
	}
	
	/**
	 * Returns the server implementation of the collection type, so list operations run against the
	 * server-side classes.
	 */
	@Override
	public CustomSequenceDbList newCustomSequenceDbList()
	{
		return new ServerCustomSequenceDbList();
	}
	
	/**
	 * Like newCustomSequenceDbList, this returns a new, empty-constructed server list on each
	 * call.
	 */
	@Override
	public MethodList newMethodList()
	{
		return new ServerMethodList();
	}
	
	@Override
	public GoSpecies newGoSpecies()
	{
		return new ServerGoSpecies();
	}
	
	@Override
	public Genotype newGenotype()
	{
		return new ServerGenotype();
	}
	
	@Override
	public GrowthCondition newGrowthCondition()
	{
		return new ServerGrowthCondition();
	}
	
	@Override
	public BiosourceTreatment newBiosourceTreatment()
	{
		return new ServerBiosourceTreatment();
	}
	
	@Override
	public Institution newInstitution()
	{
		return new ServerInstitution();
	}
	
	@Override
	public Serie newSerie()
	{
		return new ServerSerie();
	}
	
	@Override
	public Rank newRank()
	{
		return new ServerRank();
	}
	
	@Override
	public BiosourceSample newBiosourceSample()
	{
		return new ServerBiosourceSample();
	}
	
	@Override
	public WfSequenceAnnotation newWfSequenceAnnotation()
	{
		return new ServerWfSequenceAnnotation();
	}
	
	@Override
	public GelElectrophoresis newGelElectrophoresis()
	{
		return new ServerGelElectrophoresis();
	}
	
	/**
	 * The only factory method here that declares ProticPortException. Callers must handle it even
	 * though nothing else in this method can throw it.
	 */
	@Override
	public MassChroQmlLoader newMassChroQmlLoader( final Controller controller ) throws ProticPortException
	{
		return new ServerMassChroQmlLoader( controller );
	}
	
	/**
	 * The quantification entities below follow the same rule: one new server object per call, with
	 * no arguments.
	 */
	@Override
	public QuantiRun newQuantiRun()
	{
		return new ServerQuantiRun();
	}
	
	@Override
	public QuantiProt newQuantiProt()
	{
		return new ServerQuantiProt();
	}
	
	@Override
	public QuantiPeptide newQuantiPeptide()
	{
		return new ServerQuantiPeptide();
	}
	
	@Override
	public QuantiGroup newQuantiGroup()
	{
		return new ServerQuantiGroup();
	}
	
	@Override
	public QuantiMethod newQuantiMethod()
	{
		return new ServerQuantiMethod();
	}
	
	@Override
	public QuantiValue newQuantiValue()
	{
		return new ServerQuantiValue();
	}
	
	@Override
	public QuantiIsotopeLabel newQuantiIsotopeLabel()
	{
		return new ServerQuantiIsotopeLabel();
	}
	
	/**
	 * Separation and Shotgun come from the separation subpackages and are built the same way as
	 * the other entities.
	 */
	@Override
	public Separation newSeparation()
	{
		return new ServerSeparation();
	}
	
	@Override
	public Shotgun newShotgun()
	{
		return new ServerShotgun();
	}
}
