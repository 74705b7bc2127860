/*
 * Server-side biosource treatment filled from a ProticBiosourceTreatments row, found either by id
 * or by name through a named Hibernate query; both lookups end in copyFromDao.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceTreatments;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceTreatmentsHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "biosourceTreatment")
public class ServerBiosourceTreatment extends BiosourceTreatment {

    @XmlTransient //to prevent inheriting logger
	private static final Logger logger = Logger.getLogger(ServerBiosourceTreatment.class);
    
	/**
	 * Builds an instance from a row that is already loaded; the row's log must be set, since
	 * copyFromDao reads its id.
	 */
	protected ServerBiosourceTreatment(ProticBiosourceTreatments dao) {
		logger.debug("ServerBiosourceTreatment begin");
		copyFromDao(dao);
	}
	
    // Default public constructor, needed by JAXB for unmarshalling
    public ServerBiosourceTreatment() {
    }

	/**
	 * A missing id raises ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {

		ProticBiosourceTreatmentsHome daoHome = new ProticBiosourceTreatmentsHome();
		ProticBiosourceTreatments dao = daoHome.findById(dbid);
		if (dao == null) throw new ProticDataNotFoundException("Treatment id "+dbid+" not found");
		this.copyFromDao(dao);
	}
	
	/**
	 * Copies the id, the log id and the name from the row; later lookups overwrite these three
	 * fields.
	 */
	private void copyFromDao(ProticBiosourceTreatments dao) {
		this.dbId = dao.getBiosourceTreatmentId();
		this.logId = dao.getProticLog().getLogId();
		this.biosourceTreatmentName = dao.getBiosourceTreatmentName();
	}
	
	/**
	 * Binds the name in lower case, so a null name fails at toLowerCase. Exactly one row must come
	 * back. Otherwise ProticDataNotFoundException is thrown, after each id is logged when there
	 * are several.
	 */
	@Override
	protected void getObjectByTreatmentName(Controller controller, String treatmentName) throws ProticPortException {
		logger.debug("getObjectByTreatmentName "+treatmentName);
		ServerController serverController = (ServerController)controller;
		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectBiosourceTreatmentByName");
		query.setString("treatmentName",treatmentName.toLowerCase());
		@SuppressWarnings("unchecked")
		List<ProticBiosourceTreatments> result = query.list();
		if (result.size() == 0) {
			throw new ProticDataNotFoundException("biosource treatment not found");
		}
		if (result.size() > 1) {
			logger.error("Too many biosource treatments found");
			for (ProticBiosourceTreatments run : result) {
				logger.error("biosource treatment id : "+run.getBiosourceTreatmentId());
			}
			throw new ProticDataNotFoundException("Too many biosource treatments found");
		}
		this.copyFromDao(result.get(0));
	}
	
}
