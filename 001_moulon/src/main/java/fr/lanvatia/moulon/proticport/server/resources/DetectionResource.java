/*
 * Serves spot detections as XML: one detection by id, its spot list, a single spot by its matched
 * or soft number, and its child detections. Every route first loads the detection through
 * loadDetection with the controller from call. It then asks that loaded detection for the wanted
 * part, so each sub-resource is read from the detection's own methods.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * detections/: the spot detections made on gel images, their spots and their child detections.
 */
@Path("/detections")
@Produces("application/xml")
public class DetectionResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Detection getDetection(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> loadDetection(id, controller));
	}

	@GET
	@Path("{id}/detected_spots")
	public DetectedSpotList getDetectedSpotList(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> loadDetection(id, controller).getDetectedSpotList(controller));
	}

	/**
	 * The spot is looked up within this detection by its matched number; n is a path segment
	 * parsed as int.
	 */
	@GET
	@Path("{id}/detected_spot_by_matched_num/{n}")
	public DetectedSpot getDetectedSpotByMatchedNum(@PathParam("id") long id, @PathParam("n") int spotMatchedNum)
			throws ProticPortException {
		return call(controller -> loadDetection(id, controller).getDetectedSpotByMatchedNum(spotMatchedNum, controller));
	}

	/**
	 * Works like the matched-number route but is keyed on the soft number; the path uses the
	 * plural detected_spots_by_soft_num.
	 */
	@GET
	@Path("{id}/detected_spots_by_soft_num/{n}")
	public DetectedSpot getDetectedSpotBySoftNum(@PathParam("id") long id, @PathParam("n") int spotSoftNum)
			throws ProticPortException {
		return call(controller -> loadDetection(id, controller).getDetectedSpotBySoftNum(spotSoftNum, controller));
	}

	@GET
	@Path("{id}/childs")
	public DetectionList getChilds(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> loadDetection(id, controller).getChilds(controller));
	}

	/**
	 * All five routes go through here: it makes an empty detection from the factory and fills it
	 * from id.
	 */
	private Detection loadDetection(long id, Controller controller) throws ProticPortException {
		Detection detection = controller.getProticPortFactory().newDetection();
		detection.get(id, controller);
		return detection;
	}
}
