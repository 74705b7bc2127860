package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;

/**
 * The base of the resource classes: each request runs under the controller of its Basic
 * credentials (the public controller when there are none), closed when the request ends.
 */
public abstract class ProticPortResource {

	@Context
	protected HttpHeaders headers;

	/** What a request does under its controller. */
	protected interface Call<T> {
		T run(Controller controller) throws ProticPortException;
	}

	protected <T> T call(Call<T> call) throws ProticPortException {
		Controller controller = ServerProticPortFactory.getFactoryInstance().getController(headers);
		try {
			return call.run(controller);
		} finally {
			controller.close();
		}
	}
}
