package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A counterpart of DetectedSpot.<br />
 * Needed to form circular connections between a matched spot and the detected
 * spots.
 */
@XmlRootElement(name = "matchedSpot")
@XmlAccessorType(XmlAccessType.FIELD)
public class MatchedSpot extends DbObject implements DbObjectInterface {
	
	/**
	 * Boxed values below may be null when not calculated or not linked.
	 */
	protected long matchsetId;
	protected long spotNum;
	protected Double calculatedMw;
	protected Double calculatedPi;
	protected Long spotNetworkId;
	
	/**
	 * Copies every field, starting with the shared DbObject part.
	 */
	protected void copyFromDetectedSpot(MatchedSpot ds) {
		copyFromDbObject(ds);

		this.matchsetId = ds.matchsetId;
		this.spotNum = ds.spotNum;
		this.calculatedMw = ds.calculatedMw;
		this.calculatedPi = ds.calculatedPi;	
		this.spotNetworkId = ds.spotNetworkId;
	}
	
	public long getSpotNum() {
		return spotNum;
	}
	
	public void setSpotNum(long spotNum) {
		this.spotNum = spotNum;
	}
	
	
	/**
	 * Returns the Detectionmatchset that corresponds to field matchsetId in the database
	 * @param controller The controller to access the database
	 * @return the Detectionmatchset that corresponds to field matchsetId in the database
	 * @throws ProticPortException anything wrong occurs
	 */
	public DetectionMatchset getDetectionMatchset(Controller controller) 
	throws ProticPortException {
		// The default always fails. A subclass must override it to load the matchset from
		// matchsetId.
		throw new ProticPortException( "please override the "+
				"getDetectionMatchset() member function to " +this.getClass().getName() );
	}


	
	
}
