/*
 * Serves protein samples as XML: reads by id or by project and name, creation from a posted body
 * and update from a put body. Each handler works inside call with a controller built from the
 * request headers. Writes copy the unmarshalled body into a sample from the controller's factory,
 * then create or update that copy and return it.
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

import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * protein_samples/
 */
@Path("/protein_samples")
@Produces("application/xml")
public class ProteinSampleResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public ProteinSample getProteinSample(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			ProteinSample proteinSample = controller.getProticPortFactory().newProteinSample();
			proteinSample.get(id, controller);
			return proteinSample;
		});
	}

	@GET
	@Path("by_project/{projectId}")
	public ProteinSample getProteinSampleByProjectAndName(@PathParam("projectId") long projectId,
			@QueryParam("proteinSampleName") String proteinSampleName) throws ProticPortException {
		// The project is loaded by id first, so an unknown projectId fails before the name search;
		// proteinSampleName is null when the query parameter is absent.
		return call(controller -> {
			Project project = controller.getProticPortFactory().newProject();
			project.get(projectId, controller);
			ProteinSample proteinSample = controller.getProticPortFactory().newProteinSample();
			proteinSample.getByProjectAndProteinSampleName(controller, project, proteinSampleName);
			return proteinSample;
		});
	}

	@POST
	@Path("new")
	@Consumes("application/xml")
	public ProteinSample createProteinSample(ProteinSample posted) throws ProticPortException {
		return call(controller -> {
			ProteinSample proteinSample = controller.getProticPortFactory().newProteinSample();
			// Only the factory-made copy of the posted body is created and returned.
			proteinSample.copy(posted);
			proteinSample.create(controller);
			return proteinSample;
		});
	}

	@PUT
	@Path("{id}")
	@Consumes("application/xml")
	public ProteinSample updateProteinSample(ProteinSample posted) throws ProticPortException {
		return call(controller -> {
			ProteinSample proteinSample = controller.getProticPortFactory().newProteinSample();
			// The put body is copied into a fresh sample, and update is called on that copy.
			proteinSample.copy(posted);
			proteinSample.update(controller);
			return proteinSample;
		});
	}
}
