/*
 * Abstract factory that gives out the backend-specific implementation of each entity, collection
 * and loader, plus a logged-in Controller. Model code asks for objects through it; for example
 * Controller.getCurrentLog and ProticObject call newLog and newProject. This lets a backend swap
 * in its own classes without callers naming them. Which concrete classes are returned depends
 * wholly on the subclass.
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
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;

public abstract class ProticPortFactory {
	/**
	 * Entry point that opens a Controller for the given credentials. Failures are reported as
	 * ProticPortException.
	 */
	public abstract Controller getController(String user, String password) throws ProticPortException ;

	public abstract Detection newDetection() ;
	public abstract DetectedSpot newDetectedSpot() ;
	public abstract MsRun newMsRun() ;
	public abstract Software newSoftware() ;
	public abstract MethodSoftware newMethodSoftware() ;
	public abstract OboTerm newOboTerm() ;
	public abstract GelImage newGelImage() ;
	public abstract Sequence newSequence() ;
	public abstract Spectrum newSpectrum() ;
	public abstract Method newMethod() ;
	public abstract UserName newUserName() ;
	/**
	 * Used by Controller.getCurrentLog for its fallback log, and by ProticObject.getLog and
	 * updateLog. The returned Log is unsaved until create is called on it.
	 */
	public abstract Log newLog() ;
	/**
	 * ProticObject.getProject calls this and then get on the result, so the returned Project is
	 * expected to start empty and be loaded by id.
	 */
	public abstract Project newProject() ;
	public abstract MsSample newMsSample() ;
	public abstract MsSampleAnnotation newMsSampleAnnotation() ;
	public abstract MsIdentificationRun newMsIdentificationRun() ;
	public abstract ProteinHit newProteinHit() ;
	public abstract PeptideHit newPeptideHit() ;
	public abstract MethodStep newMethodStep() ;
	public abstract GoDbxref newGoDbxref() ;
	public abstract AnnotationMS newAnnotationMS() ;
	public abstract PeptideAnnotation newPeptideAnnotation() ;
	public abstract CustomSequenceDb newCustomSequenceDb() ;
	public abstract Biosource newBiosource() ;
	public abstract ProteinSample newProteinSample() ;
	/**
	 * This creator and several below declare ProticPortException, so an implementation may fail
	 * while building them; callers must handle it, unlike the plain creators.
	 */
	public abstract Workflow newWorkflow() throws ProticPortException ;
	/**
	 * The file object is tied to the owner passed in at creation.
	 */
	public abstract ProticFile newProticFile(ProticObject2File owner) ;
	public abstract ProteinAnnotation newProteinAnnotation() ;
	public abstract SpectrumAnnotation newSpectrumAnnotation() ;
	public abstract Seq2peptideHit newSeq2peptideHit() ;
	public abstract GoDatabase newGoDatabase() throws ProticPortException ;
	public abstract MsIdentificationRunProcessingMod newMsIdentificationRunProcessingMod() throws ProticPortException ;
	public abstract MsMatch newMsMatch() throws ProticPortException ;
	public abstract MsIdentificationRunProcessing newMsIdentificationRunProcessing() throws ProticPortException ;
	/**
	 * Factories for list types as well as for single entities.
	 */
	public abstract MethodList newMethodList() ;
	public abstract CustomSequenceDbList newCustomSequenceDbList() ;
	public abstract GoSpecies newGoSpecies() ;
	public abstract Genotype newGenotype() ;
	public abstract GrowthCondition newGrowthCondition() ;
	public abstract BiosourceTreatment newBiosourceTreatment() ;
	public abstract Institution newInstitution() ;
	public abstract Serie newSerie() ;
	public abstract Rank newRank() ;
	public abstract BiosourceSample newBiosourceSample() ;
	public abstract WfSequenceAnnotation newWfSequenceAnnotation() throws ProticPortException ;
	
	public abstract GelElectrophoresis newGelElectrophoresis() ;
	
	
	
	/**
	 * Loaders are created bound to a given controller, so they act with its user and within its
	 * transaction.
	 */
	public abstract FastaLoader newFastaLoader(Controller controller) ;
	public abstract MzXmlLoader newMzXmlLoader(Controller controller) ;
	public abstract MascotSearchResultsLoader newMascotSearchResultsLoader(Controller controller) ;
}
