/*
 * Server-side MsRun backed by a Hibernate ProticMsRun record, kept in msrun_dao once it is loaded
 * by id through getObject, wrapped by the constructor, or saved. copyFromDao copies the record's
 * ids and sample name into the inherited fields. The getters for files, instruments, data
 * processings and the spectrum count read that record, so they need it set first. Spectra are read
 * through a ServerSpectrumIterator over id result sets from the SqlController singleton.
 * createObject and updateObject validate the sample fields, resolve linked records by id, create
 * unsaved files and instruments, write the record, refresh from it and then register the run with
 * the survey counters.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsDataProcessingList;
import fr.lanvatia.moulon.proticport.model.collections.MsInstrumentList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SpectrumList;
import fr.lanvatia.moulon.proticport.model.entities.MsDataProcessing;
import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.SqlController;
import fr.lanvatia.moulon.proticport.server.dao.ComPerson;
import fr.lanvatia.moulon.proticport.server.dao.ComPersonHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.ProticFilesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsDataProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrument;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRun;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.iterators.ServerSpectrumIterator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

@XmlRootElement(name = "msRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsRun extends MsRun {

	@XmlTransient
	private final static Logger logger = Logger.getLogger(ServerMsRun.class);
	/**
	 * The record this object was last loaded from or written to. It is null after the no-argument
	 * constructor until getObject, createObject or updateObject runs, and the association getters
	 * dereference it.
	 */
	@XmlTransient
	ProticMsRun msrun_dao;

	public ServerMsRun() {
		super();
	}

	/**
	 * Wraps a record that is already loaded, so there is no database lookup; getMsRunList in
	 * ServerMsSample builds its runs this way.
	 */
	public ServerMsRun(ProticMsRun detectedSpot) {
		super();
		this.copyFromDao(detectedSpot);
	}

	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		ProticMsRunHome msrunhome = new ProticMsRunHome();
		// A missing id raises ProticDataNotFoundException naming the id, for example "Ms Run id
		// not found : 42.", and leaves the fields unchanged.
		ProticMsRun dao = msrunhome.findById(dbid);
		if (dao == null) {
			String errorMessage = "Ms Run id not found : " + dbid + ".";
			throw new ProticDataNotFoundException(errorMessage);
		}
		copyFromDao(dao);
	}

	/**
	 * Keeps the record for later association reads. The log, project and sample links are each
	 * dereferenced, so a record lacking any of them throws NullPointerException here.
	 */
	private void copyFromDao(ProticMsRun msrun_dao) {
		this.msrun_dao = msrun_dao;
		super.dbId = msrun_dao.getMsRunId();
		super.logId = msrun_dao.getProticLog().getLogId();
		super.projectId = msrun_dao.getProticProjects().getProjectId();
		super.sampleName = msrun_dao.getSampleName();
		super.sampleId = msrun_dao.getProticMsSamples().getMsSampleId();
	}

	@Override
	public SpectrumList getSpectrums(Controller controller)
			throws ProticPortException {
		// Drains the whole iterator into memory, so the list grows with the run's spectrum count;
		// a run with no spectra gives an empty list.
		SpectrumIterator iter = this.getSpectrumIterator(controller);
		SpectrumList spectrumList = new SpectrumList();
		while (iter.hasNext()) {
			spectrumList.addSpectrum(iter.next());
		}
		return spectrumList;
	}

	@Override
	public SpectrumIterator getSpectrumIterator(Controller controller)
			throws ProticPortException {
		ServerSpectrumIterator iter_spec = null;
		try {
			// The iterator walks a result set of spectrum ids selected by this run's dbId. It is
			// keyed on dbId, not on msrun_dao, so it works once the id is set.
			SqlController sql = SqlController.getInstance();
			iter_spec = new ServerSpectrumIterator(controller,
					sql.getRsSpectrumIdsByMsRunId(super.dbId));
		} catch (InternalServerErrorException e) {
			e.printStackTrace();
			// Rethrown with a prefix naming this method and the original message appended, so the
			// caller sees which lookup failed.
			throw new InternalServerErrorException(
					"ERROR in SpectrumIterator, getSpectrumIterator "
							+ e.getMessage());

		}
		return iter_spec;
	}

	@Override
	public Integer getSpectrumCount() throws ProticPortException {
		ProticMsRunHome ms_run_hibernate = new ProticMsRunHome();
		// The count comes back as a Long from the Hibernate home and is narrowed with intValue to
		// fit the Integer return type.
		Long nb_spectrum = ms_run_hibernate.getProticSpectrumCount(msrun_dao);
		return nb_spectrum.intValue();
	}

	@Override
	public SpectrumIterator getMsLevelOneSpectrumsIterator(Controller controller)
			throws ProticPortException {

		ServerSpectrumIterator iter_spec = null;
		try {
			SqlController sql = SqlController.getInstance();
			// Same as getSpectrumIterator, but the result set holds only the ids of MS level one
			// spectra.
			iter_spec = new ServerSpectrumIterator(controller,
					sql.getRsMsLevelOneSpectrumIdsByMsRunId(super.dbId));
		} catch (InternalServerErrorException e) {
			e.printStackTrace();
			throw new InternalServerErrorException(
					"ERROR in SpectrumIterator, getMsLevelOneSpectrumsIterator "
							+ e.getMessage());

		}
		return iter_spec;

	}

	@Override
	public ProticFileList getProticFiles(Controller controller)
			throws ProticPortException {
		logger.debug("getProticFiles begin");

		// The files come from the record's association set, so their order follows that set's
		// iteration order; an empty set gives an empty list.
		Set<ProticFiles> files_dao_set = msrun_dao.getProticFileses();
		ProticFile proticFile;
		ProticFiles file_dao;
		ProticFileList fileList = new ProticFileList();

		Iterator<ProticFiles> iter = files_dao_set.iterator();

		while (iter.hasNext()) {
			file_dao = iter.next();
			proticFile = new ServerProticFile(null, file_dao);
			fileList.addProticFile(proticFile);
			proticFile = null;
		}

		logger.debug("getProticFiles end");
		return fileList;
	}

	@Override
	public MsInstrumentList getMsInstruments(Controller controller)
			throws ProticPortException {
		logger.debug("getMsInstruments begin");

		Set<ProticMsInstrument> proticFileses;
		proticFileses = msrun_dao.getProticMsInstruments();
		MsInstrumentList instrumentList = new MsInstrumentList();
		// Each instrument is reloaded through ServerMsInstrument.get by its id, which costs one
		// lookup per instrument instead of wrapping the association record directly.
		for (ProticMsInstrument instrument : proticFileses) {
			ServerMsInstrument msInstrument = new ServerMsInstrument();
			msInstrument.get(instrument.getInstrumentId(), controller);
			instrumentList.add(msInstrument);
		}
		logger.debug("getMsInstruments end");
		return instrumentList;
	}

	@Override
	public MsDataProcessingList getMsDataProcessings(Controller controller)
			throws ProticPortException {
		logger.debug("getMsDataProcessings begin");

		Set<ProticMsDataProcessing> dao_list;
		dao_list = msrun_dao.getProticMsDataProcessings();
		MsDataProcessingList msDataProcList = new MsDataProcessingList();
		// As with instruments, each processing is loaded again by its id through
		// ServerMsDataProcessing.get.
		for (ProticMsDataProcessing instrument : dao_list) {
			MsDataProcessing msDataProc = new ServerMsDataProcessing();
			msDataProc.get(instrument.getMsDataProcessingId(), controller);
			msDataProcList.add(msDataProc);
		}

		logger.debug("getMsDataProcessings end");
		return msDataProcList;
	}

	@Override
	public void createObject(Controller controller)
			throws ProticPortException {
		logger.debug("create ServerMsRun begin");

		// Needs the server controller for saveDao and the survey call; any other Controller type
		// throws ClassCastException.
		ServerController serverController = (ServerController) controller;

		// Both checks run before any lookup or write, so a run without a sample name or with
		// sampleId 0 is rejected with nothing stored.
		if (this.getSampleName() == null) {
			throw new ProticPortException("ServerMsRun sample name is null");
		}

		if (this.sampleId == 0) {
			throw new ProticPortException("ServerMsRun sampleId is null");
		}

		// TODO check if sampleid belongs to projectid
		// TODO users already set -> update dao
		logger.debug("logid " + this.getLogId());

		ProticMsRun dao = new ProticMsRun();

		// logId and the project id are narrowed to int for those homes, while sampleId is passed
		// as it is.
		dao.setProticLog((new ProticLogHome().findById((int) logId)));
		dao.setProticMsSamples((new ProticMsSamplesHome().findById(sampleId)));
		dao.setSampleName(this.getSampleName());
		dao.setProticProjects((new ProticProjectsHome()
				.findById((int) this.getProjectId())));

		if (this.contactList != null) {
			logger.debug("contactList begin");
			// convert contactlist to dao contact list
			ComPersonHome daoUserHome = new ComPersonHome();

			Set<ComPerson> daoUserList = new HashSet<ComPerson>(0);
			// Each contact is resolved by its dbId narrowed to int and collected in a HashSet, so
			// two users mapping to the same person record collapse into one entry.
			for (User user : this.contactList) {
				ComPerson daoUser = daoUserHome.findById((int) user.getDbId());
				daoUserList.add(daoUser);
			}
			dao.setComPersons(daoUserList);
		}

		if (this.fileList != null) {
			logger.debug("fileList begin");
			// convert filelist to dao fileList
			ProticFilesHome daoFileHome = new ProticFilesHome();
			Set<ProticFiles> daoFileList = new HashSet<ProticFiles>();
			for (ProticFile file : this.fileList) {
				// As in updateObject, only files whose dbId is zero or less are created here.
				if (file.getDbId() <= 0) {
					file.create(serverController);
				}
				// Looks up the record under the id the file now has, including ids just assigned
				// by create.
				ProticFiles daoFile = daoFileHome.findById(file.getDbId());
				daoFileList.add(daoFile);
			}
			dao.setProticFileses(daoFileList);
		}

		if (this.msInstrumentList != null) {
			logger.debug("msInstrumentList begin");

			// convert instrument to dao instrument list
			ProticMsInstrumentHome daoInstrumentHome = new ProticMsInstrumentHome();
			Set<ProticMsInstrument> daoInstrumentList = new HashSet<ProticMsInstrument>();
			for (MsInstrument instrument : this.msInstrumentList) {
				try {
					// getByName loads the stored instrument of that name into this object. Only
					// ProticDataNotFoundException leads to create, and any other failure
					// propagates. In either case the object's dbId is then used to fetch the
					// record.
					instrument.getByName(serverController, instrument.getName());
				} catch (ProticDataNotFoundException e) {
					// instrument not found, we need to create it
					instrument.create(serverController);
				}
				ProticMsInstrument daoInstrument = daoInstrumentHome
						.findById(instrument.getDbId());
				daoInstrumentList.add(daoInstrument);
			}
			dao.setProticMsInstruments(daoInstrumentList);
		}

		// The order matters. The save gives the record its id, copyFromDao copies that id into
		// dbId, and only then is the run passed to the survey counters.
		serverController.saveDao(dao);
		this.copyFromDao(dao);
		// update counters
		serverController.addMsRunToSurveyInTransaction(this);

	}

	@Override
	public void updateObject(Controller controller)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;

		if (this.getSampleName() == null) {
			throw new ProticPortException("ServerMsRun sample name is null");
		}

		if (this.sampleId == 0) {
			throw new ProticPortException("ServerMsRun sampleId is null");
		}

		// Starts from the stored record under this dbId and overwrites the log, sample, name and
		// project links from the current fields.
		ProticMsRun dao = new ProticMsRunHome().findById(this.getDbId());

		// TODO check if sampleid belongs to projectid
		// TODO users already set -> update dao

		dao.setProticLog((new ProticLogHome().findById((int) logId)));
		dao.setProticMsSamples((new ProticMsSamplesHome().findById(sampleId)));
		dao.setSampleName(this.getSampleName());
		dao.setProticProjects((new ProticProjectsHome()
				.findById((int) this.getProjectId())));

		if (this.fileList != null) {
			logger.debug("fileList begin");
			// convert filelist to dao fileList
			ProticFilesHome daoFileHome = new ProticFilesHome();
			Set<ProticFiles> daoFileList = new HashSet<ProticFiles>();
			for (ProticFile file : this.fileList) {
				// As in createObject, unsaved files are created first. Unlike createObject, a file
				// id with no record aborts the update with ProticPortException.
				if (file.getDbId() <= 0) {
					file.create(serverController);
				}
				ProticFiles daoFile = daoFileHome.findById(file.getDbId());
				if (daoFile == null) {
					throw new ProticPortException("File id not found");
				}
				daoFileList.add(daoFile);
			}
			dao.setProticFileses(daoFileList);
		}

		if (this.msInstrumentList != null) {

			logger.debug("msInstrumentList begin");
			// convert instrument to dao instrument list
			ProticMsInstrumentHome daoInstrumentHome = new ProticMsInstrumentHome();
			Set<ProticMsInstrument> daoInstrumentList = new HashSet<ProticMsInstrument>();
			for (MsInstrument instrument : this.msInstrumentList) {
				// Instruments that already have a positive dbId are used as they are. Only unsaved
				// ones are matched by name or created. An id with no record aborts the update.
				if (instrument.getDbId() <= 0) {
					// add if not found
					try {
						instrument.getByName(serverController,
								instrument.getName());
					} catch (ProticDataNotFoundException e) {
						// instrument not found, we need to create it
						instrument.create(serverController);
					}

				}
				ProticMsInstrument daoInstrument = daoInstrumentHome
						.findById(instrument.getDbId());
				if (daoInstrument == null) {
					throw new ProticPortException("instrument id not found");
				}
				daoInstrumentList.add(daoInstrument);
			}
			dao.setProticMsInstruments(daoInstrumentList);
		}
		// TODO Comment on ne supprime pas les msruns, comment gere t on ms
		// runprocess
		if (this.msDataProcessingList != null) {
			// clear the old list
			dao.setProticMsDataProcessings(new HashSet<ProticMsDataProcessing>());
			// add ms data processing to list
			logger.debug("msDataProcessingList begin");
			// The record's processing set has just been replaced with an empty one. Each
			// processing in the list is tagged with this run's id, and only those with dbId <= 0
			// are created here.
			for (MsDataProcessing dataProcessing : this.msDataProcessingList) {
				dataProcessing.setMsRunId(this.getDbId());
				if (dataProcessing.getDbId() > 0) {
					// existing entries are not removed
				}
				// TODO $ ajouter aussi les ms data processing run (cf
				// genetwork server)
				if (dataProcessing.getDbId() <= 0) {
					dataProcessing.create(serverController);
				}
			}
		}

		// Writes the record, refreshes the fields from it, then passes the run to the survey
		// counters, the same order as in createObject.
		serverController.updateDao(dao);
		this.copyFromDao(dao);
		// update counters
		serverController.addMsRunToSurveyInTransaction(this);
	}

	@Override
	public MsDataProcessing newMsDataProcessing() throws ProticPortException {
		// Tags the new processing with the current dbId and adds it to the list, creating the list
		// if needed. Nothing is stored here; a later updateObject re-tags it and creates it, since
		// its dbId is still <= 0.
		ServerMsDataProcessing msDataProcessing = new ServerMsDataProcessing();
		msDataProcessing.setMsRunId(this.getDbId());
		if (this.msDataProcessingList == null) {
			msDataProcessingList = new HashSet<MsDataProcessing>();
		}
		msDataProcessingList.add(msDataProcessing);
		return msDataProcessing;
	}

	@Override
	protected MsInstrument newObjectMsInstrument() throws ProticPortException {
		ServerMsInstrument instrument = new ServerMsInstrument();
		return instrument;
	}

	@Override
	public PeptideHitList getPeptideHitListByAcquisitionNumberCode(
			Controller controller, String acquisitionNumberCode)
			throws ProticPortException {
		logger.debug("getPeptideHitListByAcquisitionNumberCode " + this.getDbId() + " " + acquisitionNumberCode);
		ServerController serverController = (ServerController) controller;
		// Runs a named query on the controller's current session, bound to the acquisition number
		// code and this run's id. Each row is cast to ProticPeptideHit and wrapped, and no match
		// gives an empty list.
		Session session = serverController.getCurrentSession();
		Query query = session
				.getNamedQuery("HQLpeptideHitByMsRunIdAcquisitionNumberCode");
		query.setString("acquisitionNumberCode", acquisitionNumberCode);
		query.setLong("msRunId", this.getDbId());

		List<?> result = query.list();

		PeptideHitList peptideHitList = new PeptideHitList();

		for (Object dao : result) {
			PeptideHit aPeptideHit = new ServerPeptideHit(
					(ProticPeptideHit) dao);
			peptideHitList.addPeptideHit(aPeptideHit);
		}
		return peptideHitList;
	}

}
