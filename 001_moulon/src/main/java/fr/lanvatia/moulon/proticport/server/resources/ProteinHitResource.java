/*
 * Serves a protein hit and its peptide hits, annotations and parameters as XML. Every handler
 * works inside call, which builds a controller from the request headers and closes it afterwards.
 * The three list routes start from the hit that the private getProteinHit loads by id and then ask
 * that hit for their list.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.ProteinAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * protein_hits/: a protein hit by its id, with its peptide hits, annotations and parameters.
 */
@Path("/protein_hits")
@Produces("application/xml")
public class ProteinHitResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public ProteinHit getProteinHit(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProteinHit(id, controller));
	}

	@GET
	@Path("{id}/peptide_hits")
	public PeptideHitList getPeptideHits(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProteinHit(id, controller).getPeptideHits(controller));
	}

	@GET
	@Path("{id}/annotations")
	public ProteinAnnotationList getAnnotations(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProteinHit(id, controller).getAnnotations(controller));
	}

	@GET
	@Path("{id}/parameters")
	public ParametersList getParameters(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProteinHit(id, controller).getParameterList(controller));
	}

	/**
	 * Creates the hit from the controller's factory and fills it by id. Because each list route
	 * goes through here first, an unknown id fails before any list is queried.
	 */
	private ProteinHit getProteinHit(long id, Controller controller) throws ProticPortException {
		ProteinHit proteinHit = controller.getProticPortFactory().newProteinHit();
		proteinHit.get(id, controller);
		return proteinHit;
	}
}
