package fr.lanvatia.moulon.proticport.model.interfaces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * Interfaces implemented by all object that are going to generate/contain/put in relation 
 * one or several File objects
 *
 */
public interface ProticObject2File {

    /**
     * Create a new file in the object represented by this controller
     * 
     * @return The initialised Protic file
     * @throws ProticPortException
     */
    public ProticFile newProticFile(Controller controller) throws ProticPortException;

    /**
     * Get the list of files associated with the group represented by this group
     * controller
     * 
     * @return ProticFileList object containing the list of files
     * @throws ProticPortException 
     */
    public ProticFileList getProticFileList(Controller controller) throws ProticPortException;

    /**
     * Information of the directory of the file repository where the file contents
     * are stored
     * 
     * @return String containing the directory of the file repository
     */
    public String getProticFilePathInRepository();
    
    /**
     * The path in the URL to retrieve this information 
     * 
     * @return String containing the path in the URL
     */
    public String getProticFilePathInUrl();
    
    /**
     * Whether the caller behind the controller may read the stored content of this file. The
     * declared exception is separate from a false result.
     */
    public boolean isAllowedToReadFileContent(final Controller controller,final ProticFile proticFile) throws ProticPortException;
    
    /**
     * Same check for writing or replacing the file content in the repository.
     */
    public boolean isAllowedToWriteFileContent(final Controller controller,final ProticFile proticFile) throws ProticPortException;
    
    /**
     * Same check for deleting the file content. Implementations are expected to answer each of the
     * three independently.
     */
    public boolean isAllowedToDeleteFileContent(final Controller controller,final ProticFile proticFile) throws ProticPortException;
    
}
