package fr.lanvatia.moulon.proticport.model.exceptions;

/**
 * An exception thrown when a timeout occurs in the ProticPort REST interface
 *
 */
public class ProticPortTimeoutException extends ProticPortException {

	// ProticPortTimeoutException must be serializable per parent's class declaration
	private static final long serialVersionUID = -5937826895084036383L;

	/**
	 * Constructor.
	 */
	public ProticPortTimeoutException() {
		super();
	}

	/**
	 * Constructor with a message
	 * 
	 * @param message The message to set
	 */
	public ProticPortTimeoutException(final String message) {
		super(message);
	}

	/**
	 * Constructor with a message and a cause.
	 * 
	 * @param message
	 *            The message to set
	 * @param cause
	 *            The Throwable instance that was the cause of this exception.
	 */
	public ProticPortTimeoutException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * The given throwable is not kept as the cause; only its message and its own cause are copied,
	 * so its stack trace is absent from the chain. A null argument throws NullPointerException.
	 */
	public ProticPortTimeoutException(Throwable throwable) {
		super(throwable.getMessage(), throwable.getCause());
	}
}
