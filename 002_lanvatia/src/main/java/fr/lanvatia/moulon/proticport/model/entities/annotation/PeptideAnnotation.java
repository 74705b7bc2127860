/*
 * Link record joining a PeptideHit to an AnnotationMS by id, written by JAXB as peptideAnnotation.
 * The lookup methods rebuild each side through the Controller's factory followed by a get call
 * with the stored id.
 */
package fr.lanvatia.moulon.proticport.model.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "peptideAnnotation")
public class PeptideAnnotation extends DbObject implements DbObjectInterface {

	protected long peptideHitId;
	protected long annotationMsId;

	public PeptideAnnotation() {
	}

	public void copy(PeptideAnnotation copy) {
		this.copyFromDbObject(copy);

		this.peptideHitId = copy.peptideHitId;
		this.annotationMsId = copy.annotationMsId;
	}

	public long getPeptideHitId() {
		return peptideHitId;
	}

	public void setPeptideHitId(long peptideHitId) {
		this.peptideHitId = peptideHitId;
	}

	public long getAnnotationMsId() {
		return annotationMsId;
	}

	public void setAnnotationMsId(long annotationMsId) {
		this.annotationMsId = annotationMsId;
	}

	public PeptideHit getPeptideHit(Controller controller) throws ProticPortException {
		// This lookup turns a null controller into a checked ProticPortException rather than a
		// NullPointerException from the factory call.
		if (controller == null) {
			throw new ProticPortException(
					"The PeptideHit controller has not been initialized. Please add an initialized controller to PeptideHit with: PeptideHit.setController(controller) method.");
		}

		PeptideHit peptideHit = controller.getProticPortFactory().newPeptideHit();
		peptideHit.get(peptideHitId, controller);
		return peptideHit;
	}

	/**
	 * Uses the getter rather than the field, so a subclass overriding getAnnotationMsId changes
	 * which annotation is loaded; a null controller throws NullPointerException.
	 */
	public AnnotationMS getAnnotationMs(Controller controller) throws ProticPortException {
		AnnotationMS annot = controller.getProticPortFactory().newAnnotationMS();
		annot.get(getAnnotationMsId(), controller);
		return annot;
	}

}
