/*
 * Stores and reloads a protein separation, mapping only its name and separation method id onto the
 * ProteinSeparation row. createObject fills a new row from this object, saves it through the
 * ServerController and copies the saved row back. getObject loads a row by database id, or throws
 * ProticDataNotFoundException if there is none.
 */
package fr.lanvatia.moulon.proticport.server.entities.separation;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.separation.Separation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.separation.ProteinSeparation;
import fr.lanvatia.moulon.proticport.server.dao.separation.ProteinSeparationHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name="separation")
public class ServerSeparation extends Separation{


	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerSeparation.class);

	@Override
	public void createObject(Controller controller) throws ProticPortException{
		logger.debug("create ServerSeparation begin");

		// A controller that is not a ServerController makes this cast throw before any row is
		// created.
		ServerController serverController = (ServerController) controller;


		//Get dao data from user parameters and save it in the BD
		ProteinSeparation dao = new ProteinSeparation();
		setDao(dao);

		//Save in the bd
		logger.debug("saveDao ");
		serverController.saveDao(dao);

		// update this object with dao data
		logger.debug("copyFromDao ");
		// Copying back after the save sets dbId from the stored row, together with the name and
		// method id.
		copyFromDao(dao);
	}


	/**
	 * Update the dao with the user parameters.
	 * @throws ProticDataNotFoundException
	 */
	private void setDao(ProteinSeparation dao) throws ProticDataNotFoundException{
		dao.setName(name);
		// The method id is stored as a plain value with no lookup, so it is not checked against
		// existing methods here.
		dao.setProteinSeparationMethodId(proteinSeparationMethodId);
	}



	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException{
		ProteinSeparation dao = new ProteinSeparationHome().findById(dbid);
		if (dao==null){
			throw new ProticDataNotFoundException("ProteinSeparation id " + dbid + " not found");
		}
		copyFromDao(dao);
	}	

	private void copyFromDao(ProteinSeparation dao)
	{
		dbId = dao.getProteinSeparationId();
		name = dao.getName();
		proteinSeparationMethodId = dao.getProteinSeparationMethodId();
	}	
	
}
