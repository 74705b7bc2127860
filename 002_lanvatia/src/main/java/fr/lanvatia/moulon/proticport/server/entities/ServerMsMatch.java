/*
 * Backs the model match with stored match rows. getObject and create keep the model's db id and
 * identification run id in step with the row through copyFromDao. recordLinkToMsSample adds a
 * match-to-sample link only when no link with the same pair of ids is already stored. Three list
 * getters run named HQL queries on the controller's current session, bound to this match's db id,
 * and wrap each result in the matching server entity. Every method except getObject casts the
 * controller to ServerController. The list getters need a db id, which comes from getObject or
 * create.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.entities.MsMatch;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatch;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchSample;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchSampleHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchSampleId;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsIdentificationRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name="msMatch")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsMatch extends MsMatch {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerMsMatch.class);

	public ServerMsMatch() {

	}

	/**
	 * Wraps a row that is already loaded, with no further lookup.
	 */
	public ServerMsMatch(ProticMatch daoObject) {
		copyFromDao(daoObject);
	}

	/**
	 * The run id is read through the linked run, so the row must have its run set.
	 */
	private void copyFromDao(ProticMatch dao) {
		setDbId(dao.getMatchId());
		identificationRunId = dao.getProticMsIdentificationRun().getIdentificationRunId();
	}

	@Override
	protected void getObject(long dbid, Controller controller)
	throws ProticPortException {
		ProticMatch dao = new ProticMatchHome().findById(dbid);
		// A missing row is reported as ProticDataNotFoundException before copyFromDao would
		// dereference it.
		if (dao == null)
			throw new ProticDataNotFoundException("MsMatch with id "+dbid+" not found");
		copyFromDao(dao);
	}


	@Override
	public void create(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		ProticMatch dao = new ProticMatch();

		// Zero means the run id was never set. It is rejected before any row is created.
		if (identificationRunId == 0)
			throw new ProticPortException("identificationRunId == 0");
		dao.setProticMsIdentificationRun(new ProticMsIdentificationRunHome().findById(identificationRunId));

		// Saving assigns the row's id, and copyFromDao then copies that id into the model.
		serverController.saveDao(dao);
		copyFromDao(dao);
	}

	@Override
	protected void recordLinkToMsSample(Controller controller, MsSample msSample, String name) throws ProticPortException {
		logger.debug("recordLinkToMsSample begin");
		ServerController serverController = (ServerController) controller;
		// test if the link already exists
		ProticMatchSampleId daoMatchSampleId = new ProticMatchSampleId();
		daoMatchSampleId.setMatchId(this.getDbId());
		daoMatchSampleId.setMsSampleId(msSample.getDbId());
		// If a link with this key exists, it is left unchanged, name included. For example,
		// calling with name "a" and then "b" keeps "a".
		ProticMatchSample dao = new ProticMatchSampleHome().findById(daoMatchSampleId);
		if (dao == null)
		{
			// if not exists, insert it
			logger.debug("this link is new, creating it");
			
			dao = new ProticMatchSample();
			dao.setId(daoMatchSampleId);
			// Both ends are fetched by id, so the new link points at stored rows.
			dao.setProticMatch(new ProticMatchHome().findById(this.getDbId()));
			dao.setProticMsSamples(new ProticMsSamplesHome().findById(msSample.getDbId()));
			dao.setSampleName(name);
			serverController.saveDao(dao);
		}
		logger.debug("recordLinkToMsSample end");
	}


	@Override
	public PeptideHitList getPeptideHitList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		// The query's msMatchId is bound to this match's db id. Each result is cast to
		// ProticPeptideHit, so the query must return those entities, and no results gives an empty
		// list.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectPeptideHitsWithMsMatchId");
		query.setLong("msMatchId", this.getDbId());
		List<?> result = query.list();
		PeptideHitList peptideHitList = new PeptideHitList();
		for (Object dao : result) {
			peptideHitList.add(new ServerPeptideHit((ProticPeptideHit)dao));
		}
		return peptideHitList;
	}
	@Override
	public ProteinHitList getProteinHitList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		// Same pattern for protein hits: every result must be a ProticProteinHit.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectProteinHitsWithMsMatchId");
		query.setLong("msMatchId", this.getDbId());
		List<?> result = query.list();
		ProteinHitList proteinHitList = new ProteinHitList();
		for (Object dao : result) {
			proteinHitList.add(new ServerProteinHit((ProticProteinHit)dao));
		}
		return proteinHitList;
	}



	@Override
	public MsSampleList getMsSampleList(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		// Same pattern for samples: each result is cast to ProticMsSamples and wrapped as a
		// ServerMsSample.
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectMsSamplesWithMsMatchId");
		query.setLong("msMatchId", this.getDbId());
		List<?> result = query.list();
		MsSampleList sampleList = new MsSampleList();
		for (Object dao : result) {
			sampleList.add(new ServerMsSample((ProticMsSamples)dao));
		}
		return sampleList;
	}


}
