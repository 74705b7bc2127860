/*
 * Root checked exception of the model; ProticPortExceptionMapper picks the HTTP status from its
 * concrete subtype.
 */
package fr.lanvatia.moulon.proticport.model.exceptions;

public class ProticPortException extends Exception {

	private static final long serialVersionUID = 8302156014474958375L;

	public ProticPortException() {
		super();
	}

	public ProticPortException(String message) {
		super(message);
	}

	public ProticPortException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProticPortException(Throwable cause) {
		super(cause);
	}

	/**
	 * Wraps the given exception as cause, with the same effect as the Throwable constructor.
	 */
	public ProticPortException(ProticPortException proticPortException) {
		super(proticPortException);
	}

}
