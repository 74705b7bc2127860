/*
 * Iterator over Spectrum values whose hasNext always returns false and whose next returns null, so
 * a plain instance yields an empty iteration; remove does nothing.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.Iterator;

/**
 * class to iterate over spectra
 *
 */
public class SpectrumIterator implements Iterator<Spectrum> {

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the SpectrumIterator.hasNext() member function");
		return false;
	}
	@Override
	public Spectrum next() {
		return null;
	}
	@Override
	public void remove() {
	}
}
