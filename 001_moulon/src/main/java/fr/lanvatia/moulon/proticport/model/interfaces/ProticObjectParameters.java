package fr.lanvatia.moulon.proticport.model.interfaces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * Interfaces implemented by all object that are going to contain parameters
 *
 */
public interface ProticObjectParameters {

    /**
     * Database identifier of the object owning the parameters. It takes no controller and declares
     * no exception, so it must be answerable from state the object already holds.
     */
    public long getDbId(); 
    /**
     * Return a list of the available parameters for this object
     * 
     * @return A list of Parameter objects. The list may be empty.
     * @throws ProticPortException
     */
    public ParametersList getParameterList(Controller controller) throws ProticPortException;

    /**
     * Return the parameter specified by its OBO term if any.
     * 
     * @return A Parameter object. Will be null if no parameter matches the
     *         OBO term.
     * @throws ProticPortException
     */
    public Parameter getParameter(Controller controller, OboTerm oboTerm) 
    		throws ProticPortException;

    /**
     * Return a new parameter initialised for this object
     * 
     * @return The initialised parameter
     * @throws ProticPortException
     */
    public Parameter newParameter(OboTerm oboTerm) throws ProticPortException;
	
}
