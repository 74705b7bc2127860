package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.go_.Species;
import fr.lanvatia.moulon.proticport.server.dao.go_.SpeciesHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Server-side GoSpecies loaded from the Species DAO. Both lookups replace every field, including
 * dbId.
 */
@XmlRootElement(name = "species")
public class ServerGoSpecies extends GoSpecies {


    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerGoSpecies.class);


    /**
     * Instantiates a new server go species.
     *
     * @param dao the dao
     */
    public ServerGoSpecies(Species dao) {
        copyFromDao(dao);
    }

    public ServerGoSpecies() {
    }


    /**
     * Initialize current java object with dao content
     *
     * @param dbid       the identifier in DB
     * @param controller must be a ServerController
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException
     *          when data is not found
     * @throws InstantiationException if it is impossible to create object
     * @throws IllegalAccessException if it is impossible to create object
     */
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
        // findById takes an int, so the long id is narrowed.
        Species dao = new SpeciesHome().findById((int) dbid);
        if (dao == null) {
            throw new ProticDataNotFoundException("Species id " + dbid + " not found");
        }
        copyFromDao(dao);
    }

    private void copyFromDao(Species dao) {
        this.dbId = dao.getId();
        this.commonName = dao.getCommonName();
        this.genus = dao.getGenus();
        this.lineageString = dao.getLineageString();
        this.ncbiTaxaId = dao.getNcbiTaxaId();
        this.species = dao.getSpecies();
    }

    /**
     * Gets the object by species.
     *
     * @param controller       the controller
     * @param goSpeciesSpecies the go species species
     * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException the proticport exception
     */
    @Override
    protected void getObjectBySpecies(Controller controller, String goSpeciesSpecies) throws ProticDataNotFoundException {
        logger.debug("looking for species : " + goSpeciesSpecies);
        // The example carries only the species value, so the search is made on that field alone.
        Species daoSpecies = new Species();
        daoSpecies.setSpecies(goSpeciesSpecies);

        List<Species> daoList = new SpeciesHome().findByExample(daoSpecies);
        // No match and several matches both throw ProticDataNotFoundException. Callers see the
        // same type either way, and this object keeps its previous values.
        if (daoList.isEmpty()) {
            throw new ProticDataNotFoundException("Species '" + goSpeciesSpecies + "' not found");
        }
        if (daoList.size() > 1) {
            throw new ProticDataNotFoundException("Too much species '" + goSpeciesSpecies + "' found");
        }

        copyFromDao(daoList.get(0));
    }


}
