package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when the server fails on its side (database, files, outside programs).
 * ProticPortExceptionMapper answers it with HTTP 500 and the message.
 */
public class InternalServerErrorException extends ProticPortException {

	private static final long serialVersionUID = 1615659596466767352L;

	public InternalServerErrorException() {
		super();
	}

	public InternalServerErrorException(String message) {
		super(message);
	}

	public InternalServerErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Wraps the given exception as the cause.
	 */
	public InternalServerErrorException(Throwable cause) {
		super(cause);
	}

}
