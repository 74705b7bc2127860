/*
 * Adapts a stored MS instrument row to the model instrument. The row is held in instrument_dao
 * once given to the constructor or loaded by id or by name. The three parameter lists are built
 * lazily from that row: the first call to any of the three list getters fills all three at once.
 * Each load resets the lists to null so they are rebuilt from the new row. The analyser iterator
 * also reads the held row, so these getters need an instance that was built from a row or loaded
 * first.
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
import fr.lanvatia.moulon.proticport.server.dao.ProticMsAnalyser;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrument;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentParam;
import fr.lanvatia.moulon.proticport.server.iterators.ServerMsAnalyserIterator;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "msInstrument")
@XmlAccessorType(XmlAccessType.FIELD)

public class ServerMsInstrument extends MsInstrument {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerMsInstrument.class);
	
	/**
	 * This is the row backing this object. It is kept out of the XML output and is read later by
	 * the lazy parameter and analyser getters.
	 */
	@XmlTransient
	ProticMsInstrument instrument_dao;
	
	/**
	 * Wraps a row that is already loaded, with no further lookup.
	 */
	public ServerMsInstrument(ProticMsInstrument daoObject) {
		copyFromDao(daoObject);
	}
	
	private void copyFromDao(ProticMsInstrument dao)
	{
		instrument_dao = dao;
		setDbId(dao.getInstrumentId());
		name = dao.getInstrumentName();
	}
	

	public ServerMsInstrument() {
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException,
	IllegalAccessException {
		ProticMsInstrumentHome detection_dao_home = new ProticMsInstrumentHome();
		ProticMsInstrument dao = detection_dao_home.findById(dbid);
		copyFromDao(dao);
		// Clearing the lists makes the next getter rebuild them from this row, instead of
		// returning lists left over from a previously loaded instrument.
		param_list_additional = null;
		param_list_source = null;
		param_list_detector = null;
	}
	
	/**
	 * get the additional params 
	 */
	@Override
	public ParametersList getParameterList()
	{
		// Each getter checks only its own list, but getParameterListAll fills all three. One
		// rebuild therefore serves the other two getters until the next load.
		if (param_list_additional == null)
			getParameterListAll();
		return param_list_additional;
	}

	/**
	 * get the source params 
	 */
	@Override
	public ParametersList getParameterListSource()
	{
		if (param_list_source == null)
			getParameterListAll();
		return param_list_source;
	}
	
	/**
	 * get the detector params 
	 */
	@Override
	public ParametersList getParameterListDetector()
	{
		if (param_list_detector == null)
			getParameterListAll();
		return param_list_detector;
	}
		
	
	/**
	 * read all parameters and put them into the parameter lists
	 */
	protected void getParameterListAll() {
		// Rows are sorted by the type in their key. An exact, case-sensitive "source" or
		// "detector" goes to that list, and any other type goes to the additional list. For
		// example, rows typed source, detector and Source give sizes 1, 1 and 1, with Source
		// counted as additional.
		Set <ProticMsInstrumentParam> param_dao_set = instrument_dao.getProticMsInstrumentParams();
		// The lists are replaced rather than appended to, so a repeated call rebuilds them without
		// duplicate entries.
		param_list_additional = new ParametersList();
		param_list_source = new ParametersList();
		param_list_detector = new ParametersList();
		
		for (ProticMsInstrumentParam param_dao : param_dao_set) {
			Parameter param = new ServerParameter(param_dao);
			logger.debug("type : "+param_dao.getId().getType());
			if (param_dao.getId().getType().equals("source"))
				param_list_source.addParameter(param);
			else if (param_dao.getId().getType().equals("detector"))
				param_list_detector.addParameter(param);
			else
				param_list_additional.addParameter(param);
		}
		logger.debug("param_list_additional size "+param_list_additional.size());
		logger.debug("param_list_source size "+param_list_source.size());
		logger.debug("param_list_detector size "+param_list_detector.size());
	}

	@Override
	public MsAnalyserIterator getMsAnalyserIterator()
			throws ProticPortException {
		// The iterator walks the held row's analyser set directly, so it reflects whichever row
		// was loaded last.
		Set <ProticMsAnalyser> prec_dao_set = instrument_dao.getProticMsAnalysers();

		MsAnalyserIterator iter_prec = new ServerMsAnalyserIterator(prec_dao_set.iterator());
		return iter_prec;
	}

	@Override
	protected void getObjectByName(Controller controller, String name) throws ProticPortException {
		ProticMsInstrumentHome dao_home = new ProticMsInstrumentHome();
		ProticMsInstrument instance = new ProticMsInstrument();
		instance.setInstrumentName(name);

		// The example sets only the name, and exactly one match is required. Zero matches or more
		// than one both throw ProticDataNotFoundException.
		List<ProticMsInstrument> daoList = dao_home
		.findByExample(instance);

		if (daoList.size() == 0)
			throw new ProticDataNotFoundException("MS instrument not found");
		else if (daoList.size() > 1) {
			logger.error("Too many softwares found");
			throw new ProticDataNotFoundException(
			"Too many MS instruments found");
		}
		copyFromDao(daoList.get(0));
		// As in getObject, the lists are reset so they are rebuilt from the row just found.
		param_list_additional = null;
		param_list_source = null;
		param_list_detector = null;
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		// Guest users are refused with UnauthorizedException before anything else runs.
		if (controller.getUser().isGuest())
		{
			throw new UnauthorizedException("guest users are not allowed to create MS instruments");
		}
		throw new ProticPortException("To develop");
		// TODO implement
	}



}
