/*
 * Declares an abstract factory that a concrete back end extends to supply a Controller and a fresh
 * instance of each ProticPort entity, collection and file loader, so model code depends only on
 * these abstract types. A caller first gets a Controller from getController with a user name and
 * password. The Controller keeps a link to its factory, and getCurrentLog uses it to call newLog
 * and then passes the controller to create on the result. Getting an object from the factory and
 * creating it through a controller are therefore two separate steps. Loader methods take the
 * Controller they will work with; most entity methods take no argument.
 */
package fr.lanvatia.moulon.proticport.model;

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

/**
 * Provide all ProticPort entities
 */
public abstract class ProticPortFactory {
	// To get a controller (has to be implemented by the child)
	abstract public Controller getController(String user,String password) throws ProticPortException;
	
	/**
	 * Each parameterless newX method is left to the concrete factory, which chooses the class of
	 * the object returned; callers here see only the abstract entity type.
	 */
	abstract public Detection newDetection();
	abstract public DetectedSpot newDetectedSpot();
	abstract public MsRun newMsRun();
	abstract public Software newSoftware();
	abstract public MethodSoftware newMethodSoftware();
	abstract public OboTerm newOboTerm();
	abstract public GelImage newGelImage();
	abstract public Sequence newSequence();
	abstract public Spectrum newSpectrum();
	abstract public Method newMethod();
	abstract public UserName newUserName();
	/**
	 * Controller.getCurrentLog calls this only when no transaction log is set and it has no log
	 * stored yet, then calls create on the result with itself and keeps it for later calls.
	 */
	abstract public Log newLog();
	abstract public Project newProject();
	abstract public MsSample newMsSample();
	/**
	 * Annotation types come from the annotation package: MsSampleAnnotation here, and
	 * AnnotationMS, PeptideAnnotation, ProteinAnnotation and SpectrumAnnotation further down.
	 */
	abstract public MsSampleAnnotation newMsSampleAnnotation();
	abstract public MsIdentificationRun newMsIdentificationRun();
	abstract public ProteinHit newProteinHit();
	abstract public PeptideHit newPeptideHit();
	abstract public MethodStep newMethodStep();
	abstract public GoDbxref newGoDbxref();
	abstract public AnnotationMS newAnnotationMS();
	abstract public PeptideAnnotation newPeptideAnnotation();
	abstract public CustomSequenceDb newCustomSequenceDb();
	abstract public Biosource newBiosource();
	abstract public ProteinSample newProteinSample();
	/**
	 * Unlike most entity methods this one declares ProticPortException, so a caller must catch or
	 * pass on a failure to build the workflow.
	 */
	abstract public Workflow newWorkflow() throws ProticPortException;
	/**
	 * The only entity method with an argument: the ProticObject2File entity that the returned
	 * ProticFile is made for.
	 */
	abstract public ProticFile newProticFile(ProticObject2File entity);
	abstract public ProteinAnnotation newProteinAnnotation();
	abstract public SpectrumAnnotation newSpectrumAnnotation();
	/**
	 * Loader methods take the Controller the loader is to use, in the same way
	 * Controller.getCurrentLog passes itself to Log.create.
	 */
	abstract public FastaLoader newFastaLoader(Controller controller);
	abstract public MzXmlLoader newMzXmlLoader(Controller controller);
	abstract public Seq2peptideHit newSeq2peptideHit();
	/**
	 * Together with newWorkflow, the GoDatabase, MsIdentificationRunProcessingMod, MsMatch,
	 * MsIdentificationRunProcessing and WfSequenceAnnotation methods are the entity methods that
	 * declare ProticPortException; callers of any of them must handle it.
	 */
	abstract public GoDatabase newGoDatabase() throws ProticPortException;
	abstract public MsIdentificationRunProcessingMod newMsIdentificationRunProcessingMod() throws ProticPortException;
	abstract public MascotSearchResultsLoader newMascotSearchResultsLoader(Controller controller);
	abstract public MsMatch newMsMatch() throws ProticPortException;
	abstract public MsIdentificationRunProcessing newMsIdentificationRunProcessing() throws ProticPortException;
	/**
	 * These two return list collection types rather than single entities and, unlike loaders, take
	 * no Controller.
	 */
	abstract public MethodList newMethodList();
	abstract public CustomSequenceDbList newCustomSequenceDbList();
	abstract public GoSpecies newGoSpecies();
	abstract public Genotype newGenotype();
	abstract public GrowthCondition newGrowthCondition();
	abstract public BiosourceTreatment newBiosourceTreatment();
	abstract public Institution newInstitution();
	abstract public Serie newSerie();
	abstract public Rank newRank();
	abstract public BiosourceSample newBiosourceSample();
	abstract public WfSequenceAnnotation newWfSequenceAnnotation() throws ProticPortException;
	abstract public GelElectrophoresis newGelElectrophoresis();
	/**
	 * Of the four loader methods, this is the only one that declares ProticPortException.
	 */
	abstract public MassChroQmlLoader newMassChroQmlLoader(Controller controller) throws ProticPortException;
	/**
	 * The quantitation methods from here to newQuantiIsotopeLabel take no arguments and declare no
	 * checked exception.
	 */
	abstract public QuantiRun newQuantiRun();
	abstract public QuantiProt newQuantiProt();
	abstract public QuantiPeptide newQuantiPeptide();
	abstract public QuantiGroup newQuantiGroup();
	abstract public QuantiMethod newQuantiMethod();
	abstract public QuantiValue newQuantiValue();
	abstract public QuantiIsotopeLabel newQuantiIsotopeLabel();
	abstract public Separation newSeparation();
	abstract public Shotgun newShotgun();
}
