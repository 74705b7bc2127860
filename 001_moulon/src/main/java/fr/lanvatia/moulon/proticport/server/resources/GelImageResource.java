/*
 * Serves gel images as XML: by id or by project and image name, the image file as a JPEG stream,
 * an image's detections, and creation and update from an XML body. Reads load an empty
 * factory-made image by id. Writes copy the body into such a fresh image and then create or update
 * it, so the reply is the server-side image, not the posted object. The project route loads the
 * project first and then looks the image up within it.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * gel_images/: the gel images, their JPEG file and their detections.
 */
@Path("/gel_images")
@Produces("application/xml")
public class GelImageResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public GelImage getGelImage(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GelImage gelImage = controller.getProticPortFactory().newGelImage();
			gelImage.get(id, controller);
			return gelImage;
		});
	}

	/**
	 * The image file, a stream on the repository copy (fetched from PROTICdb the first time).
	 */
	@GET
	@Path("{id}/jpg")
	@Produces("image/jpeg")
	public InputStream getGelImageJpg(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GelImage gelImage = controller.getProticPortFactory().newGelImage();
			gelImage.get(id, controller);
			// The stream is asked of the loaded image; the method-level image/jpeg type overrides
			// the class XML type, so raw bytes are sent.
			return gelImage.getImageFileAsStream(controller);
		});
	}

	@GET
	@Path("{id}/detections")
	public DetectionList getDetections(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GelImage gelImage = controller.getProticPortFactory().newGelImage();
			gelImage.get(id, controller);
			return gelImage.getDetections(controller);
		});
	}

	/**
	 * The posted image is copied into a server gel image and created; the reply carries its new id.
	 */
	@POST
	@Path("new")
	@Consumes("application/xml")
	public GelImage createGelImage(GelImage posted) throws ProticPortException {
		return call(controller -> {
			GelImage gelImage = controller.getProticPortFactory().newGelImage();
			gelImage.copy(posted);
			// create runs on the server copy, so any id it assigns appears in the returned image.
			gelImage.create(controller);
			return gelImage;
		});
	}

	/**
	 * The {id} segment is matched but not bound to a parameter; the image given to update comes
	 * entirely from the copied PUT body.
	 */
	@PUT
	@Path("{id}")
	@Consumes("application/xml")
	public GelImage updateGelImage(GelImage put) throws ProticPortException {
		return call(controller -> {
			GelImage gelImage = controller.getProticPortFactory().newGelImage();
			gelImage.copy(put);
			gelImage.update(controller);
			return gelImage;
		});
	}

	@GET
	@Path("by_project/{projectId}")
	public GelImage getGelImageByProjectAndGelImageName(@PathParam("projectId") long projectId,
			@QueryParam("gelImageName") String gelImageName) throws ProticPortException {
		return call(controller -> {
			Project project = controller.getProticPortFactory().newProject();
			// The project is loaded by its path id first, because getByProjectAndGelImageName
			// takes the project entity together with the name from the query.
			project.get(projectId, controller);
			GelImage gelImage = controller.getProticPortFactory().newGelImage();
			gelImage.getByProjectAndGelImageName(controller, project, gelImageName);
			return gelImage;
		});
	}
}
