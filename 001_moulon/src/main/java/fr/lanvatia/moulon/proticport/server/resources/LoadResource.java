package fr.lanvatia.moulon.proticport.server.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.LoaderBase;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MassChroQmlLoader;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;
import fr.lanvatia.moulon.proticport.server.loaders.ServerLoaderXmlWriter;
import fr.lanvatia.moulon.utils.ppxmloutput.LoadingChannelOutput;

/**
 * load/: the loaders of uploaded files (FASTA, mzXML, MassChroQml, Mascot search results) and the
 * message channels that carry their reports back. A background load POSTs its file to
 * kind/channel/{cid} while the client reads the loader XML from channel/{cid}/read, one chunk per
 * read, until the chunk that holds the closing loader tag; Mascot and the plain fasta route answer
 * the loader XML in the response itself. The controller of a load stays open as long as its POST.
 */
@Path("/load")
@Produces("application/xml")
public class LoadResource extends ProticPortResource {

	private static final Logger logger = Logger.getLogger(LoadResource.class);

	/** The loader XML chunks are passed on as they were written. */
	private static final String LOADER_XML = "application/xml; charset=UTF-8";

	/** Makes the loader of a request, with the settings of its query. */
	private interface NewLoader {
		LoaderBase make(Controller controller) throws ProticPortException;
	}

	@GET
	@Path("channel/{cid}/open")
	public Response openChannel(@PathParam("cid") int cid) throws ProticPortException {
		return call(controller -> {
			LoadingChannelOutput.newInstance(controller, cid).start();
			return Response.ok().build();
		});
	}

	/** What the channel holds, or the next thing written into it; 500 once the channel is gone. */
	@GET
	@Path("channel/{cid}/read")
	public Response readChannel(@PathParam("cid") int cid) throws ProticPortException {
		return call(controller -> {
			LoadingChannelOutput channel = LoadingChannelOutput.getChannel(controller, cid);
			ByteArrayOutputStream chunk = new ByteArrayOutputStream();
			try {
				channel.connectOutput(chunk);
				// the channel's thread writes one chunk into the output, then disconnects it
				while (!channel.disconnectedOutput() && channel.isAlive()) {
					Thread.sleep(10);
				}
			} catch (IOException | InterruptedException e) {
				throw new InternalServerErrorException("channel id " + cid + " : " + e.getMessage());
			}
			return Response.ok(chunk.toByteArray(), LOADER_XML).build();
		});
	}

	@POST
	@Path("fasta/channel/{cid}")
	public Response loadFastaInChannel(@PathParam("cid") int cid, InputStream is) throws ProticPortException {
		return loadInChannel(cid, is, controller -> controller.getProticPortFactory().newFastaLoader(controller));
	}

	@POST
	@Path("fasta")
	public Response loadFasta(InputStream is) throws ProticPortException {
		return loadInResponse(is, controller -> controller.getProticPortFactory().newFastaLoader(controller));
	}

	@POST
	@Path("mzxml/channel/{cid}")
	public Response loadMzXmlInChannel(@PathParam("cid") int cid, @QueryParam("filename") String filename,
			@QueryParam("linkToExistingMsSampleId") Long linkToExistingMsSampleId,
			@QueryParam("newMsSampleName") String newMsSampleName, @QueryParam("projectId") Long projectId,
			@QueryParam("linkToExistingMsRunId") Long linkToExistingMsRunId, InputStream is)
			throws ProticPortException {
		return loadInChannel(cid, is, controller -> {
			MzXmlLoader loader = controller.getProticPortFactory().newMzXmlLoader(controller);
			loader.setFilename(filename);
			loader.setLinkToExistingMsSampleId(linkToExistingMsSampleId);
			loader.setNewMsSampleName(newMsSampleName);
			loader.setProjectId(projectId);
			loader.setLinkToExistingMsRunId(linkToExistingMsRunId);
			return loader;
		});
	}

	/** filename is the client's entire local file path. */
	@POST
	@Path("masschroqml/channel/{cid}")
	public Response loadMassChroQmlInChannel(@PathParam("cid") int cid, @QueryParam("filename") String filename,
			@QueryParam("projectId") Long projectId, InputStream is) throws ProticPortException {
		return loadInChannel(cid, is, controller -> {
			MassChroQmlLoader loader = controller.getProticPortFactory().newMassChroQmlLoader(controller);
			loader.setLocalFilePath(filename);
			loader.setProjectId(projectId);
			return loader;
		});
	}

	@POST
	@Path("mascot_search_results")
	public Response loadMascotSearchResults(@QueryParam("filename") String filename,
			@QueryParam("linkToExistingMsSampleId") Long linkToExistingMsSampleId,
			@QueryParam("newMsSampleName") String newMsSampleName, @QueryParam("projectId") Long projectId,
			@QueryParam("linkToExistingMsRunId") Long linkToExistingMsRunId,
			@QueryParam("identificationMethodId") Long identificationMethodId,
			@QueryParam("customSequenceDbId") Long customSequenceDbId, InputStream is) throws ProticPortException {
		return loadInResponse(is, controller -> {
			MascotSearchResultsLoader loader = controller.getProticPortFactory().newMascotSearchResultsLoader(
					controller);
			loader.setFilename(filename);
			loader.setLinkToExistingMsSampleId(linkToExistingMsSampleId);
			loader.setNewMsSampleName(newMsSampleName);
			loader.setProjectId(projectId);
			loader.setLinkToExistingMsRunId(linkToExistingMsRunId);
			if (identificationMethodId != null) {
				loader.setIdentificationMethodId(identificationMethodId);
			}
			if (customSequenceDbId != null) {
				loader.setCustomSequenceDbId(customSequenceDbId);
			}
			return loader;
		});
	}

	/** Loads the file while its messages go to the channel opened by the client. */
	private Response loadInChannel(int cid, InputStream is, NewLoader newLoader) throws ProticPortException {
		return call(controller -> {
			LoadingChannelOutput channel = LoadingChannelOutput.getChannel(controller, cid);
			load(controller, new ServerLoaderXmlWriter(channel.getOutputStream()), newLoader, is);
			return Response.ok().build();
		});
	}

	/** Loads the file and answers its messages. */
	private Response loadInResponse(InputStream is, NewLoader newLoader) throws ProticPortException {
		return call(controller -> {
			ByteArrayOutputStream messages = new ByteArrayOutputStream();
			load(controller, new ServerLoaderXmlWriter(messages), newLoader, is);
			return Response.ok(messages.toByteArray(), LOADER_XML).build();
		});
	}

	/**
	 * The loader reports its end itself; a failure outside its parse is reported as its error, so
	 * that the document always ends with the closing loader tag the client waits for.
	 */
	private void load(Controller controller, ServerLoaderXmlWriter writer, NewLoader newLoader, InputStream is)
			throws ProticPortException {
		try {
			LoaderBase loader = newLoader.make(controller);
			loader.setReporter(writer);
			loader.parse(is);
		} catch (ProticPortException | RuntimeException e) {
			logger.error("load failed : " + e.getMessage(), e);
			writer.errorMessage("ERROR loading file : " + e.getMessage());
		}
	}
}
