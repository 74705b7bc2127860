package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * A software tool known to PROTICdb. It is identified by its type term (peak list software, MS
 * identification engine...), its name term and its version. Terms are held by database id and
 * loaded on demand through the controller's factory.
 */
@XmlRootElement(name = "software")
@XmlAccessorType(XmlAccessType.FIELD)
public class Software extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Software.class);

	/**
	 * Accession of the software type term of MS identification engines (MASCOT...).
	 */
	@XmlTransient
	protected static String termSoftwareTypeMsIdentificationEngineAcc = "PROTICdbO:0000274";
	@XmlTransient
	protected static OboTerm termSoftwareTypeMsIdentificationEngine = null;

	protected Long softwareTypeTermId;
	protected long termId;
	protected String version;

	/**
	 * Copies the inherited DbObject state and all own fields.
	 */
	protected void copyFromSoftware(Software copy) {
		copyFromDbObject(copy);
		this.softwareTypeTermId = copy.softwareTypeTermId;
		this.termId = copy.termId;
		this.version = copy.version;
	}

	/**
	 * The term is looked up by its fixed accession until a lookup succeeds. Later calls return the
	 * same object, whatever controller they pass.
	 * 
	 * @param controller the connection to the database
	 * @return the software type term of MS identification engines
	 * @throws ProticPortException
	 */
	public static synchronized OboTerm getSoftwareTypeMsIdentificationEngineOboTerm(Controller controller)
			throws ProticPortException {
		if (termSoftwareTypeMsIdentificationEngine == null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc(termSoftwareTypeMsIdentificationEngineAcc, controller);
			termSoftwareTypeMsIdentificationEngine = term;
		}
		return termSoftwareTypeMsIdentificationEngine;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Loads a new OboTerm (the software name) from the stored id on every call.
	 */
	public OboTerm getTerm(Controller controller) throws ProticPortException {
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		term.get(termId, controller);
		return term;
	}

	/**
	 * Only the id is kept, so the term must already be stored (dbId not 0).
	 */
	public void setTerm(OboTerm term) throws ProticPortException {
		if (term == null) {
			throw new ProticPortException("software name term is null");
		}
		if (term.getDbId() == 0) {
			throw new ProticPortException("software name term id == 0");
		}
		this.termId = term.getDbId();
	}

	/**
	 * A null type id gives null instead of an unloaded term.
	 */
	public OboTerm getTypeTerm(Controller controller) throws ProticPortException {
		if (softwareTypeTermId == null) {
			return null;
		}
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		term.get(softwareTypeTermId, controller);
		return term;
	}

	public void setTypeTerm(OboTerm term) throws ProticPortException {
		if (term == null) {
			throw new ProticPortException("software type term is null");
		}
		if (term.getDbId() == 0) {
			throw new ProticPortException("software type term id == 0");
		}
		this.softwareTypeTermId = term.getDbId();
	}

	/**
	 * Sets this object with the software described in PROTICdb that has the type, name and version
	 * currently set on it. Nothing is created.
	 * 
	 * @param controller A controller connected to the PROTIC database
	 * @throws ProticPortException if the controller or the name is not set
	 * @throws ProticDataNotFoundException if no single software matches
	 */
	public void getByTypeNameVersion(Controller controller) throws ProticPortException {
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		if (termId == 0) {
			throw new ProticPortException("software name term is not set");
		}
		try {
			this.getObjectByTypeNameVersion(controller);
		} catch (ProticDataNotFoundException e) {
			String message = "software version '" + version + "' was not found : " + e.getMessage();
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get software version '" + version + "' :" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Subclasses load the matching software into this instance. This base version always throws.
	 */
	protected void getObjectByTypeNameVersion(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByTypeNameVersion() member function in "
				+ this.getClass().getName());
	}
}
