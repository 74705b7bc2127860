/*
 * Serves genotypes as XML, one by id or one by species and genotype name; each route fills a fresh
 * factory-made genotype with the controller that call provides.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * genotypes/
 */
@Path("/genotypes")
@Produces("application/xml")
public class GenotypeResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Genotype getGenotype(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Genotype genotype = controller.getProticPortFactory().newGenotype();
			genotype.get(id, controller);
			return genotype;
		});
	}

	@GET
	@Path("by_species/{speciesId}")
	public Genotype getGenotypeBySpeciesAndName(@PathParam("speciesId") long speciesId,
			@QueryParam("genotypeName") String genotypeName) throws ProticPortException {
		return call(controller -> {
			// The species, a GoSpecies, is loaded from its path id first, because the genotype
			// lookup takes the species entity and the name from the query.
			GoSpecies species = controller.getProticPortFactory().newGoSpecies();
			species.get(speciesId, controller);
			Genotype genotype = controller.getProticPortFactory().newGenotype();
			genotype.getBySpeciesAndGenotypeName(controller, species, genotypeName);
			return genotype;
		});
	}
}
