/*
 * Server-side genotype that fills the inherited Genotype fields from a Hibernate ProticGenotypes
 * record, found either by id or by species and name, and that looks up its species in the GO
 * species table. Lookups that find nothing, or find more than one genotype for a name, raise
 * ProticDataNotFoundException and leave the object unfilled.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticGenotypes;
import fr.lanvatia.moulon.proticport.server.dao.ProticGenotypesHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Species;
import fr.lanvatia.moulon.proticport.server.dao.go_.SpeciesHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name="genotype")
public class ServerGenotype extends Genotype {

	@XmlTransient private final static Logger logger = Logger.getLogger( ServerGenotype.class );


	/**
	 * Copies from a record that is already loaded; dao must not be null.
	 */
	public ServerGenotype(ProticGenotypes dao) {
		logger.debug( "ServerGenotype begin" );
		copyFromDao(dao);
	}

	public ServerGenotype() {
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException,
			IllegalAccessException {
		ProticGenotypes dao = new ProticGenotypesHome().findById(dbid);
		if (dao == null) {
			throw new ProticDataNotFoundException("Genotype id "+dbid+" not found");
		}
		copyFromDao(dao);
	}

	/**
	 * The log link is required. obsoleteId is assigned only when an obsolete record exists;
	 * otherwise it keeps its previous value.
	 */
	private void copyFromDao(ProticGenotypes dao) {
		dbId 		= dao.getGenotypeId();
		genotypeName = dao.getGenotypeName();
		logId 				= dao.getProticLog().getLogId();
		if (dao.getProticObsolete() != null) {
			obsoleteId  = (long) dao.getProticObsolete().getObsoleteId();
		}
		remark 			= dao.getRemark();
		speciesId		= dao.getSpeciesId();		
	}    

	/**
	 * speciesId is narrowed to int for the GO lookup. A null id or a missing species row gives
	 * ProticDataNotFoundException.
	 */
	@Override
	public GoSpecies getGoSpecies(Controller controller) throws ProticPortException {

		if (speciesId == null) {
			throw new ProticDataNotFoundException("speciesId is null");
		}

		Species dao = new SpeciesHome().findById(speciesId.intValue());
		if (dao == null) {
			throw new ProticDataNotFoundException("speciesId "+speciesId+" not found");
		}
		return new ServerGoSpecies(dao);    
	}

	/**
	 * Matches on the species dbId and the lowercased genotypeName and requires exactly one row.
	 * The casts assume the named query returns ProticGenotypes records.
	 */
	@Override
	public void getBySpeciesAndGenotypeName(Controller controller,
			GoSpecies species, String genotypeName) throws ProticPortException {

		logger.debug("getBySpeciesAndGenotypeName "+genotypeName+" in species "+ species.getSpecies());

		ServerController serverController = (ServerController) controller;

		// search the genotype
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectGenotypeBySpeciesAndGenotypeName");
		query.setLong("speciesId", species.getDbId());
		query.setString("genotypeName", genotypeName.toLowerCase());
		List<?> result = query.list();

		if (result.size() == 0) {
			throw new ProticDataNotFoundException("genotype not found");
		}
		// The ids of every match are logged before the lookup fails, so the duplicates can be
		// traced.
		if (result.size() > 1) {
			logger.error("Too many genotypes found");
			for (Object element : result) {
				ProticGenotypes genotype = (ProticGenotypes) element;
				logger.error("genotype id : "+genotype.getGenotypeId());
			}
			throw new ProticDataNotFoundException("Too many genotypes found");
		}   

		copyFromDao((ProticGenotypes)result.get(0));


	}
}
