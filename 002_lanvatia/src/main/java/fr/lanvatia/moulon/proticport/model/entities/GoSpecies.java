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
 * Base for species lookups. The query itself is left to subclasses overriding getObjectBySpecies.
 */
@XmlRootElement(name = "species")
@XmlAccessorType(XmlAccessType.FIELD)
public class GoSpecies extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(GoSpecies.class);
	
	/**
	 * Boxed so a species without a taxon id can be held as null.
	 */
	protected Integer ncbiTaxaId;
	protected String commonName;
	protected String lineageString;
	protected String genus;
	protected String species;
	
	protected void copy(GoSpecies copy) {
		copyFromDbObject(copy);
		
		this.species = copy.species;
		this.ncbiTaxaId = copy.ncbiTaxaId;
		this.commonName = copy.commonName;
		this.lineageString = copy.lineageString;
		this.genus = copy.genus;
	}

	/**
	 * The species name - eg: thaliana for Arabidopsis thaliana and benthamiana for Nicotiana benthamiana
	 * @return the species name
	 */
	public String getSpecies() {
		return this.species;
	}
	
	/**
	 * Sets this Species object with data extracted from the PROTICdb
	 *
	 * @param species A species name
	 * @throws ProticPortException the species name or controller is <code>null</code>
	 * @throws ProticDataNotFoundException If the species was not found
	 * in the PROTICdb or anything else fails. See the Exception.getMessage.
	 */
	public void getBySpecies(Controller controller, String species)
	throws ProticPortException {
		if(species == null) {
			throw new ProticPortException("species is null");
		}
		if(controller == null) {
			throw new ProticPortException("controller is null");
		}
		// A plain not-found gets a clearer message, while any other error is logged and its message
		// appended. The not-found catch must stay above the broader one.
		try {
			this.getObjectBySpecies(controller, species);
		} catch (ProticDataNotFoundException e) {
			String message = "Species '"+species+"' was not found.";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get species named '"+species+ "' :" +
					e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	/**
	 * To overide to make possible to create an instance from the PROTICdb for this
	 * part of the DbObject
	 * @param controller A controller connected to the PROTIC database
	 * @param species The name of the species to retrieve an object
	 * @throws ProticPortException anything fails. See the Exception.getMessage.
	 */
	protected void getObjectBySpecies(Controller controller, String species)
	throws ProticPortException {
		// The default always fails, so a subclass must supply the query.
		throw new ProticPortException( "please override the "+
				"getObjectBySpecies() member function in " +this.getClass().getName());
	}

}
