/*
 * Server-side MS sample that moves its fields between the model and the ProticMsSamples Hibernate
 * record. copyFromDao fills the inherited fields (dbId, logId, projectId, sampleName,
 * msSamplePreparationMethodId) from a record, and setDao writes them back before a save or update.
 * Each related-collection method reloads the record by this sample's dbId, so that id must already
 * be set by getObject, a name lookup or createObject. Methods that run named queries cast the
 * Controller to ServerController and use its current session.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.MsSampleAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethods;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRun;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponents;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleDescription;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamples;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSamplesHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjects;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.annotation.MsSampleAnnotQuality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "msSample")
public class ServerMsSample extends MsSample {

  @XmlTransient
  private static final Logger logger = Logger.getLogger(ServerMsSample.class);
  
  public ServerMsSample() {
  }

  /**
   * Fails with ProticPortException when the record lacks a log or a project, because copyFromDao
   * wraps any exception it meets.
   */
  public ServerMsSample(ProticMsSamples dao) throws ProticPortException {
    copyFromDao(dao);
  }
  
  /**
   * The log and project links are read through without checks, so a record missing either one
   * makes this throw. Any such exception is logged and rethrown as ProticPortException carrying
   * its message. Only the preparation method is optional, and it maps to a null id.
   */
  private void copyFromDao(ProticMsSamples dao) throws ProticPortException {
	  try {
		  this.dbId = dao.getMsSampleId();
		  this.logId = dao.getProticLog().getLogId();
		  this.projectId = dao.getProticProjects().getProjectId();
		  this.sampleName = dao.getSampleName();
		  if (dao.getProticMethods() == null) {
			  this.msSamplePreparationMethodId = null;
		  } else {
			  this.msSamplePreparationMethodId = dao.getProticMethods().getMethodId();
		  }
	  } catch (Exception e) {
		  String message = "error in copyFromDao " + e.getMessage();
		  logger.error(message);
		  throw new ProticPortException(message);
	  }
	  
  }
  
  @Override
  protected void getObject(long dbid, Controller controller)
      throws ProticPortException {
    ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
    // A missing id gives null here, not an exception, so the check below turns it into
    // ProticDataNotFoundException.
    ProticMsSamples dao = dao_home.findById(dbid);
    if (dao == null) {
      String errorMessage = "Ms Sample id not found : " + dbid + ".";
      throw new ProticDataNotFoundException(errorMessage);
    }
    copyFromDao(dao);
  }

  @Override
  protected void getObjectByProjectAndMsSampleName(
      Controller controller, Project project, String msSampleName) throws ProticPortException {
	 logger.debug("getObjectByProjectAndMsSampleName " + msSampleName + " in project " + project.getProjectName());
    ServerController serverController = (ServerController) controller;

      // The sample name is lowercased before binding. Exactly one match is accepted. No match and
      // several matches both end in ProticDataNotFoundException, and the ids of several matches
      // are logged first.
      Query query = serverController.getCurrentSession().getNamedQuery(
          "HQLselectProticMsSamples_ByProjectIdAndMsSampleName");
      query.setLong("projectId", project.getDbId());
      query.setLong("msSampleId", 0);
      query.setString("msSampleName", msSampleName.toLowerCase());
      List<?> result = query.list();

      if (result.size() == 0) {
        throw new ProticDataNotFoundException("MS sample not found");
      } else if (result.size() > 1) {
        logger.error("Too many MS samples found (" + msSampleName + ")");
        for (Object element : result) {
          ProticMsSamples sample = (ProticMsSamples) element;
          logger.error("MS sample id : " + sample.getMsSampleId());
        }
        throw new ProticDataNotFoundException(
            "Too many protein samples found");
      }

      copyFromDao((ProticMsSamples) result.get(0));
  }

	@Override
	public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException {
		ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
	    // Reloads this sample's record, so dbId must point to a stored sample.
	    ProticMsSamples msSamplesDao = dao_home.findById(this.getDbId());
	    DetectedSpotList detectedSpotList = new DetectedSpotList();
	    ProticMsSampleComponents proticMsSampleComponent;

	    // Components with no detected spot are skipped. Each remaining spot is built through the
	    // factory and loaded by its own id, which costs one further lookup per spot.
	    for (Iterator<ProticMsSampleComponents> iter = msSamplesDao
	        .getProticMsSampleComponentses().iterator(); iter.hasNext();) {
	    	proticMsSampleComponent = (ProticMsSampleComponents) iter.next();
	    	if (proticMsSampleComponent.getProticDetectedSpots() != null) {
		    	DetectedSpot detectedSpot = controller.getProticPortFactory().newDetectedSpot();
		    	detectedSpot.get(proticMsSampleComponent.getProticDetectedSpots().getDetectedSpotId(), controller);
		    	detectedSpotList.add(detectedSpot);
	    	}
	    }

	    return detectedSpotList;
	}
	
