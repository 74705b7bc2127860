package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.MethodStepList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * A method is a protocol stored in PROTICdb (sample preparation, gel electrophoresis dimension,
 * staining, identification...). Its kind is given by the method type term. It contains one or
 * several successive method steps, each run by one or several software tools.
 */
@XmlRootElement(name = "method")
@XmlAccessorType(XmlAccessType.FIELD)
public class Method extends DbObject implements DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Method.class);

	/**
	 * Accession of the method type term of identification methods (MS search engines runs such
	 * as MASCOT PMF).
	 */
	@XmlTransient
	protected static String termIdentificationMethodAcc = "PROTICdbO:0000272";
	@XmlTransient
	protected static OboTerm termIdentificationMethod = null;

	protected long logId;
	protected String methodName;
	protected long methodTypeTermId;
	protected String methodDescription;
	protected String remark;
	protected boolean isPrivate;
	protected Double phRangeStart;
	protected Double phRangeStop;

	/**
	 * Copies the inherited DbObject state and all own fields.
	 */
	protected void copy(Method copy) {
		copyFromDbObject(copy);
		this.logId = copy.logId;
		this.methodName = copy.methodName;
		this.methodTypeTermId = copy.methodTypeTermId;
		this.methodDescription = copy.methodDescription;
		this.remark = copy.remark;
		this.isPrivate = copy.isPrivate;
		this.phRangeStart = copy.phRangeStart;
		this.phRangeStop = copy.phRangeStop;
	}

	/**
	 * The term is looked up by its fixed accession until a lookup succeeds. Later calls return the
	 * same object, whatever controller they pass.
	 * 
	 * @param controller the connection to the database
	 * @return the method type term of identification methods
	 * @throws ProticPortException
	 */
	public static OboTerm getIdentificationMethodOboTerm(Controller controller) throws ProticPortException {
		if (termIdentificationMethod == null) {
			OboTerm term = controller.getProticPortFactory().newOboTerm();
			term.getByAcc(termIdentificationMethodAcc, controller);
			termIdentificationMethod = term;
		}
		return termIdentificationMethod;
	}

	public String getMethodName() {
		return methodName;
	}

	/**
	 * Sets this object with the method of the given name and method type described in PROTICdb.
	 * 
	 * @param controller A controller connected to the PROTIC database
	 * @param methodName the method name
	 * @param methodOboTypeTerm the method type term
	 * @throws ProticPortException if an argument is null
	 * @throws ProticDataNotFoundException if no single method matches
	 */
	public void getByNameAndOboType(Controller controller, String methodName, OboTerm methodOboTypeTerm)
			throws ProticPortException {
		if (methodName == null) {
			throw new ProticPortException("methodName is null");
		}
		if (methodOboTypeTerm == null) {
			throw new ProticPortException("method type term is null");
		}
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		try {
			this.getObjectByNameAndOboType(controller, methodName, methodOboTypeTerm);
		} catch (ProticDataNotFoundException e) {
			String message = "method '" + methodName + "' was not found : " + e.getMessage();
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get method '" + methodName + "' :" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Subclasses load the matching method into this instance. This base version always throws.
	 */
	protected void getObjectByNameAndOboType(Controller controller, String methodName, OboTerm methodOboTypeTerm)
			throws ProticPortException {
		throw new ProticPortException("please override the getObjectByNameAndOboType() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the steps of this method.
	 * 
	 * @param controller
	 * @return the list of method steps
	 * @throws ProticPortException
	 */
	public MethodStepList getMethodSteps(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getMethodSteps() member function in "
				+ this.getClass().getName());
	}
}
