/*
 * Holds one biosource record (genotype, growth condition, treatment and institution ids, sowing
 * date, remark, starting-material term id and a privacy flag) and binds it to JAXB as a
 * "biosource" element. Related objects are kept only as db ids: the object setters take the id of
 * the object passed in, and getStartingMaterialTerm rebuilds its term from the stored id through
 * the controller's factory. In this class the lookup hook and the other navigation getters throw a
 * "please override" ProticPortException, so a subclass supplies the database access. The public
 * lookup checks its arguments, calls the hook, and rewrites failures into messages naming both the
 * biosource and the project.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.BiosourceSampleList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.visitors.ProjectVisitor;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * With FIELD access, JAXB binds every non-static, non-transient field directly, so the protected
 * id fields below are marshalled as stored values, not through the getters.
 */
@XmlRootElement(name = "biosource")
@XmlAccessorType(XmlAccessType.FIELD)

public class Biosource extends ProticObject {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Biosource.class);

	/**
	 * Ids of related records. Each is set by the matching object setter from that object's db id;
	 * a primitive long stays 0 until it is set.
	 */
	protected long genotypeId;
	protected String biosourceName;
	protected Date sowingDate;
	protected String remark;
	/**
	 * Boxed so that null can mean no starting-material term; getStartingMaterialTerm returns null
	 * in that case.
	 */
	protected Long startingMaterialTermId;
	protected boolean isPrivate;
	protected long growthConditionId;
	protected long biosourceTreatmentId;
	protected long institutionId;

	/**
	 * Copies every field, including the base ProticObject part. The sowing date goes through
	 * setSowingDate, so each copy also writes a debug log line.
	 */
	public void copy(Biosource detection) {
		copyFromProticObject(detection);
		this.biosourceName = detection.biosourceName;
		this.setSowingDate(detection.sowingDate);
		this.remark = detection.remark;
		this.startingMaterialTermId = detection.startingMaterialTermId;
		this.isPrivate = detection.isPrivate;
		this.genotypeId = detection.genotypeId;
		this.growthConditionId = detection.growthConditionId;
		this.biosourceTreatmentId = detection.biosourceTreatmentId;
		this.institutionId = detection.institutionId;
	}

	/**
	 * Gets the object in db by project and biosourceName.
	 * A missing biosource is reported as a ProticDataNotFoundException.
	 * 
	 * @param controller
	 * @param project
	 * @param biosourceName
	 * @throws ProticPortException
	 */
	public void getByProjectAndBiosourceName(Controller controller, Project project,
			String biosourceName) throws ProticPortException {

		// The arguments are checked before the hook runs, so a null name, project or controller
		// fails with its own message instead of failing somewhere inside a subclass query.
		if (biosourceName == null) {
			throw new ProticPortException("biosourceName is null");
		}
		if (project == null) {
			throw new ProticPortException("project is null");
		}
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		try {
			// If the hook is not overridden, its ProticPortException lands in the second catch
			// below and is logged and rethrown with the biosource and project names.
			getObjectByProjectAndBiosourceName(controller, project, biosourceName);
		} catch (ProticDataNotFoundException e) {
			String message = "Biosource named '" + biosourceName
					+ "' in project '" + project.getProjectName()
					+ "' was not found.";
			// The not-found case is caught first. It gets its own message with the biosource and
			// project names and is not logged, unlike other errors.
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get biosource named '"
					+ biosourceName + "' in project '"
					+ project.getProjectName() + "' :" + e.getMessage();
			logger.error(message);
			// The new exception keeps only the cause's message, appended after the biosource and
			// project names.
			throw new ProticPortException(message);
		}
	}

	/**
	 * Fetches this biosource from db by project and biosourceName.
	 * Must be overridden by implementations.
	 * 
	 * @param controller
	 *            : the session controller for database connexion
	 * @param project
	 *            : the project the biosource belongs to
	 * @param biosourceName
	 *            : the name of the biosource to select in the db
	 * @throws ProticPortException
	 */
	protected void getObjectByProjectAndBiosourceName(Controller controller, Project project,
			String biosourceName) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByProjectAndBiosourceName() member function in "+this.getClass().getName());
	}

	/**
	 * @return the biosourceName
	 */
	public String getBiosourceName() {
		return biosourceName;
	}

	/**
	 * @param biosourceName
	 *            the biosourceName to set
	 */
	public void setBiosourceName(String biosourceName) {
		this.biosourceName = biosourceName;
	}

	/**
	 * @return the sowingDate
	 */
	public Date getSowingDate() {
		return sowingDate;
	}

	/**
	 * @param sowingDate
	 *            the sowingDate to set
	 */
	public void setSowingDate(Date sowingDate) {
		// Null is accepted and stored; only the debug message differs.
		if (sowingDate != null) {
			logger.debug("Sowing date : " + sowingDate.toString());
		} else {
			logger.debug("Sowing date is null");
		}
		this.sowingDate = sowingDate;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns null without touching the controller when no term id is stored; otherwise a new
	 * OboTerm from the controller's factory is filled by get(id, controller).
	 */
	public OboTerm getStartingMaterialTerm(Controller controller)
			throws ProticPortException {
		if (startingMaterialTermId == null) {
			return null;
		}
		OboTerm oboTerm = controller.getProticPortFactory().newOboTerm();
		oboTerm.get(startingMaterialTermId, controller);
		return oboTerm;
	}

	public Institution getInstitution(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getInstitution() member function in "+this.getClass().getName());
	}

	public BiosourceTreatment getBiosourceTreatment(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getBiosourceTreatment() member function in "+this.getClass().getName());
	}

	public GrowthCondition getGrowthCondition(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getGrowthCondition() member function in "+this.getClass().getName());
	}

	public Genotype getGenotype(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getGenotype() member function in "+this.getClass().getName());
	}

	public BiosourceSampleList getBiosourceSampleList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getBiosourceSampleList() member function to "+this.getClass().getName());
	}
	
	
	/**
	 * Only an object with a positive db id is accepted. Zero or negative throws and leaves
	 * genotypeId unchanged; the other three object setters follow the same rule.
	 */
	public void setGenotype(Genotype genotype) throws ProticPortException {
		if (genotype.getDbId() > 0) {
			genotypeId = genotype.getDbId();
		} else {
			throw new ProticPortException("genotype is not valid");
		}
	}
	
	public void setGrowthCondition(GrowthCondition growthCondition) throws ProticPortException {
		if (growthCondition.getDbId() > 0) {
			growthConditionId = growthCondition.getDbId();
		} else {
			throw new ProticPortException("growthCondition is not valid");
		}
	}
	
	public void setInstitution(Institution institution) throws ProticPortException {
		if (institution.getDbId() > 0) {
			institutionId = institution.getDbId();
		} else {
			throw new ProticPortException("institution is not valid");
		}
	}
	
	public void setBiosourceTreatment(BiosourceTreatment treatment) throws ProticPortException {
		if (treatment.getDbId() > 0) {
			biosourceTreatmentId = treatment.getDbId();
		} else {
			throw new ProticPortException("treatment is not valid");
		}
	}
	
	public void setStartingMaterialTerm(OboTerm term) throws ProticPortException {
		// A null term leaves any earlier startingMaterialTermId in place instead of clearing it.
		if ( term != null ){
			this.startingMaterialTermId = term.getDbId();
		}
	}
		
	/**
	 * Post-order traversal: every biosource sample is visited, and each one visits its own
	 * children first, before the visitor sees this biosource. In this class getBiosourceSampleList
	 * throws, so the visitor is never called.
	 */
	public void accept(ProjectVisitor visitor) throws ProticPortException {
		
		for ( BiosourceSample biosourceSample : this.getBiosourceSampleList(visitor.getController()) ) {
			logger.debug("visit biosourceSample "+biosourceSample.getBiosourceSampleName());
			biosourceSample.accept(visitor);
		}
		visitor.visit(this);
	}	
}
