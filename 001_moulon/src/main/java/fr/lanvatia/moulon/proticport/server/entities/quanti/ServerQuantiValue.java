/*
 * Stores one quantitative measurement row and reloads this object from a stored row. createObject
 * builds a new DAO, fills it through setDao from the object's ids and measured values, saves it
 * through the ServerController, then copies the saved DAO back into this object. getObject loads a
 * row by database id and copies it the same way. setDao turns each referenced id (run, group,
 * method, peptide and optional isotope label) into an entity through its Home finder.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiValue;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroupHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabel;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabelHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethodHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptideHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValueHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name="quantiValue")
public class ServerQuantiValue extends QuantiValue{

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerQuantiValue.class);
	
	@Override
	public void createObject(Controller controller) throws ProticPortException{
		logger.debug("create quantiValue begin");
		
		// The controller must be a ServerController, otherwise this cast throws ClassCastException
		// before anything is stored.
		ServerController serverController = (ServerController) controller;
		
		logger.debug("logid " + getLogId());
		
		
		// The fully qualified name is needed because the superclass QuantiValue has the same
		// simple name as this DAO class.
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue();
		setDao(dao);
		
		//Save in the bd
		logger.debug("saveDao ");
		serverController.saveDao(dao);

		// update this object with dao data
		logger.debug("copyFromDao ");
		// Copying back after the save makes this object's fields, dbId included, reflect the DAO
		// as saved rather than the caller's input.
		copyFromDao(dao);
	}
	
	
	/**
	 * Update the dao with the user parameters.
	 * @throws ProticDataNotFoundException
	 */
	private void setDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue dao) throws ProticDataNotFoundException{
		logger.debug("new QuantiRunHome().findById(this.quantiRunId) " + quantiRunId);
		// The run is the only reference checked here, so an unknown quantiRunId stops creation
		// before any other field is set.
		QuantiRun runDao =  new QuantiRunHome().findById(quantiRunId);
		if(runDao==null){
			throw new ProticDataNotFoundException("QuantiRun id " + quantiRunId + " not found");
		}
		dao.setQuantiRun(runDao);
		
		dao.setXmlId(xmlId);
		dao.setMsRunId(msRunId);
		
		// Unlike the run, these three lookups are not checked for null before being attached.
		dao.setQuantiGroup(new QuantiGroupHome().findById(quantiGroupId));
		dao.setQuantiMethod(new QuantiMethodHome().findById(quantiMethodId));
		dao.setQuantiPeptide(new QuantiPeptideHome().findById(quantiPeptideId));
		// The isotope label is optional, so a null id leaves the DAO's label unset instead of
		// looking it up.
		if (quantiIsotopeLabelId!=null){
			dao.setQuantiIsotopeLabel(new QuantiIsotopeLabelHome().findById(quantiIsotopeLabelId));
		}
		
		dao.setArea(area);
		dao.setMaxint(maxInt);
		dao.setMz(mz);
		dao.setRt(rt);
		dao.setRtBegin(rtBegin);
		dao.setRtEnd(rtEnd);
		dao.setZ(z);
		dao.setLogId(logId);
		dao.setProjectId(getProjectId());
		
	}
	
	
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException{
		// An unknown dbid throws ProticDataNotFoundException and leaves this object's fields
		// unchanged.
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue dao = new QuantiValueHome().findById(dbid);
		if (dao==null){
			throw new ProticDataNotFoundException("QuantiValue id " + dbid + " not found");
		}
		copyFromDao(dao);
	}	
	
	
	
	private void copyFromDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiValue dao)
	{
		dbId = dao.getQuantiValueId();
		projectId = dao.getProjectId(); 
		logId = dao.getLogId();
		quantiRunId = dao.getQuantiRun().getQuantiRunId();
		
		xmlId = dao.getXmlId();
		msRunId = dao.getMsRunId();
		
		quantiGroupId = dao.getQuantiGroup().getQuantiGroupId();
		quantiMethodId = dao.getQuantiMethod().getQuantiMethodId();
		quantiPeptideId = dao.getQuantiPeptide().getQuantiPeptideId();
		
		// The label id is reset before the check, so a label id from earlier state cannot survive
		// when the stored row has no label.
		quantiIsotopeLabelId=null;
		QuantiIsotopeLabel daoIsotopeLabel = dao.getQuantiIsotopeLabel();
		if (daoIsotopeLabel!=null){
			quantiIsotopeLabelId=daoIsotopeLabel.getQuantiIsotopeLabelId();
		}
		
		area = dao.getArea();
		maxInt = dao.getMaxint();
		mz = dao.getMz();
		rt = dao.getRt();
		rtBegin = dao.getRtBegin();
		rtEnd = dao.getRtEnd();
		z = dao.getZ();

	}	
	
}
