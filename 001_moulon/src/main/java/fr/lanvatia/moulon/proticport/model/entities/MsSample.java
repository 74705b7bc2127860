/*
 * Models a mass-spectrometry sample record: its name and the ids of its preparation method and
 * labeling set, written to XML field by field. Lookups and related lists (annotations, runs,
 * spots, sequence ids, parameters) are hooks here that only throw ProticPortException, so a
 * subclass must override them before they return data. getByProjectAndMsSampleName checks its
 * arguments, then calls the getObjectByProjectAndMsSampleName hook to fill this object. It
 * rethrows any failure with the sample and project names added. Identity in equals and hashCode
 * rests only on the database id.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.MsSampleAnnotationList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Classe de l'objet MsSample.
 * 
 */
@XmlRootElement(name = "msSample")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsSample extends ProticObject implements ProticObjectParameters  {

	/**
	 * Excluded from XML output by XmlTransient and shared by all instances.
	 */
	@XmlTransient private static final Logger logger = Logger.getLogger(MsSample.class);
	
	protected String sampleName;
	protected Long msSamplePreparationMethodId;
	protected Long labelingSetId;

	
	/**
	 * Fills this object in place rather than returning a new one; all three arguments must be
	 * non-null, and they are checked before any lookup.
	 */
	public void getByProjectAndMsSampleName(Controller controller, Project project, String msSampleName) throws ProticPortException {
		
		if(project == null) { throw new ProticPortException("project is null"); }
		if(msSampleName == null) { throw new ProticPortException("msSampleName is null"); }
		if(controller == null) { throw new ProticPortException("controller is null"); }
		
		try {
			// This is a hook; in this class it always throws, and that exception reaches the
			// ProticPortException branch below.
			getObjectByProjectAndMsSampleName(controller, project, msSampleName);
		} catch(ProticDataNotFoundException e) {
			String message = "MS sample '"+msSampleName+"' was not found in project '"+project.getProjectName()+"' "+e.getMessage();
			throw new ProticDataNotFoundException(message);
		} catch(ProticPortException e) {
			String message = "an error occured trying to get MS sample '"+msSampleName+"' was not found in project '"+project.getProjectName()+"' :"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message, e);
		}
	}
	
	/**
	 * Subclasses override this to load the sample by project and name into this object.
	 */
	protected void getObjectByProjectAndMsSampleName(Controller controller, Project project, String msSampleName) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByProjectAndMsSampleName() member function in " + this.getClass().getName()); 
	}
	
	
	 /* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object toCompare) {

		 // Any ProticObject is accepted, not only an MsSample, so objects of different subclasses
		 // with the same id compare equal.
		 if(!(toCompare instanceof ProticObject)) { return false; }

		 ProticObject proticObject = (ProticObject) toCompare;
		 
		 if(this.getDbId() == proticObject.getDbId()) { return true; }
		
		 return false;
	 }

	 /* (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
@Override
public int hashCode() {
	 // Hashes only the id, as equals compares only the id, so objects with equal ids share a hash
	 // code.
	 return new Long(this.getDbId()).hashCode(); 
	 } 
		
	/**
	 * Méthode permettant d'extraire le nom de l'échantillon mass spec à partir du nom de fichier
	 * @param fileName nom du fichier
	 * @return le nom du fichier sans répertoire ni extension
	 */
	public static String getSampleNameFromFilename(String fileName) {
		
		// A null fileName throws NullPointerException at the backslash replace.
		String basefilename = null;
		Pattern basefilenamepattern;
        // Group 1 takes everything up to the last slash (greedy), group 2 the shortest name before
        // the final extension, and group 3 the last dot with the text after it, or nothing.
        // Example: "C:\data\run01.raw" becomes "C:/data/run01.raw" and gives group 2 "run01";
        // "a.b.c" gives "a.b".
        basefilenamepattern = Pattern.compile( "(.*\\/|)(.*?)(\\.[^.]*$|$)" , Pattern.CASE_INSENSITIVE );
		
		// remplacer les backslash par des slach
		fileName = fileName.replace( "\\" , "/" );
		
		// extraire seulement le nom de fichier lui meme (sans le repertoire)
        Matcher m =  basefilenamepattern.matcher( fileName );
        if( m.find() )//on enleve l'extension
        {
        	basefilename = m.group(2);
        }
        
		return basefilename;
	}
	
	/**
	 * Copies the ProticObject part first, then sets dbId explicitly and the three sample fields;
	 * String and Long are immutable, so the two objects share no mutable state.
	 */
	public void copy(MsSample toCopy) {
		this.copyFromProticObject(toCopy);
		this.dbId = toCopy.getDbId();
		this.sampleName = toCopy.sampleName;
		this.msSamplePreparationMethodId = toCopy.msSamplePreparationMethodId;
		this.labelingSetId = toCopy.labelingSetId;
	}
	

	/**
	 * Get the value of sampleName
	 *
	 * @return the value of sampleName
	 */
	public String getSampleName(){
		return this.sampleName;
	}
	
	/**
	 * Set the value of sampleName
	 *
	 * @param sampleName Nom de l'échantillon
	 */
	public void setSampleName(String sampleName){
		this.sampleName = sampleName;
	}
	
	/**
	 * This and each accessor below always throw in this class, naming the runtime class, so
	 * calling one on a plain MsSample fails until a subclass overrides it.
	 */
	public MsSampleAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getAnnotations() member function in " + this.getClass().getName()); 
	}

	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getParameterList() member function in " + this.getClass().getName()); 
	}

	public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getDetectedSpotList() member function in " + this.getClass().getName()); 
	}

	public MsRun getMsRunByFilename(Controller controller, String fileName) throws ProticPortException {
		throw new ProticPortException("please override the getMsRunByFilename() member function in " + this.getClass().getName()); 
	}
	
	public MsRunList getMsRunList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getMsRunList() member function in " + this.getClass().getName()); 
	}
	
	public SequenceIdList getSequenceIdList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getSequenceIdList() member function in " + this.getClass().getName()); 
	}
	
	@Override
	public Parameter getParameter(Controller controller,OboTerm term) throws ProticPortException {
		throw new ProticPortException("please override the getParameter() member function in " + this.getClass().getName());
	}
	
	@Override
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		throw new ProticPortException("please override the newParameter() member function in " + this.getClass().getName());
	}

}
