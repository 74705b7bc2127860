/*
 * Iterator over DetectedSpot values whose hasNext always returns false and whose next returns
 * null, so a plain instance yields an empty iteration; remove does nothing.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.Iterator;

public class DetectedSpotIterator implements Iterator<DetectedSpot> {

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the DetectedSpotIterator.hasNext() member function");
		return false;
	}

	@Override
	public DetectedSpot next() {
		return null;
	}

	@Override
	public void remove() {
		
	}
}
