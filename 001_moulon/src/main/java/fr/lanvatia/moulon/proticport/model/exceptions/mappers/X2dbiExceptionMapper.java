/*
 * Converts X2dbiException instances thrown during request handling into plain-text JAX-RS
 * responses carrying the exception message. A timeout subtype gets 504 and every other
 * X2dbiException gets 500. Both paths log the full stack trace.
 */
package fr.lanvatia.moulon.proticport.model.exceptions.mappers;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.X2dbiTimeoutException;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;

/**
 * Mapper to specifically catch X2dbiExceptions
 *
 */
@Provider
public class X2dbiExceptionMapper implements ExceptionMapper<X2dbiException>{

	private static final Logger logger = Logger.getLogger(X2dbiExceptionMapper.class);
	
	@Override
	public Response toResponse(X2dbiException exception) {
		
		// The timeout subtype must be checked first, since it would otherwise fall into the
		// generic 500 path.
		if (exception instanceof X2dbiTimeoutException) {
			logger.error("X2dbiTimeoutException has occured: " + exception.getMessage(), exception);
			X2dbiTimeoutException currentException = (X2dbiTimeoutException) exception;

			// The builder starts at 200 through ok and is then overridden to 504.
			return Response
					.ok(currentException.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_GATEWAY_TIMEOUT)
					.build();
		}
		// Default case
		logger.error("X2dbiException has occured: " + exception.getMessage(), exception);

		// Any other X2dbiException, including subclasses not named here, is answered with 500.
		return Response
				.ok(exception.getMessage())
				.type(MediaType.TEXT_PLAIN_TYPE)
				.status(HttpServletResponse.SC_INTERNAL_SERVER_ERROR)
				.build();
	}
}