@Override
  public MsRunList getMsRunList(Controller controller) throws ProticPortException {
    ProticMsSamplesHome msSamplesHome = new ProticMsSamplesHome();
    ProticMsSamples msSamplesDao = msSamplesHome.findById(this.getDbId());
    // Each run record is wrapped directly in a ServerMsRun, with no further lookup. The list
    // follows the set's iteration order.
    Set<ProticMsRun> msRunDaoSet = msSamplesDao.getProticMsRuns();
    MsRunList list = new MsRunList();

    Iterator<ProticMsRun> iter = msRunDaoSet.iterator();
    while (iter.hasNext()) {
      MsRun msRun = new ServerMsRun(iter.next());
      list.add(msRun);
    }
    return list;
  }
  
@Override
  public MsSampleAnnotationList getAnnotations(Controller controller) throws ProticPortException {
    ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
    ProticMsSamples msSampleDao = dao_home.findById(this.getDbId());
    Set<MsSampleAnnotQuality> msSampleAnnotQualitySet = msSampleDao.getMsSampleAnnotations();
    MsSampleAnnotationList msSampleAnnotationList = new MsSampleAnnotationList();

    // Each annotation is loaded again by its id through a factory-made object, rather than being
    // built from the record already in hand.
    Iterator<MsSampleAnnotQuality> iter = msSampleAnnotQualitySet.iterator();
    while (iter.hasNext()) {
      MsSampleAnnotQuality msSampleAnnotationDAO = iter.next();
      MsSampleAnnotation msSampleAnnotation = controller.getProticPortFactory().newMsSampleAnnotation();
      msSampleAnnotation.get(msSampleAnnotationDAO.getMsSampleAnnotQualityId(), controller);
      msSampleAnnotationList.addMsSampleAnnotation(msSampleAnnotation);
    }

    return msSampleAnnotationList;
  }
  
