/*
 * Builds a loading quantity from a stored component-quantity row, taking the quantity term from
 * the row's composite id and the component id from the owning shotgun.
 */
package fr.lanvatia.moulon.proticport.server.entities.separation;

import fr.lanvatia.moulon.proticport.model.entities.separation.MsSampleComponentLoadingQuantity;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponentQuantities;

public class ServerMsSampleComponentLoadingQuantity extends MsSampleComponentLoadingQuantity{

	ServerMsSampleComponentLoadingQuantity(ServerShotgun shotgun, ProticMsSampleComponentQuantities dao){
		quantityTermId = dao.getId().getQuantityTermId();
		unitTermId = dao.getUnitTermId();
		// The shotgun's dbId must already be set here, as ServerShotgun.copyFromDao does before
		// building these.
		msSampleComponentId = shotgun.getDbId();
		valueNum = dao.getValueNum();
	}
}
