/*
 * JAX-RS provider that turns a ProticPortException into a plain-text reply, choosing the status
 * from the exception's concrete type and logging each case at error level through log4j. The
 * instanceof chain is checked top to bottom and the first match wins, so the order of branches
 * decides both the status and the log line.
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
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowException;
import fr.lanvatia.moulon.proticport.model.exceptions.WorkflowTimeOutException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;

@Provider
public class ProticPortExceptionMapper implements ExceptionMapper<ProticPortException> {
	/**
	 * Cette classe va mapper les exceptions qui sont lancees dans le code. Si
	 * l'exception est une instance d'une des classes proposees, le status sera
	 * en consequence ; sinon, le status sera une internal server error.
	 * 
	 */

	static final private Logger logger = Logger.getLogger(ProticPortExceptionMapper.class);

	@Override
	public Response toResponse(ProticPortException exception) {
		// Response.ok sets the message as entity, and status then replaces the 200; 401 plus a
		// WWW-authenticate header asks the client for Basic credentials. The stack trace is not
		// logged here.
		if (exception instanceof AuthenticationException) {
			logger.error("AuthenticationException has occured: " + exception.getMessage());
			return Response.ok(exception.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.status(401)
					.header("WWW-authenticate",
							"BASIC realm=\"Restricted area, authentication required.\"")
					.build();
		} else if (exception instanceof UnauthorizedException) {
			// A 403 reply that still sends a Basic challenge, with the exception message embedded
			// inside the quoted realm text.
			logger.error("UnauthorizedException has occured: " + exception.getMessage());
			return Response
					.ok(exception.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.status(403)
					.header("WWW-authenticate",
							"BASIC realm=\"Restricted area, authentication required. "
									+ exception.getMessage() + "\"").build();
		} else if (exception instanceof NotAcceptableException) {
			logger.error("NotAcceptableException has occured: " + exception.getMessage(), exception);
			return Response.ok(exception.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.status(406)
					.build();
		} else if (exception instanceof WorkflowException
				|| exception instanceof WorkflowTimeOutException) {
			// WorkflowTimeOutException extends InternalServerErrorException, so it would also
			// match the later 500 branch; because this branch comes first, it is logged as a
			// workflow failure. The status is 500 either way.
			logger.error("WorkflowException (or WorkflowTimeOutException) has occured: " + exception.getMessage(), exception);
			return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE).status(500)
					.build();
		} else if (exception instanceof ProticDataNotFoundException) {
			// Like the two authentication branches, logs only the message, without a stack trace.
			logger.error("ProticDataNotFoundException has occured: " + exception.getMessage());
			String notfound_message = "ProticDataNotFoundException has occured!";
			// A null or empty message would leave a blank 404 body, so a fixed text is sent
			// instead; e.g. new ProticDataNotFoundException() yields the body
			// "ProticDataNotFoundException has occured!".
			if (exception.getMessage() != null && !exception.getMessage().isEmpty()) {
				notfound_message = exception.getMessage();
			}
			return Response.ok(notfound_message).type(MediaType.TEXT_PLAIN_TYPE).status(404)
					.build();
		} else if (exception instanceof BadRequestException) {
			logger.error("BadRequestException has occured: " + exception.getMessage(), exception);
			return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE).status(400)
					.build();
		} else if ((exception instanceof InternalServerErrorException)
				|| (exception instanceof NotAnInstanceException)
				|| (exception instanceof NotSupportedException)) {
			logger.error("InternalServerErrorException (or equivalent) has occured: " + exception.getMessage(), exception);
			return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE).status(500)
					.build();
		} else {
			// Any other subtype, X2dbiException for instance, or a plain ProticPortException falls
			// through to a 500 carrying the raw message.
			logger.error("ProticPortException has occured: " + exception.getMessage(), exception);
			return Response.ok(exception.getMessage()).type(MediaType.TEXT_PLAIN_TYPE).status(500)
					.build();
		}
	}
}
