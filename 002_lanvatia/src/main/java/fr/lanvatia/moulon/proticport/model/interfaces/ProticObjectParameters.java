/*
 * Declares the contract for objects that expose parameters: the full ParametersList, or one
 * Parameter looked up by its OboTerm. Both lookups take the Controller and may throw
 * ProticPortException.
 */
package fr.lanvatia.moulon.proticport.model.interfaces;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

public interface ProticObjectParameters {

	public ParametersList getParameterList(Controller controller) throws ProticPortException;
	
	public Parameter getParameter(Controller controller,OboTerm parameterTerm) throws ProticPortException;

}
