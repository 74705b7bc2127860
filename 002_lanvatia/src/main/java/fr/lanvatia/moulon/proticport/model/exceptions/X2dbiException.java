/*
 * Checked ProticPortException subtype; its Exception constructor resolves to the parent's
 * Throwable constructor, keeping the argument as cause.
 */
package fr.lanvatia.moulon.proticport.model.exceptions;

public class X2dbiException extends ProticPortException {

	private static final long serialVersionUID = -8308040787632291598L;

	public X2dbiException() {
		super();
	}

	public X2dbiException(String message) {
		super(message);
	}

	public X2dbiException(String message, Throwable cause) {
		super(message, cause);
	}

	public X2dbiException(Exception e) {
		super(e);
	}

}
