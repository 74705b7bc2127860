package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.GelLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoadingQuantities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * An object of this class represent a quantity of a gel loading in the proticdb.
 */
@XmlRootElement(name="proteinSampleQuantity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerGelLoadingQuantity extends GelLoadingQuantity {

	/**
	 * Registered under the ServerGelLoading class, so these messages appear under that logger's
	 * name.
	 */
	@XmlTransient private static final Logger logger = Logger.getLogger(ServerGelLoading.class);

	/**
	 * Builds the quantity from the {@link ProticGelLoadingQuantities} object. 
	 * @param qDao the {@link ProticGelLoadingQuantities} getted from the model
	 * @throws ProticPortException 
	 */
	public ServerGelLoadingQuantity(ProticGelLoadingQuantities qDao) throws ProticPortException {
		copyFromDao(qDao);		
	}

	public ServerGelLoadingQuantity() {
	}

	/**
	 * Reads the two parts of the composite key (loading id and quantity term id) plus unit and
	 * value. Any failure, such as a null id, is logged and wrapped with its cause.
	 */
	private void copyFromDao(ProticGelLoadingQuantities quantDao) throws ProticPortException {
		try {
			gelLoadingId = quantDao.getId().getGelLoadingId();
			quantityTermId = quantDao.getId().getQuantityTermId();
			unitTermId = quantDao.getUnitTermId();
			valueNum = quantDao.getValueNum();
			return;

		}  catch (Exception e) {
			String message = "ERROR in copyFromDao :\n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(e);
		}
	}


}
