/*
 * Serves growth conditions as XML, one by id or one by name; both routes make an empty condition
 * from the controller's factory and let it load itself.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * growth_conditions/
 */
@Path("/growth_conditions")
@Produces("application/xml")
public class GrowthConditionResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public GrowthCondition getGrowthCondition(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			GrowthCondition growthCondition = controller.getProticPortFactory().newGrowthCondition();
			growthCondition.get(id, controller);
			return growthCondition;
		});
	}

	/**
	 * by_name is a literal segment and is matched before the {id} template; a missing
	 * growthConditionName arrives as null and goes to the lookup as is.
	 */
	@GET
	@Path("by_name")
	public GrowthCondition getGrowthConditionByName(@QueryParam("growthConditionName") String growthConditionName)
			throws ProticPortException {
		return call(controller -> {
			GrowthCondition growthCondition = controller.getProticPortFactory().newGrowthCondition();
			growthCondition.getByGrowthConditionName(controller, growthConditionName);
			return growthCondition;
		});
	}
}
