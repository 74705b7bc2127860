/*
 * Link record joining an MsSample to an AnnotationMS by their ids, serialized by JAXB as
 * msSampleAnnotation with field access. Callers set the two ids, and getMsSample and
 * getAnnotationMs turn them back into full objects through a Controller.
 */
package fr.lanvatia.moulon.proticport.model.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "msSampleAnnotation")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsSampleAnnotation extends DbObject implements DbObjectInterface {

	protected long msSampleId;
	protected long annotationMsId;

	public MsSampleAnnotation() {
	}
	
	public void copy(MsSampleAnnotation copy) {
		this.copyFromDbObject(copy);

		this.msSampleId = copy.msSampleId;
		this.annotationMsId = copy.annotationMsId;
	}

	/**
	 * The link's own id is the inherited dbId; no separate field holds it.
	 */
	public long getMsSampleAnnotationId() {
		return dbId;
	}

	public long getMsSampleId() {
		return msSampleId;
	}

	public void setMsSampleId(long msSampleId) {
		this.msSampleId = msSampleId;
	}

	public long getAnnotationMsId() {
		return annotationMsId;
	}

	public void setAnnotationMsId(long annotationMsId) {
		this.annotationMsId = annotationMsId;
	}

	/**
	 * Gets an MsSample from the controller's factory and has it load itself by msSampleId; a null
	 * controller fails here with NullPointerException, and nothing is cached between calls.
	 */
	public MsSample getMsSample(Controller controller) throws ProticPortException {
		MsSample sample = controller.getProticPortFactory().newMsSample();
		sample.get(msSampleId, controller);
		return sample;
	}

	public AnnotationMS getAnnotationMs(Controller controller) throws ProticPortException {
		AnnotationMS annot = controller.getProticPortFactory().newAnnotationMS();
		annot.get(getAnnotationMsId(), controller);
		return annot;
	}

}
