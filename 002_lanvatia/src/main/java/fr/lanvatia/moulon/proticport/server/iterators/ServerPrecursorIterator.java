/*
 * Wraps an iterator of ProticPrecursor records so callers see Precursor model objects, building
 * one ServerPrecursor per record at the moment next is called. Position is kept only by the
 * wrapped iterator, which hasNext and next both read.
 */
package fr.lanvatia.moulon.proticport.server.iterators;

import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.iterators.PrecursorIterator;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursor;
import fr.lanvatia.moulon.proticport.server.entities.ServerPrecursor;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class ServerPrecursorIterator extends PrecursorIterator {

	private static final Logger logger = Logger
			.getLogger(ServerPrecursorIterator.class);

	Iterator<ProticPrecursor> query_iterator;

	public ServerPrecursorIterator(Iterator<ProticPrecursor> iterator) {
		this.query_iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return query_iterator.hasNext();
	}

	@Override
	public Precursor next() {
		Precursor precursor;
		// returns null once the underlying iterator is exhausted
		if (query_iterator.hasNext()) {
			// One record is consumed per call, so each source precursor yields exactly one wrapped
			// object.
			ProticPrecursor precursor_hibernate = query_iterator.next();
			precursor = new ServerPrecursor(precursor_hibernate);
		} else
			precursor = null;

		return precursor;
	}

	@Override
	public void remove() {
	}

}
