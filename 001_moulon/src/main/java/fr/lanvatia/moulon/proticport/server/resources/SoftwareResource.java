/*
 * Serves one software tool by numeric id as XML; the handler fills a factory-made Software inside
 * call, which closes the request's controller after the lookup returns or throws.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * softwares/: the software tools.
 */
@Path("/softwares")
@Produces("application/xml")
public class SoftwareResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Software getSoftware(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Software software = controller.getProticPortFactory().newSoftware();
			// get fills the object in place.
			software.get(id, controller);
			return software;
		});
	}
}
