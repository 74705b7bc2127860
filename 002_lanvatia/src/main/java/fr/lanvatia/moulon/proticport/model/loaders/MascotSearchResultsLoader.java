/*
 * Holds the settings for importing a Mascot search-results file: the target project, the MS sample
 * (an existing id or a new name), the MS run, the identification method and the custom sequence
 * database. The method, the database and the existing sample are each kept as an id plus a lazily
 * loaded entity, fetched through the Controller's factory on first get. parse(File) opens the
 * file, records its name and passes the stream to LoaderBase.parse, which calls parseInputStream.
 * guessMsSampleInProjectWithFileName fills in the project, sample, run and filename from a file
 * path by looking up names.
 */
package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * class to import a Mascot Search Results file into Protic-Port
 *
 */
public class MascotSearchResultsLoader extends LoaderBase  implements LoaderInterface
{
	
	private final static Logger logger = Logger.getLogger(MascotSearchResultsLoader.class);
	
	protected Controller controller;

	/**
	 * Set by parse(File) to the bare file name, and by guessMsSampleInProjectWithFileName to the
	 * path it was given.
	 */
	protected String filename=null;
	/* the msSample id to which the results are linked */
	protected Long linkToExistingMsSampleId=null;
	/* the msSample to which the results are linked */
	private MsSample linkToExistingMsSample=null;
	/* name of the ms sample to create */
	protected String newMsSampleName=null;
	
	/* project id in which we save the results */
	protected Long projectId=null;
	
	/* the msRun id to which the results are linked */
	protected Long linkToExistingMsRunId=null;

	
	/**
	 * The id and the cached entity are kept in step: the entity setter copies the entity's id, and
	 * the id setter clears the cache so the getter reloads it.
	 */
	private Long identificationMethodId=null;
	private Method identificationMethod=null;
	
	/**
	 * Kept in step with customSequenceDb in the same way as the identification method pair above.
	 */
	private Long customSequenceDbId=null;
	private CustomSequenceDb customSequenceDb=null;

	/**
	 * Loads the sample on the first call and caches it; returns null while no sample id is set.
	 */
	public MsSample getLinkToExistingMsSample() throws ProticPortException {
		if (linkToExistingMsSample==null) {
			if (linkToExistingMsSampleId==null){
				return null;
			}
			// The factory creates the entity and get(id, controller) is called on it; that same
			// object is cached and returned.
			linkToExistingMsSample=controller.getProticPortFactory().newMsSample();
			linkToExistingMsSample.get(linkToExistingMsSampleId, controller);
		}
		return linkToExistingMsSample;
	}
	
	/**
	 * Same lazy pattern as the sample getter, keyed by identificationMethodId.
	 */
	public Method getIdentificationMethod() throws ProticPortException {
		if (identificationMethod==null) {
			if (identificationMethodId==null){
				return null;
			}
			identificationMethod=controller.getProticPortFactory().newMethod();
			identificationMethod.get(identificationMethodId, controller);
		}
		return identificationMethod;
	}

	/**
	 * Same lazy pattern, keyed by customSequenceDbId.
	 */
	public CustomSequenceDb getCustomSequenceDb() throws ProticPortException {
		if (customSequenceDb==null) {
			if (customSequenceDbId==null){
				return null;
			}
			customSequenceDb=controller.getProticPortFactory().newCustomSequenceDb();
			customSequenceDb.get(customSequenceDbId, controller);
		}
		return customSequenceDb;
	}

	/**
	 * Rejects null, then stores the entity and its id together so the getter does not reload it.
	 */
	public void setIdentificationMethod(Method identificationMethodArg) throws ProticPortException {
		if (identificationMethodArg==null){
			throw new ProticPortException("identificationMethod is null");
		}
		this.identificationMethod=identificationMethodArg;
		this.identificationMethodId=identificationMethodArg.getDbId();
	}

	/**
	 * Rejects null and drops the cached method, so the next getIdentificationMethod loads the
	 * entity for the new id.
	 */
	public void setIdentificationMethodId(Long identificationMethodId) throws ProticPortException {
		if (identificationMethodId==null){
			throw new ProticPortException("identificationMethodId is null");
		}
		this.identificationMethod=null;
		this.identificationMethodId=identificationMethodId;
	}

	/**
	 * Rejects null and stores the database together with its id.
	 */
	public void setCustomSequenceDb(CustomSequenceDb customSequenceDbArg) throws ProticPortException {
		if (customSequenceDbArg==null){
			throw new ProticPortException("customSequenceDb is null");
		}
		this.customSequenceDb=customSequenceDbArg;
		this.customSequenceDbId=customSequenceDbArg.getDbId();
	}

	/**
	 * Rejects null and drops the cached database so it is reloaded for the new id.
	 */
	public void setCustomSequenceDbId(Long customSequenceDbId) throws ProticPortException {
		if (customSequenceDbId==null){
			throw new ProticPortException("customSequenceDbId is null");
		}
		this.customSequenceDb=null;
		this.customSequenceDbId=customSequenceDbId;
	}
	
