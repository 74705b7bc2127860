/*
 * Iterator over Long ids whose hasNext always returns false and whose next returns null, so a
 * plain instance iterates over nothing; remove does nothing.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.Iterator;

public class SequenceIdIterator implements Iterator<Long> {

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the SpectrumIterator.hasNext() member function");
		return false;
	}
	@Override
	public Long next() {
		return null;
	}
	@Override
	public void remove() {
	}
	
}
