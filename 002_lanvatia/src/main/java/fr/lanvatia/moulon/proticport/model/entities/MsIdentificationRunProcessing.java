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
 * Processing done by a software tool (search engine) inside an MS identification run, with its
 * search parameters. Run and software are held by database id; 0 means not set.
 */
@XmlRootElement(name = "msIdentificationRunProcessing")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsIdentificationRunProcessing extends DbObject implements DbObjectInterface, ProticObjectParameters {

	protected long msIdentificationRunId;
	protected long softwareId;

	/**
	 * Created on the first new parameter, so null means none was added or loaded.
	 */
	@XmlTransient
	protected ParametersList parameterList = null;

	/**
	 * Only the id is kept, so the run must already be stored (dbId not 0).
	 */
	public void setMsIdentificationRun(MsIdentificationRun msIdentificationRun) throws ProticPortException {
		if (msIdentificationRun == null) {
			throw new ProticPortException("msIdentificationRun is null");
		}
		if (msIdentificationRun.getDbId() == 0) {
			throw new ProticPortException("msIdentificationRun dbid == 0");
		}
		this.msIdentificationRunId = msIdentificationRun.getDbId();
	}

	/**
	 * Only the id is kept, so the software must already be stored (dbId not 0).
	 */
	public void setSoftware(Software software) throws ProticPortException {
		if (software == null) {
			throw new ProticPortException("software is null");
		}
		if (software.getDbId() == 0) {
			throw new ProticPortException("software dbid == 0");
		}
		this.softwareId = software.getDbId();
	}

	/**
	 * @return the parameters held by this object, or null if there is none
	 */
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		return parameterList;
	}

	/**
	 * The first parameter with this term, or null.
	 */
	public Parameter getParameter(Controller controller, OboTerm oboTerm) throws ProticPortException {
		if (parameterList == null) {
			return null;
		}
		return parameterList.getParameterByOboTerm(oboTerm);
	}

	/**
	 * create a new Parameter related to this processing with the specified OboTerm. Each call adds
	 * a new Parameter, even for a term already present.
	 */
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		Parameter parameter = new Parameter(this, oboTerm, null, null);
		if (parameterList == null)
			parameterList = new ParametersList();
		parameterList.addParameter(parameter);
		return parameter;
	}
}
