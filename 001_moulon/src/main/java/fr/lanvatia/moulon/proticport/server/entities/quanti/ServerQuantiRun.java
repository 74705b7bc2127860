/*
 * Maps a quantification run between the shared model object and its database row, and ties it to
 * stored files. createObject and updateObject both fill the dao through setDao, then save a new
 * row or update a loaded one. getObject loads by id. File handling uses QuantiRunFile join rows
 * keyed by file id and run id: link2ProticFileDao writes one, getProticFileList turns each one
 * back into a ServerProticFile, and newObjectProticFile prepares a new file typed by an ontology
 * term. That term is looked up once and then cached in a static field shared by all instances.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.ProticFilesHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunFile;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunFileId;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;
import fr.lanvatia.moulon.proticport.server.entities.ServerProticFile;
import fr.lanvatia.moulon.proticport.server.interfaces.ServerProticObject2File;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class is the server side implementation of a quantification run.
 * </p>
 */

@XmlRootElement(name = "quantiRun")
public class ServerQuantiRun extends QuantiRun implements ServerProticObject2File {

	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerQuantiRun.class);
	/**
	 * A static cache shared by all instances. It is filled on first use by getOboQuantiRunFileType
	 * and kept for the life of the class.
	 */
	private static OboTerm obo_quantiRunFile = null;

	/**
	 * JAXB, used through the XmlRootElement annotation, needs a public no-argument constructor.
	 */
	public ServerQuantiRun() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create quantiRun begin");
		ServerController serverController = (ServerController) controller;
		logger.debug("logid " + this.getLogId());

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun();

		this.setDao(dao);

		logger.debug("saveDao ");
		serverController.saveDao(dao);
		logger.debug("copyFromDao ");
		// Copying back after saveDao gives this object the dbId of the newly saved row.
		this.copyFromDao(dao);
	}

	@Override
	public void updateObject(Controller controller) throws ProticPortException {
		logger.debug("update quantiRun begin");
		ServerController serverController = (ServerController) controller;
		logger.debug("logid " + this.getLogId());

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun dao = new QuantiRunHome()
				.findById(this.getDbId());
		if (dao == null) {
			throw new ProticDataNotFoundException("QuantiRun id "
					+ this.getDbId() + " not found");
		}

		if (dao.getLogId() == this.getLogId())
			this.updateLog(serverController);

		// Only log id, project id and description are written onto the loaded row before
		// updateDao. Other columns keep their stored values.
		this.setDao(dao);

		logger.debug("updateDao ");
		serverController.updateDao(dao);
	}

	/**
	 * Shared by create and update, so a field added here changes what both of them write.
	 */
	private void setDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun dao) {

		dao.setLogId(this.logId);
		dao.setProjectId(this.getProjectId());
		dao.setDescription(this.description);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		QuantiRunHome dao_home = new QuantiRunHome();
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun dao = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun) dao_home
				.findById(dbid);
		if (dao == null) {
			throw new ProticDataNotFoundException("QuantiRun id " + dbid
					+ " not found");
		}
		copyFromDao(dao);
	}

	/**
	 * Copy a Dao object to this protic instance.
	 */
	private void copyFromDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun dao) {
		this.dbId = dao.getQuantiRunId();
		this.projectId = dao.getProjectId();
		this.logId = dao.getLogId();
		this.description = dao.getDescription();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ProticFile newObjectProticFile(Controller controller)
			throws ProticPortException {
		logger.debug("newObjectProticFile begin");
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}

		logger.debug("new ServerProticFile(this)");
		// The new file takes its log from the controller's current log and its type from the
		// cached run file term. Its MIME type is left null, and it is marked as not in the file
		// repository.
		ServerProticFile proticFile = new ServerProticFile(this);

		logger.debug("proticFile.setLog(controller.getCurrentLog());"
				+ controller.getCurrentLog().getDbId());
		proticFile.setLog(controller.getCurrentLog());

		logger.debug("proticFile.setFileTypeTerm(fileTypeTerm);");
		proticFile.setFileMimeType(null);
		proticFile
				.setFileTypeTerm(ServerQuantiRun.getOboQuantiRunFileType(controller));

		logger.debug("proticFile.setInProticFileRepository(false);");
		proticFile.setInProticFileRepository(false);

		return proticFile;
	}

	/**
	 * <p>
	 * get fileList of files corresponding to a quantiRun.
	 * </p>
	 * 
	 * 
	 * @param controller
	 *            current controller.
	 * @return a proticFileList object with files bound to the quantiRun.
	 * @throws ProticPortException
	 */
	@Override
	public ProticFileList getProticFileList(Controller controller)
			throws ProticPortException {
		// The run is reloaded from the database so that its current set of file links is read,
		// rather than anything held on this object.
		QuantiRunHome dao_home = new QuantiRunHome();
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun dao = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun) dao_home
				.findById(this.getDbId());
		if (dao == null) {
			throw new ProticDataNotFoundException("QuantiRun id "
					+ this.getDbId() + " not found");
		}
		ProticFileList proticFileList = new ProticFileList();

		Set<QuantiRunFile> qRunFileSetDao = dao.getQuantiRunFiles();
		// Each join row holds only a file id, so every file is fetched separately by that id
		// before it is wrapped.
		for (QuantiRunFile qRunFileDao : qRunFileSetDao) {
			ProticFile protic_file = new ServerProticFile(
					this,
					(ProticFiles) new ProticFilesHome().findById(qRunFileDao
							.getId().getFileId()));
			proticFileList.addProticFile(protic_file);
		}
		return proticFileList;
	}

	@Override
	public void link2ProticFileDao(ServerController controller,
			ProticFiles proticFile) throws ProticPortException {
		logger.debug("addFile begin");
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}

		if (proticFile == null) {
			throw new ProticPortException("ProticFiles is null");
		}

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun quantiRunDao = new QuantiRunHome()
				.findById(this.getDbId());
		if (quantiRunDao == null) {
			throw new ProticDataNotFoundException("quantiRunDao id "
					+ this.getDbId() + " not found");
		}

		// The join row's key combines the file id with this run's dbId, and the run row it
		// references must exist, or ProticDataNotFoundException is thrown above.
		QuantiRunFile quantiRunFileDao = new QuantiRunFile();
		quantiRunFileDao.setQuantiRun(quantiRunDao);
		QuantiRunFileId quantiRunFileDaoid = new QuantiRunFileId();
		quantiRunFileDaoid.setFileId(proticFile.getFileId());
		quantiRunFileDaoid.setQuantiRunId(this.getDbId());
		quantiRunFileDao.setId(quantiRunFileDaoid);

		controller.saveDao(quantiRunFileDao);
	}

	@Override
	public void unlink2ProticFileDao(ServerController controller,
			ProticFiles file) throws ProticPortException {
	}

	/**
	 * Synchronized, so concurrent first calls build and store the term only once. Later calls
	 * return the cached term without using the controller.
	 */
	private static synchronized OboTerm getOboQuantiRunFileType(Controller controller)
			throws ProticPortException {
		if (ServerQuantiRun.obo_quantiRunFile == null) {
			OboTerm term = controller.getProticPortFactory()
					.newOboTerm();
			term.getByAcc("PROTICdbO:0000308",
					controller);
			ServerQuantiRun.obo_quantiRunFile = term;
		}
		return ServerQuantiRun.obo_quantiRunFile;
	}

}
