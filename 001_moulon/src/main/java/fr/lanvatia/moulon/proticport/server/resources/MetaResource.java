/*
 * Routes differ in whether they need a controller: version and is_alive answer directly, while the
 * two routes that report the PROTICdb address run through call to reach the controller.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.ProticPortVersion;
import fr.lanvatia.moulon.proticport.model.entities.ProticPortInfo;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * What the service tells of itself: its version, the PROTICdb it goes with, that it is alive.
 */
@Path("/")
public class MetaResource extends ProticPortResource {

	/**
	 * Returned straight, without call, so no controller is asked for.
	 */
	@GET
	@Path("version")
	@Produces("application/xml")
	public ProticPortVersion getVersion() {
		return new ProticPortVersion();
	}

	@GET
	@Path("admin/protic_port_info")
	@Produces("application/xml")
	public ProticPortInfo getProticPortInfo() throws ProticPortException {
		return call(controller -> {
			ProticPortInfo info = new ProticPortInfo();
			info.setProticDbUrl(controller.getProticDbUrl());
			return info;
		});
	}

	/**
	 * Gives the same PROTICdb address as protic_port_info, but as plain text from toString instead
	 * of wrapped in XML.
	 */
	@GET
	@Path("world2d-page")
	@Produces("text/plain")
	public String getWorld2dPage() throws ProticPortException {
		return call(controller -> controller.getProticDbUrl().toString());
	}

	@GET
	@Path("is_alive")
	@Produces("text/plain")
	public String isAlive() {
		return "alive";
	}
}
