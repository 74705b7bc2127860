package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursor;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursorParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursorParamId;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrum;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrumHome;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * An implementation of Precursor with hibernate
 * 
 */
@XmlRootElement(name = "precursor")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerPrecursor extends Precursor {
    
    // logger
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerPrecursor.class);
    
    /**
     * Contains the instance of the DAO
     */
    @XmlTransient
    ProticPrecursor precursor_dao;
    
    /**
     * Empty constructor
     */
    public ServerPrecursor() {

    }
    
    /**
     * Construct a precursor based on a DAO
     */
    public ServerPrecursor(ProticPrecursor msrun_dao) {
        // The DAO is kept because both parameter getters read from it. A precursor made with the
        // empty constructor has no DAO to read from until it is created. Both spectrum links must be set, since their
        // ids are read without null checks.
        this.precursor_dao = msrun_dao;
        dbId = precursor_dao.getPrecursorId();
        refSpectrumId = precursor_dao.getProticSpectrumByRefSpectrumId().getSpectrumId();
        spectrumId = precursor_dao.getProticSpectrumBySpectrumId().getSpectrumId();
        msLevel = precursor_dao.getMsLevel();
    }
    
    /**
     * Get the full parameters set belonging to the ion selection of this precursor
     */
    @Override
    public ParametersList getParameterIonSelectionList() throws ProticPortException {
        ParametersList param_list = new ParametersList();
        Parameter param;
        
        // get parameters belonging to precursor
        Set<ProticPrecursorParam> param_dao_set = precursor_dao.getProticPrecursorParams();
        for (ProticPrecursorParam param_dao : param_dao_set) {
            // filter ion_selection
            param = new ServerParameter(param_dao);
            // Parameters share one set and are told apart by the type in their key. Only
            // "ion_selection" ones are kept here, and every other type is ignored.
            if (param_dao.getId().getType().equals("ion_selection")) {
                param_list.addParameter(param);
            }
        }
        return param_list;
    }
    
    /**
     * Get the full parameters set belonging to the activation of this precursor
     */
    @Override
    public ParametersList getParameterActivationList() throws ProticPortException {
        ParametersList param_list = new ParametersList();
        Parameter param;
        
        // get parameters belonging to precursor
        Set<ProticPrecursorParam> param_dao_set = precursor_dao.getProticPrecursorParams();
        for (ProticPrecursorParam param_dao : param_dao_set) {
            // filter activation
            param = new ServerParameter(param_dao);
            // Same filter as the ion selection list, keeping only entries typed "activation".
            if (param_dao.getId().getType().equals("activation")) {
                param_list.addParameter(param);
            }
        }
        return param_list;
    }
    
    /**
     * create a new precursor into database from DAOs created for each object
     */
    @Override
    public void create(Controller controller) throws ProticPortException {
        ServerController serverController = (ServerController) controller;
        
        // create object related to spectrum
        ProticSpectrumHome spectrumDaoHome = new ProticSpectrumHome();
        ProticPrecursor precursorDao = new ProticPrecursor();
        
        // record reference spectrum
        ProticSpectrum proticSpectrumByRefSpectrumId = spectrumDaoHome.findById(getRefSpectrumId());
        precursorDao.setProticSpectrumByRefSpectrumId(proticSpectrumByRefSpectrumId);
        
        // link precursor to its spectrum
        precursorDao.setProticSpectrumBySpectrumId(spectrumDaoHome.findById(this.spectrumId));
        
        // record other precursor information
        precursorDao.setMsLevel(getMsLevel());
        
        // save in database the links between precursor and its spectra
        serverController.saveDao(precursorDao);
        
        // now the precursor have its dbId
        setDbId(precursorDao.getPrecursorId());
        this.precursor_dao = precursorDao;
        
        // Get associated parameterIonSelectionList
        if (parameterIonSelectionList != null) {
            Set<ProticPrecursorParam> precursorParamDaoList = new HashSet<ProticPrecursorParam>(0);
            for (Parameter param : parameterIonSelectionList) {
                logger.debug("create precursor parameter");
                // The caller-side parameter is also given the new precursor id.
                param.setObjectId(getDbId());
                        
                // create an instance of PrecursorParam
                ProticPrecursorParam paramDao = new ProticPrecursorParam();
                paramDao.setProticPrecursor(precursorDao);
                ProticPrecursorParamId oboIdDao = new ProticPrecursorParamId();
                oboIdDao.setTermId(param.getOboTermId());
                oboIdDao.setPrecursorId(precursorDao.getPrecursorId());
                // This type tag is what lets getParameterIonSelectionList find the parameter
                // again.
                oboIdDao.setType("ion_selection");
                paramDao.setId(oboIdDao);
                paramDao.setValue(param.getTextValue());
                paramDao.setValueNum(param.getNumValue());
                
                // save it
                logger.debug("saveDao precursor parameter");
                precursorParamDaoList.add(paramDao);
                serverController.saveDao(paramDao);
            }
            // The saved parameters are attached to the in-memory DAO so it matches what was
            // written.
            precursorDao.setProticPrecursorParams(precursorParamDaoList);
        }
        
        // record Precursor Activation List
        if (parameterActivationList != null) {
            throw new ProticPortException("not yet implemented");
        }
    }
    
}
