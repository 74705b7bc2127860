/*
 * Declares the contract for objects that hold stored files: reading one file's contents as a
 * stream, adding a file from a stream and a name, deleting a file, listing them, and reporting two
 * path strings. Every data operation takes the Controller and can fail with ProticPortException.
 */
package fr.lanvatia.moulon.proticport.model.interfaces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;

public interface ProticObject2File {
	
	public InputStream getFileInputStream(Controller controller,ProticFile protActFile) throws ProticPortException;
	
	public ProticFile newProticFile(Controller controller, InputStream inStream,String filename) throws ProticPortException;
	
	public void deleteProticFile(Controller controller,ProticFile proticFile) throws ProticPortException;
	
	public ProticFileList getProticFileList(Controller controller) throws ProticPortException;
	
	public String getProticFilePathInRepository();
	
	public String getProticFilePathInUrl();
}
