/*
 * Serves the name record of one user by numeric id as XML; the handler fills a factory-made
 * UserName inside call, which closes the request's controller after the lookup.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.UserName;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * user_name/: the names and login of a user, by id.
 */
@Path("/user_name")
@Produces("application/xml")
public class UserNameResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public UserName getUserName(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			UserName userName = controller.getProticPortFactory().newUserName();
			// get fills the record in place.
			userName.get(id, controller);
			return userName;
		});
	}
}
