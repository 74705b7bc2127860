package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Mass analyser of an MS instrument. Only its database id is held.
 */
@XmlRootElement(name = "msAnalyser")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsAnalyser extends DbObject implements DbObjectInterface {

}
