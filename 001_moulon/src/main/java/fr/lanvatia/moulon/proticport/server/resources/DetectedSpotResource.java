/*
 * Serves one detected spot as XML by numeric id, filling an empty factory-made spot with the
 * controller that call provides.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * detected_spots/: the spots found by a detection.
 */
@Path("/detected_spots")
@Produces("application/xml")
public class DetectedSpotResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public DetectedSpot getDetectedSpot(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			DetectedSpot detectedSpot = controller.getProticPortFactory().newDetectedSpot();
			detectedSpot.get(id, controller);
			return detectedSpot;
		});
	}
}
