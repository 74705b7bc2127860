/*
 * Adapts an iterator of detected-spot ids into DetectedSpot model objects, loading each spot from
 * the database only when next is called. hasNext defers to the wrapped iterator; next takes the
 * following id, fetches its ProticDetectedSpots row through a fresh ProticDetectedSpotsHome and
 * wraps it in a ServerDetectedSpot.
 */
package fr.lanvatia.moulon.proticport.server.iterators;

import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.DetectedSpotIterator;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpots;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpotsHome;
import fr.lanvatia.moulon.proticport.server.entities.ServerDetectedSpot;

import java.math.BigInteger;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ServerDetectedSpotIterator extends DetectedSpotIterator {
	private static final Logger logger = Logger
			.getLogger(ServerDetectedSpotIterator.class);
	Iterator<?> detected_spot_id_rs;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		detected_spot_id_rs = null;
	}

	public ServerDetectedSpotIterator(Iterator<?> iterator) {
		this.detected_spot_id_rs = iterator;
	}

	@Override
	public boolean hasNext() {
		return detected_spot_id_rs.hasNext();
	}

	/**
	 * 
	 * @return a DetectedSpot
	 */
	@Override
	public DetectedSpot next() {
		DetectedSpot detectedSpot = null;
		ProticDetectedSpotsHome ds_hibernate = new ProticDetectedSpotsHome();
		try {

			// Each element must be a BigInteger id, narrowed to long for findById; any other
			// element type raises ClassCastException.
			BigInteger id = (BigInteger) detected_spot_id_rs.next();
			ProticDetectedSpots ds_dao = ds_hibernate.findById(id.longValue());
			detectedSpot = new ServerDetectedSpot(ds_dao);
		} catch (ProticPortException e) {
			e.printStackTrace();
			logger.error("ProticPortException next " + e.getMessage());
		}

		ds_hibernate = null;

		return detectedSpot;
	}

	@Override
	public void remove() {
	}

}
