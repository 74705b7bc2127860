/*
 * Serves biosource treatments as XML, one by numeric id or one by treatment name; each route makes
 * an empty treatment from the controller's factory, lets it load itself and returns it.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * biosource_treatments/
 */
@Path("/biosource_treatments")
@Produces("application/xml")
public class BiosourceTreatmentResource extends ProticPortResource {

	/**
	 * The id from the path goes to the entity's get together with the controller that call hands
	 * to the lambda.
	 */
	@GET
	@Path("{id}")
	public BiosourceTreatment getBiosourceTreatment(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			BiosourceTreatment treatment = controller.getProticPortFactory().newBiosourceTreatment();
			treatment.get(id, controller);
			return treatment;
		});
	}

	/**
	 * by_name is a literal segment, so JAX-RS matches it before the {id} template; a missing
	 * treatmentName arrives as null and is passed on unchanged.
	 */
	@GET
	@Path("by_name")
	public BiosourceTreatment getBiosourceTreatmentByName(@QueryParam("treatmentName") String treatmentName)
			throws ProticPortException {
		return call(controller -> {
			BiosourceTreatment treatment = controller.getProticPortFactory().newBiosourceTreatment();
			treatment.getByTreatmentName(controller, treatmentName);
			return treatment;
		});
	}
}
