/*
 * Link record joining a Spectrum to an AnnotationMS by id, written by JAXB as spectrumAnnotation.
 * copy brings over inherited state through copyFromDbObject before the two link ids, and the
 * getters taking a Controller turn the ids back into loaded objects.
 */
package fr.lanvatia.moulon.proticport.model.entities.annotation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spectrumAnnotation")
public class SpectrumAnnotation extends DbObject implements DbObjectInterface {

	protected long spectrumId;
	protected long annotationMsId;

	public SpectrumAnnotation() {
	}

	public void copy(SpectrumAnnotation copy) {
		this.copyFromDbObject(copy);

		this.spectrumId = copy.spectrumId;
		this.annotationMsId = copy.annotationMsId;
	}

	public long getSpectrumId() {
		return spectrumId;
	}

	public void setSpectrumId(long spectrumId) {
		this.spectrumId = spectrumId;
	}

	public long getAnnotationMsId() {
		return annotationMsId;
	}

	public void setAnnotationMsId(long annotationMsId) {
		this.annotationMsId = annotationMsId;
	}

	/**
	 * Obtains a Spectrum from the controller's factory and calls its get with spectrumId; a null
	 * controller ends in NullPointerException, and no result is kept on this object.
	 */
	public Spectrum getSpectrum(Controller controller) throws ProticPortException {
		Spectrum spectrum = controller.getProticPortFactory().newSpectrum();
		spectrum.get(spectrumId, controller);
		return spectrum;
	}

	public AnnotationMS getAnnotationMs(Controller controller) throws ProticPortException {
		AnnotationMS annot = controller.getProticPortFactory().newAnnotationMS();
		annot.get(getAnnotationMsId(), controller);
		return annot;
	}

}
