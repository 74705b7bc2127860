/*
 * Iterator over Precursor values whose hasNext always returns false and whose next returns null,
 * so a plain instance yields an empty iteration; remove does nothing.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.Iterator;

public class PrecursorIterator implements Iterator<Precursor> {

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the PrecursorIterator.hasNext() member function");
		return false;
	}

	@Override
	public Precursor next() {
		return null;
	}

	@Override
	public void remove() {
		
	}
}
