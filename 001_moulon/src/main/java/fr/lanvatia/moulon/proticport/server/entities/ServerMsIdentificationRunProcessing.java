/*
 * Server-side record of one processing step of an MS identification run, linking the run to a
 * software and holding its parameters. getObject loads the record's ids and then reads its
 * parameter rows into a parameter list. create validates and saves the record. When a parameter
 * list is present, create then saves one parameter row per entry, keyed by its term id and the new
 * processing id.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessing;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingParamId;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsIdentificationRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSoftwareHome;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "msIdentificationRunProcessing")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsIdentificationRunProcessing extends MsIdentificationRunProcessing {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerMsIdentificationRunProcessing.class);
	
	
	/**
	 * Copies the processing id and the ids of its linked identification run and software; both
	 * links must be non-null.
	 */
	private void copyFromDao( ProticIdentProcessing dao ) {
		this.setDbId( dao.getIdentificationProcessingId() );
		this.msIdentificationRunId = dao.getProticMsIdentificationRun().getIdentificationRunId();
		this.softwareId = dao.getProticSoftware().getSoftwareId();
	}


	@Override
	protected void getObject( long dbid, Controller controller ) throws ProticPortException,
			InstantiationException, IllegalAccessException {
		logger.debug( "getObject " + dbid );
		ProticIdentProcessing dao = new ProticIdentProcessingHome().findById( dbid );
		if ( dao == null ) {
			throw new ProticPortException("msIdentificationRunProcessing not found: " + dbid);
		}
		
		this.copyFromDao(dao);
	
		// Must follow copyFromDao, since getDbParameterList looks the record up by getDbId().
		this.parameterList = getDbParameterList( controller );
		
		logger.debug( "getObject msIdentificationRunId " + msIdentificationRunId );
		logger.debug( "getObject softwareId " + softwareId );
		logger.debug( "getObject end" );
	}
	
	/**
	 * Each parameter row becomes a ServerParameter owned by this object, with its term id, text
	 * value and numeric value; a record without rows gives an empty list.
	 */
	private ParametersList getDbParameterList( Controller controller ) throws ProticPortException {
		logger.debug( "getParameterList() begin" );
		ProticIdentProcessing dao = new ProticIdentProcessingHome().findById( getDbId() );
		Set<ProticIdentProcessingParam> param_dao_set = dao.getProticIdentProcessingParams();
		ParametersList paramList = new ParametersList();
		Iterator<ProticIdentProcessingParam> iter = param_dao_set.iterator();
		while( iter.hasNext() ) {
			ProticIdentProcessingParam dao_param = iter.next();
			Parameter param = new ServerParameter( this, dao_param.getId().getTermId(), dao_param.getValue(), dao_param.getValueNum() );
			paramList.addParameter(param);
		}
		return paramList;
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		
		ProticIdentProcessing dao = new ProticIdentProcessing();
		// Zero marks an unset id; either check failing stops before anything is saved.
		if ( msIdentificationRunId == 0 ) {
			throw new ProticPortException("msIdentificationRunId == 0");
		}
		dao.setProticMsIdentificationRun( new ProticMsIdentificationRunHome().findById( msIdentificationRunId ) );
		if ( softwareId == 0 )
			throw new ProticPortException("softwareId == 0");
		dao.setProticSoftware( new ProticSoftwareHome().findById( softwareId ) );
		
		serverController.saveDao(dao);
		
		// copyFromDao runs before any parameter is written, since each parameter key needs the
		// processing id the saved record now holds.
		this.copyFromDao(dao);
		logger.debug( " ServerMsIdentificationRunProcessing created " + getDbId() );
		// A null parameter list skips parameter saving. An empty list saves nothing and attaches
		// an empty set.
		if ( this.parameterList != null ) {
			Set<ProticIdentProcessingParam> paramDaoList = new HashSet<ProticIdentProcessingParam>(0);
			for ( Parameter param : parameterList ) {
				logger.debug( "create ServerMsIdentificationRunProcessing param" );
				ProticIdentProcessingParam paramDao = new ProticIdentProcessingParam();
				paramDao.setProticIdentProcessing(dao);
				// The key pairs the term id with the processing id, so two parameters with the
				// same term id on one processing would share a key.
				ProticIdentProcessingParamId oboIdDao = new ProticIdentProcessingParamId();
				oboIdDao.setTermId( param.getOboTermId() );
				oboIdDao.setIdentificationProcessingId( dao.getIdentificationProcessingId() );
				paramDao.setId( oboIdDao );
				paramDao.setValue( param.getTextValue() );
				paramDao.setValueNum( param.getNumValue() );
				paramDaoList.add( paramDao );
				// Each parameter row is saved on its own as soon as it is built.
				serverController.saveDao( paramDao );
				logger.debug( "create ServerMsIdentificationRunProcessing param end" );
			}
			// The collected rows are attached to the in-memory record after all are saved, so it
			// lists its parameters without a reload.
			dao.setProticIdentProcessingParams( paramDaoList );
		}

	}
}
