/*
 * Server-side link between an MS sample and an AnnotationMS, stored as an MsSampleAnnotQuality
 * record that holds the two ids. Lookups go through MsSampleAnnotQualityHome. Create, update and
 * delete each run in their own transaction on a session from HibernateUtil. On failure they roll
 * back and rethrow as InternalServerErrorException, and the session is closed in finally. Create
 * requires id 0 and both linked ids non-zero; update and delete require a non-zero id.
 */
package fr.lanvatia.moulon.proticport.server.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.annotation.MsSampleAnnotQuality;
import fr.lanvatia.moulon.proticport.server.dao.annotation.MsSampleAnnotQualityHome;

import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.Session;
import org.hibernate.Transaction;

@XmlRootElement(name = "msSampleAnnotation")
public class ServerMsSampleAnnotation extends MsSampleAnnotation {

	/**
	 * Copies the record id and both linked ids into this object; the id goes through setDbId, the
	 * others are assigned directly.
	 */
	private void copyFromDao(MsSampleAnnotQuality msSampleAnnotQuality) {

		this.setDbId(msSampleAnnotQuality.getMsSampleAnnotQualityId());
		this.msSampleId = msSampleAnnotQuality.getMsSampleId();
		this.annotationMsId = msSampleAnnotQuality.getAnnotationQualityId();
	}


	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException,
			IllegalAccessException {

		MsSampleAnnotQualityHome detection_dao_home = new MsSampleAnnotQualityHome();
		// The home's key is an int, so the long id is narrowed before lookup.
		MsSampleAnnotQuality dao = detection_dao_home.findById((int) dbid);
		if (dao == null) throw new ProticDataNotFoundException("MsSampleAnnotation id " + dbid + " not found");
		copyFromDao(dao);
	}


	/**
	 * Checks run in order: own id must be 0, then annotationMsId, then msSampleId must be
	 * non-zero. The first failure throws ProticPortException before any database work.
	 */
	@Override
	public void create(Controller controller) throws ProticPortException {

		// msSampleAnnotationId must be == 0 (empty) for these msSampleAnnotation
		if (this.getDbId() != 0)
			throw new ProticPortException(
					"The msSampleAnnotation id must not be initialized for creating a new annotation. Currently, the id is: "
							+ this.getDbId());

		// msSampleAnnotation must have an associated AnnotationMS!!!!!!!
		if (this.getAnnotationMsId() == 0)
			throw new ProticPortException(
					"The AnnotationMsId of this msSampleAnnotation is not initialized." +
							"It must be initialized for creating a new msSampleAnnotation. " +
							"Please, associate a AnnotationMS before.");

		// msSampleAnnotation must have an associated MsSample!!!!!!!
		if (this.getMsSampleId() == 0)
			throw new ProticPortException(
					"The msSample id of this msSampleAnnotation is not initialized." +
							"It must not be initialized for creating a new msSampleAnnotation. " +
							"Please, associate a AnnotationMS before.");

		MsSampleAnnotQuality msSampleAnnotDAO = new MsSampleAnnotQuality();
		// The record stores the annotation quality id as an int, so the long value is narrowed
		// here.
		msSampleAnnotDAO.setAnnotationQualityId((int) this.annotationMsId);
		msSampleAnnotDAO.setMsSampleId(this.msSampleId);

		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try {
			session.save(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		} catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException("ERROR creating MsSampleAnnotation ", e);
		} finally {
			session.close();
		}
		// Copies back so this object takes the id the record holds after the save.
		copyFromDao(msSampleAnnotDAO);
	}


	/**
	 * Reloads the record by id (missing gives ProticDataNotFoundException) and overwrites both
	 * linked ids with this object's current values. This object is not refreshed afterwards
	 * because it already holds what was written.
	 */
	@Override
	public void update(Controller controller) throws ProticPortException {

		// msSampleAnnotationId must != 0 to proceed
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The msSampleAnnotation must be initialized for updating it. " +
							"A valid id must be initialized");

		MsSampleAnnotQualityHome detection_dao_home = new MsSampleAnnotQualityHome();
		MsSampleAnnotQuality msSampleAnnotDAO = detection_dao_home.findById((int) this.dbId);
		if (msSampleAnnotDAO == null) throw new ProticDataNotFoundException("MsSampleAnnotation id " + this.dbId + " not found");

		msSampleAnnotDAO.setAnnotationQualityId((int) this.annotationMsId);
		msSampleAnnotDAO.setMsSampleId(this.msSampleId);

		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		} catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException("ERROR updating MsSampleAnnotation ", e);
		} finally {
			session.close();
		}
	}


	/**
	 * Requires a stored id and an existing record. After the committed delete, all three fields go
	 * back to 0 so the object reads as unsaved.
	 */
	@Override
	public void delete(Controller controller) throws ProticPortException {
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The msSampleAnnotation id must be initialized for deleting an existing annotation. " +
							"Currently, the id is: " + this.getDbId());

		MsSampleAnnotQualityHome detection_dao_home = new MsSampleAnnotQualityHome();
		MsSampleAnnotQuality msSampleAnnotDAO = detection_dao_home.findById((int) dbId);
		if (msSampleAnnotDAO == null) throw new ProticDataNotFoundException("MsSampleAnnotation id " + dbId + " not found");

		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try {
			session.delete(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		} catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException("ERROR deleting MsSampleAnnotation ", e);
		} finally {
			session.close();
		}

		this.dbId = 0;
		this.msSampleId = 0;
		this.annotationMsId = 0;

	}

}
