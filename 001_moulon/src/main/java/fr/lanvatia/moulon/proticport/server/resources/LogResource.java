package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * logs/: a log by its id, and a new log of the request's user (the posted log, when saved,
 * becomes the parent of the new one).
 */
@Path("/logs")
@Produces("application/xml")
public class LogResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Log getLog(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			Log log = controller.getProticPortFactory().newLog();
			log.get(id, controller);
			return log;
		});
	}

	@POST
	@Path("new")
	@Consumes("application/xml")
	public Log createLog(Log posted) throws ProticPortException {
		return call(controller -> {
			Log log = controller.getProticPortFactory().newLog();
			log.copy(posted);
			log.create(controller);
			return log;
		});
	}
}
