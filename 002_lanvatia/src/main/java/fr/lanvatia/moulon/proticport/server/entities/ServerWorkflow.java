/*
 * Server-side workflow entity that loads its name, description, delay and last execution date from
 * a Hibernate workflow record and keeps one scufl file per workflow on disk under the files
 * repository. The record can come from a primary-key lookup, a lookup by unique name, or the
 * constructor argument. Every load and save ends in copyFromDao, which overwrites the inherited
 * fields from the record. markAsTreated and newWfSequenceAnnotation link this workflow to a dbxref
 * or a sequence by saving link records through the server controller, stamped with the current
 * log. The scufl read and write methods skip the workflow named clean_uniprot_dbxref.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.annotation.Scufl;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.Log;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSeqDbxref;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WfOnSequence;
import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.WorkflowHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbxrefHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.SeqHome;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

@XmlRootElement(name = "workflow")
public class ServerWorkflow extends Workflow {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerWorkflow.class);

	public ServerWorkflow() {

	}

	/**
	 * Builds the entity straight from an already loaded record, with no database access of its
	 * own.
	 */
	public ServerWorkflow(
			fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow wfDao) throws ProticPortException {
		copyFromDao(wfDao);
	}

	/**
	 * Copies the five persisted fields, taking dbId from the record's workflow id, so this object
	 * mirrors the record after any load or save.
	 */
	private void copyFromDao(
			fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow dao) throws ProticPortException {
		this.dbId = dao.getWorkflowId();
		this.workflowName = dao.getWorkflowName();
		this.description = dao.getDescription();
		this.delay = dao.getDelay();
		this.lastExecutionDate = dao.getLastExecutionDate();
	}

	/**
	 * Looks the record up by primary key through WorkflowHome; the controller is not used, and a
	 * missing record becomes ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException,
			IllegalAccessException {
		WorkflowHome detection_dao_home = new WorkflowHome();
		fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow dao = detection_dao_home.findById(dbid);
		if (dao == null)
			throw new ProticDataNotFoundException("workflow with id " + dbid + " not found");
		copyFromDao(dao);
	}

	@Override
	public void getObjectByName(String name, Controller controller) throws ProticPortException {
		copyFromDao(getDaoObjectByName((ServerController) controller, name));

	}

	/**
	 * Runs the named HQL query on the controller's current session and treats the name as unique.
	 * Zero matches and more than one match both throw ProticDataNotFoundException. For example,
	 * two records named "x" make the call fail and log an error rather than return the first.
	 */
	private fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow getDaoObjectByName(
			ServerController controller, String name) throws ProticPortException {

		Query query = controller.getCurrentSession().getNamedQuery("HQLselectWorkflowWithWorkflowName");
		query.setString("workflowName", name);
		List<?> result = query.list();
		if (result.size() == 0) {
			String errorMessage = "No Workflow found with this name : " + name + ".";
			throw new ProticDataNotFoundException(errorMessage);
		}

		if (result.size() > 1) {
			String message = "too many workflows named " + name;
			logger.error(message);
			throw new ProticDataNotFoundException(message);

		}
		return (fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow) result.get(0);
	}

	@Override
	// TODO voir l'intéret du controller ici
	public Scufl getScufl(Controller controller) throws ProticPortException {

		// The controller is ignored; the no-argument version does all the work.
		return getScufl();
	}

	/**
	 * Fetches the stored record by this object's id and overwrites its name, description and
	 * delay; lastExecutionDate is not written here.
	 */
	@Override
	public void create(Controller controller) throws ProticPortException {
		WorkflowHome dao_home = new WorkflowHome();
		fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow wfdao = dao_home.findById(getDbId());
		wfdao.setWorkflowName(this.workflowName);
		wfdao.setDescription(description);
		wfdao.setDelay(delay);

		// Uses its own session and transaction from HibernateUtil. Any failure rolls back and is
		// wrapped in InternalServerErrorException, and the session is closed in every case.
		Session session = HibernateUtil.getCurrentSession();
		Transaction tx = session.beginTransaction();

		try {
			session.save(wfdao);
			session.flush();
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			throw new InternalServerErrorException("ERROR creating workflow ", e);
		} finally {
			session.close();
		}
		// Refreshes this object from the saved record.
		copyFromDao(wfdao);
	}

	/**
	 * Records at most once that this workflow has handled the given dbxref. The query matches on
	 * both ids, and when any row exists nothing is saved, so repeated calls have no further
	 * effect. Every exception, including a missing record, is rethrown as ProticPortException
	 * carrying only the original message.
	 */
	@Override
	public void markAsTreated(Controller controller, GoDbxref godbxref) throws ProticPortException {

		logger.debug("markAsTreated begin");

		ServerController serverController = (ServerController) controller;
		try {

			// DbxrefHome takes an int key, so the long db id is narrowed here.
			Dbxref dbxrefDao = new DbxrefHome().findById((int) godbxref.getDbId());
			fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.Workflow workflowDao = new WorkflowHome()
					.findById(getDbId());
			logger.debug("looking for dbxrefid :" + dbxrefDao.getId() + " and wfid:" + workflowDao.getWorkflowId());
			Query query = serverController.getCurrentSession()
					.getNamedQuery("HQLselectWfOnSeqDbxref_dbxrefAndWorkflow");
			query.setLong("workflowId", getDbId());
			query.setLong("dbxrefId", godbxref.getDbId());
			List<?> rs = query.list();

			if (rs.size() > 0) {
				logger.debug("already marked as treated");
			} else {
				logger.debug("save new mark");
				// The new mark is stamped with the log the controller currently holds.
				Log log = controller.getCurrentLog();
				WfOnSeqDbxref wfOnSeqDbxref = new WfOnSeqDbxref();
				wfOnSeqDbxref.setDbxref(dbxrefDao);
				wfOnSeqDbxref.setLogId(log.getLogId());
				wfOnSeqDbxref.setWorkflow(workflowDao);
				serverController.saveDao(wfOnSeqDbxref);

			}
		} catch (Exception e) {
			throw new ProticPortException("ERROR in markAsTreated : " + e.getMessage());
		}
	}

	/**
	 * Saves a finished WfOnSequence row that ties the current log, the given sequence and this
	 * workflow together. It then returns it wrapped as a ServerWfSequenceAnnotation.
	 */
	@Override
	public WfSequenceAnnotation newWfSequenceAnnotation(Controller controller, Sequence sequence)
			throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		WfOnSequence dao = new WfOnSequence();
		dao.setLogId(controller.getCurrentLog().getDbId());
		dao.setSeq(new SeqHome().findById(sequence.getDbId()));
		dao.setStatusFinished();
		dao.setWorkflow(new WorkflowHome().findById(getDbId()));
		logger.debug("status : " + dao.getStatus());
		serverController.saveDao(dao);

		WfSequenceAnnotation annotation = new ServerWfSequenceAnnotation(dao);

		return annotation;
	}

	/**
	 * Returns null for clean_uniprot_dbxref. Otherwise it resolves
	 * repository/workflow_id/<id>/scufl.xml. For example, repository "/data/files" and id 42 give
	 * "/data/files/workflow_id/42/scufl.xml" with a "/" separator. A missing file throws
	 * InternalServerErrorException instead of returning null.
	 */
	public Scufl getScufl() throws ProticPortException {
		if (workflowName.equals("clean_uniprot_dbxref")) {
			logger.debug("no scufl file for workflow " + this.getWorkflowName());
			return null;
		}

		logger.debug("Getting scufl for workflow with id " + this.getWorkflowName());

		String SEP = System.getProperty("file.separator");
		// find the repository directory parent path
		String repository = ServerProticPortUtils.getFilesRepository().toString();
		// must end with separator
		if (!repository.endsWith(SEP))
			repository = repository + SEP;

		// the scufl of a workflow is stored as workflow_id/<id>/scufl.xml in the repository
		String scuflPath = new String(repository + "workflow_id" + SEP + getDbId() + SEP + "scufl.xml");

		logger.debug("Path of scufl is: " + scuflPath);
		File testFile = new File(scuflPath);
		if (testFile.exists()) {
			return new Scufl(testFile);

		} else {
			throw new InternalServerErrorException("The scufl file of the workflow : " + getWorkflowName()
					+ " has not been found at this uri: " + testFile.getAbsolutePath());
		}
	}

	/**
	 * The dba check runs before anything touches the disk, so non-admin callers get
	 * UnauthorizedException.
	 */
	@Override
	public void setScuflAsStream(Controller controller, InputStream scuflStream) throws ProticPortException {

		// only admin can write scufl files on server disk
		if (!controller.getUser().isDba())
			throw new UnauthorizedException("Access forbidden");
		setScuflAsStream(scuflStream);
	}

	/**
	 * Writes the stream to repository/workflow_id/<id>/scufl.xml. The parent directory is created
	 * if needed, and an existing regular file is replaced. A null stream is rejected only after
	 * the clean_uniprot_dbxref skip, so that workflow accepts null silently.
	 */
	public void setScuflAsStream(InputStream scuflStream) throws ProticPortException {
		if (workflowName.equals("clean_uniprot_dbxref")) {
			logger.debug("no scufl file for workflow " + this.getWorkflowName());
		} else {

			String SEP = System.getProperty("file.separator");
			if (scuflStream == null) {
				throw new InternalServerErrorException("The scufl stream is null.");
			}

			// find the repository directory parent path
			File repositoryUri = ServerProticPortUtils.getFilesRepository();
			String repository = repositoryUri.getPath();
			// must end with separator
			if (!repository.endsWith(SEP))
				repository = repository + SEP;

			// construction of the scufl filename: workflow_id/<id>/scufl.xml in the repository
			String scuflPath = new String(repository + "workflow_id" + SEP + getDbId() + SEP + "scufl.xml");
			File scuflFile = new File(scuflPath);
			File directory = scuflFile.getParentFile();
			if (!directory.exists()) {
				logger.debug("Creating directory with path: " + directory.getAbsolutePath());
				// mkdirs returning false means the directory still could not be created, so the
				// write is abandoned.
				if (!directory.mkdirs())
					throw new InternalServerErrorException(
							"Creation of destination directory for workflow "
									+ getWorkflowName()
									+ " (id: "
									+ getDbId()
									+ "): "
									+ directory.getAbsolutePath()
									+ " has failed, but it did not exist before trying. It is probably due to a permission problem.");

			}
			// The old file is deleted before writing. A directory at that path, or a failed
			// delete, stops the write with InternalServerErrorException.
			if (scuflFile.exists()) {
				logger.warn("A scufl file with name: " + scuflFile.getPath() + " for " + getWorkflowName()
						+ " already exist! Overwriting it !!!!!!");
				if (!scuflFile.isFile()) {
					throw new InternalServerErrorException(scuflFile.getPath() + " is not a file");
				}
				if (!scuflFile.delete()) {
					throw new InternalServerErrorException("unable to delete file " + scuflFile.getPath());
				}

			}
			// The stream is not closed in this method; the caller keeps ownership of it.
			ServerProticPortUtils.writeToFile(scuflStream, scuflFile);
		}
	}

	/**
	 * Installs the bundled resource /resources/workflows/<name>.scufl as this workflow's scufl
	 * file. A missing resource raises ProticDataNotFoundException, which is logged at info and
	 * swallowed, so workflows without a bundled file pass.
	 */
	public void setScuflAsStream() throws ProticPortException {
		if (workflowName.equals("clean_uniprot_dbxref")) {
			logger.debug("no scufl file for workflow " + this.getWorkflowName());
		} else {
			logger.debug("get scufl file from resources and set it to workflow repository " + this.getWorkflowName());
			// retrieve in resources the scufl file with this name:
			try {
				InputStream scuflStream = ServerProticPortUtils.getResourceFileAsStream("/resources/workflows/"
						+ this.getWorkflowName() + ".scufl");

				try {
					setScuflAsStream(scuflStream);
				} finally {
					// Closed in finally because the one-argument write leaves the stream open. A
					// close failure is only logged so that it cannot hide the write's own outcome.
					if (scuflStream != null) {
						try {
							scuflStream.close();
						} catch (IOException eClose) {
							logger.warn("unable to close scufl resource stream for workflow " + this.getWorkflowName(), eClose);
						}
					}
				}
			} catch (ProticDataNotFoundException eNotFound) {
				logger.info("no scufl file in resources for workflow named " + this.getWorkflowName());
			}
		}
	}
}
