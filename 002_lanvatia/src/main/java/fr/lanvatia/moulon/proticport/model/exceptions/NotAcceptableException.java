package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when the requested content type cannot be produced.
 * ProticPortExceptionMapper answers it with HTTP 406.
 */
public class NotAcceptableException extends ProticPortException {

	private static final long serialVersionUID = 1001016421294103094L;

	public NotAcceptableException(String message) {
		super(message);
	}

}
