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
 * Base for genotype lookups. The database query is left to subclasses, which must override the
 * protected methods below.
 */
@XmlRootElement(name = "genotype")
@XmlAccessorType(XmlAccessType.FIELD)
public class Genotype extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Genotype.class);
	
	protected long logId;
	protected Long obsoleteId;
	protected Long speciesId;
	protected String genotypeName;
	protected String remark;
	
	/**
	 * Copies every field, starting with the shared DbObject part.
	 */
	protected void copy(Genotype detection) {
		copyFromDbObject(detection);
		this.logId = detection.logId;
		this.obsoleteId = detection.obsoleteId;
		this.speciesId = detection.speciesId;
		this.genotypeName = detection.genotypeName;
		this.remark = detection.remark;
	}

	/**
	 * Sets the object with the <code>genotypeName</code> and
	 * corresponding <i>species_id</i> described in the PROTICdb.
	 *
	 * @param species The species of the genotype to retrieve
	 * @param genotypeName The name of the genotype to retrieve an object
	 * @throws ProticPortException if the <code>genotypeName</code> or the
	 * 	<code>species</code> is <code>null</code>.
	 * @throws ProticDataNotFoundException If the genotypeName was not found in
	 * the PROTICdb. See the Exception.getMessage.
	 * @see getObjectBySpeciesAndGenotypeName
	 */
	public void getBySpeciesAndGenotypeName(Controller controller, GoSpecies species, String genotypeName)
	throws ProticPortException {
		if(genotypeName == null) {
			throw new ProticPortException("genotypeName is null");
		}
		if(species == null) {
			throw new ProticPortException("species is null");
		}
		// A plain not-found gets a clearer message, while any other error is logged and its message
		// appended. The not-found catch must stay above the broader one.
		try {
			this.getObjectBySpeciesAndGenotypeName(controller, species, genotypeName);
		} catch (ProticDataNotFoundException e) {
			String message = "Genotype named '"+genotypeName+"' in species '"+species.getSpecies()+"' was not found.";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get genotype named '"+genotypeName+ "' in species '"+species.getSpecies()+"' :" +
					e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	
	public String getName() {
		return this.genotypeName;
	}
	
	/**
	 * To overide to make possible to create an instance from the PROTICdb for this
	 * part of the DbObject
	 * @param controller A controller connected to the PROTIC database
	 * @param genotypeName The name of the genotype to retrieve an object
	 * @throws ProticPortException anything fails. See the Exception.getMessage.
	 */
	protected void getObjectBySpeciesAndGenotypeName(Controller controller, GoSpecies species, String genotypeName)
	throws ProticPortException {
		// The default always fails, so a subclass has to supply the query.
		throw new ProticPortException( "please override the "+
				"getObjectBySpeciesAndGenotypeName() member function in " +this.getClass().getName());
		
	}
	
	/**
	 * The default always throws, so subclasses must override it.
	 */
	public GoSpecies getGoSpecies(Controller controller)
	throws ProticPortException {
		throw new ProticPortException( "please override the "+
				"getGoSpecies() member function in " +this.getClass().getName());
	}
	
}
