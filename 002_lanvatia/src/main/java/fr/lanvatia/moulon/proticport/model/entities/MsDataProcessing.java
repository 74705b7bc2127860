package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Processing applied to the data of an MS run by a software tool (peak picking...), with its
 * parameters. Run and software are held by database id; 0 means not set.
 */
@XmlRootElement(name = "msDataProcessing")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsDataProcessing extends DbObject implements DbObjectInterface, ProticObjectParameters {

	protected long msRunId;
	protected long softwareId;

	/**
	 * Created on the first new parameter, so null means none was added or loaded.
	 */
	@XmlTransient
	protected ParametersList ParametersList = null;

	public void setMsRunId(long msRunId) {
		this.msRunId = msRunId;
	}

	public void setSoftwareId(long softwareId) {
		this.softwareId = softwareId;
	}

	/**
	 * Loads a new Software from the stored id on every call.
	 */
	public Software getSoftware(Controller controller) throws ProticPortException {
		if (softwareId == 0) {
			throw new ProticPortException("softwareId == 0");
		}
		Software software = controller.getProticPortFactory().newSoftware();
		software.get(softwareId, controller);
		return software;
	}

	/**
	 * @return the parameters held by this object, or null if there is none
	 */
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		return this.ParametersList;
	}

	/**
	 * The first parameter with this term, or null.
	 */
	public Parameter getParameter(Controller controller, OboTerm oboTerm) throws ProticPortException {
		if (this.ParametersList == null) {
			return null;
		}
		return this.ParametersList.getParameterByOboTerm(oboTerm);
	}

	/**
	 * create a new Parameter related to this data processing with the specified OboTerm. Each call
	 * adds a new Parameter, even for a term already present.
	 */
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		Parameter parameter = new Parameter(this, oboTerm, null, null);
		if (this.ParametersList == null)
			this.ParametersList = new ParametersList();
		this.ParametersList.addParameter(parameter);
		return parameter;
	}
}
