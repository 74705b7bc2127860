/*
 * Serves five kinds of annotation as XML: plain annotations at the root, and those attached to MS
 * samples, peptide hits, protein hits and spectra under the on_ms_sample, on_peptide_hit,
 * on_protein_hit and on_spectrum paths. Every method passes a lambda to the inherited call, which
 * hands it a controller. The lambda gets a fresh entity from the controller's factory, fills it by
 * id or from the posted body, performs one operation on it and returns that same entity as the
 * response. The five groups differ only in entity type, factory method and path.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import fr.lanvatia.moulon.proticport.model.entities.annotation.AnnotationMS;
import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.annotation.PeptideAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.annotation.ProteinAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.annotation.SpectrumAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * annotations/: the quality annotations, and their links to MS samples, peptide hits, protein
 * hits and spectra.
 */
@Path("/annotations")
@Produces("application/xml")
public class AnnotationResource extends ProticPortResource {

	/*
	 * annotations
	 */
	@GET
	@Path("{id}")
	public AnnotationMS getAnnotation(@PathParam("id") long id) throws ProticPortException {
		// The factory instance starts empty; get fills it for this id, and that same object
		// becomes the XML body.
		return call(controller -> {
			AnnotationMS annotation = controller.getProticPortFactory().newAnnotationMS();
			annotation.get(id, controller);
			return annotation;
		});
	}

	/**
	 * Plain annotations are created at annotations/new, whereas the attached kinds are created by
	 * POST to their own base path, such as on_spectrum, with no new segment.
	 */
	@POST
	@Path("new")
	@Consumes("application/xml")
	public AnnotationMS createAnnotation(AnnotationMS posted) throws ProticPortException {
		return call(controller -> {
			AnnotationMS annotation = controller.getProticPortFactory().newAnnotationMS();
			// The posted body is not persisted itself: its content is copied into the factory-made
			// instance, and that instance, not the posted one, is created and returned.
			annotation.copy(posted);
			annotation.create(controller);
			return annotation;
		});
	}

	/**
	 * The {id} in the path is not bound to any parameter; which annotation update acts on comes
	 * only from the posted body copied in.
	 */
	@PUT
	@Path("{id}")
	@Consumes("application/xml")
	public AnnotationMS updateAnnotation(AnnotationMS posted) throws ProticPortException {
		return call(controller -> {
			AnnotationMS annotation = controller.getProticPortFactory().newAnnotationMS();
			annotation.copy(posted);
			annotation.update(controller);
			return annotation;
		});
	}

