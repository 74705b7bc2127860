/*
 * Server-side file entity that keeps a file's metadata in a database record and its bytes in a
 * repository directory, in a file named after the record id. create must run first: it validates
 * the fields, saves the record, rebuilds the stored URI once the id is known and then links the
 * record to the owning object. The content methods reject objects without an id. copyFromDao is
 * the one path that fills fields from a record, used after loading and after saving. Reads, writes
 * and deletions of content first ask the linked object for permission.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.BadRequestException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.ProticFilesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLog;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.interfaces.ServerProticObject2File;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Serialized by JAXB under the element proticFile; the static logger is kept out of the XML.
 */
@XmlRootElement(name = "proticFile")
public class ServerProticFile extends ProticFile {

	/**
	 * logger
	 */
	@XmlTransient
	private final static Logger logger = Logger.getLogger(ServerProticFile.class);

	/**
	 * Wraps an existing record: every field, including the database id, is filled from file_dao at
	 * construction.
	 */
	public ServerProticFile(ServerProticObject2File linkedObject, ProticFiles file_dao) {
		super(linkedObject);
		copyFromDao(file_dao);
	}

	/**
	 * Leaves the metadata fields at their defaults, so dbId stays 0 until create or getObject
	 * fills it.
	 */
	public ServerProticFile(ProticObject2File linkedObject) {
		super(linkedObject);
	}

	/**
	 * should be used only for jaxb
	 */
	protected ServerProticFile() {
	}

	/**
	 * returns path to directory where file is stored
	 * 
	 * @return the directory of the linked object in the repository
	 * @throws ProticPortException
	 */
	private File getFileDir(Controller controller) throws ProticPortException {
		String SEP = System.getProperty("file.separator");
		String repository = ServerProticPortUtils.getFilesRepository().getPath();
		if (!repository.endsWith(SEP))
			repository += SEP + linkedObject.getProticFilePathInRepository();
		return new File(repository);
	}

	/**
	 * all protic files are stored in the protic-port repository
	 * 
	 * @return the physical file, named after its database id
	 * @throws ProticPortException
	 */
	private File getFile(Controller controller) throws ProticPortException {
		String SEP = System.getProperty("file.separator");
		String repository = ServerProticPortUtils.getFilesRepository().getPath();
		if (!repository.endsWith(SEP))
			repository += (SEP + linkedObject.getProticFilePathInRepository() + SEP + getDbId());
		return new File(repository);
	}

	/**
	 * Copies every persisted column into this object, so the database id becomes dbId. A record
	 * without a log gives logId 0.
	 */
	private void copyFromDao(ProticFiles proticFile) {
		dbId = proticFile.getFileId();
		fileMimeType = proticFile.getFileMimeType();
		fileName = proticFile.getFileName();
		fileTypeTermId = proticFile.getFileTypeTermId();
		fileUri = proticFile.getFileUri();
		isInProticFileRepository = proticFile.isIsInProticFileRepository();
		logId = proticFile.getProticLog() == null ? 0 : proticFile.getProticLog().getLogId();
	}

