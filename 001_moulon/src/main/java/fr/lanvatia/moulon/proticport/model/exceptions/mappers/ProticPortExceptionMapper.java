/*
 * Turns each ProticPortException that reaches the JAX-RS layer into a plain-text HTTP response
 * whose body is the exception message. The status and log detail depend on the concrete subtype.
 * The instanceof chain is tried top to bottom and the first match wins. Any type not listed falls
 * through to the trailing 500 response. Response.ok only seeds the builder; the later status call
 * replaces its 200.
 */
package fr.lanvatia.moulon.proticport.model.exceptions.mappers;

import fr.lanvatia.moulon.proticport.model.exceptions.AuthenticationException;
import fr.lanvatia.moulon.proticport.model.exceptions.BadRequestException;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.NotAcceptableException;
import fr.lanvatia.moulon.proticport.model.exceptions.NotAnInstanceException;
import fr.lanvatia.moulon.proticport.model.exceptions.NotSupportedException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortTimeoutException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowTimeOutException;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;

/**
 * Mapper to specifically catch ProticPortExceptions and signal them in REST
 * interface
 *
 */
@Provider
public class ProticPortExceptionMapper implements ExceptionMapper<ProticPortException> {

	/**
	 * One log4j logger shared by every call; each branch logs before building its response.
	 */
	private static final Logger logger = Logger.getLogger(ProticPortExceptionMapper.class);

	@Override
	public Response toResponse(ProticPortException exception) {
		// Per default we use HTTP 500 Internal Server Error

		if (exception instanceof AuthenticationException) {
			// Only the message is logged, not the stack trace, as in the 403 and 404 branches.
			logger.error("AuthenticationException has occured: " + exception.getMessage());
			AuthenticationException unauthorizedAccessException = (AuthenticationException) exception;

			// Answers 401 and adds a Basic challenge header so the client knows credentials are
			// expected.
			return Response.ok(unauthorizedAccessException.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_UNAUTHORIZED)
					.header("WWW-authenticate", "BASIC realm=\"Restricted area, authentication required.\"").build();

		} else if (exception instanceof UnauthorizedException) {
			logger.error("UnauthorizedException has occured: " + exception.getMessage());
			UnauthorizedException unauthorizedAccessException = (UnauthorizedException) exception;

			// Answers 403, and the message is placed inside the quoted realm of the challenge
			// header as well as in the body.
			return Response.ok(unauthorizedAccessException.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_FORBIDDEN)
					.header("WWW-authenticate", "BASIC realm=\"Restricted area, authentication required. "
							+ unauthorizedAccessException.getMessage() + "\"")
					.build();

		} else if (exception instanceof NotAcceptableException) {
			logger.error("NotAcceptableException has occured: " + exception.getMessage(), exception);
			NotAcceptableException proticDataNotFoundException = (NotAcceptableException) exception;

			// Answers 406 with the exception message as the body.
			return Response.ok(proticDataNotFoundException.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_NOT_ACCEPTABLE).build();

		} else if (exception instanceof ProticPortTimeoutException) {
			logger.error("ProticPortTimeoutException has occured: " + exception.getMessage(), exception);
			ProticPortTimeoutException timeoutException = (ProticPortTimeoutException) exception;

			// Answers 504, so a timeout is reported apart from generic server errors.
			return Response.ok(timeoutException.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_GATEWAY_TIMEOUT).build();

		} else if (exception instanceof WorkflowException || exception instanceof WorkflowTimeOutException) {
			// Both workflow types share this 500 branch and are logged with their stack trace.
			logger.error("WorkflowException (or WorkflowTimeOutException) has occured: " + exception.getMessage(),
					exception);
			return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_INTERNAL_SERVER_ERROR).build();

		} else if (exception instanceof ProticDataNotFoundException) {
			logger.error("ProticDataNotFoundException has occured: " + exception.getMessage());
			// return an HTTP 404 if the data is not found
			String notfound_message = "ProticDataNotFoundException has occured!";
			// A null or empty message keeps the default text, so a bare `new
			// ProticDataNotFoundException()` still yields a 404 body reading
			// "ProticDataNotFoundException has occured!".
			if (exception.getMessage() != null && !exception.getMessage().isEmpty()) {
				notfound_message = (String) exception.getMessage();
			}
			return Response.ok(notfound_message).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_NOT_FOUND).build();
		} else if (exception instanceof BadRequestException) {
			// Logged with the stack trace, then answered with 400.
			logger.error("BadRequestException has occured: " + exception.getMessage(), exception);
			BadRequestException badRequestException = (BadRequestException) exception;

			return Response.ok(badRequestException.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_BAD_REQUEST).build();

		} else if (exception instanceof InternalServerErrorException || exception instanceof NotAnInstanceException
				|| exception instanceof NotSupportedException) {
			// Three distinct types end in the same 500 response as the fallback below, but with
			// their own log text.
			logger.error("InternalServerErrorException (or equivalent) has occured: " + exception.getMessage(),
					exception);

			return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
					.status(HttpServletResponse.SC_INTERNAL_SERVER_ERROR).build();
		}
		// Reached by the base class itself and by any subtype not matched above.
		logger.error("ProticPortException has occured: " + exception.getMessage(), exception);
		return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE)
				.status(HttpServletResponse.SC_INTERNAL_SERVER_ERROR).build();
	}
}
