package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * auth/: the user of the request's credentials, with the credentials the client reuses.
 */
@Path("/auth")
@Produces("application/xml")
public class AuthResource extends ProticPortResource {

	@GET
	public User getUser() throws ProticPortException {
		return call(controller -> controller.getUser());
	}

	@GET
	@Path("/public")
	public User getPublicUser() throws ProticPortException {
		// no credentials: the public controller
		return getUser();
	}
}
