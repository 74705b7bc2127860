/*
 * Serves sequences as XML: the sequence itself, its dbxref list and its dbxref URL list. The two
 * list routes load the sequence through the private getSequence and then ask it for their list
 * under the same controller, which call closes when the handler ends.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ExternalSequenceUrlList;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * sequences/: a sequence by id, with its dbxrefs and their URLs in the external databases.
 */
@Path("/sequences")
@Produces("application/xml")
public class SequenceResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Sequence getSequence(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getSequence(id, controller));
	}

	@GET
	@Path("{id}/dbxrefs")
	public GoDbxrefList getDbxrefList(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getSequence(id, controller).getDbxrefList(controller));
	}

	@GET
	@Path("{id}/dbxrefs/urls")
	public ExternalSequenceUrlList getDbxrefUrlList(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getSequence(id, controller).getDbxrefUrlList(controller));
	}

	/**
	 * Factory-made sequence filled by get; if the id is unknown and get throws, neither list is
	 * read.
	 */
	private Sequence getSequence(long id, Controller controller) throws ProticPortException {
		Sequence sequence = controller.getProticPortFactory().newSequence();
		sequence.get(id, controller);
		return sequence;
	}
}
