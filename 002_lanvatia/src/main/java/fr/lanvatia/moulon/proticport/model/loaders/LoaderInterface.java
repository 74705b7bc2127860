/*
 * Contract for a loader: attach a reporter, parse an input stream, and emit progress, error and
 * completion messages. LoaderBase defines matching final methods for all five.
 */
package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;

public interface LoaderInterface {

	public void setReporter(LoaderReporter reporter);
	
	public void parse(InputStream is) throws ProticPortException;

	public void progressMessage(String message,Double pos,Double tot);

	public void errorMessage(String message) throws ProticPortException;

	public void sucessfullyCompletedMessage(String message);
	
}
