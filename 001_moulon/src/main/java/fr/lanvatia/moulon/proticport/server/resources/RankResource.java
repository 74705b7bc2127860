/*
 * Serves one rank by numeric id as XML; the handler fills a factory-made Rank inside call, which
 * closes the request's controller after the lookup.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * ranks/: a rank (with its serie) by id.
 */
@Path("/ranks")
@Produces("application/xml")
public class RankResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Rank getRank(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Rank rank = controller.getProticPortFactory().newRank();
			// get fills the rank in place.
			rank.get(id, controller);
			return rank;
		});
	}
}
