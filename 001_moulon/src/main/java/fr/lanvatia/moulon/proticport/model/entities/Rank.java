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

/**
 * this class manages a rank object.
 *
 */
@XmlRootElement(name = "rank")
@XmlAccessorType(XmlAccessType.FIELD)
public class Rank extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Rank.class);

	protected String	rankTag;
	
	protected Serie		serie = null;


	/**
	 * The serie is deep-copied into a fresh instance from newSerie rather than shared. A subclass
	 * that does not override newSerie makes copy() throw.
	 */
	protected void copy(Rank rank) throws ProticPortException {	
		copyFromDbObject(rank);
		this.rankTag			= rank.rankTag;
		serie	= newSerie();
		serie.copy(rank.getSerie());
	}

	protected Serie newSerie() throws ProticPortException {
		throw new ProticPortException("please override the newSerie() member function in "+this.getClass().getName());
	}

	/*
	 * getters / setters
	 */
	/**
	 * get the rank tag within a serie.
	 * @return the rank tag within a serie.
	 */
	public String getRankTag() {
		return rankTag;
	}
	

	/**
	 * get the rank dbObject by its Serie and its Rank.
	 * @param controller 
	 * @param serie
	 * @param rankTag
	 * @throws ProticDataNotFoundException
	 * @throws ProticPortException
	 */
	public void getBySerieAndRankTag(Controller controller, Serie serie, String rankTag) throws ProticPortException {
		// All arguments are checked before the lookup, because serie.getName() is needed for the
		// error messages below.
		if (serie == null)
			throw new ProticPortException("serie is null");
		if (rankTag == null)
			throw new ProticPortException("rankTag is null");
		if (controller == null)
			throw new ProticPortException("controller is null");
		try {
			getObjectBySerieAndRankTag(controller, serie, rankTag);
		} catch (ProticDataNotFoundException e) {
			String message = "rank tag '"+rankTag+"' was not found in serie '"+serie.getName()+"'";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get rank tag '"+rankTag+"' was not found in serie '"+serie.getName()+"' :"+e.getMessage();
			logger.error(message);
			throw new ProticPortException(message, e);
		}
	}

	/**
	 * Storage-dependent lookup hook. It is meant to fill this object in place and to throw
	 * ProticDataNotFoundException when no rank matches.
	 */
	protected void getObjectBySerieAndRankTag(Controller controller, Serie serie, String rankTag) throws ProticPortException {
		throw new ProticPortException("please override the getObjectBySerieAndRankTag() member function in "+this.getClass().getName());
	}


	/**
	 * get the current rank dbObject serie.
	 * @return the current rank dbObject serie.
	 */
	public Serie getSerie() {
		return serie;
	}

}
