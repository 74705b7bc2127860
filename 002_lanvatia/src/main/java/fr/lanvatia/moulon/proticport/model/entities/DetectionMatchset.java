package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Set of matched spots between detections of a project, numbered with its own numbering system.
 */
@XmlRootElement(name = "detectionMatchset")
@XmlAccessorType(XmlAccessType.FIELD)
public class DetectionMatchset extends DbObject implements DbObjectInterface {

	protected long projectId;
	protected String numberingSystem;

}
