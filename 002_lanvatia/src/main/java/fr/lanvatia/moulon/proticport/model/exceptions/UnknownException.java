package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * Exception used when a reply or an error cannot be classified as any other
 * ProticPortException.
 */
public class UnknownException extends ProticPortException {

	private static final long serialVersionUID = -2310006635629486879L;

	public UnknownException(String message) {
		super(message);
	}

}
