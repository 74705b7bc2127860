/*
 * Iterator over MsAnalyser values whose hasNext always returns false and whose next returns null,
 * so a plain instance yields an empty iteration; remove does nothing.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.proticport.model.entities.MsAnalyser;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.Iterator;

public class MsAnalyserIterator implements Iterator<MsAnalyser> {

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the PrecursorIterator.hasNext() member function");
		return false;
	}

	@Override
	public MsAnalyser next() {
		return null;
	}

	@Override
	public void remove() {
		
	}
}
