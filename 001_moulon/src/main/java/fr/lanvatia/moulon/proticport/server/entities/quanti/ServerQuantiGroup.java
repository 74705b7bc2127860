/*
 * Server-side quantification group, stored as a DAO row of the same simple name (hence the fully
 * qualified DAO names) that belongs to a quantification run. create fills a new row from
 * quantiRunId and xmlId, saves it and copies it back so dbId holds the generated id; getObject
 * loads an existing row instead. linkToSampleXmlIdMsRun needs a stored group, so one of those two
 * must run first; it saves a QuantiGroupSample row that ties a sample xml id to an MS run within
 * this group.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiGroup;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroupHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroupSample;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroupSampleId;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "quantiGroup")
public class ServerQuantiGroup extends QuantiGroup {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerQuantiGroup.class);

	@Override
	public void create(Controller controller) throws ProticPortException {

		logger.debug("create quantiGroup begin");

		ServerController serverController = (ServerController) controller;

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroup dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroup();

		// setDao resolves the run first, so a missing run throws before anything is saved.
		setDao(dao);

		logger.debug("saveDao ");
		serverController.saveDao(dao);

		// fill the current instance with heritage id
		logger.debug("copyFromDao ");
		// Copying after saving gives dbId the id generated on save.
		copyFromDao(dao);
	}

	private void setDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroup dao)
			throws ProticDataNotFoundException {

		logger.debug("new QuantiRunHome().findById(this.quantiRunId) " + quantiRunId);
		// quantiRunId must be set on the model before create is called; a value of 0 or an unknown
		// id ends in ProticDataNotFoundException.
		QuantiRun runDao = new QuantiRunHome().findById(quantiRunId);

		if (runDao == null)
			throw new ProticDataNotFoundException("QuantiRun id " + quantiRunId + " not found");

		dao.setQuantiRun(runDao);
		dao.setXmlId(xmlId);
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroup dao = new QuantiGroupHome().findById(dbid);

		if (dao == null)
			throw new ProticDataNotFoundException("QuantiGroup id " + dbid + " not found");

		copyFromDao(dao);
	}

	private void copyFromDao(fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroup dao) {
		this.dbId = dao.getQuantiGroupId();
		// The model's run id is read from the linked run row, so a loaded row with no run fails
		// here with a NullPointerException.
		this.quantiRunId = dao.getQuantiRun().getQuantiRunId();
		this.xmlId = dao.getXmlId();
	}

	/**
	 * associate xml sample id to a msrun
	 */
	@Override
	public void linkToSampleXmlIdMsRun(Controller controller, String sampleXmlId, MsRun msRun)
			throws ProticPortException {

		ServerController serverController = (ServerController) controller;

		// The link row is built before validation but is saved only when every check below passes.
		QuantiGroupSample linkDao = new QuantiGroupSample();

		// Checks run in order: msRun null, sampleXmlId null, then sampleXmlId empty after
		// trimming. For example "  S1 " is stored as "S1", while "   " is rejected.
		if (msRun == null)
			throw new ProticDataNotFoundException("msRun is null");

		if (sampleXmlId == null)
			throw new ProticPortException("sampleXmlId is null");

		sampleXmlId = sampleXmlId.trim();

		if (sampleXmlId.isEmpty())
			throw new ProticPortException("sampleXmlId is empty");

		// The group must already be stored, so this fails on an instance that has not been created
		// or loaded.
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiGroup groupDao = new QuantiGroupHome().findById(this
				.getDbId());

		if (groupDao == null)
			throw new ProticDataNotFoundException("QuantiGroup id " + this.getDbId() + " not found");

		QuantiRun quantiRunDao = new QuantiRunHome().findById(this.quantiRunId);

		if (quantiRunDao == null)
			throw new ProticDataNotFoundException("QuantiRun id " + this.quantiRunId + " not found");

		// The key is the pair of MS run id and group id; the sample xml id is stored as data and
		// is not part of that key.
		QuantiGroupSampleId linkDaoId = new QuantiGroupSampleId();

		linkDaoId.setMsRunId(msRun.getDbId());
		linkDaoId.setQuantiGroupId(this.getDbId());
		linkDao.setId(linkDaoId);
		linkDao.setXmlSampleId(sampleXmlId);
		linkDao.setQuantiGroup(groupDao);
		linkDao.setQuantiRun(quantiRunDao);

		serverController.saveDao(linkDao);
	}
}
