/*
 * Serves GO species as XML, by numeric id or by name. Each handler fills a factory-made GoSpecies
 * inside call, which closes the request's controller afterwards.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * species/
 */
@Path("/species")
@Produces("application/xml")
public class SpeciesResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public GoSpecies getSpecies(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GoSpecies species = controller.getProticPortFactory().newGoSpecies();
			// get fills the species in place by id.
			species.get(id, controller);
			return species;
		});
	}

	/** The client URI-quotes the name; the path parameter arrives decoded. */
	@GET
	@Path("by_name/{species}")
	public GoSpecies getSpeciesByName(@PathParam("species") String speciesName) throws ProticPortException {
		return call(controller -> {
			GoSpecies species = controller.getProticPortFactory().newGoSpecies();
			// The name is passed as received, so a request to by_name/Homo%20sapiens searches for
			// Homo sapiens.
			species.getBySpecies(controller, speciesName);
			return species;
		});
	}
}
