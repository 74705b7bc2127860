/*
 * Server-side MS run that fills its inherited fields from a Hibernate ProticMsRun row and writes
 * them back on create and update. It also answers queries for the run's spectra, instruments, data
 * processings, peptide hits and files. Loading goes through copyFromDao, whether by id in
 * getObject or from a given DAO in the constructor. createObject and updateObject finish by
 * calling copyFromDao again, so the object mirrors what was saved. daoFileList is state shared
 * across calls: link2ProticFileDao adds to it, and create and update store it on the DAO. Most
 * query methods cast the Controller to ServerController and use its current Hibernate session.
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
import fr.lanvatia.moulon.proticport.server.dao.ProticLog;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsDataProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrument;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRun;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjects;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.interfaces.ServerProticObject2File;
import fr.lanvatia.moulon.proticport.server.iterators.ServerSpectrumIterator;

import java.math.BigInteger;
import java.util.ArrayList;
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
import org.hibernate.ScrollableResults;
import org.hibernate.Session;

/**
 * JAXB reads the fields directly, and the logger and the DAO file set are marked transient so they
 * stay out of the XML.
 */
@XmlRootElement(name = "msRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsRun extends MsRun implements ServerProticObject2File {

    @XmlTransient
    private static final Logger logger = Logger
            .getLogger(ServerMsRun.class);
    /**
     * Hibernate file rows linked to this run. After copyFromDao this is the DAO's own set object,
     * since only the reference is assigned.
     */
    @XmlTransient
    private Set<ProticFiles> daoFileList = new HashSet<ProticFiles>();

    /**
     * JAXB needs a public no-argument constructor to unmarshal the root element.
     */
    public ServerMsRun() {
	super();
    }

    /**
     * detectedSpot Dao Constructor
     * 
     * @param detectedSpot
     */
    public ServerMsRun(ProticMsRun detectedSpot) {
	super();
	// Fields come straight from the given DAO, with no database lookup.
	copyFromDao(detectedSpot);
    }

    @Override
    protected void getObject(long dbid, Controller controller)
	    throws ProticPortException {

	// A null result from findById is reported as ProticDataNotFoundException, with the missing id
	// in the message.
	ProticMsRun dao = new ProticMsRunHome().findById(dbid);
	if (dao == null) {
	    String errorMessage = "Ms Run id not found : " + dbid + ".";
	    throw new ProticDataNotFoundException(errorMessage);
	}

	copyFromDao(dao);
    }

    /**
     * Dereferences the log, project and sample associations, so the DAO must have all three set or
     * a NullPointerException follows.
     */
    private void copyFromDao(ProticMsRun msrun_dao) {

	dbId = msrun_dao.getMsRunId();
	logId = msrun_dao.getProticLog().getLogId();
	projectId = msrun_dao.getProticProjects().getProjectId();
	sampleName = msrun_dao.getSampleName();
	sampleId = msrun_dao.getProticMsSamples().getMsSampleId();

	// Because the same set is kept, later link2ProticFileDao calls add into the DAO's collection.
	daoFileList = msrun_dao.getProticFileses();
    }

    @Override
    public SpectrumList getSpectrums(Controller controller)
	    throws ProticPortException {
	// Drains the whole iterator into memory, so the list grows with the run's spectrum count;
	// getSpectrumIterator walks the same ids without building a list.
	SpectrumIterator iter = getSpectrumIterator(controller);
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
	    SqlController sql = SqlController.getInstance();
	    // The iterator wraps the result set of spectrum ids for this run's dbId.
	    iter_spec = new ServerSpectrumIterator(controller, sql
		    .getRsSpectrumIdsByMsRunId(dbId));
	} catch (InternalServerErrorException e) {
	    e.printStackTrace();
	    // The stack trace is printed, then the error is rethrown with the method name put in front
	    // of the message.
	    throw new InternalServerErrorException(
		    "ERROR in SpectrumIterator, getSpectrumIterator "
			    + e.getMessage());
	}

	return iter_spec;

    }

    @Override
    public Integer getSpectrumCount(Controller controller)
	    throws ProticPortException {

	// The cast requires a ServerController; any other Controller fails here, outside the try.
	ServerController serverController = (ServerController) controller;
	logger.debug("getProticSpectrumCount " + getDbId());
	Integer nb_spectrum = null;
	try {
	    Query query = serverController.getCurrentSession().getNamedQuery(
		    "HQLselectMsRunCountSpectrum");
	    query.setLong("msRunId", getDbId());

	    // Any exception raised while running the query or casting its result, including a
	    // ClassCastException, is logged and wrapped as ProticPortException.
	    nb_spectrum = (Integer) query.uniqueResult();
	} catch (Exception re) {
	    String message = "errro counting spectrums " + re.getMessage();
	    logger.error(message, re);
	    throw new ProticPortException(message);
	}
	return nb_spectrum.intValue();
    }

    @Override
    public SpectrumIterator getMsLevelOneSpectrumsIterator(
	    Controller controller) throws ProticPortException {
	ServerSpectrumIterator iter_spec = null;
	try {
	    SqlController sql = SqlController.getInstance();
	    // Same as getSpectrumIterator, but the result set holds only MS level one spectrum ids.
	    iter_spec = new ServerSpectrumIterator(controller, sql
		    .getRsMsLevelOneSpectrumIdsByMsRunId(dbId));
	} catch (InternalServerErrorException e) {
	    e.printStackTrace();
	    throw new InternalServerErrorException(
		    "ERROR in SpectrumIterator, getMsLevelOneSpectrumsIterator "
			    + e.getMessage());
	}

	return iter_spec;
    }

    @Override
    public MsInstrumentList getMsInstruments(Controller controller)
	    throws ProticPortException {
	logger.debug("getMsInstruments begin");
	// Reloads the stored row to reach its instruments, so the result reflects the database and not
	// the in-memory msInstrumentList.
	ProticMsRun dao = new ProticMsRunHome().findById(getDbId());
	Set<ProticMsInstrument> proticFileses = dao.getProticMsInstruments();
	MsInstrumentList instrumentList = new MsInstrumentList();
	for (ProticMsInstrument instrument : proticFileses) {
	    ServerMsInstrument msInstrument = new ServerMsInstrument();
	    // Each instrument is reloaded by id through its own get, yielding a full server entity.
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
	// Same reload-by-id pattern as getMsInstruments, applied to data processing rows.
	ProticMsRun dao = new ProticMsRunHome().findById(getDbId());
	Set<ProticMsDataProcessing> dao_list = dao.getProticMsDataProcessings();
	MsDataProcessingList msDataProcList = new MsDataProcessingList();
	for (ProticMsDataProcessing instrument : dao_list) {
	    MsDataProcessing msDataProc = new ServerMsDataProcessing();
	    msDataProc.get(instrument.getMsDataProcessingId(), controller);
	    msDataProcList.add(msDataProc);
	}
	logger.debug("getMsDataProcessings end");
	return msDataProcList;
    }

    @Override
    public void createObject(Controller controller) throws ProticPortException {
	logger.debug("create ServerMsRun begin");
	ServerController serverController = (ServerController) controller;

	// Preconditions: a non-null sample name and a non-zero sampleId, where zero means unset.
	if (getSampleName() == null) {
	    throw new ProticPortException("ServerMsRun sample name is null");
	}

	if (sampleId == 0) {
	    throw new ProticPortException("ServerMsRun sampleId is null");
	}

	logger.debug("logid " + getLogId());
	ProticMsRun dao = new ProticMsRun();
	// Files collected by link2ProticFileDao are attached to the new row.
	dao.setProticFileses(daoFileList);
	// Log and project ids are cast to int for their homes' findById, while sampleId is passed as
	// it is.
	dao.setProticLog(new ProticLogHome().findById((int) logId));
	dao.setProticMsSamples(new ProticMsSamplesHome().findById(sampleId));
	dao.setSampleName(getSampleName());
	dao.setProticProjects(new ProticProjectsHome()
		.findById((int) getProjectId()));

	// Contacts are linked only when the list exists, each user being looked up by its dbId.
	if (contactList != null) {
	    logger.debug("contactList begin");
	    ComPersonHome daoUserHome = new ComPersonHome();
	    Set<ComPerson> daoUserList = new HashSet<ComPerson>(0);
	    for (User user : contactList) {
		ComPerson daoUser = daoUserHome.findById((int) user.getDbId());
		daoUserList.add(daoUser);
	    }
	    dao.setComPersons(daoUserList);
	}

	if (msInstrumentList != null) {

	    logger.debug("msInstrumentList begin");
	    ProticMsInstrumentHome daoInstrumentHome = new ProticMsInstrumentHome();
	    Set<ProticMsInstrument> daoInstrumentList = new HashSet<ProticMsInstrument>();
	    for (MsInstrument instrument : msInstrumentList) {

		try {
		    // Get-or-create by name: getByName fills in the id when an instrument with that name
		    // is stored; otherwise create stores it. In either case getDbId is then usable for the
		    // lookup below.
		    instrument.getByName(serverController, instrument.getName());
		} catch (ProticDataNotFoundException e) {
		    instrument.create(serverController);
		}

		ProticMsInstrument daoInstrument = daoInstrumentHome
			.findById(instrument.getDbId());
		daoInstrumentList.add(daoInstrument);
	    }
	    dao.setProticMsInstruments(daoInstrumentList);
	}
	// Saving comes first so the DAO has its generated id. copyFromDao then copies that id into
	// dbId before the run is registered with the survey.
	serverController.saveDao(dao);

	copyFromDao(dao);
	serverController.addMsRunToSurveyInTransaction(this);
    }

    @Override
    public void updateObject(Controller controller) throws ProticPortException {

	// The label is updated as work progresses, so a failure message names its phase, for example
	// "step 2" for an error while resolving instruments.
	String step = "step 0";
	try {
	    ServerController serverController = (ServerController) controller;
	    logger.debug("updateObject begin");

	    if (getSampleName() == null) {
		throw new ProticPortException("ServerMsRun sample name is null");
	    }

	    if (sampleId == 0) {
		throw new ProticPortException("ServerMsRun sampleId is null");
	    }

	    // Unlike create, this loads the existing row by dbId and rejects any referenced row that
	    // is not found.
	    ProticMsRun dao = new ProticMsRunHome().findById(getDbId());
	    if (dao == null) {
		throw new ProticPortException("dao is null");
	    }
	    ProticLog daoLog = new ProticLogHome().findById(logId);
	    if (daoLog == null) {
		throw new ProticPortException("daoLog is null");
	    }
	    dao.setProticLog(daoLog);
	    ProticMsSamples daoSample = new ProticMsSamplesHome()
		    .findById(sampleId);
	    if (daoSample == null) {
		throw new ProticPortException("daoSample is null");
	    }
	    dao.setProticMsSamples(daoSample);
	    dao.setSampleName(getSampleName());
	    ProticProjects daoProject = new ProticProjectsHome()
		    .findById((int) getProjectId());
	    if (daoProject == null) {
		throw new ProticPortException("daoProject is null");
	    }
	    dao.setProticProjects(daoProject);

	    step = "step 1";
	    logger.debug("fileList");
	    // Replaces the stored file links with the current daoFileList.
	    dao.setProticFileses(daoFileList);

	    step = "step 2";
	    logger.debug("msInstrumentList");
	    if (msInstrumentList != null) {
		logger.debug("msInstrumentList begin");
		ProticMsInstrumentHome daoInstrumentHome = new ProticMsInstrumentHome();
		Set<ProticMsInstrument> daoInstrumentList = new HashSet<ProticMsInstrument>();
		for (MsInstrument instrument : msInstrumentList) {

		    // Only instruments without a positive id are resolved by name or created. Instruments
		    // with an id are looked up directly and must exist.
		    if (instrument.getDbId() <= 0) {
			try {
			    instrument.getByName(serverController, instrument
				    .getName());
			} catch (ProticDataNotFoundException e) {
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

	    step = "step 3";
	    logger.debug("msDataProcessingList");
	    if (msDataProcessingList != null) {
		// Existing data processing links on the row are cleared before the current list is
		// processed.
		dao.setProticMsDataProcessings(new HashSet<ProticMsDataProcessing>());
		logger.debug("msDataProcessingList begin");
		for (MsDataProcessing dataProcessing : msDataProcessingList) {
		    // Each item is tied to this run's id and stored through its own create; items with a
		    // positive dbId follow the same path.
		    dataProcessing.setMsRunId(getDbId());
		    if (dataProcessing.getDbId() > 0) {
		    }
		    dataProcessing.create(serverController);
		}
	    }
	    logger.debug("updateDao");
	    serverController.updateDao(dao);

	    copyFromDao(dao);
	    serverController.addMsRunToSurveyInTransaction(this);
	} catch (Exception e) {
	    String message = "error updating ServerMsRun (" + step + ") : "
		    + e.getMessage();
	    logger.error(message);
	    throw new ProticPortException(message);

	}
    }

    @Override
    public MsDataProcessing newMsDataProcessing() throws ProticPortException {

	ServerMsDataProcessing msDataProcessing = new ServerMsDataProcessing();
	// The new item takes the run's current dbId and joins the lazily created set, so the next
	// updateObject stores it.
	msDataProcessing.setMsRunId(getDbId());
	if (msDataProcessingList == null) {
	    msDataProcessingList = new HashSet<MsDataProcessing>();
	}
	msDataProcessingList.add(msDataProcessing);
	return msDataProcessing;
    }

    @Override
    protected MsInstrument newObjectMsInstrument() throws ProticPortException {
	// Factory hook that lets the base class build server-side instruments.
	ServerMsInstrument instrument = new ServerMsInstrument();
	return instrument;
    }

    @Override
    public PeptideHitList getPeptideHitListByAcquisitionNumberCode(
	    Controller controller, String acquisitionNumberCode)
	    throws ProticPortException {
	logger
		.debug("getPeptideHitListByAcquisitionNumberCode "
			+ getDbId() + " " + acquisitionNumberCode);

	ServerController serverController = (ServerController) controller;
	Session session = serverController.getCurrentSession();
	// Named query filtered by run id and acquisition number code. Each row is a ProticPeptideHit
	// wrapped as ServerPeptideHit.
	Query query = session
		.getNamedQuery("HQLpeptideHitByMsRunIdAcquisitionNumberCode");
	query.setString("acquisitionNumberCode", acquisitionNumberCode);
	query.setLong("msRunId", getDbId());

	List<?> result = query.list();

	PeptideHitList peptideHitList = new PeptideHitList();
	for (Object dao : result) {
	    PeptideHit aPeptideHit = new ServerPeptideHit(
		    (ProticPeptideHit) dao);
	    peptideHitList.addPeptideHit(aPeptideHit);
	}
	return peptideHitList;
    }

    @Override
    protected ProticFile newObjectProticFile(
	    Controller controller) throws ProticPortException {
	// The new file is bound to this run and takes the controller's current log. Its mime type is
	// unset and it is marked as outside the file repository.
	if (controller == null) {
	    throw new ProticPortException("controller is null");
	}
	ServerProticFile proticFile = new ServerProticFile(this);
	proticFile.setLog(controller.getCurrentLog());
	proticFile.setFileMimeType(null);
	proticFile.setInProticFileRepository(false);
	return proticFile;
    }

    @Override
    public void link2ProticFileDao(ServerController controller,
	    ProticFiles proticFile) throws ProticPortException {
	logger.debug("addFile begin");
	if (controller == null) {
	    throw new ProticPortException("controller is null");
	}
	if (proticFile == null) {
	    throw new ProticPortException("ProticFiles is null");
	}

	// The link lives only in memory until the next createObject or updateObject. The HashSet drops
	// entries equal to one already present.
	daoFileList.add(proticFile);
    }

    @Override
    public ProticFileList getProticFileList(
	    Controller controller) throws ProticPortException {
	logger.debug("getProticFiles begin");
	ProticFileList fileList = null;

	// Reads the stored links from the database, not the in-memory daoFileList.
	ProticMsRun dao = new ProticMsRunHome().findById(getDbId());
	Set<ProticFiles> files_dao_set = dao.getProticFileses();
	fileList = new ProticFileList();
	Iterator<ProticFiles> iter = files_dao_set.iterator();
	while (iter.hasNext()) {
	    ProticFiles file_dao = iter.next();
	    ProticFile proticFile = new ServerProticFile(this, file_dao);
	    fileList.addProticFile(proticFile);
	    proticFile = null;
	}

	logger.debug("getProticFiles end");
	return fileList;
    }

    @Override
    public void unlink2ProticFileDao(ServerController controller,
	    ProticFiles file) throws ProticPortException {
	// Unlinking files from an MS run is refused in every case.
	String message = "unable to delete files associated to MsRun";
	throw new ProticPortException(message);
    }

    @Override
    public ArrayList<Object[]> getMsRunZScanPeptideHitIdArray(
	    Controller controller) throws ProticPortException {

	ServerController serverController = (ServerController) controller;
	Session session = serverController.getCurrentSession();
	Query query = session
		.getNamedQuery("SQLselectAllZScanPeptideHitIdByMsrunId");
	query.setLong("msRunId", getDbId());
	ArrayList<Object[]> peptideArray = new ArrayList<Object[]>();
	// Scrolls the rows instead of listing them. Each row holds three columns.
	ScrollableResults result = query.scroll();
	try {
	while (result.next()) {
	    Object[] line = result.get();

	    // Reading stops at the first row with a null in any column, and later rows are dropped.
	    // With rows A, B(null), C, only A is returned.
	    if (line[0] == null) {
		logger.debug("line[0] == null");
		break;
	    }
	    if (line[1] == null) {
		logger.debug("line[1] == null");
		break;
	    }
	    if (line[2] == null) {
		logger.debug("line[2] == null");
		break;
	    }
	    Object[] insertLine = new Object[3];
	    // Column 0 arrives as Double and is truncated to int, so 2.0 becomes 2. Column 1 is a
	    // String, and column 2 is a BigInteger converted to long.
	    insertLine[0] = ((Double) line[0]).intValue();
	    insertLine[1] = (String) line[1];
	    insertLine[2] = ((BigInteger) line[2]).longValue();
	    peptideArray.add(insertLine);
	}
	} finally {
	    // The scroll is closed even when a cast in the loop throws.
	    result.close();
	}
	return peptideArray;
    }
}
