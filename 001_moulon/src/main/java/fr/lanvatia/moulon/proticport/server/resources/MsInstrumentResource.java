/*
 * Serves one mass spectrometer record by numeric id as XML. The handler builds a
 * ServerMsInstrument directly instead of asking the controller's factory for one, fills it inside
 * call, and returns it.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.entities.ServerMsInstrument;

/**
 * ms_instruments/: the mass spectrometers.
 */
@Path("/ms_instruments")
@Produces("application/xml")
public class MsInstrumentResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public MsInstrument getMsInstrument(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			// the factory has no newMsInstrument: built as ServerMsRun builds it
			MsInstrument msInstrument = new ServerMsInstrument();
			// get fills the object in place and throws if the id cannot be read.
			msInstrument.get(id, controller);
			return msInstrument;
		});
	}
}
