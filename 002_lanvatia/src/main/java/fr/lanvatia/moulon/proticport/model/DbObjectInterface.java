/*
 * Common contract for persisted objects: a numeric id plus get, create, update and delete, each
 * performed through a Controller.
 */
package fr.lanvatia.moulon.proticport.model;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;


public interface DbObjectInterface {
	long getDbId();


	
	public abstract void get(long dbId, final Controller controller) throws ProticPortException;
	public abstract void create(final Controller controller) throws ProticPortException;
	public abstract void update(final Controller controller) throws ProticPortException;
	public abstract void delete(final Controller controller) throws ProticPortException;

}
