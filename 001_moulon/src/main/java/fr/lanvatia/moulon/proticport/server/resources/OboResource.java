/*
 * Serves ontology terms and GO dbxrefs as XML. Terms are loaded by numeric id through the private
 * getTerm or by accession string. The children, parents and exact-synonym routes each load the
 * term first and then ask it for the related list, under the controller that call closes when the
 * handler finishes.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * obo/: ontology terms (by id or accession, with their children, parents and exact synonyms)
 * and GO dbxrefs.
 */
@Path("/obo")
@Produces("application/xml")
public class OboResource extends ProticPortResource {

	@GET
	@Path("terms/{id}")
	public OboTerm getOboTerm(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getTerm(id, controller));
	}

	@GET
	@Path("terms/by_accession/{acc}")
	public OboTerm getOboTermByAcc(@PathParam("acc") String acc) throws ProticPortException {
		// The accession arrives URI-decoded as a path segment; getByAcc fills the new term in
		// place.
		return call(controller -> {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc(acc, controller);
			return term;
		});
	}

	/**
	 * The route's segment is spelled childs, so requests must use that form.
	 */
	@GET
	@Path("terms/{id}/childs")
	public OboTermList getChildren(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getTerm(id, controller).getChildren(controller));
	}

	@GET
	@Path("terms/{id}/parents")
	public OboTermList getParents(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getTerm(id, controller).getParents(controller));
	}

	@GET
	@Path("terms/{id}/synonyms/exact")
	public OboTermList getExactSynonyms(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getTerm(id, controller).getExactSynonyms(controller));
	}

	@GET
	@Path("dbxrefs/{id}")
	public GoDbxref getGoDbxref(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GoDbxref dbxref = controller.getProticPortFactory().newGoDbxref();
			dbxref.get(id, controller);
			return dbxref;
		});
	}

	/**
	 * Shared first step of four handlers: a factory-made term filled by get. If get throws, no
	 * list query runs.
	 */
	private OboTerm getTerm(long id, Controller controller) throws ProticPortException {
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		term.get(id, controller);
		return term;
	}
}
