/*
 * Serves MS identification runs as XML: one run by id, its softwares, protein hits and peptide
 * hits, and its deletion. Each route loads the run through the private helper with the controller
 * from call and then reads from it. Deletion wraps the run's delete in a controller transaction.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.SoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * ms_identification_runs/: an MS identification run by its id, its removal, and its softwares,
 * protein hits and peptide hits.
 */
@Path("/ms_identification_runs")
@Produces("application/xml")
public class MsIdentificationRunResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public MsIdentificationRun getMsIdentificationRun(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsIdentificationRun(id, controller));
	}

	/** The run's rows go in one transaction; the reply is the emptied run. */
	@DELETE
	@Path("{id}")
	public MsIdentificationRun deleteMsIdentificationRun(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			MsIdentificationRun run = getMsIdentificationRun(id, controller);
			// The transaction opens only after the run has been loaded, so the load is not part of
			// it.
			controller.beginTransaction();
			try {
				run.delete(controller);
			} catch (ProticPortException e) {
				// On a ProticPortException the transaction is rolled back and the exception
				// rethrown, so call sees the failure and no commit happens.
				controller.rollbackTransaction();
				throw e;
			}
			// The commit is reached only when delete returned normally.
			controller.comitTransaction();
			return run;
		});
	}

	@GET
	@Path("{id}/softwares")
	public SoftwareList getSoftwares(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsIdentificationRun(id, controller).getSoftwareList(controller));
	}

	@GET
	@Path("{id}/protein_hits")
	public ProteinHitList getProteinHits(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsIdentificationRun(id, controller).getProteinHits(controller));
	}

	@GET
	@Path("{id}/peptide_hits")
	public PeptideHitList getPeptideHits(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getMsIdentificationRun(id, controller).getPeptideHits(controller));
	}

	/**
	 * Shared by all five routes; it makes an empty run from the factory and fills it from id.
	 */
	private MsIdentificationRun getMsIdentificationRun(long id, Controller controller) throws ProticPortException {
		MsIdentificationRun run = controller.getProticPortFactory().newMsIdentificationRun();
		run.get(id, controller);
		return run;
	}
}
