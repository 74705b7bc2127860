/*
 * Serves biosource samples as XML: get by id, look up by name within a project, create, update,
 * and manage the sample's rank links under {id}/ranks. The private load helper does the
 * factory-then-get step that the get route and all three rank routes share. Every route runs
 * inside the inherited call, whose controller is the one passed to load.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.RankList;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * biosource_samples/
 */
@Path("/biosource_samples")
@Produces("application/xml")
public class BiosourceSampleResource extends ProticPortResource {

	/**
	 * Static, so each lambda can use it with only the controller it receives; it returns a sample
	 * filled by get for this id.
	 */
	private static BiosourceSample load(long id, Controller controller) throws ProticPortException {
		BiosourceSample biosourceSample = controller.getProticPortFactory().newBiosourceSample();
		biosourceSample.get(id, controller);
		return biosourceSample;
	}

	@GET
	@Path("{id}")
	public BiosourceSample getBiosourceSample(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> load(id, controller));
	}

	@GET
	@Path("by_project/{projectId}")
	public BiosourceSample getBiosourceSampleByProjectAndName(@PathParam("projectId") long projectId,
			@QueryParam("biosourceSampleName") String biosourceSampleName) throws ProticPortException {
		// The project is loaded from the path id first; biosourceSampleName comes from the query
		// and is null when the query omits it.
		return call(controller -> {
			Project project = controller.getProticPortFactory().newProject();
			project.get(projectId, controller);
			BiosourceSample biosourceSample = controller.getProticPortFactory().newBiosourceSample();
			biosourceSample.getByProjectAndBiosourceSampleName(controller, project, biosourceSampleName);
			return biosourceSample;
		});
	}

	@POST
	@Path("new")
	@Consumes("application/xml")
	public BiosourceSample createBiosourceSample(BiosourceSample posted) throws ProticPortException {
		// The body is copied into a factory-made instance, which is created and returned in place
		// of the posted object.
		return call(controller -> {
			BiosourceSample biosourceSample = controller.getProticPortFactory().newBiosourceSample();
			biosourceSample.copy(posted);
			biosourceSample.create(controller);
			return biosourceSample;
		});
	}

	/**
	 * The path id is not read; the sample updated is the one the posted body describes.
	 */
	@PUT
	@Path("{id}")
	@Consumes("application/xml")
	public BiosourceSample updateBiosourceSample(BiosourceSample posted) throws ProticPortException {
		return call(controller -> {
			BiosourceSample biosourceSample = controller.getProticPortFactory().newBiosourceSample();
			biosourceSample.copy(posted);
			biosourceSample.update(controller);
			return biosourceSample;
		});
	}

	/**
	 * The sample's ranks are fetched and set on a new RankList through setDetectionList, so the
	 * response is one XML element wrapping the list.
	 */
	@GET
	@Path("{id}/ranks")
	public RankList getRankList(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			RankList rankList = new RankList();
			rankList.setDetectionList(load(id, controller).getRankList(controller));
			return rankList;
		});
	}

	/**
	 * The body here is a Rank, not a sample: the sample is loaded from the path id, linked to that
	 * rank, and the sample rather than the rank is returned.
	 */
	@POST
	@Path("{id}/ranks")
	@Consumes("application/xml")
	public BiosourceSample linkToRank(@PathParam("id") long id, Rank rank) throws ProticPortException {
		return call(controller -> {
			BiosourceSample biosourceSample = load(id, controller);
			biosourceSample.linkToRank(controller, rank);
			return biosourceSample;
		});
	}

	/**
	 * DELETE on {id}/ranks removes every rank link of the sample, not just one, and returns the
	 * sample.
	 */
	@DELETE
	@Path("{id}/ranks")
	public BiosourceSample removeAllRanks(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			BiosourceSample biosourceSample = load(id, controller);
			biosourceSample.removeAllRanks(controller);
			return biosourceSample;
		});
	}
}
