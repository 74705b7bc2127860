/*
 * Checked ProticPortException subtype that ProticPortExceptionMapper turns into a 404 text reply.
 */
package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used to specify that data is not found in database.
 * 
 */
public class ProticDataNotFoundException extends ProticPortException {

	private static final long serialVersionUID = -6773415239198429037L;

	public ProticDataNotFoundException() {
		super();
	}

	public ProticDataNotFoundException(String message) {
		super(message);
	}

	public ProticDataNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Copies message and cause from the argument instead of wrapping it; with no Exception
	 * overload, exceptions land here too.
	 */
	public ProticDataNotFoundException(Throwable throwable) {
		super(throwable.getMessage(), throwable.getCause());
	}

}
