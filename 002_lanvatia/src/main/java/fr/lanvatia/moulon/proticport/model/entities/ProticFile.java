/*
 * Describes a file attached to another record. It keeps the file's stored URI, its base name, MIME
 * type, a log id and a file-type term id, and it derives the name parts from the base name with
 * three regular expressions. The linked object supplies the path segment for getUri, and the
 * controller supplies the base URL and the factory used for term lookups. Reading the content,
 * giving its length and updating are left to subclasses. Deletion is blocked here, so a file goes
 * away only through the object it belongs to.
 */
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

@XmlRootElement(name = "proticFile")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProticFile extends DbObject implements
		DbObjectInterface {
	@SuppressWarnings("unused")
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProticFile.class);

	protected long logId;
	protected String fileName;
	protected String fileUri;
	protected String fileMimeType;
	protected boolean isInProticFileRepository;
	
	/**
	 * Zero until a type term is set; getFileTypeTerm loads whatever id is held here.
	 */
	protected long fileTypeTermId=0;

	/**
	 * Not serialized. getUri reads it, and the no-argument constructor leaves it null, so such an
	 * instance has no path to build a URI from.
	 */
	@XmlTransient
	protected ProticObject2File linkedObject;

	/**
	 * Accessions of two file-type terms; getOboTerms resolves them lazily into the static OboTerm
	 * fields, which all instances share.
	 */
	@XmlTransient
	protected static String termWorkflowFileTypeAcc = "PROTICdbO:0000307";
	@XmlTransient
	protected static OboTerm termWorkflowFileType = null;

	@XmlTransient
	protected static String termProjectFileTypeAcc = "PROTICdbO:0000310";
	@XmlTransient
	protected static OboTerm termProjectFileType = null;
	
	/**
	 * Group 2 is the base name: group 1 greedily takes everything up to the last slash, or nothing
	 * when there is no slash.
	 */
	@XmlTransient
	static Pattern basefilenamepattern = Pattern.compile("(.*\\/|)(.*?$)", Pattern.CASE_INSENSITIVE);

	/**
	 * The lazy group 1 stops where only a final dot-and-suffix, or the end, remains: "run.tar.gz"
	 * gives "run.tar", "README" gives "README" and ".bashrc" gives "".
	 */
	@XmlTransient
	static Pattern withoutextensionpattern = Pattern.compile("(.*?)(\\.[^.]*$|$)", Pattern.CASE_INSENSITIVE);

	/**
	 * find() lands on the dot after which no other dot follows, so "run.tar.gz" gives "gz", and a
	 * name without a dot gives no match.
	 */
	@XmlTransient
	static Pattern extensionpattern = Pattern.compile("\\.([^.]*$)", Pattern.CASE_INSENSITIVE);

	public ProticFile(ProticObject2File linkedObject){
		this.linkedObject = linkedObject;
	}

	protected ProticFile() {
		linkedObject = null;
	}

	/**
	 * Copies every persistent field but not linkedObject, which stays as this instance's
	 * constructor set it.
	 */
	protected void copy(ProticFile copy) {
		copyFromDbObject(copy);
		this.fileMimeType = copy.fileMimeType;
		this.fileName = copy.fileName;
		this.fileTypeTermId = copy.fileTypeTermId;
		this.fileUri = copy.fileUri;
		this.isInProticFileRepository = copy.isInProticFileRepository;
		this.logId = copy.logId;
	}

	public long getLogId() {
		return logId;
	}

	public void setLogId(long logId) {
		this.logId = logId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUri() {
		return fileUri;
	}

	public void setFileUri(String fileUri) {
		this.fileUri = fileUri;
	}

	public String getFileMimeType() {
		return fileMimeType;
	}

	public void setFileMimeType(String fileMimeType) {
		this.fileMimeType = fileMimeType;
	}

	public boolean isInProticFileRepository() {
		return isInProticFileRepository;
	}

	public void setInProticFileRepository(boolean isInProticFileRepository) {
		this.isInProticFileRepository = isInProticFileRepository;
	}

	public long getFileTypeTermId() {
		return fileTypeTermId;
	}

	public void setFileTypeTermId(long fileTypeTermId) {
		this.fileTypeTermId = fileTypeTermId;
	}

	/**
	 * fileUri keeps the value exactly as given. Only the base name comes from a copy whose
	 * backslashes were turned into slashes, so "C:\data\run.raw" gives fileName "run.raw".
	 */
	public void setEntireFilePath(String value) {
		fileUri = new String(value);


		value = value.replace("\\", "/");

		Matcher m = basefilenamepattern.matcher(value);

		if(m.find()){
			logger.debug("file basename found : " + m.group(2));
			fileName = m.group(2);
		}else{
			fileName = value;
		}
	}

	public String getFileNameWithoutExtension() {
		if(fileName==null) return null;
		Matcher m = withoutextensionpattern.matcher(fileName);
		if(m.find()){
			logger.debug("file basename found without extension : " + m.group(1));
			return m.group(1);
		}
		return fileName;
	}

	/**
	 * Returns the empty string, not null, when the name has no dot; it returns null only when no
	 * name is set.
	 */
	public String getFileExtension() {
		if(fileName==null) return null;
		Matcher m = extensionpattern.matcher(fileName);
		if(m.find()){
			logger.debug("file basename extension : " + m.group(1));
			return m.group(1);
		}
		return "";
	}


	public void setLog(Log currentLog) {
		this.logId = currentLog.getDbId();
	}

	public void setFileTypeTerm(OboTerm oboTerm) {
		this.setFileTypeTermId(oboTerm.getDbId());
	}

	public void setFileUri(URI uri) {
		fileUri = uri.toString();
	}

	public void updateNoLog(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the updateNoLog() member function in "+getClass().getName());
		
	}

	/**
	 * Joins the controller's base URL, the linked object's path, "/" and this file's database id
	 * as plain strings, so any separator between the base and the path has to come from one of
	 * them.
	 */
	public URI getUri(Controller controller) throws ProticPortException {
		try {
			URI uri = new URI(
					controller.getProticPortUrl().toString()+
					linkedObject.getProticFilePathInUrl()+
					"/"+getDbId());
			return uri;
		} catch (URISyntaxException e) {
			throw new ProticPortException("ERROR generating file URL");
		}
	}

	/**
	 * Each term is looked up once and then reused by every instance; a null static field is the
	 * only trigger for a lookup.
	 */
	protected void getOboTerms(Controller controller) throws ProticPortException {
		if(termWorkflowFileType == null){
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc(termWorkflowFileTypeAcc,controller);
			termWorkflowFileType = term;
		}
		if(termProjectFileType == null){
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc(termProjectFileTypeAcc,controller);
			termProjectFileType = term;
		}
	}

	public long length(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the length() member function in "+getClass().getName());	
	}

	public OboTerm getFileTypeTerm(Controller controller) throws ProticPortException {
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		term.get(fileTypeTermId, controller);
		return term;
	}

	public InputStream getInputStream(Controller controller) throws ProticPortException{
		throw new ProticPortException("please override the getInputStream() member function in "+getClass().getName());
	}

	/**
	 * Final, so no subclass can turn deletion back on.
	 */
	@Override
	final public void delete(Controller controller)
			throws ProticPortException {
		throw new ProticPortException("PROTIC files can on ly be removed using the associated object");
	}

}
