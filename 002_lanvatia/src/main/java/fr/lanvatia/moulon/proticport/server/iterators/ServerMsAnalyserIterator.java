/*
 * Wraps an iterator of ProticMsAnalyser records so callers see MsAnalyser model objects,
 * converting each record into a ServerMsAnalyser only when next is called. The wrapped iterator
 * holds all iteration state, and both hasNext and next consult it.
 */
package fr.lanvatia.moulon.proticport.server.iterators;

import fr.lanvatia.moulon.proticport.model.entities.MsAnalyser;
import fr.lanvatia.moulon.proticport.model.iterators.MsAnalyserIterator;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsAnalyser;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsAnalyser;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class ServerMsAnalyserIterator extends MsAnalyserIterator {

	private static final Logger logger = Logger
			.getLogger(ServerMsAnalyserIterator.class);

	Iterator<ProticMsAnalyser> query_iterator;

	public ServerMsAnalyserIterator(Iterator<ProticMsAnalyser> iterator) {
		this.query_iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return query_iterator.hasNext();
	}

	@Override
	public MsAnalyser next() {
		MsAnalyser precursor;
		// returns null once the underlying iterator is exhausted
		if (query_iterator.hasNext()) {
			// Each call advances the wrapped iterator by exactly one record, so the number of
			// analysers returned matches the source.
			ProticMsAnalyser precursor_hibernate = query_iterator.next();
			precursor = new ServerMsAnalyser(precursor_hibernate);
		} else
			precursor = null;

		return precursor;
	}

	@Override
	public void remove() {
	}

}
