/*
 * Loads a person row by id and keeps only its id, names and login, so no status or other profile
 * data is read.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.UserName;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ComPerson;
import fr.lanvatia.moulon.proticport.server.dao.ComPersonHome;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "userName")
public class ServerUserName extends UserName{

	private void copyFromDao(ComPerson daoPerson)
	{
		this.dbId = daoPerson.getPersonId();
		this.name = daoPerson.getName();
		this.lastName = daoPerson.getLastName();
		this.firstName = daoPerson.getFirstName();
		this.login = daoPerson.getLogin();
	}
	
	/**
	 * The id is cast to int for the lookup. A missing row throws ProticDataNotFoundException
	 * before any field is changed.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException {
		
		ComPersonHome dao_home = new ComPersonHome();
		ComPerson dao = dao_home
				.findById((int) dbid);

		if (dao == null) {
			throw new ProticDataNotFoundException("user id " + dbid + " not found");
		}
		
		copyFromDao(dao);

	}

}
