/*
 * Serves biosources as XML: get one by id, look one up by name within a project, create one and
 * update one, each inside the inherited call, which supplies the controller. No route here deletes
 * a biosource.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * biosources/
 */
@Path("/biosources")
@Produces("application/xml")
public class BiosourceResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Biosource getBiosource(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Biosource biosource = controller.getProticPortFactory().newBiosource();
			biosource.get(id, controller);
			return biosource;
		});
	}

	/**
	 * Two steps: the project is loaded from the path id, then the biosource is looked up by that
	 * project and the biosourceName query parameter, which JAX-RS leaves null when the query omits
	 * it.
	 */
	@GET
	@Path("by_project/{projectId}")
	public Biosource getBiosourceByProjectAndName(@PathParam("projectId") long projectId,
			@QueryParam("biosourceName") String biosourceName) throws ProticPortException {
		return call(controller -> {
			Project project = controller.getProticPortFactory().newProject();
			project.get(projectId, controller);
			Biosource biosource = controller.getProticPortFactory().newBiosource();
			biosource.getByProjectAndBiosourceName(controller, project, biosourceName);
			return biosource;
		});
	}

	/**
	 * POST to biosources/new; the body is copied into a factory-made instance, which is created
	 * and returned in its place.
	 */
	@POST
	@Path("new")
	@Consumes("application/xml")
	public Biosource createBiosource(Biosource posted) throws ProticPortException {
		return call(controller -> {
			Biosource biosource = controller.getProticPortFactory().newBiosource();
			biosource.copy(posted);
			biosource.create(controller);
			return biosource;
		});
	}

	/**
	 * The {id} in the path is not read; the biosource updated is the one the posted body
	 * describes.
	 */
	@PUT
	@Path("{id}")
	@Consumes("application/xml")
	public Biosource updateBiosource(Biosource posted) throws ProticPortException {
		return call(controller -> {
			Biosource biosource = controller.getProticPortFactory().newBiosource();
			biosource.copy(posted);
			biosource.update(controller);
			return biosource;
		});
	}
}
