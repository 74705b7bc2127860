/*
 * Maps a quantification peptide between the shared model object and its database rows, creating,
 * loading and linking it. createObject builds a dao from this object's fields, saves it and copies
 * it back so this object takes the stored state. getObject and getObjectByQuantiRunAndXmlId refill
 * the fields from one existing row. The three link methods need this peptide to exist already,
 * since each one loads its row by dbId and then writes association rows to peptide hits or to a
 * protein. getOrCreatePeptideSequenceId is shared by creation and scan linking and may insert a
 * new sequence row.
 */
package fr.lanvatia.moulon.proticport.server.entities.quanti;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiPeptide;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideSequences;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideSequencesHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide2Prot;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptideHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptideObsIn;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptideObsInHome;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptideObsInId;
import fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiRunHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * <p>
 * This class is the server side implementation of a quantification peptide.
 * </p>
 */

@XmlRootElement(name = "quantiPeptide")
public class ServerQuantiPeptide extends QuantiPeptide {

	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerQuantiPeptide.class);

	/**
	 * JAXB, used through the XmlRootElement annotation, needs a public no-argument constructor to
	 * build instances when unmarshalling.
	 */
	public ServerQuantiPeptide() {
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

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide dao = new fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide();

		// setDao resolves the peptide sequence id first, which may insert a sequence row before
		// the peptide row itself is saved.
		this.setDao(serverController, dao);

		logger.debug("saveDao ");
		serverController.saveDao(dao);
		logger.debug("copyFromDao ");
		// Copying back only after saveDao makes this object take the dbId of the saved row, along
		// with the stored project, log, run and sequence values.
		this.copyFromDao(dao);
	}

	/**
	 * Fills a new dao from this object's fields. The run is attached as the row found by
	 * quantiRunId rather than as a bare id.
	 */
	private void setDao(ServerController serverController,
			fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide dao)
			throws ProticPortException {

		logger.debug("create dao QuantiPeptide begin");

		// The dao stores only the id of the sequence text, so an existing sequence row is reused
		// or a new one is created.
		dao.setPeptideSequenceId(getOrCreatePeptideSequenceId(serverController));
		dao.setLogId(this.logId);
		dao.setProjectId(this.getProjectId());
		dao.setQuantiRun(new QuantiRunHome().findById(this.quantiRunId));
		dao.setXmlId(this.xmlId);
		dao.setMh(this.mh);
		dao.setMods(this.mods);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		QuantiPeptideHome dao_home = new QuantiPeptideHome();
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide dao = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide) dao_home
				.findById(dbid);
		// A missing row is reported as ProticDataNotFoundException rather than leaving this object
		// half filled.
		if (dao == null) {
			throw new ProticDataNotFoundException("QuantiPeptide id " + dbid
					+ " not found");
		}
		copyFromDao(dao);
	}

	/**
	 * Copy a Dao object to this protic instance.
	 * 
	 * @param dao
	 *            dao source, quantitative result of a peptide.
	 */
	private void copyFromDao(
			fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide dao) {

		this.dbId = dao.getQuantiPeptideId();
		this.projectId = dao.getProjectId();
		this.logId = dao.getLogId();
		// The dao holds only a sequence id, so the sequence text is read back through a second
		// lookup in the sequence table.
		this.sequence = new ProticPeptideSequencesHome().findById(
				dao.getPeptideSequenceId()).getPepseq();
		this.quantiRunId = dao.getQuantiRun().getQuantiRunId();
		this.xmlId = dao.getXmlId();
		this.mh = dao.getMh();
		this.mods = dao.getMods();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void linkToPeptideHitByMsRunScanZ(Controller controller, MsRun msRun,
			String scan, Integer z) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		if (msRun == null) {
			throw new ProticPortException("msRun is null");
		}

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectPeptideHitByMsRunIdPeptideSequenceIdScanAndZ");

		// The sequence is looked up, or created if absent, so that its id can bind the query. A
		// new sequence has no peptide hits yet, so that path ends in the not-found error below.
		long sequenceId = getOrCreatePeptideSequenceId(serverController);

		query.setLong("peptideSequenceId", sequenceId);
		query.setLong("msRunId", msRun.getDbId());
		// The scan is wrapped in plus signs before binding, so a scan of "1234" is bound as
		// "+1234+".
		query.setString("acquisitionNumberCode", "+" + scan + "+");
		query.setInteger("z", z);

		List result = query.list();

		// No match is an error, but more than one match only logs a warning, and the loop below
		// then links every matching hit.
		if (result.size() == 0) {
			String message = "peptide hit from msRun " + msRun.getDbId()
					+ " peptideSequenceId : " + sequenceId + " scan : " + scan
					+ " z : " + z + " not found in this QuantiRun "
					+ this.quantiRunId;

			logger.error(message);
			throw new ProticDataNotFoundException(message);
		} else if (result.size() > 1) {
			String message = "too much peptide hits for msRunId : "
					+ msRun.getDbId() + " peptideSequenceId : " + sequenceId
					+ " scan : " + scan + " z : " + z + " in this QuantiRun "
					+ this.quantiRunId;

			logger.warn(message);

		}

		// This peptide must already be stored, for example through createObject, because each link
		// row references its row.
		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide quantiPeptide = new QuantiPeptideHome()
				.findById(this.getDbId());
		if (quantiPeptide == null) {
			throw new ProticDataNotFoundException("QuantiPeptide id "
					+ this.getDbId() + " not found");
		}

		for (int i = 0; i < result.size(); i++) {
			ProticPeptideHit daoPeptideHit = (ProticPeptideHit) result.get(i);

			QuantiPeptideObsIn dao = new QuantiPeptideObsIn();
			dao.setQuantiPeptide(quantiPeptide);
			QuantiPeptideObsInId id = new QuantiPeptideObsInId();
			id.setPeptideHitId(daoPeptideHit.getPeptideHitId());
			id.setQuantiPeptideId(this.getDbId());
			// The link key is the pair of peptide hit id and this peptide's id. An existing pair
			// is logged and skipped, so calling this again with the same scan adds no rows.
			QuantiPeptideObsIn otherPep = new QuantiPeptideObsInHome()
					.findById(id);
			if (otherPep == null) {
				dao.setId(id);
				serverController.saveDao(dao);
			} else {
				String message = "the same peptide hit was already observed in for msRunId : "
						+ msRun.getDbId() + " peptideSequenceId : " + sequenceId
						+ " scan : " + scan + " z : " + z
						+ " in this QuantiRun " + this.quantiRunId;
				logger.warn(message);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void linkToPeptideHitIdList(Controller controller,
			List<Long> peptideHitIdList) throws ProticPortException {

		ServerController serverController = (ServerController) controller;

		// A null list is rejected. An empty list still checks that this peptide exists but saves
		// nothing.
		if (peptideHitIdList == null) {
			throw new ProticDataNotFoundException("peptideHitIdList is null");
		}

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide quantiPeptide = new QuantiPeptideHome()
				.findById(this.getDbId());
		if (quantiPeptide == null) {
			throw new ProticDataNotFoundException("QuantiPeptide id "
					+ this.getDbId() + " not found");
		}

		for (int i = 0; i < peptideHitIdList.size(); i++) {
			ProticPeptideHit daoPeptideHit = new ProticPeptideHitHome()
					.findById(peptideHitIdList.get(i));
			// An unknown id stops the loop with an exception, after the earlier ids in the list
			// have already been passed to saveDao.
			if (daoPeptideHit == null) {
				throw new ProticDataNotFoundException("ProticPeptideHit id "
						+ peptideHitIdList.get(i) + " not found");
			}

			QuantiPeptideObsIn dao = new QuantiPeptideObsIn();
			dao.setQuantiPeptide(quantiPeptide);
			QuantiPeptideObsInId id = new QuantiPeptideObsInId();
			id.setPeptideHitId(daoPeptideHit.getPeptideHitId());
			id.setQuantiPeptideId(this.getDbId());
			QuantiPeptideObsIn otherPep = new QuantiPeptideObsInHome()
					.findById(id);
			// As in scan linking, a pair already linked is only logged, so duplicate ids in the
			// list create one link.
			if (otherPep == null) {
				dao.setId(id);
				serverController.saveDao(dao);
			} else {
				String message = "the same peptide hit was already observed in the same msRunId"
						+ " peptideSequenceId"
						+ " scan "
						+ " z"
						+ " in this QuantiRun " + this.quantiRunId;
				logger.warn(message);
			}

		}
	}

	/**
	 * Searches by example with only the sequence text set. If nothing matches, it saves that same
	 * instance and returns the id it then holds. Otherwise it returns the id of the first match.
	 */
	private long getOrCreatePeptideSequenceId(ServerController serverController)
			throws ProticPortException {
		ProticPeptideSequences sequenceDaoInstance = new ProticPeptideSequences();
		sequenceDaoInstance.setPepseq(this.sequence);
		List<ProticPeptideSequences> seqList = new ProticPeptideSequencesHome()
				.findByExample(sequenceDaoInstance);
		if (seqList.size() == 0) {
			logger.debug("create peptide sequence " + this.sequence);
			try {
				serverController.saveDao(sequenceDaoInstance);
			} catch (ProticPortException e) {
				String message = "Error creating ProticPeptideSequences dao object : "
						+ e.getMessage();
				logger.error(message);
				throw new ProticPortException(message);
			}
			logger.debug("create peptide sequence id "
					+ sequenceDaoInstance.getPeptideSequenceId());
		} else {
			sequenceDaoInstance = (ProticPeptideSequences) seqList.get(0);
		}
		return sequenceDaoInstance.getPeptideSequenceId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void linkToQuantiProtXmlId(Controller controller, String protXmlId)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		if (protXmlId == null) {
			throw new ProticPortException("protXmlId is null");
		}

		// Whitespace is trimmed before the empty check and the lookup, so "  P1 " is searched as
		// "P1" and an all-blank id is rejected.
		protXmlId = protXmlId.trim();
		if (protXmlId.isEmpty()) {
			throw new ProticPortException("protXmlId is empty");
		}

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectQuantiProtsByQuantiRunIdAndXmlId");

		query.setLong("quantiRunId", this.quantiRunId);
		query.setString("protXmlId", protXmlId);
		List result = query.list();

		// The protein must match exactly once within this peptide's own quanti run. Zero or
		// several matches both throw ProticDataNotFoundException.
		if (result.size() == 0) {
			String message = "protXmlId " + protXmlId + " not found in this QuantiRun "
					+ this.quantiRunId;
			logger.error(message);
			throw new ProticDataNotFoundException(message);
		}
		if (result.size() > 1) {
			String message = "too much QuantiProt corresponding to protXmlId " + protXmlId
					+ " in this QuantiRun " + this.quantiRunId;
			logger.error(message);
			throw new ProticDataNotFoundException(message);
		}

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt quantiProt = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiProt) result
				.get(0);

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide quantiPeptide = new QuantiPeptideHome()
				.findById(this.getDbId());
		if (quantiPeptide == null) {
			throw new ProticDataNotFoundException("QuantiPeptide id "
					+ this.getDbId() + " not found");
		}
		// One peptide-to-protein row is saved per call. This method does not look for an existing
		// link first.
		QuantiPeptide2Prot quantiPeptide2Prot = new QuantiPeptide2Prot();
		quantiPeptide2Prot.setQuantiPeptide(quantiPeptide);
		quantiPeptide2Prot.setQuantiProt(quantiProt);

		serverController.saveDao(quantiPeptide2Prot);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void getObjectByQuantiRunAndXmlId(Controller controller,
			QuantiRun quantiRun, String xmlId) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		if (xmlId == null) {
			throw new ProticPortException("xmlId is null");
		}

		if (quantiRun == null) {
			throw new ProticPortException("quantiRun is null");
		}

		logger.debug("looking for QuantiPeptide xmlId " + xmlId
				+ " in quantiRun " + quantiRun.getDbId() + " ");

		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectQuantiPeptideByQuantiRunIdAndXmlId");

		query.setLong("quantiRunId", quantiRun.getDbId());
		query.setString("xmlId", xmlId);

		logger.debug("List result = query.list();");
		List result = query.list();

		// Exactly one peptide must carry this xmlId within the given run. Zero or several matches
		// throw, and this object is left unchanged.
		if (result.size() == 0) {
			String message = "peptide xmlId " + xmlId + " not found in this QuantiRun "
					+ quantiRun.getDbId();
			logger.error(message);
			throw new ProticDataNotFoundException(message);
		}
		if (result.size() > 1) {
			String message = "too much QuantiPeptide corresponding to xmlId " + xmlId
					+ " in this QuantiRun " + quantiRun.getDbId();
			logger.error(message);
			throw new ProticDataNotFoundException(message);
		}

		fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide quantiPeptide = (fr.lanvatia.moulon.proticport.server.dao.quanti.QuantiPeptide) result
				.get(0);

		logger.debug("this.copyFromDao(quantiPeptide);");
		this.copyFromDao(quantiPeptide);
	}

}
