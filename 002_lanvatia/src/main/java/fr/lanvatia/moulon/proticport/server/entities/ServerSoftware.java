/*
 * Loads a Software record, with its id, type term, term and version, from a ProticSoftware row.
 * The row is found either by primary key or by matching all three descriptive fields at once, and
 * both paths copy it into this object through copyFromDao. The copy order is fixed: the lookup
 * must succeed before any field is overwritten.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticSoftware;
import fr.lanvatia.moulon.proticport.server.dao.ProticSoftwareHome;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "software")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerSoftware  extends Software {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerSoftware.class);

	/**
	 * The id goes through setDbId, while the other three fields are assigned directly.
	 */
	private void copyFromDao(ProticSoftware dao){
		this.setDbId(dao.getSoftwareId());
		this.softwareTypeTermId = dao.getSoftwareTypeTermId();
		this.termId = dao.getTermId();
		this.version = dao.getVersion();		
	}

	@Override
	protected void getObject(long dbid, Controller controller)
	throws ProticPortException, InstantiationException, IllegalAccessException {
		logger.debug("ServerSoftware " + dbid);
		ProticSoftwareHome detection_dao_home = new ProticSoftwareHome();
		// Unlike the series lookup, the long id is passed to findById without narrowing.
		ProticSoftware dao = detection_dao_home.findById(dbid);
		if(dao==null){
			throw new ProticDataNotFoundException("software not found");
		}
		copyFromDao(dao);
		// Logs the values just copied, as a trace of what the row held.
		logger.debug("ServerSoftware softwareTypeTermId" + softwareTypeTermId);
		logger.debug("ServerSoftware termId" + termId);
		logger.debug("ServerSoftware version" + version);
	}
	
	@Override
	protected void getObjectByTypeNameVersion(Controller controller) throws ProticPortException {
		
		ProticSoftwareHome detection_dao_home = new ProticSoftwareHome();
		
		// The probe is built from this object's current field values, so the caller must set
		// softwareTypeTermId, termId and version before calling.
		ProticSoftware instance = new ProticSoftware();
		instance.setSoftwareTypeTermId(softwareTypeTermId);
		instance.setTermId(termId);
		instance.setVersion(version);
		
		List<ProticSoftware> daoList = detection_dao_home.findByExample(instance);
			
		// The three fields must identify exactly one row; zero or several matches both raise
		// ProticDataNotFoundException, and the error is also logged for several.
		if(daoList.size()==0){
			throw new ProticDataNotFoundException("software name not found");
		}
		if(daoList.size()>1){
			logger.error("Too many softwares found");
			throw new ProticDataNotFoundException("Too many softwares found");
		}
		
		copyFromDao(daoList.get(0));
		
	}
	
}
