package fr.lanvatia.moulon.proticport.server.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.SpectrumAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.annotation.SpectrumAnnotQuality;
import fr.lanvatia.moulon.proticport.server.dao.annotation.SpectrumAnnotQualityHome;

import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Server-side spectrum annotation that links a spectrum to an annotation and stores that link
 * through Hibernate. It is serialised as the XML element spectrumAnnotation.
 */
@XmlRootElement(name="spectrumAnnotation")
public class ServerSpectrumAnnotation extends SpectrumAnnotation {

	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public ServerSpectrumAnnotation() {
		super();
	}
	
	/**
	 * Constructor used for creating my class with a given DAO of an existing
	 * spectrumAnnotation in the DB
	 * 
	 * @param annotDAO
	 */
	public ServerSpectrumAnnotation(SpectrumAnnotQuality annotDAO) {
		super();
		copyFromDao(annotDAO);
	}
	
	/**
	 * Method used for copying the DAO in the instantiated variables of this
	 * class.
	 * 
	 * @param peptideAnnotQuality
	 */
	private void copyFromDao(SpectrumAnnotQuality peptideAnnotQuality) {
		// All three fields are overwritten from the row, so the object mirrors it afterwards. The
		// int key is widened to the long dbId.
		this.dbId = (long) peptideAnnotQuality.getSpectrumAnnotQualityId();
		this.spectrumId = peptideAnnotQuality.getSpectrumId();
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
		SpectrumAnnotQualityHome dao_home = new SpectrumAnnotQualityHome();
		// The DAO key is an int, so the long id is narrowed before the lookup. Only ids within int
		// range reach the intended row.
		SpectrumAnnotQuality dao = dao_home.findById((int) dbid);
		// If the annotation doesn't exist
		if (dao == null)
			throw new ProticDataNotFoundException("spectrumAnnotation id " + dbid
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
					"The spectrumAnnotation id must not be initialized for creating a new annotation. Currently, the id is: "
							+ this.getDbId());
		if (this.getAnnotationMsId() == 0)
			throw new ProticPortException(
					"The AnnotationMsId of this spectrumAnnotation is not initialized."
							+ "It must be initialized for creating a new spectrumAnnotation."
							+ " Please, associate a AnnotationMS before.");
		// Zero stands for "not set" on every id here, so both the annotation and the spectrum must
		// be linked first.
		if (this.spectrumId == 0)
			throw new ProticPortException(
					"The spectrum id of this spectrumAnnotation is not initialized."
							+ "It must not be initialized for creating a new spectrumAnnotation."
							+ " Please, associate a AnnotationMS before.");
		// Creation in the database using hibernate
		SpectrumAnnotQuality msSampleAnnotDAO = new SpectrumAnnotQuality();
		msSampleAnnotDAO.setAnnotationQualityId((int)this.annotationMsId);
		// The DAO stores the spectrum id as an int, so spectrumId must lie within int range to be
		// saved unchanged.
		msSampleAnnotDAO.setSpectrumId((int) spectrumId);
		// Try to make the transaction
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			session.save(msSampleAnnotDAO);
			// Flushing inside the try sends the insert before commit, so a database error is
			// caught, rolled back and wrapped as InternalServerErrorException.
			session.flush();
			tx.commit();
		}catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR creating spectrumAnnotation ", e);
		} finally {
			session.close();
		}
		// Save places the generated key in the DAO. Copying it back sets dbId, so this object can
		// no longer pass the create check.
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
					"The spectrumAnnotation must be initialized for updating it. A valid id must be initialized");
		// Get the object from the DB
		SpectrumAnnotQualityHome detection_dao_home = new SpectrumAnnotQualityHome();
		SpectrumAnnotQuality msSampleAnnotDAO = detection_dao_home
				.findById((int) this.dbId);
		// If the annotation doesn't exist
		if (msSampleAnnotDAO == null)
			throw new ProticDataNotFoundException("spectrumAnnotation id " + this.dbId
					+ " not found");
		msSampleAnnotDAO.setAnnotationQualityId((int)this.annotationMsId);
		msSampleAnnotDAO.setSpectrumId((int) spectrumId);
		
		// Try to make the transaction of update
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();
		try{
			session.update(msSampleAnnotDAO);
			session.flush();
			tx.commit();
		}catch (Exception e) {
			if (tx != null) tx.rollback();
			throw new InternalServerErrorException(
					"ERROR updating spectrumAnnotation ", e);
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
					"The spectrumAnnotation id must be initialized for deleting an existing annotation. Currently, the id is: "
							+ this.getDbId());
		// Get the object from the DB
		SpectrumAnnotQualityHome detection_dao_home = new SpectrumAnnotQualityHome();
		SpectrumAnnotQuality msSampleAnnotDAO = detection_dao_home
				.findById((int) this.dbId);
		// If the annotation doesn't exist
		if (msSampleAnnotDAO == null)
			throw new ProticDataNotFoundException("spectrumAnnotation id " + this.dbId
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
					"ERROR deleting spectrumAnnotation ", e);
		} finally {
			session.close();
		}
		// Reinitialize all variables
		this.dbId = 0;
		// All ids return to zero, leaving the object in the unsaved state that create expects.
		this.spectrumId = 0;
		this.annotationMsId = 0;
	}
}
