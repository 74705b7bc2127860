/*
 * Serves gel electrophoreses as XML: one by id or by project and gel name, created from a POST
 * body and updated from a PUT body. Reads fill a fresh factory-made gel. Writes copy the body into
 * such a gel and then create or update it, so the server's own entity is saved and returned.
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

import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * gels/: the gels (GelElectrophoresis) of the projects, read, created and updated.
 */
@Path("/gels")
@Produces("application/xml")
public class GelResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public GelElectrophoresis getGel(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GelElectrophoresis gel = controller.getProticPortFactory().newGelElectrophoresis();
			gel.get(id, controller);
			return gel;
		});
	}

	/**
	 * The posted gel is copied into a server gel and created; the reply carries its new id.
	 */
	@POST
	@Path("new")
	@Consumes("application/xml")
	public GelElectrophoresis createGel(GelElectrophoresis posted) throws ProticPortException {
		return call(controller -> {
			GelElectrophoresis gel = controller.getProticPortFactory().newGelElectrophoresis();
			gel.copy(posted);
			gel.create(controller);
			return gel;
		});
	}

	/**
	 * The {id} segment is matched but not bound; the gel that update acts on comes from the copied
	 * PUT body.
	 */
	@PUT
	@Path("{id}")
	@Consumes("application/xml")
	public GelElectrophoresis updateGel(GelElectrophoresis put) throws ProticPortException {
		return call(controller -> {
			GelElectrophoresis gel = controller.getProticPortFactory().newGelElectrophoresis();
			gel.copy(put);
			gel.update(controller);
			return gel;
		});
	}

	@GET
	@Path("by_project/{projectId}")
	public GelElectrophoresis getGelByProjectAndGelName(@PathParam("projectId") long projectId,
			@QueryParam("gelName") String gelName) throws ProticPortException {
		return call(controller -> {
			// The project is loaded before the lookup, which is given the loaded project entity
			// together with the gel name from the query.
			Project project = controller.getProticPortFactory().newProject();
			project.get(projectId, controller);
			GelElectrophoresis gel = controller.getProticPortFactory().newGelElectrophoresis();
			gel.getByProjectAndGelName(controller, project, gelName);
			return gel;
		});
	}
}
