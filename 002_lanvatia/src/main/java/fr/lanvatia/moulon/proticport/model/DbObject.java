/*
 * Base for database-backed objects identified by a long dbId. get checks the controller and its
 * user, then delegates loading to getObject. create, update, delete and getObject throw until a
 * subclass overrides them, so an unimplemented operation fails loudly instead of doing nothing.
 */
package fr.lanvatia.moulon.proticport.model;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

public class DbObject implements DbObjectInterface {
	
	protected long dbId;

	/**
	 * Copies only the id; a subclass must copy its own fields.
	 */
	protected void copyFromDbObject(DbObject dbObject){
		this.dbId = dbObject.dbId;
	}

	public long getDbId(){
		return this.dbId;
	}
	public void setDbId(long dbid){
		this.dbId = dbid;
	}

	public void create(Controller controller) throws ProticPortException {
		throw new ProticPortException("The object " + this.getClass().getName() + " must implement the public member function create(Controller controller)");
	}
	public void update(Controller controller) throws ProticPortException {
		throw new ProticPortException("The object " + this.getClass().getName() + " must implement the public member function update(Controller controller)");
	}
	public void delete(Controller controller) throws ProticPortException {
		throw new ProticPortException("The object " + this.getClass().getName() + " must implement the public member function delete(Controller controller)");
	}
	
	
	/**
	 * Requires a controller with a user set before any load is attempted. The reflection
	 * exceptions that getObject may throw are wrapped in ProticPortException.
	 */
	public void get(long dbid, Controller controller) throws ProticPortException {
		if (controller == null) {
			throw new ProticPortException("The controller is null : a valid controller has to be given to the PROTICport object get member function");
		}
		if (controller.getUser() == null) {
			throw new ProticPortException("The User is not set in the controller : a valid user has to be set to get any PROTICport object");
		}
		try{
			this.getObject(dbid, controller);
		} catch (InstantiationException e) {
			throw new ProticPortException(e);
			
		} catch (IllegalAccessException e) {
			throw new ProticPortException(e);			
		}
	}
	protected void getObject(long dbid, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException {
		throw new ProticPortException("The object " + this.getClass().getName() + " must implement the protected member function getObject(long dbid, Controller controller)");
	}
}
