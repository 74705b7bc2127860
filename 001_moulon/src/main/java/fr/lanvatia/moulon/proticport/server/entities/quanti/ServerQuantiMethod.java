/*
 * Server-side quantification method of a quantification run, stored as a DAO row of the same
 * simple name. createObject fills a new row from the log id, project id, run, xml id and
 * description, saves it, then copies the row back so dbId holds the generated id; getObject loads
 * an existing row by id instead. The field copying in setDao and copyFromDao is symmetric, so both
 * must change together.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiMethod;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethodHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiMethod")
public class ServerQuantiMethod extends QuantiMethod {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerQuantiMethod.class);

	@Override
	public void createObject(Controller controller) throws ProticPortException {

		logger.debug("create quantiMethod begin");

		ServerController serverController = (ServerController) controller;

		logger.debug("logid " + this.getLogId());

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod();

		setDao(serverController, dao);

		logger.debug("saveDao ");
		serverController.saveDao(dao);

		// fill the current instance with heritage id
		logger.debug("copyFromDao ");
		// Copying after saving gives dbId the generated id.
		copyFromDao(dao);
	}

	private void setDao(ServerController serverController, fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod dao)
			throws ProticPortException {
		logger.debug("create dao quantiMethod begin");
		dao.setLogId(this.logId);
		dao.setProjectId(this.getProjectId());
		// An unknown quantiRunId is caught here, before the save, and ends in
		// ProticDataNotFoundException.
		dao.setQuantiRun(new QuantiRunHome().findById(this.quantiRunId));
		if (dao.getQuantiRun() == null)
			throw new ProticDataNotFoundException("quantiRun id " + this.quantiRunId + " not found");
		dao.setXmlId(this.xmlId);
		dao.setXmlDescription(this.xmlDescription);
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod dao = new QuantiMethodHome().findById(dbid);

		if (dao == null)
			throw new ProticDataNotFoundException("quantiMethod id " + dbid + " not found");

		copyFromDao(dao);
	}

	private void copyFromDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiMethod dao) {
		this.dbId = dao.getQuantiMethodId();
		this.projectId = dao.getProjectId();
		this.logId = dao.getLogId();
		// Relies on every loaded row having a linked run; otherwise this line fails with a
		// NullPointerException.
		this.quantiRunId = dao.getQuantiRun().getQuantiRunId();
		this.xmlId = dao.getXmlId();
		this.xmlDescription = dao.getXmlDescription();
	}

}
