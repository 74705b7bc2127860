/*
 * Maps a quantification protein between the shared model object and its database row. createObject
 * fills a new dao through setDao, saves it and copies it back, and getObject loads an existing row
 * by id into this object's fields.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiProt;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProtHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class is the server side implementation of a quantification protein.
 * </p>
 */

@XmlRootElement(name = "quantiProt")
public class ServerQuantiProt extends QuantiProt {

	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerQuantiProt.class);

	public ServerQuantiProt() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createObject(Controller controller) throws ProticPortException {
		logger.debug("create quantiProt begin");
		ServerController serverController = (ServerController) controller;
		logger.debug("logid " + this.getLogId());

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt();

		// The dao is filled before saveDao, and this object is refreshed afterwards so that it
		// carries the dbId of the saved row.
		this.setDao(dao);

		logger.debug("saveDao ");
		serverController.saveDao(dao);
		logger.debug("copyFromDao ");
		this.copyFromDao(dao);
	}

	private void setDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt dao) {

		dao.setLogId(this.logId);
		dao.setProjectId(this.getProjectId());
		dao.setDescription(this.description);
		// Only quantiRunId is held on this object, so the run row is fetched and attached to the
		// dao.
		dao.setQuantiRun(new QuantiRunHome().findById(this.quantiRunId));
		dao.setSeqId(this.seqId);
		dao.setXmlId(this.xmlId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		QuantiProtHome dao_home = new QuantiProtHome();
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt dao = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt) dao_home
				.findById(dbid);
		// An unknown id throws ProticDataNotFoundException, and no fields are copied.
		if (dao == null) {
			throw new ProticDataNotFoundException("QuantiProt id " + dbid
					+ " not found");
		}
		copyFromDao(dao);
	}

	/**
	 * Copy a Dao object to this protic instance.
	 */
	private void copyFromDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt dao) {

		this.dbId = dao.getQuantiProtId();
		this.projectId = dao.getProjectId();
		this.logId = dao.getLogId();
		this.seqId = dao.getSeqId();
		// The run is reduced back to its id, which mirrors how setDao turns quantiRunId into a run
		// row.
		this.quantiRunId = dao.getQuantiRun().getQuantiRunId();
		this.xmlId = dao.getXmlId();
		this.description = dao.getDescription();

	}

}
