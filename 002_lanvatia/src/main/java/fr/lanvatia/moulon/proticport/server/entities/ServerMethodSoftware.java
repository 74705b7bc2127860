/*
 * Server-side link between a method step and a software, loaded by id from a ProticMethodSoftware
 * row and reduced to its own id plus the ids of the step and the software.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MethodSoftware;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSoftware;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSoftwareHome;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "methodSoftware")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMethodSoftware extends MethodSoftware {
	/**
	 * Stores only foreign ids, so callers that need the step or the software must load them
	 * separately.
	 */
	private void copyFromDao(ProticMethodSoftware dao) {
		setDbId(dao.getMethodSoftwareId());
		methodStepId = dao.getProticMethodSteps().getMethodStepId();
		softwareId = dao.getProticSoftware().getSoftwareId();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
		// The DAO home is created by reflection, so InstantiationException and
		// IllegalAccessException reach the caller unchanged.
		ProticMethodSoftwareHome detection_dao_home = (ProticMethodSoftwareHome) ProticMethodSoftwareHome.class
				.newInstance();
		ProticMethodSoftware dao = detection_dao_home.findById(dbid);
		copyFromDao(dao);
	}

}
