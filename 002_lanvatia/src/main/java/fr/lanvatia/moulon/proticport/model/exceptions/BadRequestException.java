package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when a request is malformed or its arguments are not valid.
 * ProticPortExceptionMapper answers it with HTTP 400.
 */
public class BadRequestException extends ProticPortException {

	private static final long serialVersionUID = -4295500321478930739L;

	public BadRequestException(String message) {
		super(message);
	}

}
