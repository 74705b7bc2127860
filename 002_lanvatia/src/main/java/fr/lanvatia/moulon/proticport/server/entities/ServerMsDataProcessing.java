/*
 * Server-side MS data processing record that links an MS run to a software and carries a list of
 * parameters. getObject loads the ProticMsDataProcessing row and copies its id and the two foreign
 * ids. It then reloads the row by that id to turn each stored param into a Parameter. create
 * checks that both ids are non-zero, resolves them to DAOs, saves a new row and copies it back.
 * delete removes the row and zeroes all three ids.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.MsDataProcessing;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsDataProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsDataProcessingHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsDataProcessingParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSoftwareHome;

import java.util.Iterator;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "msDataProcessing")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsDataProcessing extends MsDataProcessing {
	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerMsDataProcessing.class);

	/**
	 * Keeps the run and the software as ids, so both relations must be present on the row.
	 */
	private void copyFromDao(ProticMsDataProcessing dao) {
		setDbId(dao.getMsDataProcessingId());
		msRunId = dao.getProticMsRun().getMsRunId();
		softwareId = dao.getProticSoftware().getSoftwareId();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
		logger.debug("getObject " + dbid);
		ProticMsDataProcessingHome detection_dao_home = (ProticMsDataProcessingHome) ProticMsDataProcessingHome.class
				.newInstance();
		ProticMsDataProcessing dao = detection_dao_home.findById(dbid);
		copyFromDao(dao);
		// Must follow copyFromDao, because getDbParameterList looks the row up again by getDbId().
		ParametersList = getDbParameterList(controller);
		logger.debug("getObject msRunId " + msRunId);
		logger.debug("getObject softwareId " + softwareId);
		logger.debug("getObject end");
	}

	private ParametersList getDbParameterList(Controller controller) throws ProticPortException {
		logger.debug("getParameterList() begin");
		ProticMsDataProcessingHome detection_dao_home;
		// Here the reflection exceptions are wrapped in ProticPortException with the same message,
		// since this method declares only that checked type.
		try {
			detection_dao_home = (ProticMsDataProcessingHome) ProticMsDataProcessingHome.class
					.newInstance();
		} catch (InstantiationException e) {
			throw new ProticPortException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new ProticPortException(e.getMessage());
		} 
		ProticMsDataProcessing dao = detection_dao_home.findById(getDbId());
		Set<ProticMsDataProcessingParam> param_dao_set = dao.getProticMsDataProcessingParams();
		ParametersList paramList = new ParametersList();
		Iterator<ProticMsDataProcessingParam> iter = param_dao_set.iterator();
		while (iter.hasNext()) {
			ProticMsDataProcessingParam dao_param = iter.next();
			// Each Parameter gets this record's id cast to int, the term id from the param's
			// composite key, its text and numeric values, and the DAO class as its owner type.
			Parameter param = new Parameter( (int)getDbId(), dao_param.getId().getTermId(), 
					dao_param.getValue(), dao_param.getValueNum(),
					ProticMsDataProcessing.class);
			paramList.addParameter(param);
		}
		return paramList;
	}
	
	@Override
	public void create(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController)controller;
		ProticMsDataProcessing dao = new ProticMsDataProcessing();
		// Zero counts as an unset id, so when the run or the software is missing the exception is
		// thrown before any row is saved.
		if (msRunId == 0) {
			throw new ProticPortException("msRunId == 0");
		}
		dao.setProticMsRun( (new ProticMsRunHome()).findById(msRunId ) );
		if (softwareId == 0) {
			throw new ProticPortException("softwareId == 0");
		}
		dao.setProticSoftware( (new ProticSoftwareHome()).findById(softwareId));
		serverController.saveDao(dao);
		// Refreshes the fields from the saved DAO, which picks up the id of the new row.
		copyFromDao(dao);
	}

	@Override
	public void delete(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController)controller;
		ProticMsDataProcessing dao = (new ProticMsDataProcessingHome()).findById(getDbId()) ;
		// An id with no row means the record was never created or has already been deleted.
		if (dao == null) 
			throw new ProticPortException ("cannot delete non created ms data processing");
		serverController.deleteDao(dao);
		// Zeroing the ids returns the object to its unsaved state, the same zero values that
		// create checks for.
		dbId = 0 ;
		msRunId = 0 ; softwareId = 0 ;
	}
}