@Override
public ParametersList getParameterList(Controller controller) throws ProticPortException {
      ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
      ProticMsSamples msSampleDao = dao_home.findById(this.getDbId());
      Set<ProticMsSampleDescription> parameterSet = msSampleDao.getProticMsSampleDescriptions();
      ParametersList parameterList = new ParametersList();

      Iterator<ProticMsSampleDescription> iter = parameterSet.iterator();
      while (iter.hasNext()) {
    	  ProticMsSampleDescription parameter = iter.next();
          // The term id comes from the description's composite id. This sample is passed as the
          // related object, so each parameter refers back to it.
          Parameter initializedParameter = new ServerParameter(this, parameter.getId().getTermId(),
        		  parameter.getValue(), parameter.getValueNum());
          parameterList.addParameter(initializedParameter);
        }
      return parameterList;
}
	
	  /**
	   * Drops the extension and then looks for the remaining name as a lowercased substring among
	   * this sample's runs. For example, "Run12.mzXML" is searched as "%run12%". "run1" would also
	   * match "run12"; of such runs, the one whose file is named "run1" exactly is returned.
	   */
	  @Override
	  public MsRun getMsRunByFilename(Controller controller, String fileName)
	      throws ProticPortException {
	    logger.debug("getMsRunByFilename " + fileName);
	    // This object only parses paths. It is reused in the loop below, where each candidate file
	    // name overwrites its path.
	    ProticFile proticFile = new ServerProticFile(null);
	    proticFile.setEntireFilePath(fileName);
	    fileName = proticFile.getFileNameWithoutExtension();

	    logger.debug("looking for " + fileName + " ms run file in ms sample " + getSampleName());
	    // The check is made on the name after its extension has been stripped.
	    if (fileName == null) {
	      throw new ProticDataNotFoundException("fileName to find is null");
	    }

	    ServerController serverController = (ServerController) controller;
	    Query query = serverController.getCurrentSession().getNamedQuery(
	        "HQLselectProticMsRun_bysampleIdAndfilename");
	    // The wildcards on both sides make this a substring match. That is why several runs can
	    // come back at once.
	    query.setString("fileName", "%" + fileName.toLowerCase() + "%");
	    query.setLong("sampleId", this.getDbId());
	    List<?> result = query.list();
	    // Of several runs, the one whose file bears exactly this name is the one asked for.
	    if (result.size() > 1) {
	      // The break records each run at most once, even when several of its files match.
	      List<Object> exactlyNamed = new ArrayList<Object>();
	      for (Object element : result) {
	        for (ProticFiles file : ((ProticMsRun) element).getProticFileses()) {
	          proticFile.setEntireFilePath(file.getFileName());
	          // The comparison ignores case, the same as the lowercased LIKE pattern above.
	          if (fileName.equalsIgnoreCase(proticFile.getFileNameWithoutExtension())) {
	            exactlyNamed.add(element);
	            break;
	          }
	        }
	      }
	      // The list is narrowed only when exactly one run matches exactly. With no exact match,
	      // or with two runs both holding a file named "run1", the full list is kept and the check
	      // below throws "Too many msRuns found".
	      if (exactlyNamed.size() == 1)
	        result = exactlyNamed;
	    }

	    if (result.size() == 0) {
	      throw new ProticDataNotFoundException("msRun not found");
	    } else if (result.size() > 1) {
	      logger.error("Too many msRuns found");
	      for (Object element : result) {
	        ProticMsRun run = (ProticMsRun) element;
	        logger.error("run id : " + run.getMsRunId());
	      }
	      throw new ProticDataNotFoundException("Too many msRuns found");
	    }
	    MsRun msRun = new ServerMsRun((ProticMsRun) result.get(0));
	    logger.debug("getMsRunByFilename OK " + fileName + " msrun id found " + msRun.getDbId());
	    return msRun;
	  }
  
  @Override
  public void createObject(Controller controller) throws ProticPortException {
    logger.debug("create ServerMsSample begin");
    ServerController serverController = (ServerController) controller;
    // The check for a duplicate name in the project comes before anything is written. Any hit
    // aborts with ProticDataNotFoundException.
    Query query = serverController.getCurrentSession().getNamedQuery(
        "HQLselectProticMsSamples_bymsSampleNameprojectId");
    query.setString("msSampleName", this.getSampleName());
    query.setLong("projectId", this.getProjectId());
    logger.debug("before list");
    List<?> result = query.list();
    logger.debug("list");
    if (result.size() > 0) {
      throw new ProticDataNotFoundException("MS sample(s) with the same name ("
          + this.getSampleName() + ") already exists in this project");
    }

    logger.debug("logid " + this.getLogId());

    ProticMsSamples dao = new ProticMsSamples();
    // setDao resolves the log, the project and the optional method by id before the save.
    // copyFromDao then reads the saved record back, which fills in dbId.
    setDao(dao);
    serverController.saveDao(dao);
    copyFromDao(dao);
  }

  @Override
  public void updateObject(Controller controller) throws ProticPortException {
    ServerController serverController = (ServerController) controller;
    ProticMsSamplesHome dao_home = new ProticMsSamplesHome();
    // The record is loaded by dbId and overwritten field by field, so dbId must already point to a
    // stored sample.
    ProticMsSamples dao = dao_home.findById(this.getDbId());
    setDao(dao);
    serverController.updateDao(dao);
    copyFromDao(dao);
  }

    /**
     * The log and project ids are narrowed to int for the lookups. A null preparation method id
     * clears the link instead of looking it up.
     */
    private void setDao(ProticMsSamples dao) {
        dao.setProticLog(new ProticLogHome().findById(Long
                .valueOf(this.getLogId()).intValue()));
        dao.setSampleName(this.getSampleName());
        ProticProjectsHome projectsHome = new ProticProjectsHome();
        ProticProjects projects = projectsHome.findById(Long.valueOf(
                this.getProjectId()).intValue());
        dao.setProticProjects(projects);
        ProticMethods proticMethods = this.msSamplePreparationMethodId == null ? null
                : new ProticMethodsHome().findById(this.msSamplePreparationMethodId);
        dao.setProticMethods(proticMethods);
    }

	@Override
	public SequenceIdList getSequenceIdList(Controller controller) throws ProticPortException {
	    logger.debug("getSequenceIdList ServerMsSample begin");
	    ServerController serverController = (ServerController) controller;

	    SequenceIdList seqIdList = new SequenceIdList();

	    Query query = serverController.getCurrentSession().getNamedQuery(
	        "HQLselectPHSeqId_byMsSampleId");
	    query.setLong("msSampleId", this.getDbId());
	    
	    logger.debug("before list");
	    List<?> result = query.list();
	    logger.debug("list");
	    Iterator<?> iter = result.iterator();
	    while (iter.hasNext()) {
	    	seqIdList.addSequenceId((Long) iter.next());
	    }
	    return seqIdList;
	}
	
}
