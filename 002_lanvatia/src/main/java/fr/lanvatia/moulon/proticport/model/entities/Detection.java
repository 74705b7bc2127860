package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.DetectedSpotIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Spot detection run on a gel image with a detection method. Detections can be nested: a child
 * detection names its parent through parentDetectionId. Linked objects are held by database id;
 * the optional ones are null when absent.
 */
@XmlRootElement(name = "detection")
@XmlAccessorType(XmlAccessType.FIELD)
public class Detection extends ProticObject {

	protected long gelImageId;
	protected long methodId;
	protected long detectionDataSourceId;
	protected Long detectionTypeTermId;
	protected Long parentDetectionId;
	protected Long labelingId;
	protected Long labelingDetectionSetId;

	/**
	 * Copies the inherited ProticObject state and all own fields.
	 */
	public void copy(Detection toCopy) {
		copyFromProticObject(toCopy);
		this.gelImageId = toCopy.gelImageId;
		this.methodId = toCopy.methodId;
		this.detectionDataSourceId = toCopy.detectionDataSourceId;
		this.detectionTypeTermId = toCopy.detectionTypeTermId;
		this.parentDetectionId = toCopy.parentDetectionId;
		this.labelingId = toCopy.labelingId;
		this.labelingDetectionSetId = toCopy.labelingDetectionSetId;
	}

	/**
	 * Get the gel image this detection was made on. A new GelImage is loaded on each call.
	 * 
	 * @return the gel image.
	 * @throws ProticPortException
	 */
	public GelImage getGelImage(Controller controller) throws ProticPortException {
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		GelImage gelImage = controller.getProticPortFactory().newGelImage();
		gelImage.get(gelImageId, controller);
		return gelImage;
	}

	/**
	 * Get the detections that name this one as parent.
	 */
	public DetectionList getChilds(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getChilds() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the spot of this detection with the given matched number.
	 */
	public DetectedSpot getDetectedSpotByMatchedNum(int spotMatchedNum, Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getDetectedSpotByMatchedNum() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the spot of this detection with the given detection software number.
	 */
	public DetectedSpot getDetectedSpotBySoftNum(int spotSoftNum, Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getDetectedSpotBySoftNum() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Iterates over the spots of this detection without holding them all in memory.
	 */
	public DetectedSpotIterator getDetectedSpotIterator() throws ProticPortException {
		throw new ProticPortException("please override the getDetectedSpotIterator() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get all the spots of this detection.
	 */
	public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getDetectedSpotList() member function in "
				+ this.getClass().getName());
	}
}