	@DELETE
	@Path("{id}")
	public AnnotationMS deleteAnnotation(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			AnnotationMS annotation = controller.getProticPortFactory().newAnnotationMS();
			// get runs before delete, so delete acts on a loaded entity, and the response is the
			// entity as it was loaded.
			annotation.get(id, controller);
			annotation.delete(controller);
			return annotation;
		});
	}

	/*
	 * on MS samples
	 */
	@GET
	@Path("on_ms_sample/{id}")
	public MsSampleAnnotation getMsSampleAnnotation(@PathParam("id") long id) throws ProticPortException {
		// Same get pattern as the plain annotation, with newMsSampleAnnotation as the factory
		// method.
		return call(controller -> {
			MsSampleAnnotation annotation = controller.getProticPortFactory().newMsSampleAnnotation();
			annotation.get(id, controller);
			return annotation;
		});
	}

	/**
	 * Created by POST to on_ms_sample itself.
	 */
	@POST
	@Path("on_ms_sample")
	@Consumes("application/xml")
	public MsSampleAnnotation createMsSampleAnnotation(MsSampleAnnotation posted) throws ProticPortException {
		return call(controller -> {
			MsSampleAnnotation annotation = controller.getProticPortFactory().newMsSampleAnnotation();
			annotation.copy(posted);
			annotation.create(controller);
			return annotation;
		});
	}

	/**
	 * As in the plain update, the path id is not read, and the target comes from the body.
	 */
	@PUT
	@Path("on_ms_sample/{id}")
	@Consumes("application/xml")
	public MsSampleAnnotation updateMsSampleAnnotation(MsSampleAnnotation posted) throws ProticPortException {
		return call(controller -> {
			MsSampleAnnotation annotation = controller.getProticPortFactory().newMsSampleAnnotation();
			annotation.copy(posted);
			annotation.update(controller);
			return annotation;
		});
	}

	@DELETE
	@Path("on_ms_sample/{id}")
	public MsSampleAnnotation deleteMsSampleAnnotation(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			MsSampleAnnotation annotation = controller.getProticPortFactory().newMsSampleAnnotation();
			// Loaded by id first, then deleted, and returned as it was loaded.
			annotation.get(id, controller);
			annotation.delete(controller);
			return annotation;
		});
	}

	/*
	 * on peptide hits
	 */
	@GET
	@Path("on_peptide_hit/{id}")
	public PeptideAnnotation getPeptideAnnotation(@PathParam("id") long id) throws ProticPortException {
		// Same get pattern, with newPeptideAnnotation as the factory method.
		return call(controller -> {
			PeptideAnnotation annotation = controller.getProticPortFactory().newPeptideAnnotation();
			annotation.get(id, controller);
			return annotation;
		});
	}

	@POST
	@Path("on_peptide_hit")
	@Consumes("application/xml")
	public PeptideAnnotation createPeptideAnnotation(PeptideAnnotation posted) throws ProticPortException {
		// Copy into a factory instance, then create; the response is that instance.
		return call(controller -> {
			PeptideAnnotation annotation = controller.getProticPortFactory().newPeptideAnnotation();
			annotation.copy(posted);
			annotation.create(controller);
			return annotation;
		});
	}

	@PUT
	@Path("on_peptide_hit/{id}")
	@Consumes("application/xml")
	public PeptideAnnotation updatePeptideAnnotation(PeptideAnnotation posted) throws ProticPortException {
		// The path id is unused here too, so the posted body alone decides which peptide
		// annotation is updated.
		return call(controller -> {
			PeptideAnnotation annotation = controller.getProticPortFactory().newPeptideAnnotation();
			annotation.copy(posted);
			annotation.update(controller);
			return annotation;
		});
	}

	@DELETE
	@Path("on_peptide_hit/{id}")
	public PeptideAnnotation deletePeptideAnnotation(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			PeptideAnnotation annotation = controller.getProticPortFactory().newPeptideAnnotation();
			// Loaded before deletion so the response can carry the removed annotation.
			annotation.get(id, controller);
			annotation.delete(controller);
			return annotation;
		});
	}

	/*
	 * on protein hits
	 */
	@GET
	@Path("on_protein_hit/{id}")
	public ProteinAnnotation getProteinAnnotation(@PathParam("id") long id) throws ProticPortException {
		// Same get pattern, with newProteinAnnotation as the factory method.
		return call(controller -> {
			ProteinAnnotation annotation = controller.getProticPortFactory().newProteinAnnotation();
			annotation.get(id, controller);
			return annotation;
		});
	}

	@POST
	@Path("on_protein_hit")
	@Consumes("application/xml")
	public ProteinAnnotation createProteinAnnotation(ProteinAnnotation posted) throws ProticPortException {
		return call(controller -> {
			ProteinAnnotation annotation = controller.getProticPortFactory().newProteinAnnotation();
			annotation.copy(posted);
			annotation.create(controller);
			return annotation;
		});
	}

	@PUT
	@Path("on_protein_hit/{id}")
	@Consumes("application/xml")
	public ProteinAnnotation updateProteinAnnotation(ProteinAnnotation posted) throws ProticPortException {
		// The path id is unused; the body copied in names the target.
		return call(controller -> {
			ProteinAnnotation annotation = controller.getProticPortFactory().newProteinAnnotation();
			annotation.copy(posted);
			annotation.update(controller);
			return annotation;
		});
	}

	@DELETE
	@Path("on_protein_hit/{id}")
	public ProteinAnnotation deleteProteinAnnotation(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			ProteinAnnotation annotation = controller.getProticPortFactory().newProteinAnnotation();
			// Loaded first, deleted, then returned.
			annotation.get(id, controller);
			annotation.delete(controller);
			return annotation;
		});
	}

	/*
	 * on spectra
	 */
	@GET
	@Path("on_spectrum/{id}")
	public SpectrumAnnotation getSpectrumAnnotation(@PathParam("id") long id) throws ProticPortException {
		// Same get pattern, with newSpectrumAnnotation as the factory method.
		return call(controller -> {
			SpectrumAnnotation annotation = controller.getProticPortFactory().newSpectrumAnnotation();
			annotation.get(id, controller);
			return annotation;
		});
	}

	@POST
	@Path("on_spectrum")
	@Consumes("application/xml")
	public SpectrumAnnotation createSpectrumAnnotation(SpectrumAnnotation posted) throws ProticPortException {
		return call(controller -> {
			SpectrumAnnotation annotation = controller.getProticPortFactory().newSpectrumAnnotation();
			annotation.copy(posted);
			annotation.create(controller);
			return annotation;
		});
	}

	@PUT
	@Path("on_spectrum/{id}")
	@Consumes("application/xml")
	public SpectrumAnnotation updateSpectrumAnnotation(SpectrumAnnotation posted) throws ProticPortException {
		// The path id is unused; the body copied in names the target.
		return call(controller -> {
			SpectrumAnnotation annotation = controller.getProticPortFactory().newSpectrumAnnotation();
			annotation.copy(posted);
			annotation.update(controller);
			return annotation;
		});
	}

	@DELETE
	@Path("on_spectrum/{id}")
	public SpectrumAnnotation deleteSpectrumAnnotation(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> {
			SpectrumAnnotation annotation = controller.getProticPortFactory().newSpectrumAnnotation();
			// Loaded first, deleted, then returned as it was loaded.
			annotation.get(id, controller);
			annotation.delete(controller);
			return annotation;
		});
	}
}
