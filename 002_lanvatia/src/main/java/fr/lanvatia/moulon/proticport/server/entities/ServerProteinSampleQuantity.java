/*
 * Holds one protein sample quantity, filled from a quantity row whose composite key supplies both
 * the sample id and the quantity term id; JAXB binds its fields directly.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.ProteinSampleQuantity;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinSampleQuantities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement (name="proteinSampleQuantity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerProteinSampleQuantity extends ProteinSampleQuantity {
	
	
	public ServerProteinSampleQuantity(ProticProteinSampleQuantities quantDao) {
		copyFromDao(quantDao);
	}
	
	// Needed by JAXB to create instances when unmarshalling.
	public ServerProteinSampleQuantity() {
	}
	

	private void copyFromDao(ProticProteinSampleQuantities quantDao) {
		// The key parts come from the composite id, while the unit term and value come from the
		// row itself.
		proteinSampleId = quantDao.getId().getProteinSampleId();
		quantityTermId = quantDao.getId().getQuantityTermId();
		unitTermId = quantDao.getUnitTermId();
		valueNum = quantDao.getValueNum();
	}
}
