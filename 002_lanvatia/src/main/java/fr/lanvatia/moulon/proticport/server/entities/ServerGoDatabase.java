/*
 * Server-side GO database entry, filled from a Hibernate Db row that is looked up either by
 * numeric id or by exact name.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.go_.Db;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name="database")
public class ServerGoDatabase extends GoDatabase {

	@XmlTransient private static final Logger logger = Logger.getLogger(ServerGoDatabase.class);

	/**
	 * Copies the six columns straight across; dao must not be null, which both callers ensure
	 * before calling.
	 */
	private void copyFromDao(Db dao) throws ProticPortException {

		dbId = dao.getId();
		name = dao.getName();
		fullname = dao.getFullname();
		datatype = dao.getDatatype();
		genericUrl = dao.getGenericUrl();
		urlSyntax = dao.getUrlSyntax();
		
	}

	/**
	 * Loads the row with the given id; the long id is narrowed to int for DbHome, and a missing
	 * row raises ProticDataNotFoundException.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {

		logger.debug("get database id : "+dbid);

		Db dao = new DbHome().findById((int) dbid);
		if (dao == null) {
			throw new ProticDataNotFoundException("Database with id "+dbid+" not found");
		}
		copyFromDao(dao);

	}

	/**
	 * Unlike the genotype and gel image lookups, the name is passed as given and is not
	 * lowercased. Zero matches or several matches raise ProticDataNotFoundException and leave the
	 * object unfilled.
	 */
	@Override
	public void getObjectByName(String name, Controller controller)
	throws ProticPortException {

		ServerController serverController = (ServerController) controller;

		Query query = serverController.getCurrentSession().getNamedQuery("HQLselectDbWithDatabaseName");
		query.setString("databaseName", name);
		List<?> result = query.list();

		if (result.size() == 0) {
			String errorMessage = "No database found with this name : "+name+".";
			throw new ProticDataNotFoundException(errorMessage);
		}
		if (result.size() > 1) {
			String errorMessage = "Too many databases found with the same name : "+name+".";
			throw new ProticDataNotFoundException(errorMessage);
		}   

		copyFromDao((Db)result.get(0));

	}

}
