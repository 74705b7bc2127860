/*
 * Represents a rank tag inside a serie, holding the tag and the serie's database id. A lookup by
 * serie and tag is checked here and then handed to getObjectBySerieAndRankTag, which subclasses
 * must provide, since this class's version always throws.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "rank")
@XmlAccessorType(XmlAccessType.FIELD)
public class Rank extends DbObject implements
		DbObjectInterface {
	@SuppressWarnings("unused")
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Rank.class);

	protected String rankTag;
	protected long serieId;

	/**
	 * Copies the base record fields first, then the tag and the serie id.
	 */
	protected void copy(Rank detection) {
		copyFromDbObject(detection);
		this.rankTag = detection.rankTag;
		this.serieId = detection.serieId;
	}

	public String getRankTag() {
		return rankTag;
	}

	/**
	 * Null arguments are rejected before any lookup. Both failure paths come out as
	 * ProticDataNotFoundException: a not-found gets a message naming the tag and the serie, and
	 * any other error is logged and reported the same way with its original message appended.
	 */
	public void getBySerieAndRankTag(
			Controller controller, 
			Serie serie, 
			String rankTag) throws ProticPortException {
		String message;

		if(serie==null) throw new ProticPortException("serie is null");
		if(rankTag==null) throw new ProticPortException("rankTag is null");
		if(controller == null) throw new ProticPortException("controller is null");

		try{
			this.getObjectBySerieAndRankTag(controller, serie, rankTag);
			return;
		}catch(ProticDataNotFoundException e){
			message = "rank tag '"+rankTag+"' was not found in serie '"+serie.getName()+"'";
			throw new ProticDataNotFoundException(message);
		}catch(ProticPortException e){
			message = "an error occured trying to get rank tag '"+rankTag+"' was not found in serie '"+serie.getName()+"' :"+e.getMessage();
			logger.error(message);
			throw new ProticDataNotFoundException(message);
		}
	}

	protected void getObjectBySerieAndRankTag(Controller controller, Serie serie, String rankTag) throws ProticPortException {
		throw new ProticPortException("please override the getObjectBySerieAndRankTag() member function in "+getClass().getName());
	}

}
