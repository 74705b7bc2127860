package fr.lanvatia.moulon.proticport.server.interfaces;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObject2File;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;

/**
 * ServerProticObject2File defines an interface for ProticObject2File data access objects
 */
public interface ServerProticObject2File extends ProticObject2File {
	/**
	 * link2ProticFileDao links a ProticFile reference
	 * 
	 * @param controller the server controller
	 * @param proticFileDao a ProticFiles data access object entity
	 * 
	 * @throws ProticPortException 
	 */
	void link2ProticFileDao(ServerController controller, ProticFiles proticFileDao) throws ProticPortException;
	/**
	 * unlink2ProticFileDao remove ProticFile reference
	 * #link2ProticFileDao
	 * @param controller the server controller
	 * @param proticObject2File a ProticFiles data access object entity (linked entity to ServerProticObject2File data access object entity)
	 * 
	 * @throws ProticPortException 
	 */
	void unlink2ProticFileDao(ServerController controller, ProticFiles proticObject2File) throws ProticPortException;
}
