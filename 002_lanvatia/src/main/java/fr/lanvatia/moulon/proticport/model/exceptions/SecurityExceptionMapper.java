/*
 * JAX-RS mapper for ProticPortException that ignores the exception entirely, so its message never
 * reaches the client.
 */
package fr.lanvatia.moulon.proticport.model.exceptions;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * Mappe toute ProticPortException sur une reponse 500 sans contenu.
 * 
 */

public class SecurityExceptionMapper implements ExceptionMapper<ProticPortException> {

	@Override
	public Response toResponse(ProticPortException exception) {
		return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
	}

}
