/*
 * Server-side method step that loads a ProticMethodSteps row by id and keeps its description, type
 * term id, step order and parent method id. On request it builds the list of software links
 * attached to the step, each a ServerMethodSoftware loaded by its own id.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodSoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.MethodStep;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSoftware;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSteps;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodStepsHome;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "methodStep")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMethodStep extends MethodStep {

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
		ProticMethodStepsHome dao_home = new ProticMethodStepsHome();
		ProticMethodSteps dao = dao_home.findById(dbid);
		copyFromDao(dao);
	}

	/**
	 * Keeps the parent method as an id only, and getProticMethods() must return a row.
	 */
	private void copyFromDao(ProticMethodSteps dao) {
		setDbId( dao.getMethodStepId() );
		methodStepDescription = dao.getMethodStepDescription();
		methodStepTypeTermId = dao.getMethodStepTypeTermId();
		stepOrder = dao.getStepOrder();
		methodId = dao.getProticMethods().getMethodId();
	}
	@Override
	public MethodSoftwareList getMethodSoftwareList(Controller controller)
			throws ProticPortException {
		// Reloads the step by its current id instead of holding the DAO, so getDbId() must already
		// be set by getObject.
		ProticMethodStepsHome dao_home = new ProticMethodStepsHome();
		ProticMethodSteps dao = dao_home.findById(getDbId());
		MethodSoftwareList methodSoftwareList = new MethodSoftwareList();
		for(ProticMethodSoftware methodSoftwareDao: dao.getProticMethodSoftwares()) {
			// Creates the server class directly rather than through the controller's factory, as
			// ServerMethod.getMethodSteps does.
			ServerMethodSoftware methodSoftware = new ServerMethodSoftware();
			methodSoftware.get(methodSoftwareDao.getMethodSoftwareId(), controller);
			methodSoftwareList.addMethodSoftware(methodSoftware);
		}
		return methodSoftwareList;
	}
}
