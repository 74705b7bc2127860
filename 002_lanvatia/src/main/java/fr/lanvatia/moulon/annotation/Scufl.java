package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Wraps an existing SCUFL workflow file.
 */
public class Scufl {

	/**
	 * The scufl file.
	 */
	private File scufl = null;

	/**
	 * Logger used for debug and info.
	 */
	private static final Logger logger = Logger
			.getLogger(Scufl.class);

	/**
	 * Constructor. Instantiate the scufl object. 
	 * @param scuflFile the workflow received as a file.
	 * @throws ProticPortException
	 */
	public Scufl(File scuflFile) throws ProticPortException {
		if (scuflFile == null) {
			throw new ProticPortException("scufl path is null!");
		}
		logger.debug("Constructing a new scufl with path: "
				+ scuflFile.getAbsolutePath());
		// Existence is checked only once, here; the file can still disappear before getAsStream is
		// called.
		if (!scuflFile.exists()) {
			throw new ProticPortException("scufl file does not exists at "
					+ scuflFile.getAbsolutePath());
		}
		this.scufl = scuflFile;
	}

	/**
	 * Opens the workflow file as an input stream.
	 * @return the scufl file as an input stream.
	 * @throws ProticDataNotFoundException
	 */
	public InputStream getAsStream() throws ProticDataNotFoundException {
		FileInputStream is = null;
		// The caller owns the returned stream and must close it. If the file was removed after
		// construction, this surfaces as ProticDataNotFoundException.
		try {
			is = new FileInputStream(scufl);
			return is;
		} catch (FileNotFoundException e) {
			throw new ProticDataNotFoundException(
					"scufl file not found at " + scufl.getAbsolutePath());
		}
	}

	/**
	 * Gets the file location.
	 * @return the location of the file as absolute path.
	 */
	public String getFile() {
		// Returns the absolute path of the wrapped file, not its contents.
		return scufl.getAbsolutePath();
	}
}
