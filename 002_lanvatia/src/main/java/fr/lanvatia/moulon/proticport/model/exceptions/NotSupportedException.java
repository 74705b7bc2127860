package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when a requested feature or value is not supported.
 * ProticPortExceptionMapper answers it with HTTP 500.
 */
public class NotSupportedException extends ProticPortException {

	private static final long serialVersionUID = 2897019354774810385L;

	public NotSupportedException(String message) {
		super(message);
	}

}
