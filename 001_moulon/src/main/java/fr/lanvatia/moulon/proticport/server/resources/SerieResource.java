/*
 * Serves series as XML, by id or by name, and finds a rank within a serie by its tag. Each handler
 * runs in call with a controller taken from the request headers.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * series/: a serie by id or by name, and a rank of a serie by its tag.
 */
@Path("/series")
@Produces("application/xml")
public class SerieResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Serie getSerie(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Serie serie = controller.getProticPortFactory().newSerie();
			serie.get(id, controller);
			return serie;
		});
	}

	@GET
	@Path("by_name")
	public Serie getSerieByName(@QueryParam("name") String name) throws ProticPortException {
		return call(controller -> {
			Serie serie = controller.getProticPortFactory().newSerie();
			// name is null when the query parameter is absent.
			serie.getBySerieName(controller, name);
			return serie;
		});
	}

	@GET
	@Path("{serieId}/ranks/by_name")
	public Rank getRankBySerieAndRankTag(@PathParam("serieId") long serieId, @QueryParam("name") String rankTag)
			throws ProticPortException {
		return call(controller -> {
			Serie serie = controller.getProticPortFactory().newSerie();
			// The serie is loaded first because the rank search takes the loaded serie as a key.
			// The tag comes from the query parameter called name, so
			// /series/3/ranks/by_name?name=T searches for tag T in serie 3.
			serie.get(serieId, controller);
			Rank rank = controller.getProticPortFactory().newRank();
			rank.getBySerieAndRankTag(controller, serie, rankTag);
			return rank;
		});
	}
}
