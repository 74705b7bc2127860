/*
 * Server-side gel loading built from a Hibernate ProticGelLoading record. copyFromDao fills the
 * inherited ids and turns each linked quantity row into a ServerGelLoadingQuantity that points
 * back to this loading.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.GelLoading;
import fr.lanvatia.moulon.proticport.model.entities.GelLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoading;
import fr.lanvatia.moulon.proticport.server.dao.ProticGelLoadingQuantities;

import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * An object of this class represent a gel loading in the proticdb.
 */
@XmlRootElement(name="gelLoading")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerGelLoading extends GelLoading {

	@XmlTransient private static final Logger logger = Logger.getLogger(ServerGelLoading.class);


	public ServerGelLoading(ProticGelLoading lDao) throws ProticPortException {
		copyFromDao(lDao);
	}

	public ServerGelLoading() {
	}


	/**
	 * This method copy field's values from the ProticGelLoading object,
	 * including its loading quantities.
	 * @param gelLoadingDao the ProticGelLoading getted from the model
	 * @throws ProticPortException 
	 */
	private void copyFromDao(ProticGelLoading gelLoadingDao) throws ProticPortException {

		try {
			this.setDbId(gelLoadingDao.getGelLoadingId());
			// The electrophoresis and protein sample links are required; a missing one raises a
			// NullPointerException, which the catch below wraps. The labeling link is optional.
			gelElectrophoresisId = gelLoadingDao.getProticGelElectrophoresis().getGelElectrophoresisId();
			proteinSampleId = gelLoadingDao.getProticProteinSamples().getProteinSampleId();
			if (gelLoadingDao.getProticLabeling() == null) {
				labelingId = null;
			} else {
				labelingId = gelLoadingDao.getProticLabeling().getLabelingId();
			}

			Set<ProticGelLoadingQuantities> quantitySet = gelLoadingDao.getProticGelLoadingQuantitieses();
			for (ProticGelLoadingQuantities qDao : quantitySet) {
				GelLoadingQuantity quant = new ServerGelLoadingQuantity(qDao);
				quant.setGelLoading(this);
				// Quantities are keyed by quantity term id, so if two rows share a term only the
				// last one iterated remains.
				hashQuantTermId2Quantity.put(qDao.getId().getQuantityTermId(), quant);
			}

		} catch (ProticPortException e) {  
			// A ProticPortException from a quantity passes through unchanged; anything else is
			// logged and wrapped with its cause.
			throw e;
		} catch (Exception e) {
			String message = "ERROR in copyFromDao :\n"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(e);
		}
	}
}
