/*
 * Server-side custom sequence database filled from a ProticCustomSequenceDb row, found by id or by
 * a name-and-version example. It also turns the row's component rows into
 * ServerCustomSequenceDbComponent objects. Each lookup ends in copyFromDao, which reads the row's
 * log, so the log must be set.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.CustomSequenceDbComponentList;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDb;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDbComponents;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDbHome;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "customSequenceDb")
public class ServerCustomSequenceDb extends CustomSequenceDb {

	public ServerCustomSequenceDb() {

	}

	public ServerCustomSequenceDb(ProticCustomSequenceDb custDbDao) {
		this.copyFromDao(custDbDao);
	}

	/**
	 * The id goes through setDbId while description, entries, name and version are assigned
	 * directly; the log id comes from the related log row.
	 */
	private void copyFromDao(ProticCustomSequenceDb daoCustomSequenceDb)
	{
		this.setDbId(daoCustomSequenceDb.getCustomDbId());
		this.customDbDescription = daoCustomSequenceDb.getCustomDbDescription();
		this.customDbEntries = daoCustomSequenceDb.getCustomDbEntries();
		this.customDbName = daoCustomSequenceDb.getCustomDbName();
		this.customDbVersion = daoCustomSequenceDb.getCustomDbVersion();
		this.logId = daoCustomSequenceDb.getProticLog().getLogId();
	}

	/**
	 * A missing id raises ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
		ProticCustomSequenceDbHome detection_dao_home = new ProticCustomSequenceDbHome();
		ProticCustomSequenceDb dao = detection_dao_home.findById(dbid);
		if (dao == null) throw new ProticDataNotFoundException("CustomSequenceDb id "+dbid+" not found");
		this.copyFromDao(dao);
	}
	
	/**
	 * Builds an example with only name and version set and passes it to findByExample. Zero
	 * matches and more than one both raise ProticDataNotFoundException with name and version in
	 * the message, so reaching copyFromDao means exactly one row matched.
	 */
	@Override
	public void getByNameAndVersion(Controller controller, String name,String version) throws ProticPortException {
		ProticCustomSequenceDb instance = new ProticCustomSequenceDb();
		instance.setCustomDbName(name);
		instance.setCustomDbVersion(version);
		List<ProticCustomSequenceDb> daoList = new ProticCustomSequenceDbHome().findByExample(instance);
		if(daoList.size() == 0) {
			String errorMessage = "No custom database found with name " + name + " and version " + version + ".";
			throw new ProticDataNotFoundException(errorMessage);
		}
		else if(daoList.size() > 1) {
			String errorMessage = "Too many custom databases found with name " + name + " and version " + version + ".";
			throw new ProticDataNotFoundException(errorMessage);
		}
		
		this.copyFromDao(daoList.get(0));		
	}
	
	/**
	 * Reloads this object's row by its id instead of using fields held here, then wraps each
	 * component row. The list is empty when the row has no components, and a missing row raises
	 * ProticDataNotFoundException.
	 */
	@Override
	public CustomSequenceDbComponentList getDbComponentList(Controller controller) throws ProticPortException {
		ProticCustomSequenceDbHome detection_dao_home = new ProticCustomSequenceDbHome();
		ProticCustomSequenceDb dao = detection_dao_home.findById((this.getDbId()));
		if (dao == null) throw new ProticDataNotFoundException("CustomSequenceDb id "+this.getDbId()+" not found");
		Set<ProticCustomSequenceDbComponents> customSequenceDbComponentDaoSet = dao.getProticCustomSequenceDbComponentses();
		CustomSequenceDbComponentList customSequenceDbComponentList = new CustomSequenceDbComponentList();
		for(ProticCustomSequenceDbComponents customSequenceDbComponentDao : customSequenceDbComponentDaoSet)
		{
			ServerCustomSequenceDbComponent customSequenceDbComponent = new ServerCustomSequenceDbComponent(customSequenceDbComponentDao);
			customSequenceDbComponentList.addCustomSequenceDbComponent(customSequenceDbComponent);
		}
		return customSequenceDbComponentList;
	}
}
