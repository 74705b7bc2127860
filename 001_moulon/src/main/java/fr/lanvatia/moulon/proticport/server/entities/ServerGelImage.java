/*
 * Maps a gel image between its Hibernate DAO (ProticGelImages) and the model fields inherited from
 * GelImage, and keeps a local copy of the image file. Create and update first reject a name that
 * the shared named query already returns. They then fill a DAO through setDao, save or update it
 * through the ServerController, and copy the stored values back with copyFromDao so the object
 * mirrors its row. The image file lives under the files repository as
 * project_id/<projectId>/gel_images/gel_image_<dbId>.jpeg; when it is absent it is fetched over
 * HTTP from the PROTICdb picture service with the user's Basic authorization header, written
 * there, and then opened.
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

@XmlRootElement(name = "gelImage")
public class ServerGelImage extends GelImage {
	
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerGelImage.class);
	
	public ServerGelImage() {
		super();
	}

	protected ServerGelImage(ProticGelImages p) throws ProticPortException {
		super();
		
		copyFromDao(p);
	}

	/**
	 * Overwrites every mapped field from the DAO. The log and project links are dereferenced
	 * without a check, so a DAO lacking either throws NullPointerException; the electrophoresis
	 * and the two method links are optional and map to null ids when absent.
	 */
	private void copyFromDao(ProticGelImages dao) throws ProticPortException {
		if (dao == null) {
			throw new ProticPortException("dao is null");
		}
		dbId = dao.getGelImageId();
		logId = dao.getProticLog().getLogId();
		projectId = dao.getProticProjects().getProjectId();
		fileExtension = dao.getFileExtension();
		gelImageName = dao.getGelImageName();
		gelImageDate = dao.getGelImageDate();
		gelImageTypeTermId = dao.getGelImageTypeTermId();
		isPrivate = dao.isIsPrivate();
		remark = dao.getRemark();
		stainingDate = dao.getStainingDate();
		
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

	/*************************************************************************************************************************
	 * save the object in the database
	 * 
	 * @param controller
	 *            controller
	 * @throws ProticPortException
	 *************************************************************************************************************************/
	@Override
	public void createObject(Controller controller)
			throws ProticPortException {
		logger.debug("create gel image begin");
		// Every failure inside, including the validation exceptions below, is caught at the end
		// and rethrown as a plain ProticPortException whose message is prefixed with the image
		// name.
		try {
			ServerController s = (ServerController) controller;
			if (gelImageName == null) {
				throw new ProticPortException("gelImageName is null");
			}
			if (getFileExtension() == null) {
				throw new ProticPortException("FileExtension is null");
			}

			// Uniqueness is checked before any DAO is built, so a name clash leaves the database
			// untouched.
			if (doesItAlreadyExists(s)) {
				throw new ProticPortException("Gel image(s) with the same name ("
						+ getGelImageName() + ") already exists in PROTICdb");
			}
			logger.debug("logid "+getLogId());
			ProticGelImages dao = new ProticGelImages();
			setDao(s,dao);
			logger.debug("saveDao ");
			s.saveDao(dao);
			// dbId is read from the DAO after saveDao so the object carries the id the save
			// produced; copyFromDao then refreshes it together with the other fields.
			this.dbId = dao.getGelImageId();

			logger.debug("copyFromDao ");
			copyFromDao(dao);
		} catch (Exception e) {
			String message = "ERROR creating new gel image : "
					+ getGelImageName() + " :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	@Override
	public void updateObject(Controller controller)
			throws ProticPortException {

		try {
			logger.debug("update gel image begin");
			ServerController s = (ServerController) controller;
			if (getGelImageName() == null) {
				throw new ProticPortException("gelImageName is null");
			}
			if (getFileExtension() == null) {
				throw new ProticPortException("FileExtension is null");
			}

			if (doesItAlreadyExists(s)) {
				throw new ProticPortException("Gel image(s) with the same name ("
						+ getGelImageName() + ") already exists in PROTICdb");
			}
			logger.debug("logid "+getLogId());

			ProticGelImagesHome publicGelImageDaoHome = new ProticGelImagesHome();
			
			// The existing row is loaded by dbId and modified in place; setDao then overwrites its
			// fields, including the log and project links.
			ProticGelImages dao = publicGelImageDaoHome
					.findById(getDbId());
			// updateLog is called only when the row's stored log id equals this object's logId.
			if (dao.getProticLog().getLogId() == getLogId()) {
				updateLog(s);
			}
			setDao(s,dao);
			logger.debug("updateDao ");
			s.updateDao(dao);
			logger.debug("copyFromDao ");
			copyFromDao(dao);
		} catch (Exception e) {
			String message = "ERROR updating the gel image : "
					+ getGelImageName() + " :\n" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	/**
	 * Copies the model fields into the DAO, turning each foreign id into an entity with a Home
	 * lookup; logId and projectId are cast to int for those lookups.
	 */
	private void setDao(ServerController s,ProticGelImages dao) throws ProticPortException {
		logger.debug("setDao begin");
		dao.setProticLog(new ProticLogHome().findById((int) logId));
		dao.setProticProjects(new ProticProjectsHome().findById((int) getProjectId()));
		dao.setGelImageName(getGelImageName());
		dao.setIsPrivate(isPrivate);
		logger.debug("gelId " + dbId);
		dao.setRemark(remark);
		dao.setFileExtension(fileExtension);
		dao.setGelImageDate(gelImageDate);
		dao.setGelImageTypeTermId(gelImageTypeTermId);
		dao.setStainingDate(stainingDate);
		// A null gelElectrophorisId leaves whatever electrophoresis the DAO already had, whereas a
		// null method id below explicitly clears that link to null.
		if (gelElectrophorisId != null) {
			dao
					.setProticGelElectrophoresis(new ProticGelElectrophoresisHome()
							.findById(gelElectrophorisId));
		}
		logger.debug("numerisationMethodId "+numerisationMethodId);
		if (numerisationMethodId != null) {
			dao
					.setProticMethodsByNumerisationMethodId(new ProticMethodsHome()
							.findById(numerisationMethodId));
		} else {
			dao.setProticMethodsByNumerisationMethodId(null);
		}
		logger.debug("stainingMethodId "+stainingMethodId);
		if (stainingMethodId != null) {
			dao
					.setProticMethodsByStainingMethodId(new ProticMethodsHome()
							.findById(stainingMethodId));
		} else {
			dao.setProticMethodsByStainingMethodId(null);
		}
		logger.debug("setDao end");
	}

	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		// An id of 0 is rejected before any lookup; a missing row gives
		// ProticDataNotFoundException rather than a plain ProticPortException.
		if (dbid == 0) {
			 throw new ProticPortException("gelImageId == 0");
		}
		ProticGelImages dao = new ProticGelImagesHome()
		.findById(dbid);
		if (dao == null) {
			 throw new ProticDataNotFoundException("gel image " + dbid
				+ " not found");
		}
		
		copyFromDao(dao);
	}

	@Override
	public InputStream getImageFileAsStream(Controller controller) throws ProticPortException {
		// Serves the cached file when it exists and downloads it first otherwise; either way the
		// returned stream is open and the caller must close it.
		File gelImageFile = getGelImageFile();
		if (gelImageFile.exists()) {
			logger.debug(" gelImageFile "+gelImageFile.getAbsolutePath()+" exists");
			try {
				return new FileInputStream(gelImageFile);
			} catch (FileNotFoundException e) {
				throw new ProticDataNotFoundException("Gel image file not found\n"+gelImageFile.getAbsolutePath(),e);
			}
		}
		logger.debug(" gelImageFile "+gelImageFile.getAbsolutePath()+" does not exists");
		
		// download the picture from services/rest/getpicture/index.php and store it locally
		URL gelImageUrl = null;
		try {
			// The URL comes from the controller's PROTICdb URI with the query id=<dbId>, for
			// example id=42 for gel image 42.
			gelImageUrl = new URL(controller.getProticDbUri("services/rest/getpicture/index.php","id="+getDbId()).toString());
			logger.debug("getting gel image file at : "+gelImageUrl.toString());
			URLConnection urlConn = null;
			urlConn = gelImageUrl.openConnection ();
			urlConn.setRequestProperty ("Authorization", controller.getUser().getHttpAuthorizationBasicValue());
			InputStream imageStream = urlConn.getInputStream ();
			boolean complete = false;
			try {
			FileOutputStream fout = new FileOutputStream (gelImageFile);
			try {

			int n = 32000; // buffer size
			int nb_bytes;
			byte[] b = new byte[n];
			// Copies in 32000-byte chunks until read reports no more bytes.
			while ((nb_bytes = imageStream.read (b)) > 0) {
				  fout.write (b, 0, nb_bytes);
			}
			} finally {
				fout.close();
			}
			// complete becomes true only after the output file closed without error; otherwise the
			// finally deletes the partial file, so a later call downloads again instead of serving
			// a truncated image.
			complete = true;
			} finally {
				imageStream.close();
				if (!complete) {
					gelImageFile.delete();
				}
			}
			try {
				return new FileInputStream(gelImageFile);
			} catch (FileNotFoundException e) {
				throw new ProticDataNotFoundException("Gel image file not found\n"+gelImageFile.getAbsolutePath(),e);
			}
		} catch (MalformedURLException e) {
			throw new ProticPortException("problem generating gel image URL",e); 
		} catch (IOException e) {
			if (gelImageUrl != null) {
				logger.error("gel image file not found : "+gelImageUrl.toString());
			}
			throw new ProticDataNotFoundException("Gel image file not found",e);
		}
		
	}
	
	/**
	 * Example: projectId 7 and dbId 42 give
	 * <repository>/project_id/7/gel_images/gel_image_42.jpeg. The name always ends in .jpeg
	 * whatever fileExtension holds, and resolving the directory may create it.
	 */
	private File getGelImageFile() throws ProticPortException {
		return new File(getGelImageDirectory(getProjectId()).getAbsolutePath()+
				"/gel_image_"+getDbId()+".jpeg");
	}
	

	@Override
	public DetectionList getDetections(Controller controller)
			throws ProticPortException {
		// Reloads the DAO by dbId and wraps each detection DAO in a ServerDetection; the list
		// order follows the Set's iteration order, and an empty set yields an empty list.
		ProticGelImages dao = new ProticGelImagesHome()
		.findById(getDbId());
		Set<ProticDetections> proticDetections = dao.getProticDetectionses();
		DetectionList list = new DetectionList();
		for (ProticDetections detectionDao: proticDetections) {
			Detection detection= new ServerDetection(detectionDao);
			list.add(detection);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getObjectByProjectAndGelImageName(Controller controller, Project project,
			String gelImageName) throws ProticPortException {
		logger.debug("getObjectByProjectAndGelImageName "+gelImageName+" in project "+project.getProjectName());
		ServerController s = (ServerController) controller;
		// The query is given the lowercased name with gelImageId bound to 0; the project is
		// checked only afterwards, on the single row found.
		Query query = s.getCurrentSession().getNamedQuery("HQLselectGelImageByProjectIdAndGelImageName");
		query.setLong("gelImageId", 0);
		query.setString("gelImageName", gelImageName.toLowerCase());
		List<Object> result = query.list();
		// No row means not found; several rows are each logged by id and then also reported as
		// ProticDataNotFoundException.
		if (result.size() == 0) {
			throw new ProticDataNotFoundException("gel image not found");
		}
		else if (result.size() >1) {
			logger.error("Too many gel images found");
			for (Object element : result) {
				ProticGelImages image = (ProticGelImages) element;
				logger.error("gel image id : "+image.getGelImageId());
			}
			throw new ProticDataNotFoundException("Too many gel images found");
		}
		ProticGelImages proticGelImages = (ProticGelImages) result.get(0);
		// A uniquely named image that belongs to another project counts as not found here.
		if (proticGelImages.getProticProjects().getProjectId() != project.getDbId()) {
			throw new ProticDataNotFoundException("gel image not found in the project "+project.getProjectName());
		}
		copyFromDao(proticGelImages);
	}
	
	@SuppressWarnings("unchecked")
	/************************************************************************************************************************
	 * check if another gel image with the same name already exists in the db
	 * @return true if already exists
	 **********************************************************************************************************************/
	private boolean doesItAlreadyExists(ServerController s) throws ProticPortException {

		// The current dbId is bound as gelImageId and the name is lowercased before binding; any
		// returned row counts as an existing duplicate.
		Query query = s.getCurrentSession().getNamedQuery("HQLselectGelImageByProjectIdAndGelImageName");
		query.setLong("gelImageId", getDbId());
		query.setString("gelImageName", getGelImageName().toLowerCase());
		logger.debug("before list");
		List<Object> result = query.list();
		logger.debug("list");
		if (result.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/*************************************************************************************************************************
	 * where we store the gel images
	 * 
	 * @throws ProticPortException
	 *************************************************************************************************************************/
	public static File getGelImageDirectory(long projectId) throws ProticPortException {
		// Example: repository /data and projectId 7 give /data/project_id/7/gel_images.
		String pathToPeaksRepository = ServerProticPortUtils.getFilesRepository()
				.getPath()
				+ "/project_id/"+projectId+"/gel_images";
		File repositoryPath = new File(pathToPeaksRepository);
		// An existing path must be a directory that is both readable and executable (browseable);
		// each failing check throws with its own message.
		if (repositoryPath.exists()) {
			if (repositoryPath.isDirectory()) {
				if (repositoryPath.canRead()) {
					if (repositoryPath.canExecute()) {
						return repositoryPath;
					} else {
						throw new ProticPortException(
								repositoryPath.getAbsolutePath() + " is not browseable by PROTICport, check permissions");
					}
				} else {
					throw new ProticPortException(
							repositoryPath.getAbsolutePath() + " is not readable by PROTICport, check permissions");
				}
			} else {
				throw new ProticPortException(
						repositoryPath.getAbsolutePath() + " is not a directory, and it should be");
			}
		} else {
			// we create the directory
			boolean success = repositoryPath.mkdirs();
			// mkdirs also creates missing parents; a directory created here is returned without
			// the permission checks above.
			if (!success) {
				throw new ProticPortException("unable to create directory : "
						+ repositoryPath.getAbsolutePath()); 
			}
		}

		return repositoryPath;
	}
	
	/**
	 * Forces a fresh download: the cached file is deleted first, and if that delete fails the
	 * method throws without downloading. Nothing is returned; the file is opened later through
	 * getImageFileAsStream.
	 */
	public void resetGelImageFile(ServerController controller) throws ProticPortException {
		File gelImageFile = getGelImageFile();
		if (gelImageFile.exists()) {
			logger.debug(" gelImageFile "+gelImageFile.getAbsolutePath()+" exists");
			logger.debug("deleting it and refresh it with the PROTICwww gel image");
			if (!gelImageFile.delete()) {
				throw new ProticPortException("fail to delete gel image "+gelImageFile.getAbsolutePath());
			}
		} else {
			logger.debug(" gelImageFile "+gelImageFile.getAbsolutePath()+" does not exists");
		}
		
		// download the picture from services/rest/getpicture/index.php and store it locally
		URL gelImageUrl = null;
		try {
			gelImageUrl = new URL(controller.getProticDbUri("services/rest/getpicture/index.php","id="+getDbId()).toString());
			logger.debug("getting gel image file at : "+gelImageUrl.toString());
			URLConnection urlConn = null;
			urlConn = gelImageUrl.openConnection ();
			urlConn.setRequestProperty ("Authorization", controller.getUser().getHttpAuthorizationBasicValue());
			InputStream imageStream = urlConn.getInputStream ();
			boolean complete = false;
			try {
			FileOutputStream fout = new FileOutputStream (gelImageFile);
			try {

			int n = 32000; // buffer size
			int nb_bytes;
			byte[] b = new byte[n];
			while ((nb_bytes = imageStream.read (b)) > 0) {
				  fout.write (b, 0, nb_bytes);
			}
			} finally {
				fout.close();
			}
			// As in getImageFileAsStream, a download that fails partway deletes the partial file.
			complete = true;
			} finally {
				imageStream.close();
				if (!complete) {
					gelImageFile.delete();
				}
			}
		} catch (MalformedURLException e) {
			throw new ProticPortException("problem generating gel image URL",e); 
		} catch (IOException e) {
			if (gelImageUrl != null) {
				logger.error("gel image file not found : "+gelImageUrl.toString());
			}
			throw new ProticDataNotFoundException("Gel image file not found",e);
		}
		
	}
}
