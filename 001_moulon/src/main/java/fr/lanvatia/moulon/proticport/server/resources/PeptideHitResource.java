/*
 * Serves a peptide hit and its modifications, annotations and parameters as XML. Each handler runs
 * in call, which builds a controller from the request headers and closes it in a finally block.
 * The private getPeptideHit loads the hit by id, and each of the three sub-resource routes asks
 * that loaded object for its list.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitModList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.PeptideAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * peptide_hits/: a peptide hit by its id, with its modifications, annotations and parameters.
 */
@Path("/peptide_hits")
@Produces("application/xml")
public class PeptideHitResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public PeptideHit getPeptideHit(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getPeptideHit(id, controller));
	}

	@GET
	@Path("{id}/modifications")
	public PeptideHitModList getModifications(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getPeptideHit(id, controller).getModifications(controller));
	}

	@GET
	@Path("{id}/annotations")
	public PeptideAnnotationList getAnnotations(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getPeptideHit(id, controller).getAnnotations(controller));
	}

	@GET
	@Path("{id}/parameters")
	public ParametersList getParameters(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getPeptideHit(id, controller).getParameterList(controller));
	}

	/**
	 * Creates the hit from the controller's factory and fills it by id. Each sub-resource request
	 * reads the hit before its list, so an unknown id fails at the hit lookup.
	 */
	private PeptideHit getPeptideHit(long id, Controller controller) throws ProticPortException {
		PeptideHit peptideHit = controller.getProticPortFactory().newPeptideHit();
		peptideHit.get(id, controller);
		return peptideHit;
	}
}
