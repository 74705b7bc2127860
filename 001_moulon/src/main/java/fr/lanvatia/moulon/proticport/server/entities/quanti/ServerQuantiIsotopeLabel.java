/*
 * Server-side isotope label of a quantification run, stored as a DAO row of the same simple name.
 * createObject fills a new row from the model fields (log id, project id, run, xml id and
 * description), saves it, and copies the row back so that dbId holds the generated id; getObject
 * loads an existing row by id. setDao and copyFromDao mirror each other field by field, so a new
 * field has to be added to both.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiIsotopeLabel;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabelHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiIsotopeLabel")
public class ServerQuantiIsotopeLabel extends QuantiIsotopeLabel {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerQuantiIsotopeLabel.class);

	@Override
	public void createObject(Controller controller) throws ProticPortException {

		logger.debug("create ServerQuantiIsotopeLabel begin xml id : " + this.getXmlId());
		ServerController serverController = (ServerController) controller;

		logger.debug("logid " + this.getLogId());

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabel dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabel();

		setDao(serverController, dao);

		logger.debug("saveDao ");
		serverController.saveDao(dao);

		// fill the current instance with heritage id
		logger.debug("copyFromDao ");
		// Copying after saving gives dbId the generated id.
		copyFromDao(dao);
	}

	private void setDao(ServerController serverController,
			fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabel dao) throws ProticPortException {
		logger.debug("create dao ServerQuantiIsotopeLabel begin");

		dao.setLogId(this.logId);
		dao.setProjectId(this.getProjectId());
		// The run is resolved from quantiRunId and checked at once, so an unknown run throws
		// before the row is saved.
		dao.setQuantiRun(new QuantiRunHome().findById(this.quantiRunId));
		if (dao.getQuantiRun() == null)
			throw new ProticDataNotFoundException("QuantiRun id " + this.quantiRunId + " not found");
		dao.setXmlId(this.xmlId);
		dao.setXmlDescription(this.xmlDescription);
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabel dao = new QuantiIsotopeLabelHome()
				.findById(dbid);

		// A missing row raises ProticDataNotFoundException, so callers never get a half-filled
		// instance.
		if (dao == null)
			throw new ProticDataNotFoundException("ServerQuantiIsotopeLabel id " + dbid + " not found");

		copyFromDao(dao);
	}

	private void copyFromDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiIsotopeLabel dao) {
		this.dbId = dao.getQuantiIsotopeLabelId();
		this.projectId = dao.getProjectId();
		this.logId = dao.getLogId();
		// The run id is read through the linked run, which must be present on the loaded row.
		this.quantiRunId = dao.getQuantiRun().getQuantiRunId();
		this.xmlId = dao.getXmlId();
		this.xmlDescription = dao.getXmlDescription();
	}

}
