package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when the given credentials do not identify a user.
 * ProticPortExceptionMapper answers it with HTTP 401 and a Basic challenge.
 */
public class AuthenticationException extends ProticPortException {

	private static final long serialVersionUID = 2191575365069103949L;

	public AuthenticationException(String message) {
		super(message);
	}

}
