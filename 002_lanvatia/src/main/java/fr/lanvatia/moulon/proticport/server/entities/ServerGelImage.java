/*
 * Server-side gel image entity that moves data between the inherited GelImage fields and the
 * Hibernate ProticGelImages record, and serves the image bytes from a per-project file cache. The
 * loading paths (the dao constructor, getObject and getObjectByProjectAndGelImageName) all end in
 * copyFromDao. createObject and updateObject validate the name and extension, reject a duplicate
 * name through doesItAlreadyExists, push the fields with setDao, persist through the
 * ServerController and then copy the stored record back. getImageFileAsStream reads the cached
 * file under getGelImageDirectory, downloading it from the PROTICdb REST service first when it is
 * absent. Methods that cast the controller need a ServerController.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetections;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelElectrophoresisHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelImages;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelImagesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name="gelImage")
public class ServerGelImage extends GelImage {

	@XmlTransient private static final Logger logger = Logger.getLogger(ServerGelImage.class);	

	/**
	 * Leaves every field at its default, so the object must be filled later through getObject or a
	 * name lookup; JAXB also needs a no-arg constructor to build it.
	 */
	public ServerGelImage() {
	}

	/**
	 * Builds the entity straight from an already loaded record; a null dao raises
	 * ProticPortException from copyFromDao.
	 */
	protected ServerGelImage (ProticGelImages dao) throws ProticPortException {
		copyFromDao(dao);
	}

	/**
	 * Overwrites every field from the record. The log and project links are dereferenced without a
	 * check, so the record must carry both. The electrophoresis link and the two method links are
	 * optional and map to null ids when absent.
	 */
	private void copyFromDao(ProticGelImages dao) throws ProticPortException {
		
		if (dao == null) {
			throw new ProticPortException("dao is null");
		}
		dbId 							= dao.getGelImageId();
		logId 		= dao.getProticLog().getLogId();
		projectId 						= dao.getProticProjects().getProjectId();
		fileExtension 					= dao.getFileExtension();
		gelImageName 					= dao.getGelImageName();
		gelImageDate 					= dao.getGelImageDate();
		gelImageTypeTermId 				= dao.getGelImageTypeTermId();
		isPrivate 						= dao.isIsPrivate();
		remark 							= dao.getRemark();
		stainingDate 					= dao.getStainingDate();

		if (dao.getProticGelElectrophoresis() == null) {
			gelElectrophorisId = null;
		} else {
			gelElectrophorisId = dao.getProticGelElectrophoresis().getGelElectrophoresisId();
		}
		if (dao.getProticMethodsByNumerisationMethodId() == null) {
			numerisationMethodId = null;
		} else {
			numerisationMethodId = dao.getProticMethodsByNumerisationMethodId().getMethodId();
		}
		if (dao.getProticMethodsByStainingMethodId() == null) {
			stainingMethodId = null;
		} else {
			stainingMethodId = dao.getProticMethodsByStainingMethodId().getMethodId();
		}	
	}

	/**
	 * Inserts a new row. Name and extension are required, and a match on the lowercased name found
	 * by doesItAlreadyExists blocks the insert. Any exception in the body, including these checks,
	 * is rethrown as a plain ProticPortException that carries only the image name and the original
	 * message.
	 */
	@Override
	public void createObject(
			Controller controller
			) throws ProticPortException {

		logger.debug("create gel image begin");

		try {

			// A controller that is not a ServerController fails here with ClassCastException,
			// which the catch below rewraps.
			ServerController serverController = (ServerController) controller;

			if (gelImageName == null) { throw new ProticPortException("gelImageName is null"); }
			if (getFileExtension() == null) { throw new ProticPortException("FileExtension is null"); }

			if (doesItAlreadyExists(serverController)){
				throw new ProticPortException("Gel image(s) with the same name (" + getGelImageName() +") already exists in PROTICdb");
			}

			logger.debug("logid "+getLogId());

			ProticGelImages dao = new ProticGelImages();

			setDao(serverController, dao);

			logger.debug("saveDao ");
			serverController.saveDao(dao);
			// Takes the id from the dao after saving, then copyFromDao reloads every field from
			// it, so the object mirrors what was written.
			dbId = dao.getGelImageId();
			logger.debug("copyFromDao ");
			copyFromDao(dao);

		} catch (Exception e) {
			String message = "ERROR creating new gel image : "+getGelImageName()+" :\n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Updates the existing row with id dbId, using the same validation, duplicate check and error
	 * wrapping as createObject. The record is fetched by id, so dbId must name an existing row.
	 */
	@Override
	public void updateObject(
			Controller controller
			) throws ProticPortException {

		try {

			logger.debug("update biosource begin");

			ServerController serverController = (ServerController) controller;

			if (getGelImageName() == null) { throw new ProticPortException("gelImageName is null"); }
			if (getFileExtension() == null) { throw new ProticPortException("FileExtension is null"); }

			if (doesItAlreadyExists(serverController)){
				throw new ProticPortException("Gel image(s) with the same name (" + getGelImageName() +") already exists in PROTICdb");
			}

			logger.debug("logid "+getLogId());

			ProticGelImages dao = new ProticGelImagesHome().findById(this.getDbId());

			// updateLog runs only when the stored log id equals this object's logId. The
			// comparison has to happen before setDao replaces the dao's log link.
			if (dao.getProticLog().getLogId() == this.getLogId()) {
				updateLog(serverController);
			}

			setDao(serverController, dao);

			logger.debug("updateDao ");
			serverController.updateDao(dao);
			logger.debug("copyFromDao ");
			copyFromDao(dao);

		} catch (Exception e) {
			String message = "ERROR updating the gel image : "+getGelImageName()+" :\n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Copies this object's fields onto the dao. isPrivate is written as the field holds. logId and
	 * projectId are narrowed to int for the lookups.
	 */
	private void setDao(ServerController serverController,  ProticGelImages dao) 	throws ProticPortException {

		logger.debug("setDao begin");

		dao.setProticLog(new ProticLogHome().findById((int) logId));

		dao.setProticProjects(new ProticProjectsHome().findById((int) this.getProjectId()));
		dao.setGelImageName(getGelImageName());
		dao.setIsPrivate(isPrivate);
		logger.debug("gelId "+this.dbId);
		dao.setRemark(remark);
		dao.setFileExtension(fileExtension);
		dao.setGelImageDate(gelImageDate);
		dao.setGelImageTypeTermId(gelImageTypeTermId);
		dao.setStainingDate(stainingDate);

		// With no electrophoresis id the dao keeps whatever link it already had, whereas the
		// method links below are set to null.
		if (gelElectrophorisId != null){
			dao.setProticGelElectrophoresis(new ProticGelElectrophoresisHome().findById(gelElectrophorisId));
		}

		logger.debug("numerisationMethodId "+this.numerisationMethodId);
		if (numerisationMethodId!= null){
			dao.setProticMethodsByNumerisationMethodId(new ProticMethodsHome().findById(numerisationMethodId));
		}
		else{
			dao.setProticMethodsByNumerisationMethodId(null);
		}
		logger.debug("stainingMethodId "+this.stainingMethodId);
		if (stainingMethodId != null){
			dao.setProticMethodsByStainingMethodId(new ProticMethodsHome().findById(stainingMethodId));
		}
		else{
			dao.setProticMethodsByStainingMethodId(null);
		}

		logger.debug("setDao end");		
	}

	/**
	 * Loads row dbid. Zero is refused before any lookup, and a missing row becomes
	 * ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {

		if (dbid == 0) {
			throw new ProticPortException("gelImageId == 0");
		}

		ProticGelImages dao  = new ProticGelImagesHome().findById(dbid);
		if (dao == null) {
			throw new ProticDataNotFoundException("gel image " + dbid + " not found");
		}	
		copyFromDao(dao);
	}

	/**
	 * Returns a stream on the local cached copy when it exists. Otherwise it downloads the image
	 * once from the getpicture service with query id=<dbId>, sending the user's HTTP Basic
	 * authorization header, stores it at the cache path and opens that file. The caller owns the
	 * returned stream and must close it.
	 */
	@Override
	public InputStream getImageFileAsStream(Controller controller) throws ProticPortException {

		File gelImageFile = getGelImageFile();

		if (gelImageFile.exists()){
			logger.debug(" gelImageFile "+gelImageFile.getAbsolutePath()+" exists");

			try {
				return new FileInputStream(gelImageFile);

			} catch (FileNotFoundException e) {				
				throw new ProticDataNotFoundException("Gel image file not found\n"+gelImageFile.getAbsolutePath(), e);
			}
		}
		else{
			logger.debug(" gelImageFile "+gelImageFile.getAbsolutePath()+" does not exists");
		}

		// get the file from the web service
		URL gelImageUrl = null;
		try {

			gelImageUrl = new URL(controller.getProticDbUri("services/rest/getpicture/index.php", "id=" + getDbId()).toString());
			logger.debug("getting gel image file at : "+gelImageUrl.toString());

			URLConnection urlConn = gelImageUrl.openConnection();
			urlConn.setRequestProperty ("Authorization",  controller.getUser().getHttpAuthorizationBasicValue());
			InputStream imageStream = urlConn.getInputStream();
			FileOutputStream fout = null;
			// complete becomes true only after the whole body is written and the file is closed.
			// Otherwise the finally block closes and deletes the partial file, so no truncated
			// image stays in the cache and the next call downloads it again.
			boolean complete = false;
			try {
				// write it to the file
				fout = new FileOutputStream(gelImageFile);
				// Copies in 32000-byte chunks. read returns -1 at the end of the stream, which
				// ends the loop.
				int n = 32000;
				byte[] b = new byte[n];
				int nb_bytes;
				while((nb_bytes=imageStream.read(b))>0) {
					fout.write(b, 0, nb_bytes);
				}

				fout.close();
				complete = true;
			} finally {
				if (!complete) {
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException closeException) {
							logger.error("unable to close gel image file : "+gelImageFile.getAbsolutePath());
						}
					}
					gelImageFile.delete();
				}
				// The network stream is closed whether or not the copy succeeded.
				imageStream.close();
			}

			// and get it as stream
			try {
				return new FileInputStream(gelImageFile);

			} catch (FileNotFoundException e) {				
				throw new ProticDataNotFoundException("Gel image file not found\n"+gelImageFile.getAbsolutePath(), e);
			}

		} catch (MalformedURLException e) {
			// Any other I/O failure, whether connecting, reading or writing, is reported below as
			// ProticDataNotFoundException; the URL is logged only if it was built.
			throw new ProticPortException("problem generating gel image URL", e);

		} catch (IOException e) {
			if (gelImageUrl != null) {
				logger.error("gel image file not found : "+gelImageUrl.toString());
			}
			throw new ProticDataNotFoundException("Gel image file not found", e);
		}
	}

	/**
	 * The cache path is <repository>/project_id/<projectId>/gel_images/gel_image_<dbId>.jpeg; for
	 * example, project 7 and image 42 give .../project_id/7/gel_images/gel_image_42.jpeg. The
	 * .jpeg suffix is fixed and does not follow fileExtension. Calling this may create the
	 * directory as a side effect.
	 */
	private File getGelImageFile() throws ProticPortException {

		return new File(
				getGelImageDirectory(getProjectId()).getAbsolutePath()
				+"/gel_image_"
				+getDbId()
				+".jpeg"
		);
	}

	/**
	 * Reloads the record by dbId and wraps each linked detection in a ServerDetection. The list
	 * follows the set's iteration order, and an image with no detections gives an empty list.
	 */
	@Override
	public DetectionList getDetections(
			Controller controller
			) throws ProticPortException {

		ProticGelImages dao = new ProticGelImagesHome().findById(getDbId());
		Set<ProticDetections> proticDetections = dao.getProticDetectionses();

		DetectionList list = new DetectionList();
		for (ProticDetections detectionDao : proticDetections) {
			Detection detection = new ServerDetection(detectionDao);
			list.add(detection);
		}
		return list;
	}

	/**
	 * Finds the single image whose name matches the lowercased gelImageName, passing 0 as
	 * gelImageId, then checks in Java that it belongs to the given project. No match, several
	 * matches or a match in another project each raise ProticDataNotFoundException. Several
	 * matches are logged with their ids first.
	 */
	@Override
	protected void getObjectByProjectAndGelImageName(Controller controller, Project project, String gelImageName
			) throws ProticPortException {

		logger.debug("getObjectByProjectAndGelImageName "+gelImageName+" in project "+ project.getProjectName());

		ServerController serverController = (ServerController) controller;

		// search the image
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectGelImageByProjectIdAndGelImageName");
		query.setLong("gelImageId", 0);
		query.setString("gelImageName", gelImageName.toLowerCase());
		List<?> result = query.list();

		if (result.size() == 0) {
			throw new ProticDataNotFoundException("gel image not found");
		}
		if (result.size() > 1) {
			logger.error("Too many gel images found");
			for (Object element : result) {
				ProticGelImages image = (ProticGelImages) element;
				logger.error("gel image id : "+image.getGelImageId());
			}
			throw new ProticDataNotFoundException("Too many gel images found");
		}

		ProticGelImages proticGelImages = (ProticGelImages) result.get(0);
		if (proticGelImages.getProticProjects().getProjectId() != project.getDbId()) {
			throw new ProticDataNotFoundException("gel image not found in the project " + project.getProjectName());
		}

		copyFromDao(proticGelImages);		
	}

	/**
	 * Runs the same named query as the name lookup, but with this object's own dbId as gelImageId,
	 * and reports true if any row comes back. The gel image name must be non-null, which both
	 * callers check beforehand.
	 */
	private boolean doesItAlreadyExists(ServerController serverController) {

		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectGelImageByProjectIdAndGelImageName");
		query.setLong("gelImageId", this.getDbId());
		query.setString("gelImageName", this.getGelImageName().toLowerCase());
		logger.debug("before list");
		List<?> result = query.list();
		logger.debug("list");
		if (result.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns <repository>/project_id/<projectId>/gel_images and creates it, with any missing
	 * parents, if absent. An existing path must be a directory that is readable and executable
	 * (searchable); otherwise a ProticPortException names the check that failed.
	 */
	public static File getGelImageDirectory(long projectId) throws ProticPortException{

		String pathToPeaksRepository = 
			ServerProticPortUtils.getFilesRepository().getPath()
			+"/project_id/"
			+projectId
			+"/gel_images";

		File repositoryPath = new File(pathToPeaksRepository);
		if (repositoryPath.exists()) {
			if (repositoryPath.isDirectory()) {
				if (repositoryPath.canRead()) {					
					if (repositoryPath.canExecute()) {
						return (repositoryPath);						
					} else {
						throw new ProticPortException(
								repositoryPath.getAbsolutePath() 
								+ " is not browseable by PROTICport, check permissions");

					}
				} else {
					throw new ProticPortException(
							repositoryPath.getAbsolutePath() 
							+ " is not readable by PROTICport, check permissions");
				}
			} else {
				throw new ProticPortException(
						repositoryPath.getAbsolutePath() 
						+ " is not a directory, and it should be");
			}	
		} else {
			// A failed mkdirs, for example for lack of write permission on a parent, raises an
			// exception. A newly created directory is returned without the read and execute
			// checks.
			boolean success = repositoryPath.mkdirs();
			if (! success){
				throw new ProticPortException(
						"unable to create directory : " + repositoryPath.getAbsolutePath());
			}
			return( repositoryPath);
		}
	}


}
