package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Base class to manage a ProtIC file linked to a ProticObject2File.
 * 
 * Storage dependent operations (content access, length, update, delete) throw
 * an exception here and must be overridden in subclasses.
 *
 */


@XmlRootElement(name = "proticFile")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProticFile extends DbObject implements DbObjectInterface{ 
	/**
	 * The logger is a static field, but it is still marked transient so that XML binding never
	 * tries to write it.
	 */
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProticFile.class);

	/**
	 * Stays 0 until setLog or setLogId is called. copy() carries it across.
	 */
	protected long						logId = 0;
	protected String					fileName;
	protected String 					fileUri;
	protected String 					fileMimeType;
	protected boolean 					isInProticFileRepository;
	/**
	 * 0 means no type has been set. setFileTypeTermId refuses values below 1, so 0 can only come
	 * from construction or from copy().
	 */
	protected long						fileTypeTermId = 0;
	/**
	 * Neither XML binding nor copy() carries this field. getUri and getContentUri dereference it,
	 * so they need an instance built with a non-null linked object.
	 */
	@XmlTransient
	protected ProticObject2File	linkedObject = null;
	@XmlTransient
	protected static String  termWorkflowFileTypeAcc    = "PROTICdbO:0000307";
	@XmlTransient
	protected static OboTerm termWorkflowFileType       = null;
	@XmlTransient 
	protected static String  termProjectFileTypeAcc     = "PROTICdbO:0000310";
	@XmlTransient
	protected static OboTerm termProjectFileType        = null;
	/**
	 * Group 1 greedily takes everything up to and including the last "/", or nothing. Group 2 is
	 * the rest. find() always succeeds because both groups may be empty. Example: "a/b/run1.xml"
	 * gives group 2 "run1.xml".
	 */
	@XmlTransient
	static Pattern basefilenamepattern = Pattern.compile("(.*\\/|)(.*?$)", Pattern.CASE_INSENSITIVE);
	/**
	 * Group 1 is lazy, so only the last dot and what follows it count as the extension. Examples:
	 * "run.1.xml" gives "run.1", "archive" stays "archive", and ".bashrc" gives "".
	 */
	@XmlTransient
	static Pattern withoutextensionpattern = Pattern.compile("(.*?)(\\.[^.]*$|$)", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches the last dot and the characters after it. Examples: "run.1.xml" gives "xml" and
	 * "archive." gives "". A name with no dot does not match.
	 */
	@XmlTransient
	static Pattern extensionpattern = Pattern.compile("\\.([^.]*$)", Pattern.CASE_INSENSITIVE);
	
	
	/**
	 * Constructor of a ProticFile.
	 * @param linkedObject the reference object or null.
	 */
	public ProticFile(ProticObject2File linkedObject) {
		this.linkedObject = linkedObject;
	}
	
	protected ProticFile() {
		this.linkedObject = null;
	}

	/**
	 * Copy a proticFile into current one
	 *
	 * @param copy the proticfile to be copied 
	 */
	public void copy(ProticFile copy) {
		// linkedObject is left untouched, so the copy keeps its own reference object.
		copyFromDbObject(copy);
		fileMimeType = copy.fileMimeType;
		fileName = copy.fileName;
		fileTypeTermId = copy.fileTypeTermId;
		fileUri = copy.fileUri;
		isInProticFileRepository = copy.isInProticFileRepository;
		logId = copy.logId;
	}
	
	/**
	 * get the dbIndex of the Log referencing this file.
	 * @return the dbIndex of the Log referencing this file.
	 */
	public long getLogId() {
		return logId;
	}

	/**
	 * set the Log referencing this file.
	 * @param logId
	 */
	public void setLogId(long logId) {
		this.logId = logId;
	}

	/**
	 * Get the current file name with extension
	 *
	 * @return the current file name with extension
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Set the current file name
	 *
	 * @param fileName the name of that ProticFile
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Get the current file path or URI.
	 *
	 * @return the current file path or URI.
	 */
	public String getFileUri() {
		return fileUri;
	}

	/**
	 * Set the current file path or URI.
	 *
	 * @param fileUri the path or URI of that ProticFile
	 */
	public void setFileUri(String fileUri) {
		this.fileUri = fileUri;
	}

	/**
	 * Get the mime Type, can be one of ProticFileMimeType
	 *
	 * @return the mime Type, can be one of ProticFileMimeType
	 */
	public String getFileMimeType() {
		return fileMimeType;
	}

	/**
	 * Set the mime Type, can be one of ProticFileMimeType
	 *
	 * @param fileMimeType the mime Type, can be one of ProticFileMimeType
	 */
	public void setFileMimeType(String fileMimeType) {
		this.fileMimeType = fileMimeType;
	}

	/**
	 * Check whether the ProticFile is in the ProticFile repository or not.
	 *
	 * @return true if the ProticFile is in the ProticFile repository, false otherwise
	 */
	public boolean isInProticFileRepository() {
		return isInProticFileRepository;
	}

	/**
	 * Set whether the ProticFile is in the ProticFile repository or not.
	 *
	 * @param isInProticFileRepository true if the ProticFile is in the ProticFile repository, false otherwise
	 */
	public void setInProticFileRepository(boolean isInProticFileRepository) {
		this.isInProticFileRepository = isInProticFileRepository;
	}

	/**
	 * Get the OboTerm Id matching the ProticFile type.
	 *
	 * @return the OboTerm Id matching the ProticFile type.
	 */
	public long getFileTypeTermId() {
		return fileTypeTermId;
	}

	/**
	 * Set the OboTerm Id matching the ProticFile type.
	 *
	 * @param fileTypeTermId the OboTerm Id, must be greater than 0
	 * @throws ProticPortException 
	 */
	public void setFileTypeTermId(long fileTypeTermId) throws ProticPortException {
		// Zero and negative ids are rejected, so 0 stays reserved for "not set".
		if (fileTypeTermId < 1)
			throw new ProticPortException("fileTypeTermId < 1");
		this.fileTypeTermId = fileTypeTermId;
	}

	/**
	 * Set the full file name and path at once including/excluding path. This will automatically take the basename and put it into fileName attribute. It will also put the entire string into fileUri.
	 *
	 * @param value the full file name and including path. This will automatically take the basename as fileName.
	 */
	public void setEntireFilePath(String value) {
		// fileUri keeps the value exactly as given, backslashes included. A null value throws
		// NullPointerException here, before either field changes.
		this.fileUri = new String(value); // allocate in a new memory 
		// Only the name lookup works on "/" separators, so Windows paths split too. Example:
		// "C:\data\run1.xml" gives fileName "run1.xml". A value ending in a separator gives an
		// empty name.
		value = value.replace("\\", "/");
		Matcher m = basefilenamepattern.matcher(value);
		if (m.find()) {
			logger.debug("file basename found : "+m.group(2));
			this.fileName = m.group(2);
		}
		else
			this.fileName = value;		
	}

	/**
	 * Get the fileName without any extension.
	 *
	 * @return the fileName without any extension.
	 */
	public String getFileNameWithoutExtension() {
		if (fileName == null)
			return null;
		Matcher m = withoutextensionpattern.matcher(fileName);
		if (m.find()) {
			logger.debug("file basename found without extension : "+m.group(1));
			return m.group(1);
		}
		else
			return fileName;
	}

	/**
	 * Get the extension of the fileName. Returns an empty string if extension does not exist. 
	 *
	 * @return the extension of the fileName. Returns an empty string if extension does not exist. 
	 */
	public String getFileExtension() {
		if (fileName == null)
			return null;
		Matcher m = extensionpattern.matcher(fileName);
		if (m.find()) {
			logger.debug("file basename extension : "+m.group(1));
			return m.group(1);
		}
		else
			return "";
	}

	/**
	 * Set the Log referencing this file.
	 * 
	 * @param currentLog Log to associate to this ProticFile
	 */
	public void setLog(Log currentLog) {
		// currentLog must not be null. Only the id it holds at this moment is kept, and a later
		// change to the log is not followed.
		logId = currentLog.getDbId();
	}

	/**
	 * Set the OboTerm giving the type of this file.
	 *
	 * @param oboTerm
	 * @throws ProticPortException 
	 */
	public void setFileTypeTerm(OboTerm oboTerm) throws ProticPortException {
		if (oboTerm == null)
			throw new ProticPortException("FileTypeTerm is null");
		// Goes through the id setter, so a term whose db id is below 1 is rejected as well.
		setFileTypeTermId(oboTerm.getDbId());		
	}

	/**
	 * Set the ProticFile URI.
	 * @param uri
	 */
	public void setFileUri(URI uri) {
		// uri must not be null.
		fileUri = uri.toString();
	}

	/**
	 * Get the ProticFile URI.
	 * @param controller
	 * @return the ProticFile URI.
	 * @throws ProticPortException 
	 */
	public URI getUri(Controller controller) throws ProticPortException {
		try {
			// The parts are joined with no separator between the base URL and the linked path. So
			// either the path must start with "/" or the base must end with one. The
			// URISyntaxException cause is not passed on.
			URI uri = new URI(controller.getProticPortUrl().toString() +
					linkedObject.getProticFilePathInUrl() +
					"/" + getDbId());
			return uri;
		} catch (URISyntaxException e) {
			throw new ProticPortException("ERROR generating file URL");
		}
	}

	/**
	 * get the file ProticFile URI pointing on the file content.
	 * @param controller
	 * @return the file content URI.
	 * @throws ProticPortException 
	 */
	public URI getContentUri(Controller controller) throws ProticPortException {
		try {
			// Same layout as getUri with "/content" appended. Example: a base and path ending in
			// ".../files" with dbId 12 give ".../files/12/content".
			URI uri = new URI(controller.getProticPortUrl().toString() +
					linkedObject.getProticFilePathInUrl()+
					"/" + getDbId() + "/content");
			return uri;
		} catch (URISyntaxException e) {
			throw new ProticPortException("ERROR generating file URL");
		}
	}

	/**
	 * compute the ProticFile byte length.
	 * @param controller
	 * @return the ProticFile byte length.
	 * @throws ProticPortException 
	 */
	public long length(Controller controller) throws ProticPortException {
		// Storage-dependent operation. Each subclass must override it, otherwise every call fails.
		throw new ProticPortException("please override the length() member function in "+this.getClass().getName());
	}	

	/**
	 * get the current ProticFile fileTypeTermId as an OboTerm.
	 * @param controller
	 * @return the OboTerm matching fileTypeTermId.
	 * @throws ProticPortException 
	 */
	public OboTerm getFileTypeTerm(Controller controller) throws ProticPortException  {
		// fileTypeTermId is not checked first. With the default 0, what happens is left to
		// OboTerm.get.
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		term.get(fileTypeTermId, controller);
		return term;
	}
	
	/**
	 * get the ProticFile content as an InputStream.
	 * @param controller
	 * @return the InputStream associated to the file.
	 * @throws ProticPortException 
	 */
	public InputStream getContent(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getContent() member funProticFilection in "+this.getClass().getName());
	}
	
	/**
	 * set the content of the current ProticFile.
	 *
	 * @param controller the current controller from which is performed the upload
	 * @param incomingIs the InputStream giving the new file content
	 * @return the ProticFile with the file content updated. 
	 * @throws ProticPortException 
	 */
	public ProticFile setContent(Controller controller, InputStream incomingIs) throws ProticPortException {
		throw new ProticPortException("please override the setContent() member function in "+this.getClass().getName());
	}
	
	/**
	 * delete the file content and return the ProticFile. 
	 * 
	 * @param controller the current controller
	 * @return the ProticFile without its content. 
	 * @throws ProticPortException 
	 */
	public ProticFile deleteContent(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the deleteContent() member function in "+this.getClass().getName());
	}
	
	/**
	 * update the ProticFile entry without adding a log.
	 * @param controller
	 * @throws ProticPortException 
	 */
	public void updateNoLog(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the updateNoLog() member function in "+this.getClass().getName());
	}
	
	/**
	 * Deletion depends on storage, so the base class always throws.
	 */
	@Override
	public void delete(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the delete() member function in "+this.getClass().getName());
	}
	
}
