/*
 * Checked ProticPortException subtype that can also build its own HTTP reply carrying its message.
 */
package fr.lanvatia.moulon.proticport.model.exceptions;

import javax.ws.rs.core.Response;

/**
 * Exception to use when an object is not an instance of the expected type
 * 
 */
public class NotAnInstanceException extends ProticPortException {

	private static final long serialVersionUID = -344538947650565030L;

	public NotAnInstanceException() {
		super();
	}

	public NotAnInstanceException(String message) {
		super(message);
	}

	public NotAnInstanceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Takes the throwable's message and cause instead of wrapping it, so the throwable itself
	 * leaves the cause chain; an Exception argument picks the overload below.
	 */
	public NotAnInstanceException(Throwable throwable) {
		super(throwable.getMessage(), throwable.getCause());
	}

	public NotAnInstanceException(Exception e) {
		super(e);
	}

	public Response getResponse() {
		return Response.ok(this.getMessage()).status(500).build();
	}

}
