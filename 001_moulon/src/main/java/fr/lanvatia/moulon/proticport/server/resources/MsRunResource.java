/*
 * Maps GET requests under /ms_runs to one MS run and to the spectrum and file lists it owns. Each
 * handler hands a lambda to call, which opens a controller from the request headers and closes it
 * once the lambda returns or throws. The two list routes reuse the run that the private getMsRun
 * loaded under that same controller.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SpectrumList;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * ms_runs/: an MS run by its id, with its spectrums and files.
 */
@Path("/ms_runs")
@Produces("application/xml")
public class MsRunResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public MsRun getMsRun(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsRun(id, controller));
	}

	@GET
	@Path("{id}/spectrums")
	public SpectrumList getSpectrums(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsRun(id, controller).getSpectrums(controller));
	}

	@GET
	@Path("{id}/files")
	public ProticFileList getFiles(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsRun(id, controller).getProticFiles(controller));
	}

	/**
	 * Shared first step of all three handlers: if get throws for an unknown id, no list query is
	 * run.
	 */
	private MsRun getMsRun(long id, Controller controller) throws ProticPortException {
		MsRun msRun = controller.getProticPortFactory().newMsRun();
		msRun.get(id, controller);
		return msRun;
	}
}
