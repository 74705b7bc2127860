/*
 * Mirrors one ProteinAnnotQuality row as the fields dbId, proteinHitId and annotationMsId, which
 * copyFromDao refreshes after getObject loads a row or create inserts one. update and delete
 * reload the row by dbId before writing, and throw ProticDataNotFoundException when it is absent.
 * Every write uses the current Hibernate session in a single transaction: it flushes and commits,
 * rolls back and wraps failures as InternalServerErrorException, and closes the session in all
 * cases. A dbId of 0 marks an unsaved annotation, which create requires and update and delete
 * reject.
 */
package fr.lanvatia.moulon.proticport.server.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.ProteinAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.annotation.ProteinAnnotQuality;
import fr.lanvatia.moulon.proticport.server.dao.annotation.ProteinAnnotQualityHome;

import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * JAXB maps this class to the root element proteinAnnotation.
 */
@XmlRootElement(name="proteinAnnotation")
public class ServerProteinAnnotation extends ProteinAnnotation {

	/**
	 * JAXB unmarshalling needs this no-argument constructor.
	 */
	public ServerProteinAnnotation() {
		super();
	}
	
	/**
	 * Constructor used for creating my class with a given DAO of an existing
	 * proteinAnnotation in the DB
	 * 
	 * @param annotDAO
	 */
	public ServerProteinAnnotation(ProteinAnnotQuality annotDAO) {
		super();
		// This public constructor wraps a row that is already loaded, and a null DAO fails inside
		// copyFromDao.
		copyFromDao(annotDAO);
	}

	/**
	 * Method used for copying the DAO in the instantiated variables of this
	 * class.
	 * 
	 * @param peptideAnnotQuality
	 */
	private void copyFromDao(ProteinAnnotQuality peptideAnnotQuality) {
		// The id is widened to long here, and each findById narrows it back with (int).
		this.dbId = (long) peptideAnnotQuality.getProteinAnnotQualityId();
		this.proteinHitId = peptideAnnotQuality.getProteinHitId();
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
		ProteinAnnotQualityHome dao_home = new ProteinAnnotQualityHome();
		// A null result means no row has this id.
		ProteinAnnotQuality dao = dao_home.findById((int) dbid);
		// If the annotation doesn't exist
		if (dao == null)
			throw new ProticDataNotFoundException("ProteinAnnotation id " + dbid
					+ " not found");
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
					"The proteinAnnotation id must not be initialized for creating a new annotation. Currently, the id is: "
							+ this.getDbId());
		// Example: dbId 0, annotationMsId 5 and proteinHitId 12 pass all three checks, and if save
		// then assigns id 40, copyFromDao sets dbId to 40.
		if (this.getAnnotationMsId() == 0)
			throw new ProticPortException(
					"The AnnotationMsId of this proteinAnnotation is not initialized."
							+ "It must be initialized for creating a new proteinAnnotation."
							+ " Please, associate a AnnotationMS before.");
		// A zero protein hit id is rejected before any session is opened.
		if (this.proteinHitId == 0)
			throw new ProticPortException(
					"The protein id of this proteinAnnotation is not initialized."
							+ "It must not be initialized for creating a new proteinAnnotation."
							+ " Please, associate a AnnotationMS before.");
		// Creation in the database using hibernate
		ProteinAnnotQuality msSampleAnnotDAO = new ProteinAnnotQuality();
		// The long annotationMsId is narrowed to int for the DAO.
		msSampleAnnotDAO.setAnnotationQualityId((int)this.annotationMsId);
		msSampleAnnotDAO.setProteinHitId(proteinHitId);
		// Try to make the transaction
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			// flush forces the insert to run before commit, so a constraint failure is caught here
			// and rolled back.
			session.save(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			// Any exception from save, flush or commit ends up here, including a checked one, and
			// is wrapped.
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR creating proteinAnnotation ", e);
		} finally {
			session.close();
		}
		// Reading the DAO after the session is closed picks up the id that save assigned.
		copyFromDao(msSampleAnnotDAO);
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void update(Controller controller) throws ProticPortException{
		// Test if the variables are correct
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The peptideAnnotation must be initialized for updating it. A valid id must be initialized");
		// Get the object from the DB
		ProteinAnnotQualityHome detection_dao_home = new ProteinAnnotQualityHome();
		// The row is fetched outside the transaction, and only its two foreign keys are then
		// replaced.
		ProteinAnnotQuality msSampleAnnotDAO = detection_dao_home
				.findById((int) this.dbId);
		if (msSampleAnnotDAO == null)
			throw new ProticDataNotFoundException("ProteinAnnotation id " + this.dbId
					+ " not found");
		// Zero ids are not checked here and are written to the row as they are.
		msSampleAnnotDAO.setAnnotationQualityId((int)this.annotationMsId);
		msSampleAnnotDAO.setProteinHitId(proteinHitId);
		// Try to make the transaction of update
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			// update reattaches the detached DAO, and flush writes the change before commit.
			session.update(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR updating proteinAnnotation ", e);
		} finally {
			session.close();
		}
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void delete(Controller controller) throws ProticPortException{
		// Test if the variables are correct
		if (this.getDbId() == 0)
			throw new ProticPortException(
					"The proteinAnnotation id must be initialized for deleting an existing annotation. Currently, the id is: "
							+ this.getDbId());
		// Get the object from the DB
		ProteinAnnotQualityHome detection_dao_home = new ProteinAnnotQualityHome();
		// A missing row is reported as not found before any transaction begins.
		ProteinAnnotQuality msSampleAnnotDAO = detection_dao_home
				.findById((int) this.dbId);
		// If the annotation doesn't exist
		if (msSampleAnnotDAO == null)
			throw new ProticDataNotFoundException("ProteinAnnotation id " + this.dbId
					+ " not found");
		// Try to make the transaction of delete
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			// The loaded DAO is deleted, and flush issues the delete before commit.
			session.delete(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR deleting proteinAnnotation ", e);
		} finally {
			session.close();
		}
		// Reinitialize all variables
		this.dbId = 0;
		// Clearing the fields returns the object to the unsaved state, so create can be called
		// again once new ids are set.
		this.proteinHitId = 0;
		this.annotationMsId = 0;
	}
}
