/*
 * Serves methods, their steps and the softwares of each step as XML. Methods are found by id, by
 * name within a type term, or as a list for a type term. The type-term routes first load the
 * OboTerm by id and pass that entity to the lookup. Three private helpers each build an empty
 * entity from the controller's factory and load it by id with the controller from call.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MethodList;
import fr.lanvatia.moulon.proticport.model.collections.MethodSoftwareList;
import fr.lanvatia.moulon.proticport.model.collections.MethodStepList;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MethodSoftware;
import fr.lanvatia.moulon.proticport.model.entities.MethodStep;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * methods/: the methods, looked up by id, by name and type term or by type term, with their steps
 * and the softwares of each step.
 */
@Path("/methods")
@Produces("application/xml")
public class MethodResource extends ProticPortResource {

	@GET
	@Path("{id}")
	public Method getMethod(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> loadMethod(id, controller));
	}

	@GET
	@Path("{id}/method_steps")
	public MethodStepList getMethodSteps(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> loadMethod(id, controller).getMethodSteps(controller));
	}

	/**
	 * typeTermId is the OboTerm id of the method type; the method name comes from the query and is
	 * null when left out.
	 */
	@GET
	@Path("by_name_type/{typeTermId}")
	public Method getMethodByNameAndOboType(@PathParam("typeTermId") long typeTermId,
			@QueryParam("methodName") String methodName) throws ProticPortException {
		return call(controller -> {
			Method method = controller.getProticPortFactory().newMethod();
			method.getByNameAndOboType(controller, methodName, loadOboTerm(typeTermId, controller));
			return method;
		});
	}

	/**
	 * Fills a factory-made MethodList through getByMethodTypeTerm, given the loaded term.
	 */
	@GET
	@Path("by_term_id/{typeTermId}")
	public MethodList getMethodsByMethodTypeTerm(@PathParam("typeTermId") long typeTermId) throws ProticPortException {
		return call(controller -> {
			MethodList methodList = controller.getProticPortFactory().newMethodList();
			methodList.getByMethodTypeTerm(controller, loadOboTerm(typeTermId, controller));
			return methodList;
		});
	}

	/**
	 * The step is read by its own id; the method segment only places it.
	 */
	@GET
	@Path("{methodId}/method_steps/{id}")
	public MethodStep getMethodStep(@PathParam("id") long id) throws ProticPortException {
		return call(controller -> loadMethodStep(id, controller));
	}

	/**
	 * Only stepId is bound; methodId is matched but not used, and the step is loaded before its
	 * software list is asked for.
	 */
	@GET
	@Path("{methodId}/method_steps/{stepId}/method_softwares")
	public MethodSoftwareList getMethodSoftwareList(@PathParam("stepId") long stepId) throws ProticPortException {
		return call(controller -> loadMethodStep(stepId, controller).getMethodSoftwareList(controller));
	}

	/**
	 * The client (ClientMethodSoftware) asks this route with the literal method segment 1; the
	 * method software is read by its own id.
	 */
	@GET
	@Path("1/method_steps/{stepId}/method_softwares/{id}")
	public MethodSoftware getMethodSoftware(@PathParam("id") long id) throws ProticPortException {
		// Because the path begins with the literal 1, a request with any other method segment does
		// not reach this route; stepId is matched but not bound.
		return call(controller -> {
			MethodSoftware methodSoftware = controller.getProticPortFactory().newMethodSoftware();
			methodSoftware.get(id, controller);
			return methodSoftware;
		});
	}

	/**
	 * Shared by getMethod and getMethodSteps; the steps route needs the method loaded before it
	 * can ask for its steps.
	 */
	private Method loadMethod(long id, Controller controller) throws ProticPortException {
		Method method = controller.getProticPortFactory().newMethod();
		method.get(id, controller);
		return method;
	}

	private MethodStep loadMethodStep(long id, Controller controller) throws ProticPortException {
		MethodStep methodStep = controller.getProticPortFactory().newMethodStep();
		methodStep.get(id, controller);
		return methodStep;
	}

	/**
	 * Turns a type term id into a loaded OboTerm for the two type-term routes.
	 */
	private OboTerm loadOboTerm(long id, Controller controller) throws ProticPortException {
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		term.get(id, controller);
		return term;
	}
}