	public void setProjectId(Long projectId){
		this.projectId=projectId;
	}

	/** 
	 * sets the ms run id to which the Mascot search results are linked, or null
	 * @param linkToExistingMsRunId
	 */
	public void setLinkToExistingMsRunId(Long linkToExistingMsRunId){
		this.linkToExistingMsRunId=linkToExistingMsRunId;
	}
	
	public String getFilename() {
		return filename;
	}

	public Long getLinkToExistingMsSampleId() {
		return linkToExistingMsSampleId;
	}

	public String getNewMsSampleName() {
		return newMsSampleName;
	}

	/**
	 * Unlike the other getters, this one throws when no project id is set.
	 */
	public Long getProjectId() throws ProticPortException {
		if (this.projectId==null) throw new ProticPortException("projectId is null");
		return projectId;
	}

	public Long getLinkToExistingMsRunId() {
		return linkToExistingMsRunId;
	}

	/**
	 * constructor object for a Mascot Search results
	 * @param controller
	 */
	public MascotSearchResultsLoader(Controller controller) 
	{
		this.controller=controller;
	}
	
	/**
	 * sets the name of the MS sample to create
	 * 
	 * @param newMsSampleName the name of a new MS sample or null
	 */
	public void setNewMsSampleName(String newMsSampleName){
		this.newMsSampleName=newMsSampleName;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setLinkToExistingMsSampleId(Long linkToExistingMsSampleId) {
		// The cached sample is dropped as well, so getLinkToExistingMsSample reloads it for the
		// new id.
		this.linkToExistingMsSampleId = linkToExistingMsSampleId;
		linkToExistingMsSample=null;
	}
	
	public void linkToMsSampleId(){
		
	}

	/**
	 * import a mascot result on the database
	 * @param mascotXml
	 * @throws ProticPortException 
	 */
	public void parse(File mascotXml) throws ProticPortException{
		FileInputStream is;
		try {
			is = new FileInputStream(mascotXml);
			// filename is recorded only once the stream has opened; a missing file becomes a
			// ProticDataNotFoundException carrying the absolute path.
			filename=mascotXml.getName();
		} catch (FileNotFoundException e) {
			throw new ProticDataNotFoundException("file "+mascotXml.getAbsolutePath()+" not found. \n"+e.getMessage());
		}
		// Goes through LoaderBase.parse, so the stream is not read when a previous parse completed
		// without error.
		parse(is);
	}
	
	/**
	 * Looks up the project's MS sample by the full fileName, falling back to its base name. It
	 * then links the sample, looks for a run with that fileName and records the filename. A failed
	 * fallback lookup propagates out of the method.
	 */
	public void guessMsSampleInProjectWithFileName(Project project, String fileName) throws ProticPortException{
		logger.debug("guessMsSampleInProjectWithFileName begin "+project.getProjectName()+" "+fileName);
		entireLocalFilePath=fileName;
		MsSample msSample=null;
		String basefilename=null;
		try {
			msSample=project.findMsSampleByName(controller,fileName);
			logger.debug("found ms sample "+msSample.getSampleName());
		} catch (ProticDataNotFoundException e1) {
			// The pattern takes an optional directory part up to the last slash, then a lazy base
			// name, then the last extension or the end. For example, C:\data\run1.mgf becomes
			// C:/data/run1.mgf and group 2 is run1.
			Pattern basefilenamepattern=Pattern.compile("(.*\\/|)(.*?)(\\.[^.]*$|$)",Pattern.CASE_INSENSITIVE);
			// Reassigning fileName means the run lookup and the stored filename below use the
			// slash form only when this fallback ran, while entireLocalFilePath keeps the original
			// text.
			fileName=fileName.replace("\\","/");
			java.util.regex.Matcher m=basefilenamepattern.matcher(fileName);
			if (!m.find()) throw new ProticDataNotFoundException("base filename not found in "+fileName);
			System.out.println("looking for "+m.group(2));
			basefilename=m.group(2);
			logger.debug(" not found ms sample trying "+basefilename);
			msSample=project.findMsSampleByName(controller,basefilename);
		}
		// projectId and the sample link are set only after a sample is found, because a failed
		// fallback lookup leaves the method first.
		this.projectId=project.getDbId();
		setLinkToExistingMsSampleId(msSample.getDbId());
		MsRun msRun=null;
		try {
			// A missing run is not an error: the run id is set to null and the sample link stays.
			msRun = msSample.getMsRunByFilename(controller, fileName);
			linkToExistingMsRunId=msRun.getDbId();
		} catch (ProticDataNotFoundException e) {
			linkToExistingMsRunId=null;
		}
		setFilename(fileName);		
	}

	/**
	 * Returns 0 when no id is set, because the primitive long return type cannot carry null.
	 */
	public long getIdentificationMethodId() {
		if (this.identificationMethodId==null) return 0;
		return this.identificationMethodId;
	}

	/**
	 * Returns 0 when no database id is set, for the same reason.
	 */
	public long getCustomSequenceDbId() {
		if (this.customSequenceDbId==null) return 0;
		return this.customSequenceDbId;
	}
}
