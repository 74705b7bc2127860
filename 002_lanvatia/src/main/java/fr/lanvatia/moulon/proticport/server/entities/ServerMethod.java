/*
 * Server-side Method entity that fills its fields from a ProticMethods row. The row is found by
 * database id, by a lowercased name plus a method type term, or handed to the constructor. Every
 * path ends in copyFromDao, which copies the id, the owning log's id and the scalar columns onto
 * the inherited fields. Method steps are not copied. getMethodSteps reloads the row by the current
 * id and builds one MethodStep per linked step row through the controller's factory.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodStepList;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MethodStep;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSteps;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethods;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodsHome;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * server implementation of the fr.lanvatia.moulon.proticport.model.entities.Method class
 */
@XmlRootElement(name = "method")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMethod extends Method {
	/**
	 * Marked transient so the field-access XML binding leaves the logger out.
	 */
	@XmlTransient
	private static final Logger logger = Logger
			.getLogger(ServerMethod.class);
	public ServerMethod() {
		
	}
	/**
	 * Builds the entity straight from a DAO that is already loaded, with no lookup.
	 */
	public ServerMethod(ProticMethods methodDao) {
		copyFromDao(methodDao);
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
		ProticMethodsHome dao_home = new ProticMethodsHome();
		ProticMethods dao = dao_home.findById((long) dbid);
		// A missing row is reported as ProticDataNotFoundException carrying the requested id, so
		// the fields are never left at their defaults.
		if (dao == null) {
		    String errorMessage = "Method id not found : " + dbid + ".";
		    throw new ProticDataNotFoundException (errorMessage);
		} else
		    copyFromDao(dao);
	}

	/**
	 * Only the log's id is kept, not the log itself, and getProticLog() must return a row or the
	 * copy fails with a NullPointerException.
	 */
	private void copyFromDao(ProticMethods dao) {
		setDbId(dao.getMethodId());
		logId = dao.getProticLog().getLogId();
		methodDescription = dao.getMethodDescription();
		methodName = dao.getMethodName();
		methodTypeTermId = dao.getMethodTypeTermId();
		phRangeStart =  dao.getPhRangeStart();
		phRangeStop =  dao.getPhRangeStop();
		remark= dao.getRemark();
		isPrivate = dao.isIsPrivate();
	}

	@Override
	public MethodStepList getMethodSteps(Controller controller) throws ProticPortException {
		ProticMethodsHome dao_home = new ProticMethodsHome();
		ProticMethods dao = dao_home.findById(getDbId());
		MethodStepList methodStepList = new MethodStepList();
		// Steps are added in whatever order the DAO's set iterates, and stepOrder is not used to
		// sort them. Each step is filled by calling its get with the step's own id.
		Set<ProticMethodSteps> methodsStepsDao = dao.getProticMethodStepses();
		for (ProticMethodSteps daoMethodStep : methodsStepsDao) {
			MethodStep aMethodStep = controller.getProticPortFactory().newMethodStep();
			aMethodStep.get(daoMethodStep.getMethodStepId(), controller);
			methodStepList.addMethodStep(aMethodStep);
		}
		return methodStepList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void getObjectByNameAndOboType(Controller controller, String methodName, OboTerm methodOboTypeTerm)
			throws ProticPortException {
		ServerController serverController = (ServerController)controller;
		// The named HQL query is bound with the name lowercased and the type term's database id,
		// so 'Trypsin' is searched as 'trypsin'.
		Query query = serverController.getCurrentSession().getNamedQuery(
		"HQLselectMethod_byMethodNameAndType");
		query.setString("methodName", methodName.toLowerCase());
		query.setLong("methodTypeTermId", methodOboTypeTerm.getDbId());
		List<ProticMethods> result = query.list();
		// Exactly one row is required. None means the name is unknown for that type, and two or
		// more are logged and rejected rather than picking one.
		if (result.size() == 0)
			throw new ProticDataNotFoundException
			("method " + methodName + " not found in method type " + methodOboTypeTerm.getCanonicalName());
		if (result.size() > 1) {
			logger.error("Too many methods found");
			throw new ProticDataNotFoundException
			("Too many " 
					  + methodOboTypeTerm.getCanonicalName() 
					  + " methods found for name " + methodName) ;
		}
		copyFromDao(result.get(0));
	}

}
