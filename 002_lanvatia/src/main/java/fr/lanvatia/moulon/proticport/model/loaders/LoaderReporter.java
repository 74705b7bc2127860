/*
 * Receiver for loader events: plain or positioned progress text, an error message that may throw,
 * and a completion message. LoaderBase both implements it and forwards to one.
 */
package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

public interface LoaderReporter {

	public void progressMessage(String message);

	public void progressMessage(String message, Double pos, Double tot);

	public void errorMessage(String string) throws ProticPortException;

	public void sucessfullyCompletedMessage(String string);

}
