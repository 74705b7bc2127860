/*
 * Exposes MS samples as XML: reads by id or by project and name, creation from a posted body, a
 * sample's spots, annotations, parameters and run by file name, and shotgun create, update and
 * lookup. Each handler gives a lambda to call, which takes a controller from the request headers
 * and closes it afterwards. Write handlers copy the unmarshalled body into an entity from the
 * controller's factory and then call create or update on it.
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

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.MsSampleAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * ms_samples/: an MS sample by its id or by its project and name, a new MS sample, what a sample
 * holds (detected spots, annotations, parameters, the run of a file), and its shotguns.
 */
@Path("/ms_samples")
@Produces("application/xml")
public class MsSampleResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public MsSample getMsSample(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsSample(id, controller));
	}

	@GET
	@Path("by_project/{projectId}")
	public MsSample getMsSampleByProjectAndName(@PathParam("projectId") long projectId,
			@QueryParam("msSampleName") String msSampleName) throws ProticPortException {
		// The project is loaded by id first, so an unknown projectId fails before any sample
		// search. The sample is then searched by name within that project, and msSampleName is
		// null when the query parameter is absent.
		return call(controller -> {
			Project project = controller.getProticPortFactory().newProject();
			project.get(projectId, controller);
			MsSample msSample = controller.getProticPortFactory().newMsSample();
			msSample.getByProjectAndMsSampleName(controller, project, msSampleName);
			return msSample;
		});
	}

	@POST
	@Path("new")
	@Consumes("application/xml")
	public MsSample createMsSample(MsSample posted) throws ProticPortException {
		return call(controller -> {
			MsSample msSample = controller.getProticPortFactory().newMsSample();
			// The posted body is copied into a fresh factory-made sample, and only that copy is
			// created and returned.
			msSample.copy(posted);
			msSample.create(controller);
			return msSample;
		});
	}

	@GET
	@Path("{id}/detected_spots")
	public DetectedSpotList getDetectedSpots(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsSample(id, controller).getDetectedSpotList(controller));
	}

	@GET
	@Path("{id}/annotations")
	public MsSampleAnnotationList getAnnotations(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsSample(id, controller).getAnnotations(controller));
	}

	@GET
	@Path("{id}/parameters")
	public ParametersList getParameters(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsSample(id, controller).getParameterList(controller));
	}

	@GET
	@Path("{id}/find_ms_run")
	public MsRun findMsRun(@PathParam("id") long id, @QueryParam("fileName") String fileName)
			throws ProticPortException {
		// fileName is null when the query parameter is absent; it is matched among the runs of the
		// sample loaded by id.
		return call(controller -> getMsSample(id, controller).getMsRunByFilename(controller, fileName));
	}

	@POST
	@Path("{msSampleId}/shotguns")
	@Consumes("application/xml")
	public Shotgun createShotgun(@PathParam("msSampleId") long msSampleId, Shotgun posted)
			throws ProticPortException {
		return call(controller -> {
			Shotgun shotgun = controller.getProticPortFactory().newShotgun();
			// As for samples, the body is copied into a factory-made shotgun before create is
			// called on the copy.
			shotgun.copy(posted);
			shotgun.create(controller);
			return shotgun;
		});
	}

	@PUT
	@Path("{msSampleId}/shotguns/{id}")
	@Consumes("application/xml")
	public Shotgun updateShotgun(@PathParam("msSampleId") long msSampleId, @PathParam("id") long id,
			Shotgun posted) throws ProticPortException {
		return call(controller -> {
			Shotgun shotgun = controller.getProticPortFactory().newShotgun();
			// The put body is copied the same way, and update is called on the copy.
			shotgun.copy(posted);
			shotgun.update(controller);
			return shotgun;
		});
	}

	/** The project is the MS sample's own. */
	@GET
	@Path("{msSampleId}/shotguns/by_protein_sample_id/{proteinSampleId}")
	public Shotgun getShotgun(@PathParam("msSampleId") long msSampleId,
			@PathParam("proteinSampleId") long proteinSampleId,
			@QueryParam("msSampleComponentName") String msSampleComponentName) throws ProticPortException {
		return call(controller -> {
			// The sample is loaded first because it gives both the project and one of the search
			// keys; an unknown msSampleId fails here, before the protein sample is read.
			MsSample msSample = getMsSample(msSampleId, controller);
			ProteinSample proteinSample = controller.getProticPortFactory().newProteinSample();
			proteinSample.get(proteinSampleId, controller);
			Shotgun shotgun = controller.getProticPortFactory().newShotgun();
			// Four keys narrow the search: the sample's project, the protein sample, the sample
			// itself, and the component name, which is null when the query parameter is absent.
			shotgun.getByProjectProteinSampleNameMsSampleNameAndComponentName(controller,
					msSample.getProject(controller), proteinSample, msSample, msSampleComponentName);
			return shotgun;
		});
	}

	/**
	 * Creates an empty sample from the controller's factory and fills it by id; six of the
	 * handlers start from it.
	 */
	private MsSample getMsSample(long id, Controller controller) throws ProticPortException {
		MsSample msSample = controller.getProticPortFactory().newMsSample();
		msSample.get(id, controller);
		return msSample;
	}
}
