/*
 * Server-side MS instrument entity that wraps a persistence record: the record's id and name are
 * copied into the shared model fields, and the record is kept for later lazy reads. Loading by id
 * or by exact name goes through the DAO home, and both paths clear the three parameter lists so
 * the next getter rebuilds them from the record's parameter set. That set is split by its type tag
 * into source, detector and all others. Analysers are iterated straight from the record. create
 * saves a new record with the name, then saves one parameter row per list entry, keyed by the new
 * id, a type tag and the term's db id.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.model.iterators.MsAnalyserIterator;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsAnalyser;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrument;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentParamId;
import fr.lanvatia.moulon.proticport.server.iterators.ServerMsAnalyserIterator;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * JAXB binds fields directly under the msInstrument element; fields marked transient stay out of
 * the XML.
 */
@XmlRootElement(name = "msInstrument")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsInstrument extends MsInstrument {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerMsInstrument.class);

	/**
	 * Backing record, assigned only through copyFromDao; the parameter and analyser getters read
	 * through it, so it must be set by construction from a record, getObject, getObjectByName or
	 * create before they are called.
	 */
	@XmlTransient
	ProticMsInstrument instrument_dao;

	public ServerMsInstrument(ProticMsInstrument daoObject) {
		copyFromDao(daoObject);
	}

	/**
	 * Single place where record and model fields are linked; it leaves the parameter lists
	 * untouched, so callers that switch records clear them themselves.
	 */
	private void copyFromDao(ProticMsInstrument dao) {
		instrument_dao = dao;
		setDbId(dao.getInstrumentId());
		name = dao.getInstrumentName();
	}

	/**
	 * Leaves instrument_dao null; JAXB needs a no-arg constructor to unmarshal.
	 */
	public ServerMsInstrument() {
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
		ProticMsInstrumentHome detection_dao_home = new ProticMsInstrumentHome();

		// Primary-key lookup; the result replaces the backing record and the id and name.
		ProticMsInstrument dao = detection_dao_home.findById(dbid);

		copyFromDao(dao);
		
		// reset param list to force reload
		param_list_additional = null;
		param_list_source = null;
		param_list_detector = null;
	}

	@Override
	public ParametersList getParameterList() {

		// Any one of the three getters rebuilds all three lists at once, so after the first call
		// the other getters return the already built lists without touching the record again.
		if (param_list_additional == null)
			getParameterListAll();

		return param_list_additional;
	}
	
	@Override
	public ParametersList getParameterListSource() {

		if (param_list_source == null)
			getParameterListAll();

		return param_list_source;
	}
	
	@Override
	public ParametersList getParameterListDetector() {

		if (param_list_detector == null)
			getParameterListAll();

		return param_list_detector;
	}

	/**
	 * Replaces all three lists with fresh ones on every call, so entries added to the old lists in
	 * memory are dropped.
	 */
	protected void getParameterListAll() {

		Set<ProticMsInstrumentParam> param_dao_set = instrument_dao.getProticMsInstrumentParams();
		
		param_list_additional = new ParametersList();
		param_list_source = new ParametersList();
		param_list_detector = new ParametersList();
		
		for (ProticMsInstrumentParam param_dao : param_dao_set) {
			Parameter param = new ServerParameter(this, param_dao.getId().getTermId(), param_dao.getValue(), param_dao.getValueNum());
			logger.debug("type : " + param_dao.getId().getType());
			// Exact, case-sensitive match on the tag: a row tagged "source" goes to the source
			// list, while a row tagged "additional" or "Source" lands in the additional list.
			if (param_dao.getId().getType().equals("source")) {
				param_list_source.addParameter(param);
			}
			else if (param_dao.getId().getType().equals("detector")) {
				param_list_detector.addParameter(param);
			}
			else {
				param_list_additional.addParameter(param);
			}
		}
		
		logger.debug("param_list_additional size " + param_list_additional.size());
		logger.debug("param_list_source size " + param_list_source.size());
		logger.debug("param_list_detector size " + param_list_detector.size());

	}

	@Override
	public MsAnalyserIterator getMsAnalyserIterator() throws ProticPortException {
		// Wraps an iterator over the record's analyser set as it is at call time; each call gives
		// a new iterator.
		Set<ProticMsAnalyser> prec_dao_set = instrument_dao.getProticMsAnalysers();
		MsAnalyserIterator iter_prec = new ServerMsAnalyserIterator(prec_dao_set.iterator());
		
		return iter_prec;
	}

	@Override
	protected void getObjectByName(Controller controller, String name) throws ProticPortException {
		
		ProticMsInstrumentHome dao_home = new ProticMsInstrumentHome();
		ProticMsInstrument instance = new ProticMsInstrument();
		instance.setInstrumentName(name);
		// Query by example with only the name filled in; zero matches and more than one match both
		// raise not-found, and only a single match is copied in.
		List<ProticMsInstrument> daoList = dao_home.findByExample(instance);
		
		if (daoList.size() == 0)
			throw new ProticDataNotFoundException("MS instrument not found");
		
		if (daoList.size() > 1) {
			logger.error("Too many softwares found");
			throw new ProticDataNotFoundException("Too many MS instruments found");
		}
		
		copyFromDao(daoList.get(0));
		
		// reset param list to force reload
		param_list_additional = null;
		param_list_source = null;
		param_list_detector = null;
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		
		// Guests are rejected before any write, and outside the try, so the UnauthorizedException
		// reaches the caller unwrapped.
		if (controller.getUser().isGuest())
			throw new UnauthorizedException("guest users are not allowed to create MS instruments");

		try {
			logger.debug("TODO : complete the MS instrument creation !!!!!!!!!!!");

			ProticMsInstrument dao = new ProticMsInstrument();
			ServerController serverController = (ServerController) controller;
			
			dao.setInstrumentName(getName());
			
			// The record is saved first so it gets its id; copyFromDao then makes that id
			// available through getDbId for the parameter keys below.
			serverController.saveDao(dao);
			copyFromDao(dao);
			logger.debug("ms instrument id = " + getDbId());
			
			// Lists that were never set or loaded are null and skipped; each entry becomes one row
			// keyed by (instrument id, "detector", term db id).
			if (param_list_detector != null) {
				for (Parameter param : param_list_detector) {				
					ProticMsInstrumentParam paramDao = new ProticMsInstrumentParam();
					// A freshly built row normally has no key yet, so the key is built here from
					// the saved instrument's id.
					ProticMsInstrumentParamId paramIdDao = paramDao.getId();

					if (paramIdDao == null)
						paramIdDao = new ProticMsInstrumentParamId(getDbId(), "detector", param.getOboTerm(serverController).getDbId());
					else
						logger.debug("this could not happen");

					// The row is linked to the saved record and given both text and numeric values
					// before its key is set and it is saved.
					paramDao.setProticMsInstrument(dao);
					paramDao.setValue(param.getTextValue());
					paramDao.setValueNum(param.getNumValue());
					paramDao.setId(paramIdDao);
					serverController.saveDao(paramDao);
					
					logger.debug("paramIdDao  detector " + paramDao.getValue());
				}
			}
			
			if (param_list_source != null) {
				for (Parameter param : param_list_source) {				
					ProticMsInstrumentParam paramDao = new ProticMsInstrumentParam();
					ProticMsInstrumentParamId paramIdDao = paramDao.getId();

					if (paramIdDao == null)
						paramIdDao = new ProticMsInstrumentParamId(getDbId(), "source", param.getOboTerm(serverController).getDbId());
					else
						logger.debug("this could not happen");

					paramDao.setProticMsInstrument(dao);
					paramDao.setValue(param.getTextValue());
					paramDao.setValueNum(param.getNumValue());
					paramDao.setId(paramIdDao);
					serverController.saveDao(paramDao);
					
					logger.debug("paramIdDao  source " + paramDao.getValue());
				}
			}
			
			if (param_list_additional != null) {
				for (Parameter param : param_list_additional) {				
					ProticMsInstrumentParam paramDao = new ProticMsInstrumentParam();
					ProticMsInstrumentParamId paramIdDao = paramDao.getId();

					if (paramIdDao == null)
						paramIdDao = new ProticMsInstrumentParamId(getDbId(), "additional", param.getOboTerm(serverController).getDbId());
					else
						logger.debug("this could not happen");

					paramDao.setProticMsInstrument(dao);
					paramDao.setValue(param.getTextValue());
					paramDao.setValueNum(param.getNumValue());
					paramDao.setId(paramIdDao);
					serverController.saveDao(paramDao);

					logger.debug("paramIdDao  additional " + paramDao.getValue());
				}
			}
		} catch (Exception e) {
			String message = "ERROR creating ServerMsInstrument object : " + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}
	}

}
