/*
 * Server-side mass-spectrometry annotation backed by an AnnotationQuality record. getObject,
 * create, update and delete load, insert, change or remove that record, and copyFromDao mirrors
 * its id, comment, log id and term id into the inherited fields. Create and update each first
 * create a log through the controller's factory and store the new log id on the record. When logId
 * is already set, that log is loaded before the new one is created. Create requires id 0, and
 * update requires a non-zero id.
 */
package fr.lanvatia.moulon.proticport.server.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.annotation.AnnotationMS;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.annotation.AnnotationQuality;
import fr.lanvatia.moulon.proticport.server.dao.annotation.AnnotationQualityHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "annotationMS")
public class ServerAnnotationMS extends AnnotationMS {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerAnnotationMS.class);

	/**
	 * Overwrites all four inherited fields from the record; called after every load and write.
	 */
	private void copyFromDao(AnnotationQuality annotationQuality) {
				dbId = annotationQuality.getAnnotationQualityId();
				comment = annotationQuality.getComment();
				logId = annotationQuality.getLogId();
				termId = annotationQuality.getTermId();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException,
			IllegalAccessException {

		AnnotationQualityHome detection_dao_home = new AnnotationQualityHome();
		// AnnotationQualityHome takes an int key, so ids beyond the int range are narrowed.
		AnnotationQuality dao = detection_dao_home.findById((int) dbid);
		if (dao == null) throw new ProticDataNotFoundException("AnnotationMS id " + dbid + " not found");
		copyFromDao(dao);
	}


	@Override
	public void create(Controller controller) throws ProticPortException {
		logger.debug("create AnnotationMs begin");
		ServerController serverController = (ServerController) controller;

		// annotationMSId must be == 0 (empty) for these annotationMS
		if (this.getDbId() != 0)
			throw new ProticPortException(
					"The annotationMs id must not be initialized for creating a new annotation. Currently, the id is: "
							+ this.getDbId());

		// log creation
		Log log = controller.getProticPortFactory().newLog();

		// With a log id already set, the log object is first loaded from it; with 0, a fresh log
		// object is created as is.
		if (logId != 0) {
			log.get(getLogId(), serverController);
		}
		log.create(serverController);
		setLogId(log.getLogId());

		logger.debug("logid " + this.getLogId());

		AnnotationQuality dao = new AnnotationQuality();
		dao.setComment(getComment());
		dao.setLogId(getLogId());
		// The record stores the term id as an int, so the long value is narrowed.
		dao.setTermId((int) getTermId());
		serverController.saveDao(dao);

		// Picks up the id the record holds after saving, which makes dbId non-zero for later
		// update or delete calls.
		copyFromDao(dao);
	}

	@Override
	public void update(Controller controller) throws ProticPortException {

		ServerController serverController = (ServerController) controller;

		// annotationMSId must != 0 to proceed
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The annotationMs must be initialized for updating it. An valid id must be initialized");

		// log creation
		Log log = controller.getProticPortFactory().newLog();

		if (logId != 0) {
			log.get(getLogId(), serverController);
		}
		log.create(serverController);
		setLogId(log.getLogId());

		AnnotationQualityHome dao_home = new AnnotationQualityHome();
		AnnotationQuality dao = dao_home.findById((int)dbId);
		if (dao == null) throw new ProticDataNotFoundException("AnnotationMS id " + dbId + " not found");
		dao.setComment(getComment());
		dao.setLogId(getLogId());
		dao.setTermId((int) getTermId());
		serverController.updateDao(dao);

		copyFromDao(dao);
	}

	/**
	 * Deletes the record found by dbId; a missing record throws ProticPortException. The fields
	 * are then reset to 0 and an empty comment, so the object reads as unsaved again.
	 */
	@Override
	public void delete(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		
		AnnotationQualityHome dao_home = new AnnotationQualityHome();
		AnnotationQuality dao = dao_home.findById((int)dbId);
		if (dao == null)
			throw new ProticPortException("The annotationMs id " + dbId + " does not refer to a stored annotation");

		serverController.deleteDao(dao);
		dbId = 0;
		logId= 0;
		termId = 0;
		comment = "";

	}

}
