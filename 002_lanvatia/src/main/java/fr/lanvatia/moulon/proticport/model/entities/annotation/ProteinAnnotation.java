/*
 * Link record joining a ProteinHit to an AnnotationMS by id, serialized by JAXB as
 * proteinAnnotation. Both ids stay 0 until set, and getProteinHit and getAnnotationMs resolve them
 * through the Controller's factory plus a get call.
 */
package fr.lanvatia.moulon.proticport.model.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "proteinAnnotation")
public class ProteinAnnotation extends DbObject implements DbObjectInterface {

	protected long proteinHitId;
	protected long annotationMsId;

	public ProteinAnnotation() {
	}

	public void copy(ProteinAnnotation copy) {
		this.copyFromDbObject(copy);

		this.proteinHitId = copy.proteinHitId;
		this.annotationMsId = copy.annotationMsId;
	}

	public long getProteinHitId() {
		return proteinHitId;
	}

	/**
	 * The parameter name differs, but the value is stored as proteinHitId, the id getProteinHit
	 * loads.
	 */
	public void setProteinHitId(long proteinId) {
		this.proteinHitId = proteinId;
	}

	public long getAnnotationMsId() {
		return annotationMsId;
	}

	public void setAnnotationMsId(long annotationMsId) {
		this.annotationMsId = annotationMsId;
	}

	/**
	 * Creates a ProteinHit via the factory and loads it by proteinHitId; the controller must be
	 * non-null, and each call repeats the lookup.
	 */
	public ProteinHit getProteinHit(Controller controller) throws ProticPortException {
		ProteinHit proteinHit = controller.getProticPortFactory().newProteinHit();
		proteinHit.get(proteinHitId, controller);
		return proteinHit;
	}

	public AnnotationMS getAnnotationMs(Controller controller) throws ProticPortException {
		AnnotationMS annot = controller.getProticPortFactory().newAnnotationMS();
		annot.get(getAnnotationMsId(), controller);
		return annot;
	}

}
