package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when the authenticated user is not allowed to do the requested operation.
 * ProticPortExceptionMapper answers it with HTTP 403 and a Basic challenge.
 */
public class UnauthorizedException extends ProticPortException {

	private static final long serialVersionUID = 2132119618617863593L;

	public UnauthorizedException(String message) {
		super(message);
	}

}
