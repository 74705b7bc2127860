/*
 * Server-side precursor that builds model fields from a stored precursor record and saves new
 * ones, and can be marshalled to XML as the element "precursor". Its parameters are stored as rows
 * whose composite key includes a type string, and the two parameter getters read the same row set,
 * each keeping only one type. create saves the precursor first, keeps the record for the getters,
 * and then saves its ion-selection parameters under the new precursor id.
 */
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

@XmlRootElement(name = "precursor")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerPrecursor extends Precursor {
	@XmlTransient 
	private static final Logger logger = org.apache.log4j.Logger.getLogger (ServerPrecursor.class);

	

	/**
	 * Set by the DAO constructor and by create. Both parameter getters dereference it, so they
	 * need an instance built from a DAO or created.
	 */
	@XmlTransient ProticPrecursor precursor_dao;

	public ServerPrecursor() {
		super();
	}

	/**
	 * Copies id, both spectrum ids and MS level; both spectrum links must be present in the
	 * record, since each one is dereferenced. The record is kept so the parameter getters can read
	 * its rows later.
	 */
	public ServerPrecursor(ProticPrecursor msrun_dao) {
		super();
		this.precursor_dao = msrun_dao;
		dbId = precursor_dao.getPrecursorId();
		refSpectrumId = precursor_dao.getProticSpectrumByRefSpectrumId().getSpectrumId();
		spectrumId = precursor_dao.getProticSpectrumBySpectrumId().getSpectrumId();
		msLevel = precursor_dao.getMsLevel();
	}
	
	@Override
	public ParametersList getParameterIonSelectionList()
			throws ProticPortException {
		ParametersList param_list = new ParametersList();
		Set<ProticPrecursorParam> param_dao_set = precursor_dao.getProticPrecursorParams();
		// A parameter is built for every row and kept only when its type is "ion_selection"; for
		// example rows typed ion_selection, activation, ion_selection give a list of two.
		for (ProticPrecursorParam param_dao: param_dao_set ){
			Parameter param = new ServerParameter(this,
					param_dao.getId().getTermId(), param_dao.getValue(), param_dao.getValueNum());
			if (param_dao.getId().getType().equals("ion_selection")) //TODO : replace by mass spectrum constant
				param_list.addParameter(param);
		}
		return param_list;
	}


	@Override
	public ParametersList getParameterActivationList()
			throws ProticPortException {
		ParametersList param_list = new ParametersList();
		Set<ProticPrecursorParam> param_dao_set = precursor_dao.getProticPrecursorParams();
		// Same filter as the ion-selection getter, keeping only rows typed "activation".
		for (ProticPrecursorParam param_dao: param_dao_set ){
			Parameter param = new ServerParameter(this,
					param_dao.getId().getTermId(), param_dao.getValue(), param_dao.getValueNum());
			if (param_dao.getId().getType().equals("activation")) //TODO : replace by mass spectrum constant
				param_list.addParameter(param);
		}
		return param_list;
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;		
		ProticSpectrumHome spectrumDaoHome = new ProticSpectrumHome(); 
		ProticPrecursor precursorDao = new ProticPrecursor();
		// Both spectra are looked up by id before saving, so the new record links to the stored
		// spectrum rows.
		ProticSpectrum proticSpectrumByRefSpectrumId = spectrumDaoHome.findById(this.getRefSpectrumId());
		precursorDao.setProticSpectrumByRefSpectrumId(proticSpectrumByRefSpectrumId);
		precursorDao.setProticSpectrumBySpectrumId(spectrumDaoHome.findById(spectrumId));
		precursorDao.setMsLevel(getMsLevel());
		// Saving first yields the generated precursor id, which becomes dbId and is needed in each
		// parameter key below.
		serverController.saveDao(precursorDao);
		setDbId(precursorDao.getPrecursorId());
		// Keeping the saved record lets the parameter getters work on an instance that was just
		// created.
		this.precursor_dao = precursorDao;
		// Each ion-selection parameter gets the key (term id, precursor id, "ion_selection") so
		// the ion-selection getter finds it again; rows are saved one at a time.
		if (this.parameterIonSelectionList != null) {
			Set<ProticPrecursorParam> precursorParamDaoList = new HashSet<ProticPrecursorParam>(0);
			for (Parameter param : this.parameterIonSelectionList){
				logger.debug("create precursor parameter");
				ProticPrecursorParam paramDao = new ProticPrecursorParam();
				paramDao.setProticPrecursor(precursorDao); // assume that the precursor is already persistent
				ProticPrecursorParamId oboIdDao = new ProticPrecursorParamId();
				oboIdDao.setTermId(param.getOboTermId());
				oboIdDao.setPrecursorId(precursorDao.getPrecursorId());
				oboIdDao.setType("ion_selection");
				paramDao.setId(oboIdDao);
				paramDao.setValue(param.getTextValue());
				paramDao.setValueNum(param.getNumValue());
				logger.debug("saveDao precursor parameter");
				precursorParamDaoList.add(paramDao);
				serverController.saveDao(paramDao);
			}
			precursorDao.setProticPrecursorParams(precursorParamDaoList);
		}
		if (this.parameterActivationList != null) {
			throw new ProticPortException("not yet implemented");
		}
	
	}


}
