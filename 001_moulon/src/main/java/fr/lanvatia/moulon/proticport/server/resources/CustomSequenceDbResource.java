/*
 * Serves custom sequence databases as XML: the whole list, one database by id, one by name and
 * version, or the component list of one. Each route hands call a lambda that receives a
 * controller, gets an empty entity or list from the controller's factory and asks it to load
 * itself. The two id routes share the private loader, so the components route loads the database
 * first and then asks the loaded database for its components.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbComponentList;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbList;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * custom_sequence_dbs: every custom sequence database, one by id or by name and version, and the
 * components of one.
 */
@Path("/custom_sequence_dbs")
@Produces("application/xml")
public class CustomSequenceDbResource extends ProticPortResource {

	@GET
	public CustomSequenceDbList getAllCustomSequenceDb() throws ProticPortException {
		return call(controller -> {
			CustomSequenceDbList list = controller.getProticPortFactory().newCustomSequenceDbList();
			list.getAllCustomSequenceDb(controller);
			return list;
		});
	}

	@GET
	@Path("{id}")
	public CustomSequenceDb getCustomSequenceDb(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getCustomSequenceDb(id, controller));
	}

	@GET
	@Path("{id}/components")
	public CustomSequenceDbComponentList getDbComponentList(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getCustomSequenceDb(id, controller).getDbComponentList(controller));
	}

	/**
	 * Name and version both come from the query string; either is null when left out, and the
	 * lookup receives them as they are.
	 */
	@GET
	@Path("by_name_version")
	public CustomSequenceDb getByNameAndVersion(@QueryParam("name") String name, @QueryParam("version") String version)
			throws ProticPortException {
		return call(controller -> {
			CustomSequenceDb customSequenceDb = controller.getProticPortFactory().newCustomSequenceDb();
			customSequenceDb.getByNameAndVersion(controller, name, version);
			return customSequenceDb;
		});
	}

	/**
	 * Used by the id and components routes with the caller's controller; it returns the filled
	 * database.
	 */
	private CustomSequenceDb getCustomSequenceDb(long id, Controller controller) throws ProticPortException {
		CustomSequenceDb customSequenceDb = controller.getProticPortFactory().newCustomSequenceDb();
		customSequenceDb.get(id, controller);
		return customSequenceDb;
	}
}
