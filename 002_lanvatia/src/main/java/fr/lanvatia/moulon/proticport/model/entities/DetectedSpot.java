/*
 * Holds one detected spot: its parent detection id, two spot numbers, x and y position, observed
 * molecular weight and pI, and a remark, bound to JAXB as a "detectedSpot" element. getGelImage
 * and getDetection load the parent Detection by its stored id through the controller's factory.
 * The matching and protein-hit methods throw a "please override" exception in this class. The two
 * list methods drain the matching iterators into a new DetectedSpotList, so they work only once a
 * subclass supplies those iterators.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.DetectedSpotIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "detectedSpot")
@XmlAccessorType(XmlAccessType.FIELD)

public class DetectedSpot extends ProticObject {

	/**
	 * Db id of the parent detection; getDetection and getGelImage use it to load that record.
	 */
	protected long detectionId;

	protected long spotSoftNum;
	protected String spotManualNum;
	protected double x;
	protected double y;
	/**
	 * Boxed, so the observed values may be null.
	 */
	protected Double observedMw;
	protected Double observedPi;
	protected String remark;
	
	/**
	 * Reads most values through the getters, so a subclass that overrides a getter changes what
	 * gets copied. detectionId is read directly from the field.
	 */
	protected void copyFromDetectedSpot(DetectedSpot ds) {
		copyFromProticObject(ds);
		this.detectionId = ds.detectionId;
		this.spotSoftNum = ds.getSpotSoftNum();
		this.spotManualNum = ds.getSpotManualNum();
		this.x = ds.getX();
		this.y = ds.getY();
		this.observedMw = ds.getObservedMw();
		this.observedPi = ds.getObservedPi();
		this.remark = ds.getRemark();
	}

	public long getSpotSoftNum() {
		return spotSoftNum;
	}

	public void setSpotSoftNum(long spotSoftNum) {
		this.spotSoftNum = spotSoftNum;
	}

	public String getSpotManualNum() {
		return spotManualNum;
	}

	public void setSpotManualNum(String spotManualNum) {
		this.spotManualNum = spotManualNum;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public Double getObservedMw() {
		return observedMw;
	}

	public void setObservedMw(Double observedMw) {
		this.observedMw = observedMw;
	}

	public Double getObservedPi() {
		return observedPi;
	}

	public void setObservedPi(Double observedPi) {
		this.observedPi = observedPi;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Get the gel image parent from the table "Detection".
	 * 
	 * @return the gel image.
	 * @throws ProticPortException
	 */
	public GelImage getGelImage(Controller controller)
			throws ProticPortException {
		// A null controller is rejected here before the factory is called.
		if (controller == null) {
			throw new ProticPortException(
					"The DetectedSpot controller has not been initialized. Please add an initialized controller to DetectedSpot with: DetectedSpot.setController(controller) method.");
		}

		// Two loads in a row: the parent detection by detectionId, then that detection is asked
		// for its gel image.
		Detection detection = controller.getProticPortFactory().newDetection();
		detection.get(detectionId, controller);

		return detection.getGelImage(controller);
	}

	/**
	 * Gets the matched spot related to the detected spot.
	 * 
	 * @return the matched spot
	 * @throws ProticPortException
	 */
	public MatchedSpot getMatchedSpot(Controller controller)
			throws ProticPortException {
		// Always throws in this class; the message names the runtime class.
		throw new ProticPortException(
				"The object "
						+ this.getClass().getName()
						+ " must implement the protected member function getMatchedSpot(Controller controller)");
	}

	/**
	 * Get the detection parent object
	 * 
	 * @return
	 * @throws ProticPortException
	 */
	public Detection getDetection(Controller controller)
			throws ProticPortException {
		// Same null-controller check as getGelImage.
		if (controller == null) {
			throw new ProticPortException(
					"The DetectedSpot controller has not been initialized. Please add an initialized controller to DetectedSpot with: DetectedSpot.setController(controller) method.");
		}

		// A new Detection is built and loaded on every call; nothing is cached.
		Detection detection = controller.getProticPortFactory().newDetection();
		detection.get(detectionId, controller);

		return detection;
	}

	/**
	 * Always throws in this class, so getIdentifiedDetectedSpotListByMatching fails here too.
	 */
	public DetectedSpotIterator getIdentifiedDetectedSpotIteratorByMatching() throws ProticPortException {
		throw new ProticPortException("please override the getIdentifiedDetectedSpotIteratorByMatching() member function");
	}
	
	/**
	 * Builds a new list from every spot the iterator yields, in iterator order. An empty iterator
	 * gives an empty list.
	 */
	public DetectedSpotList getIdentifiedDetectedSpotListByMatching() throws ProticPortException {
		DetectedSpotList spoList = new DetectedSpotList();
		DetectedSpotIterator iter = this.getIdentifiedDetectedSpotIteratorByMatching();
		while ( iter.hasNext() ){
			spoList.add(iter.next());
		}
		return spoList;
	}
	
	/**
	 * Same draining as the automatic variant, but it passes the controller on to the
	 * manual-matching iterator.
	 */
	public DetectedSpotList getIdentifiedDetectedSpotListByManualMatching(Controller controller) throws ProticPortException {
		DetectedSpotList spoList = new DetectedSpotList();
		DetectedSpotIterator iter = this.getIdentifiedDetectedSpotIteratorByManualMatching(controller);
		while ( iter.hasNext() ){
			spoList.add(iter.next());
		}
		return spoList;
	}
	
	/**
	 * Get the list of all detected spots related to this spot
	 * by manual matching relationship;
	 * @param controller
	 * @return
	 * @throws ProticPortException 
	 */
	public DetectedSpotIterator getIdentifiedDetectedSpotIteratorByManualMatching(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getIdentifiedDetectedSpotIteratorByManualMatching() member function");
	}
	
	/**
	 * Get the list of all protein hits identifying the detected spot.
	 * @param controller
	 * @return
	 * @throws ProticPortException 
	 */
	public ProteinHitList getProteinHitList(Controller controller) throws ProticPortException {
		// Always throws in this class; the message names the runtime class.
		throw new ProticPortException("please override the getProteinHitList() member function in "+this.getClass().getName());
	}
}
