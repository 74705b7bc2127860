/*
 * Maps one MS data processing record, which links an MS run to a software, between its Hibernate
 * record and the shared model entity. getObject loads the record by id, copies its ids and then
 * builds the parameter list from the record's parameter rows. create checks the run and software
 * ids, saves a new record through the ServerController and reads the stored ids back. delete
 * removes the record and resets the ids to zero.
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
	private static final Logger logger = Logger.getLogger(ServerMsDataProcessing.class);
	
	
	/**
	 * Copies the record id and the ids of its linked MS run and software; both links must be
	 * non-null or the getter chain throws a NullPointerException.
	 */
	private void copyFromDao( ProticMsDataProcessing dao ) {
		this.setDbId( dao.getMsDataProcessingId() );
		this.msRunId = dao.getProticMsRun().getMsRunId();
		this.softwareId = dao.getProticSoftware().getSoftwareId();
	}


	@Override
	protected void getObject( long dbid, Controller controller ) throws ProticPortException,
			InstantiationException, IllegalAccessException {
		logger.debug( "getObject " + dbid );
		// The home is built reflectively, so its InstantiationException and IllegalAccessException
		// leave getObject as declared.
		ProticMsDataProcessingHome detection_dao_home = ProticMsDataProcessingHome.class.newInstance();
		ProticMsDataProcessing dao = detection_dao_home.findById( dbid );
		if ( dao == null ) {
			throw new ProticPortException( "ms data processing not found: " + dbid );
		}
		
		// Must run before the parameter list is built, because getDbParameterList looks the record
		// up again by getDbId(), which this call sets.
		this.copyFromDao(dao);
	
		this.ParametersList = getDbParameterList( controller );
		
		logger.debug( "getObject msRunId " + msRunId );
		logger.debug( "getObject softwareId " + softwareId );
		logger.debug( "getObject end" );
	}
	
	/**
	 * Re-reads the record by the current db id and turns each parameter row into a ServerParameter
	 * owned by this object, carrying the term id, text value and numeric value; a record with no
	 * parameters gives an empty list. Reflective failures are rewrapped because this method
	 * declares only ProticPortException.
	 */
	private ParametersList getDbParameterList( Controller controller ) throws ProticPortException {
		logger.debug( "getParameterList() begin" );
		ProticMsDataProcessingHome detection_dao_home;
		try {
			detection_dao_home = ProticMsDataProcessingHome.class.newInstance();
		} catch (InstantiationException e) {
			throw new ProticPortException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new ProticPortException(e.getMessage());
		}
		ProticMsDataProcessing dao = detection_dao_home.findById( getDbId() );
		Set<ProticMsDataProcessingParam> param_dao_set = dao.getProticMsDataProcessingParams();
		ParametersList paramList = new ParametersList();
		Iterator<ProticMsDataProcessingParam> iter = param_dao_set.iterator();
		while( iter.hasNext() ) {
			ProticMsDataProcessingParam dao_param = iter.next();
			Parameter param = new ServerParameter( this, dao_param.getId().getTermId(), dao_param.getValue(), dao_param.getValueNum() );
			paramList.addParameter(param);
		}
		return paramList;
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		
		ProticMsDataProcessing dao = new ProticMsDataProcessing();
		// Zero means the id was never set; either check failing stops before anything is saved.
		if ( msRunId == 0 ) {
			throw new ProticPortException("msRunId == 0");
		}
		dao.setProticMsRun( new ProticMsRunHome().findById( msRunId ) );
		if ( softwareId == 0 )
			throw new ProticPortException("softwareId == 0");
		dao.setProticSoftware( new ProticSoftwareHome().findById( softwareId ) );
		
		// copyFromDao then reads the id now held by the saved record, so this object takes on its
		// database id.
		serverController.saveDao(dao);
		
		this.copyFromDao(dao);		
	}
	
	@Override
	public void delete( Controller controller ) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		// If no record matches the current id, nothing is deleted and an exception is thrown
		// instead.
		ProticMsDataProcessing dao = (new ProticMsDataProcessingHome().findById( this.getDbId() ) );
		if ( dao == null ) {
			throw new ProticPortException( "cannot delete non created ms data processing" );
		} else {
			serverController.deleteDao(dao);
			// Zeroing the ids returns the object to the unset state that create rejects until
			// msRunId and softwareId are set again.
			dbId = 0;
			msRunId = 0;
			softwareId = 0;
		}
	}
}
