/*
 * Keeps one peptide annotation row, a PeptideAnnotQuality, in step with the three fields dbId,
 * peptideHitId and annotationMsId, which copyFromDao refreshes after every load or insert.
 * getObject fills the instance from an existing row by id, and create inserts a new row and takes
 * the id that save assigned. update and delete first look the row up by dbId and throw
 * ProticDataNotFoundException if it is missing. Each write runs save, update or delete with flush
 * and commit in one transaction on the current Hibernate session, rolls back and wraps any failure
 * in InternalServerErrorException, and always closes the session. A dbId of 0 means not stored:
 * create requires it, while update and delete reject it.
 */
package fr.lanvatia.moulon.proticport.server.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.PeptideAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.annotation.PeptideAnnotQuality;
import fr.lanvatia.moulon.proticport.server.dao.annotation.PeptideAnnotQualityHome;

import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * JAXB marshals instances of this class under the root element peptideAnnotation.
 */
@XmlRootElement(name="peptideAnnotation")
public class ServerPeptideAnnotation extends PeptideAnnotation {

	/**
	 * JAXB needs a no-argument constructor to build instances when it unmarshals.
	 */
	public ServerPeptideAnnotation() {
		super();
	}

	/**
	 * Constructor used for creating my class with a given DAO of an existing
	 * peptideAnnotation in the DB
	 * 
	 * @param annotDAO
	 */
	protected ServerPeptideAnnotation(
			PeptideAnnotQuality annotDAO) {
		super();
		// The DAO must be non-null, because copyFromDao dereferences it at once.
		copyFromDao(annotDAO);
	}

	/**
	 * Method used for copying the DAO in the instantiated variables of this
	 * class.
	 * 
	 * @param peptideAnnotQuality
	 */
	private void copyFromDao(PeptideAnnotQuality peptideAnnotQuality) {
		// The row id is widened to long here and narrowed back with (int) in every findById call,
		// so a dbId outside int range is truncated on lookup.
		this.dbId = (long) peptideAnnotQuality.getPeptideAnnotQualityId();
		this.peptideHitId = peptideAnnotQuality.getPeptideHitId();
		this.annotationMsId = peptideAnnotQuality.getAnnotationQualityId();
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
	throws ProticPortException, InstantiationException, IllegalAccessException {
		PeptideAnnotQualityHome dao_home = new PeptideAnnotQualityHome();
		// findById returns null when no row has this id, and the next check turns that into
		// ProticDataNotFoundException.
		PeptideAnnotQuality dao = dao_home.findById((int) dbid);
		// If the annotation doesn't exist
		if (dao == null)
			throw new ProticDataNotFoundException("PeptideAnnotation id " + dbid
					+ " not found");
		// All three fields are overwritten, so any unsaved local values are lost.
		copyFromDao(dao);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void create(Controller controller) throws ProticPortException {
		// Test if the variables are correct
		if (this.getDbId() !=  0)
			throw new ProticPortException(
					"The peptideAnnotation id must not be initialized for creating a new annotation. Currently, the id is: "
							+ this.getDbId());
		// The checks run in order (dbId, then annotationMsId, then peptideHitId), and the first
		// one that fails throws before anything is written.
		if (this.getAnnotationMsId() == 0)
			throw new ProticPortException(
					"The AnnotationMsId of this peptideAnnotation is not initialized."
							+ "It must be initialized for creating a new msSampleAnnotation."
							+ " Please, associate a AnnotationMS before.");
		if (this.peptideHitId == 0)
			throw new ProticPortException(
					"The peptide id of this peptideAnnotation is not initialized."
							+ "It must not be initialized for creating a new peptideAnnotation."
							+ " Please, associate a AnnotationMS before.");
		// Creation in the database using hibernate
		PeptideAnnotQuality msSampleAnnotDAO = new PeptideAnnotQuality();
		// annotationMsId is a long in this class but is stored as an int.
		msSampleAnnotDAO.setAnnotationQualityId((int)this.annotationMsId);
		msSampleAnnotDAO.setPeptideHitId(peptideHitId);
		// Try to make the transaction
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			// save assigns the row identifier to the DAO, and flush sends the insert before
			// commit.
			session.save(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			// After the rollback the error is rethrown wrapped, and the finally block still closes
			// the session.
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR creating peptideAnnotation ", e);
		} finally {
			session.close();
		}
		// This runs only after a successful commit and copies the assigned id into dbId, so a
		// second create on the same object fails the first check; if the save failed, dbId stays 0
		// and create can be retried.
		copyFromDao(msSampleAnnotDAO);
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void update(Controller controller) throws ProticPortException {
		// Test if the variables are correct
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The peptideAnnotation must be initialized for updating it. A valid id must be initialized");
		// Get the object from the DB
		PeptideAnnotQualityHome detection_dao_home = new PeptideAnnotQualityHome();
		// The row is loaded before the session opens, and its values are then replaced by this
		// object's fields.
		PeptideAnnotQuality msSampleAnnotDAO = detection_dao_home
				.findById((int) this.dbId);
		if (msSampleAnnotDAO == null)
			throw new ProticDataNotFoundException("PeptideAnnotation id " + this.dbId
					+ " not found");
		// Unlike create, update does not check for zero ids, so they are written as they stand.
		msSampleAnnotDAO.setAnnotationQualityId((int)this.annotationMsId);
		msSampleAnnotDAO.setPeptideHitId(peptideHitId);
		// Try to make the transaction of update
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			// update reattaches the object that was loaded outside this session and writes it on
			// flush.
			session.update(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR updating peptideAnnotation ", e);
		} finally {
			session.close();
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void delete(Controller controller) throws ProticPortException {
		// Test if the variables are correct
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The peptideAnnotation id must be initialized for deleting an existing annotation. Currently, the id is: "
							+ this.getDbId());
		// Get the object from the DB
		PeptideAnnotQualityHome detection_dao_home = new PeptideAnnotQualityHome();
		// Loading the row first means a missing id fails with ProticDataNotFoundException rather
		// than inside the transaction.
		PeptideAnnotQuality msSampleAnnotDAO = detection_dao_home
				.findById((int) this.dbId);
		// If the annotation doesn't exist
		if (msSampleAnnotDAO == null)
			throw new ProticDataNotFoundException("PeptideAnnotation id " + this.dbId
					+ " not found");
		// Try to make the transaction of delete
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			session.delete(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR deleting peptideAnnotation ", e);
		} finally {
			session.close();
		}
		// Reinitialize all variables
		this.dbId = 0;
		// The fields are reset only after a successful commit, so if the delete fails the object
		// still refers to the row.
		this.peptideHitId = 0;
		this.annotationMsId = 0;
	}
}
