package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.utils.ppgrid.master.ConsiderRegistration;
import fr.lanvatia.moulon.utils.ppgrid.register.PpIdCard;
import fr.lanvatia.moulon.utils.ppgrid.register.RegisterResponse;

/**
 * grid/: the master side of the grid, where other PROTICport instances register.
 */
@Path("/grid")
@Produces("application/xml")
public class GridResource extends ProticPortResource {

	/** The instance of the card is registered when it answers as alive. */
	@POST
	@Path("register")
	@Consumes("application/xml")
	public RegisterResponse register(PpIdCard ppIdCard) throws ProticPortException {
		return call(controller -> new ConsiderRegistration(controller, ppIdCard).getResponse());
	}
}
