package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * repository/: the record of a file of the PROTICport repository, by id.
 */
@Path("/repository")
@Produces("application/xml")
public class RepositoryResource extends ProticPortResource {

	@GET
	@Path("files/{id}")
	public ProticFile getProticFile(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			// the file record is read alone, without the object it is linked to
			ProticFile proticFile = controller.getProticPortFactory().newProticFile(null);
			proticFile.get(id, controller);
			return proticFile;
		});
	}
}