	/**
	 * Deletes physical file and file reference in the database
	 * 
	 * @throws ProticPortException
	 */
	@Override
	public void delete(Controller controller) throws ProticPortException {
		logger.debug("delete ProticFile");
		ServerController serverController = (ServerController) controller;
		// The record is looked up before anything on disk is touched, so a missing record stops
		// the deletion with nothing removed.
		ProticFiles dao = new ProticFilesHome().findById(getDbId());
		if (dao == null) {
			String message = "ERROR file dao is null ";
			logger.error(message);
			throw new ProticPortException(message);
		}

		//
		// remove file
		//
		File fileToRemove = getFile(serverController);
		logger.debug("removing protic file from repository :\n" + fileToRemove.getAbsolutePath());
		if (fileToRemove.exists()) {
			// Permission is checked only when there is content to remove; if the file is already
			// absent from disk, that step is skipped and the link and record are still deleted.
			linkedObject.isAllowedToDeleteFileContent(controller, this);

			if (!fileToRemove.delete()) {
				String message = "ERROR trying to remove file " + fileToRemove.getAbsolutePath();
				logger.error(message);
				throw new ProticPortException(message);
			}
		}

		//
		// remove association
		//
		ServerProticObject2File serverLinkedObject = (ServerProticObject2File) linkedObject;
		serverLinkedObject.unlink2ProticFileDao(serverController, dao);

		//
		// remove dao
		//
		serverController.deleteDao(dao);
		// Resetting dbId to 0 makes getContent, setContent and deleteContent refuse this object
		// afterwards, since they require an id of at least 1.
		dbId = 0;

	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException,
			InstantiationException, IllegalAccessException {
		ProticFilesHome detection_dao_home = new ProticFilesHome();
		// An unknown id raises ProticDataNotFoundException; otherwise every field is replaced from
		// the record.
		ProticFiles dao = detection_dao_home.findById(dbid);
		if (dao == null) {
			throw new ProticDataNotFoundException("file id " + dbid + " not found");
		}
		copyFromDao(dao);
	}

	/**
	 * length of the physical file stored in PROTICport repository
	 */
	@Override
	public long length(Controller controller) throws ProticPortException {
		File file = getFile(controller);
		// File.length returns 0 for a file that does not exist, so missing content and an empty
		// file both give 0.
		return file.length();
	}

	@Override
	public void create(Controller controller) throws ProticPortException {

		// fileTypeTermId must be non-zero and fileName non-null and non-empty; a missing MIME type
		// is guessed from the extension rather than rejected.
		if (fileTypeTermId == 0)
			throw new ProticPortException("fileTypeTermId == 0");

		if (fileName == null)
			throw new ProticPortException("fileName is null");

		if (fileName.isEmpty())
			throw new ProticPortException("fileName is empty");

		ServerController serverController = (ServerController) controller;
		ProticFiles dao = new ProticFiles();

		if (fileMimeType == null || fileMimeType.isEmpty()) {
			guessFileMimeType();
		}

		dao.setFileMimeType(fileMimeType);
		dao.setFileName(fileName);
		dao.setFileTypeTermId(fileTypeTermId);
		// A null fileUri means the content lives in the repository; the path computed here uses
		// the id held before saving and is rebuilt after saveDao.
		boolean uriFromRepository = fileUri == null;
		if (uriFromRepository)
			fileUri = getFile(controller).getAbsolutePath();
		dao.setFileUri(fileUri);
		dao.setIsInProticFileRepository(isInProticFileRepository);

		ProticLog proticLog = null;
		// An explicit logId wins; with logId 0 the current transaction's log is used, and outside
		// a transaction the record gets no log.
		if (logId == 0l) {
			if (controller.isTransaction()) {
				proticLog = new ProticLogHome().findById(controller.getTransactionLog().getDbId());
			}
		} else {
			proticLog = new ProticLogHome().findById(logId);
		}
		dao.setProticLog(proticLog);

		serverController.saveDao(dao);

		// set new properties to transient object
		copyFromDao(dao);
		// copyFromDao has just put the generated id into dbId, so the repository path is rebuilt
		// from it and written back with a second update.
		if (uriFromRepository) {
			fileUri = getFile(controller).getAbsolutePath();
			dao.setFileUri(fileUri);
			serverController.updateDao(dao);
		}

		logger.debug("proticFile.create(controller)");
		ServerProticObject2File serverLinkedObject = (ServerProticObject2File) linkedObject;
		// Linking happens last because it needs the saved record. A file made without a linked
		// object (an MS run's source file) is linked by its owner.
		if (serverLinkedObject != null)
			serverLinkedObject.link2ProticFileDao(serverController, dao);

	}

	private void guessFileMimeType() {
		// guess the mime type from the file extension, defaults to text/plain
		fileMimeType = "text/plain";
		// The comparisons use equals, so they are case-sensitive on whatever getFileExtension
		// returns; for example report.fasta gives chemical/seq-aa-fasta, and an unlisted or absent
		// extension keeps text/plain.
		String extension = getFileExtension();
		if (extension != null) {
			if (extension.equals("xml"))
				fileMimeType = "text/xml";
			if (extension.equals("xpip"))
				fileMimeType = "text/xml";
			if (extension.equals("fas") || extension.equals("fasta"))
				fileMimeType = "chemical/seq-aa-fasta";
			if (extension.equals("pdf"))
				fileMimeType = "application/pdf";
			if (extension.equals("jpeg") || extension.equals("jpg"))
				fileMimeType = "image/jpeg";
			if (extension.equals("png"))
				fileMimeType = "image/png";
			if (extension.equals("rtf"))
				fileMimeType = "application/rtf";
			if (extension.equals("doc"))
				fileMimeType = "application/msword";
			if (extension.equals("odt"))
				fileMimeType = "application/vnd.oasis.opendocument.text";
			if (extension.equals("ods"))
				fileMimeType = "application/vnd.oasis.opendocument.spreadsheet";
			if (extension.equals("svg"))
				fileMimeType = "image/svg+xml";
		}
	}

	@Override
	public void update(Controller controller) throws ProticPortException {

		ServerController serverController = (ServerController) controller;
		// Like create, this fills in a missing MIME type and requires a file name, then overwrites
		// every column of the stored record.
		ProticFiles dao = new ProticFilesHome().findById(getDbId());

		if (fileMimeType == null || fileMimeType.isEmpty()) {
			guessFileMimeType();
		}

		if (fileName == null)
			throw new ProticPortException("fileName is null");

		if (fileName.isEmpty())
			throw new ProticPortException("fileName is empty");

		dao.setFileMimeType(fileMimeType);
		dao.setFileName(fileName);
		dao.setFileTypeTermId(fileTypeTermId);
		dao.setFileUri(fileUri);
		dao.setIsInProticFileRepository(isInProticFileRepository);

		// The log reference is replaced by whatever record is found for logId.
		ProticLog proticLog = new ProticLogHome().findById((int) logId);
		dao.setProticLog(proticLog);

		serverController.updateDao(dao);
	}

	/**
	 * Copies the same columns as update but leaves the stored log untouched and does no name check
	 * or MIME guess, so empty values are written as they are.
	 */
	@Override
	public void updateNoLog(Controller controller) throws ProticPortException {

		ServerController serverController = (ServerController) controller;
		ProticFiles dao = new ProticFilesHome().findById(getDbId());

		dao.setFileMimeType(fileMimeType);
		dao.setFileName(fileName);
		dao.setFileTypeTermId(fileTypeTermId);
		dao.setFileUri(fileUri);
		dao.setIsInProticFileRepository(isInProticFileRepository);

		serverController.updateDao(dao);
	}

	/**
	 * function to save an incoming file in a temporary directory means of
	 * InputStream
	 * 
	 * @return the temporary file
	 * @throws ProticPortException
	 */
	public static File saveInputStreamInTmpDirectory(InputStream incomingIs) throws ProticPortException {
		// The caller's stream is consumed and closed here; the returned temp file is not scheduled
		// for deletion, so the caller owns it.
		File temp = null;
		try {
			temp = File.createTempFile("temp_", ".PROTICport");
			try {
				// write the inputStream to a FileOutputStream
				InputStream in = incomingIs;
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
				return temp;

			} catch (FileNotFoundException e) {
				String message = "ERROR writing input stream to temporary file " + temp.getAbsolutePath()
						+ "\n" + "file not found " + e.getMessage();
				logger.error(message);
				temp.delete();
				throw new ProticPortException(message);
			} catch (IOException e) {
				String message = "ERROR writing input stream to temporary file " + temp.getAbsolutePath()
						+ "\n" + e.getMessage();
				logger.error(message);
				temp.delete();
				throw new ProticPortException(message);
			}
		} catch (IOException e) {
			String message = "ERROR creating temporary file :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	@Override
	public ProticFile deleteContent(Controller controller) throws ProticPortException {
		// Only the bytes are removed; the record, its URI and its link stay, and a file that is
		// already absent is not an error.
		if (getDbId() < 1)
			throw new BadRequestException("use create function before");
		linkedObject.isAllowedToDeleteFileContent(controller, this);
		File fileToRemove = getFile(controller);
		logger.debug("removing protic file from repository :\n" + fileToRemove.getAbsolutePath());
		// remove file
		if (fileToRemove.exists()) {
			if (!fileToRemove.delete()) {
				String message = "ERROR trying to remove file " + fileToRemove.getAbsolutePath();
				logger.error(message);
				throw new ProticPortException(message);
			}
		}
		return this;
	}

	/**
	 * opens the physical file stored in the PROTICport repository
	 * 
	 * @return an InputStream on the file content
	 * @throws ProticPortException
	 */
	@Override
	public InputStream getContent(Controller controller) throws ProticPortException {
		// The returned stream is left open, and the caller must close it.
		if (getDbId() < 1)
			throw new BadRequestException("use create function before");
		linkedObject.isAllowedToReadFileContent(controller, this);
		File dest = getFile(controller);
		try {
			return new FileInputStream(dest);
		} catch (FileNotFoundException e) {
			String message = "file " + dest.getAbsolutePath() + " not found";
			logger.error(message);
			throw new ProticDataNotFoundException("file " + dest.getAbsolutePath()
					+ " not found in PROTICport repository");
		}
	}

	/**
	 * set physical file content from an inputStream
	 * 
	 * @throws ProticPortException
	 */
	@Override
	public ProticFile setContent(Controller controllerInterface, InputStream fileIs) throws ProticPortException {

		if (getDbId() < 1)
			throw new BadRequestException("use create function before");

		linkedObject.isAllowedToWriteFileContent(controllerInterface, this);

		File destDir = getFileDir(controllerInterface);

		// check if the destination directory exists and/or create it
		if (!destDir.exists()) {
			// Missing parent directories are created here; a failing mkdirs is reported as a
			// ProticPortException.
			if (!destDir.mkdirs()) {
				throw new ProticPortException("unable to create destination directory "
						+ destDir.getAbsolutePath());
			}
		}

		if (fileIs == null)
			throw new ProticPortException("fileIs is null");

		// write the stream to the repository file named after the db id
		if (getDbId() > 0) {
			File dest = new File(destDir.getAbsolutePath() + "/" + getDbId());

			OutputStream out;
			try {
				out = new FileOutputStream(dest);
			} catch (FileNotFoundException e) {
				throw new ProticPortException("ERROR creating destination file " + dest.getAbsolutePath()
						+ " \n" + e.getMessage());
			}

			byte[] buf = new byte[1024];
			int len;
			try {
				// Copies in 1024-byte blocks until read returns a non-positive count, and closes
				// both streams only after the whole copy has succeeded.
				while ((len = fileIs.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				fileIs.close();
				out.close();
			} catch (IOException e) {
				// On a copy error the output is closed and the partial destination file removed,
				// so no truncated content is left under the record id.
				try {
					out.close();
				} catch (IOException closeError) {
					// the copy error below is reported instead
				}
				dest.delete();
				throw new ProticPortException("ERROR creating destination file " + dest.getAbsolutePath()
						+ " \n" + e.getMessage());
			}

			setFileUri(dest.getAbsolutePath());
			// update persists the new URI and also rewrites the other columns and the log from
			// this object's fields.
			update(controllerInterface);
			return this;
		}

		throw new ProticPortException("ServerProticFile db ID == 0");
	}

}
