/*
 * Common contract for writers that stream query results into an output stream supplied by the
 * caller.
 */
package fr.lanvatia.moulon.x2dbi.output;

import fr.lanvatia.moulon.x2dbi.X2dbiException;

import java.io.IOException;
import java.io.OutputStream;

public interface X2dbiWriterInterface {

	public void write(OutputStream outputStream)
			throws IOException, X2dbiException;

}
