/*
 * Serves projects as XML: one by id or by name, the list of the requesting user, and a project's
 * MS samples, biosources, gel images and master detections. The id-based routes first load the
 * project through the private getProject and then query it under the same controller, which call
 * takes from the request headers and closes when the handler ends.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.ProjectList;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * projects/: a project by its id or name, the projects of the request's user, and what a project
 * holds (MS samples found by name or microplate position, biosources, gel images, master
 * detections).
 */
@Path("/projects")
@Produces("application/xml")
public class ProjectResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Project getProject(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProject(id, controller));
	}

	@GET
	@Path("find")
	public Project findProject(@QueryParam("name") String name) throws ProticPortException {
		// name is null when the query parameter is absent; getByName fills the new project in
		// place.
		return call(controller -> {
			Project project = controller.getProticPortFactory().newProject();
			project.getByName(name, controller);
			return project;
		});
	}

	@GET
	@Path("list")
	public ProjectList getProjects() throws ProticPortException {
		// No project id is involved: the list comes from the user attached to the controller that
		// call built from the request headers.
		return call(controller -> controller.getUser().getProjects(controller));
	}

	/** By name when msSampleName is given, otherwise by microplate position. */
	@GET
	@Path("{id}/find_ms_sample")
	public MsSample findMsSample(@PathParam("id") long id, @QueryParam("msSampleName") String msSampleName,
			@QueryParam("orderNum") long orderNum, @QueryParam("plateNum") int plateNum,
			@QueryParam("wellNum") int wellNum) throws ProticPortException {
		return call(controller -> {
			Project project = getProject(id, controller);
			// Any msSampleName in the query, even an empty one, takes this branch and the plate
			// numbers are ignored. Without it, the primitive orderNum, plateNum and wellNum
			// default to 0 when absent, so /projects/5/find_ms_sample with no query searches
			// position 0, 0, 0.
			if (msSampleName != null) {
				return project.findMsSampleByName(controller, msSampleName);
			}
			return project.findMsSampleByMicroplate(controller, orderNum, plateNum, wellNum);
		});
	}

	@GET
	@Path("{id}/biosources")
	public BiosourcesList getBiosources(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProject(id, controller).getBiosources(controller));
	}

	@GET
	@Path("{id}/gel_images")
	public GelImageList getGelImages(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProject(id, controller).getGelImages(controller));
	}

	@GET
	@Path("{id}/gel_images/not_detected")
	public GelImageList getGelImagesNotDetected(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProject(id, controller).getGelImagesNotDetected(controller));
	}

	@GET
	@Path("{id}/detections/master")
	public DetectionList getMasterDetections(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getProject(id, controller).getMasterDetections(controller));
	}

	/**
	 * Factory-made project filled by get; if get throws, the query that follows is never reached.
	 */
	private Project getProject(long id, Controller controller) throws ProticPortException {
		Project project = controller.getProticPortFactory().newProject();
		project.get(id, controller);
		return project;
	}
}
