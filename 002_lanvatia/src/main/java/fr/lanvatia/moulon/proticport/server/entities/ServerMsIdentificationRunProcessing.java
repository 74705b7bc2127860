/*
 * Maps a stored identification processing row to and from the model object. getObject loads the
 * row by id, copies its id, run id and software id through copyFromDao, then rebuilds the
 * parameter list from the row's parameter rows. create checks the run and software ids, saves a
 * new row, copies the generated id back, and then saves one parameter row per model parameter
 * under that id. Because copyFromDao reads the row's generated id, create must save the row before
 * it calls copyFromDao.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessing;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingParamId;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsIdentificationRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSoftwareHome;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name="msIdentificationRunProcessing")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsIdentificationRunProcessing extends MsIdentificationRunProcessing {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerMsIdentificationRunProcessing.class);

	/**
	 * Both ids are read through the row's linked run and software objects, so the row must have
	 * both links set before this is called.
	 */
	private void copyFromDao(ProticIdentProcessing dao)
	{
		setDbId(dao.getIdentificationProcessingId());
		msIdentificationRunId = dao.getProticMsIdentificationRun().getIdentificationRunId();
		softwareId = dao.getProticSoftware().getSoftwareId();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException,
			IllegalAccessException {
		logger.debug("getObject "+dbid);
		ProticIdentProcessing dao = new ProticIdentProcessingHome().findById(dbid);
		copyFromDao(dao);

		// This must follow copyFromDao, because getDbParameterList looks the row up by getDbId(),
		// which copyFromDao has just set.
		parameterList = getDbParameterList(controller);
		logger.debug("getObject msIdentificationRunId "+msIdentificationRunId);
		logger.debug("getObject softwareId "+softwareId);
		logger.debug("getObject end");
	}


	/**
	 * Each parameter row becomes one Parameter carrying this object's db id, the row's term id,
	 * its text and numeric values, and ProticIdentProcessing.class as owner type. A row with no
	 * parameters gives an empty list, not null.
	 */
	private ParametersList getDbParameterList(Controller controller) throws ProticPortException 
	{
		logger.debug("getParameterList() begin");
		ProticIdentProcessing dao = new ProticIdentProcessingHome().findById(getDbId());
		Set<ProticIdentProcessingParam> param_dao_set = dao.getProticIdentProcessingParams();
		ParametersList paramList = new ParametersList();

		Iterator<ProticIdentProcessingParam> iter = param_dao_set.iterator();
		while (iter.hasNext()) {
			ProticIdentProcessingParam dao_param = iter.next();
			Parameter param = new Parameter(this.getDbId(),dao_param.getId().getTermId(),dao_param.getValue(),dao_param.getValueNum(),
					ProticIdentProcessing.class);
			paramList.addParameter(param);
		}
		return paramList;
	}


	@Override
	public void create(Controller controller) throws ProticPortException {
		ServerController serverController = (ServerController) controller;
		ProticIdentProcessing dao = new ProticIdentProcessing();

		// Zero means the id was never set. Both ids are checked before anything is saved, so a
		// missing id leaves nothing persisted.
		if (msIdentificationRunId==0)
			throw new ProticPortException("msIdentificationRunId == 0");
		dao.setProticMsIdentificationRun(new ProticMsIdentificationRunHome().findById(msIdentificationRunId));

		if (softwareId==0)
			throw new ProticPortException("softwareId == 0");
		dao.setProticSoftware(new ProticSoftwareHome().findById(softwareId));
		// Saving gives the row its generated id, and copyFromDao then copies that id into the
		// model. The parameter rows below need it for their keys.
		serverController.saveDao(dao);
		copyFromDao(dao);

		logger.debug(" ServerMsIdentificationRunProcessing created "+getDbId());
		// A null list skips the parameter step entirely. An empty list saves no parameter rows.
		if (parameterList != null)
		{
			Set<ProticIdentProcessingParam> paramDaoList = new HashSet<ProticIdentProcessingParam>(0);
			for (Parameter param:parameterList)
			{
				logger.debug("create ServerMsIdentificationRunProcessing param");
				// The caller's parameters are re-pointed at the new id, so the model list matches
				// what was stored.
				param.setObjectId(this.getDbId());
				ProticIdentProcessingParam paramDao = new ProticIdentProcessingParam();
				paramDao.setProticIdentProcessing(dao);
				// Each parameter row's key combines the term id and the processing id, so it is
				// built only after the processing row has its id.
				ProticIdentProcessingParamId oboIdDao = new ProticIdentProcessingParamId();
				oboIdDao.setTermId(param.getOboTermId());
				oboIdDao.setIdentificationProcessingId(dao.getIdentificationProcessingId());
				paramDao.setId(oboIdDao);
				paramDao.setValue(param.getTextValue());
				paramDao.setValueNum(param.getNumValue());
				paramDaoList.add(paramDao);
				serverController.saveDao(paramDao);
				logger.debug("create ServerMsIdentificationRunProcessing param end");
			}
			// The saved parameter rows are also attached to the in-memory processing row, so that
			// object holds the parameters just written.
			dao.setProticIdentProcessingParams(paramDaoList);
		}
	}



}
