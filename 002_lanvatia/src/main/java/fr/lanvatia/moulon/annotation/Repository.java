package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;

/**
 * Repository: a place where result files are saved.
 */
public class Repository {
	
	/**
	 * The location of where the files will be saved.
	 */
	private File repositoryUri = null;
	/**
	 * Separator used in URI.
	 */
	private static final String SEP = System.getProperty("file.separator");
	
	/**
	 * Logger used for debug and info.
	 */
	private static final Logger logger = Logger.getLogger(Repository.class);

	/**
	 * Constructor. Instanciates the whole repository.
	 * @throws ProticPortException
	 */
	public Repository() throws ProticPortException {
		logger.debug("Repository constructor");
		// The location is read from the server settings each time a Repository is built.
		this.repositoryUri = ServerProticPortUtils.getFilesRepository();
	}

	/**
	 * Gets the location of the repository.
	 * @return the URI of the repository location.
	 */
	public URI getRepositoryUri() {
		return repositoryUri.toURI();
	}

	/**
	 * Gets the file from the repository considering a file location received in
	 * parameter.
	 * @param uri the location of the file.
	 * @return the file at the location specified.
	 */
	public File getFile(URI uri) {
		// The URI's path is appended to the repository URI string, so the resulting file resolves
		// under the repository location.
		String path = uri.getPath();
		String repo = repositoryUri.toURI().toString();
		if (!repo.endsWith("/")) {
			repo = repo + "/";
		}
		String fileUriStr = repo + path;
		URI fileUri = URI.create(fileUriStr);
		File file = new File(fileUri);
	    return file;
	}
	
	/**
	 * Checks that the file to save exists.
	 * @param file the file to save.
	 * @throws ProticPortException if the file does not exist.
	 */
	public void saveFile(File file) throws ProticPortException {
		// Only checks that the file exists; nothing is copied or written.
		if (!file.exists()) {
			throw new ProticPortException("File: " + file.getName() + " does not exist!");
		}
	}

	/**
	 * Creates an instance of the repository.
	 * @return the newly created repository.
	 * @throws ProticPortException
	 */
	public static Repository create() throws ProticPortException {
		return new Repository();
	}

	/**
	 * Creates an empty file at a location built from the workflow name, the
	 * sequence id and the result file path.
	 * @param workflow the workflow that produced the result.
	 * @param seqId the id of the sequence processed.
	 * @param resultFile the file received for storage after execution.
	 * @throws ProticPortException
	 */
	public void save(Workflow workflow, int seqId, File resultFile) throws ProticPortException {
		URI uriToSaveIn = null;
		try {
			// Joins the parts with the platform separator: for workflow blast, seqId 42 and result
			// /tmp/r.xml on Unix, this gives blast/seq_id/42//tmp/r.xml.
			uriToSaveIn = new URI(workflow.getWorkflowName() + SEP + "seq_id" + SEP + seqId + SEP + resultFile.getAbsolutePath());
		} catch (URISyntaxException e1) {
			// Failures in this method are reported to callers as a ProticPortException.
			throw new ProticPortException("Invalid location to save in: " + e1.getMessage());
		} 
		File file = new File(getRepositoryUri().resolve(uriToSaveIn));
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			throw new ProticPortException("Could not create file: " + file.getPath() + " (" + e.getMessage() + ")");
		}
		
	}

}
