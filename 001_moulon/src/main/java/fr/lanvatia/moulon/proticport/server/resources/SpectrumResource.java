/*
 * Serves spectrums under /spectrums: the spectrum by id, its annotations and parameters, and its
 * peaks as a raw stream. Each handler loads the spectrum through the private getSpectrum inside
 * call, which closes the request's controller once the lambda returns.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import java.io.InputStream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.SpectrumAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * spectrums/: a spectrum by its id, with its annotations and parameters, and its peaks as stored
 * (the client asks them with Accept application/xml, so they are served under that type).
 */
@Path("/spectrums")
@Produces("application/xml")
public class SpectrumResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Spectrum getSpectrum(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getSpectrum(id, controller));
	}

	@GET
	@Path("{id}/annotations")
	public SpectrumAnnotationList getAnnotations(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getSpectrum(id, controller).getAnnotations(controller));
	}

	@GET
	@Path("{id}/parameters")
	public ParametersList getParameters(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> getSpectrum(id, controller).getParameterList(controller));
	}

	@GET
	@Path("{id}/peaks")
	public InputStream getPeaks(@PathParam("id") long id) throws ProticPortException {
		// The stream leaves call after call's finally block has closed the controller, and the
		// runtime copies it into the response body only after that.
		return call(controller -> getSpectrum(id, controller).getPeaksAsInputStream(controller));
	}

	/**
	 * Factory-made spectrum filled by get; if get throws, no sub-resource is read.
	 */
	private Spectrum getSpectrum(long id, Controller controller) throws ProticPortException {
		Spectrum spectrum = controller.getProticPortFactory().newSpectrum();
		spectrum.get(id, controller);
		return spectrum;
	}
}
