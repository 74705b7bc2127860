/*
 * Serves institutions as XML, one by id or one by name, each time filling a fresh factory-made
 * institution with the controller that call provides.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * institutions/
 */
@Path("/institutions")
@Produces("application/xml")
public class InstitutionResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Institution getInstitution(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Institution institution = controller.getProticPortFactory().newInstitution();
			institution.get(id, controller);
			return institution;
		});
	}

	/**
	 * The name comes from the institutionName query parameter; when it is absent JAX-RS passes
	 * null, which reaches getByInstitutionName unchanged.
	 */
	@GET
	@Path("by_name")
	public Institution getInstitutionByName(@QueryParam("institutionName") String institutionName)
			throws ProticPortException {
		return call(controller -> {
			Institution institution = controller.getProticPortFactory().newInstitution();
			institution.getByInstitutionName(controller, institutionName);
			return institution;
		});
	}
}
