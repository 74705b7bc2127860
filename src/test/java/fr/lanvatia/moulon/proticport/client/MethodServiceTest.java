/*
 * Writes a method, two steps, a software and the link from that software to the second step as DAO
 * rows in one server transaction, then logs in through the client library and reads each back over
 * the web service. The transaction is committed and the server session closed before the client
 * logs in, so the rows are in the database when the service is asked. The client side checks
 * lookup by id, lookup by upper-cased name with its type term, the set of steps, the step's
 * software list and the software's term name.
 */
package fr.lanvatia.moulon.proticport.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.collections.MethodSoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MethodSoftware;
import fr.lanvatia.moulon.proticport.model.entities.MethodStep;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSoftware;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethodSteps;
import fr.lanvatia.moulon.proticport.server.dao.ProticMethods;
import fr.lanvatia.moulon.proticport.server.dao.ProticSoftware;

/**
 * A method with its steps, and the software of a step, read through the web service (methods are
 * made in PROTICdb, so the test makes its rows as the server session does).
 */
public class MethodServiceTest extends ServiceTestBase {

	/**
	 * The server factory writes the rows and the client factory reads them through the service;
	 * both come from getFactoryInstance.
	 */
	private static final ServerProticPortFactory server = ServerProticPortFactory.getFactoryInstance();
	private static final ProticPortFactory client = ClientProticPortFactory.getFactoryInstance();

	@Test
	public void readsAMethodWithItsStepsAndTheirSoftware() throws Exception {
		String name = unique("MASCOT MS/MS");
		String version = unique("2.3");
		ServerController serverController = (ServerController) server.getController("admin", "admin");
		// This one type term id serves as the method's type and also as each step's type.
		long typeTermId = Method.getIdentificationMethodOboTerm(serverController).getDbId();
		OboTerm mascot = server.newOboTerm();
		// The software's term is found by accession, and its db id goes into the software row; the
		// last assertion expects this term's name to be "Mascot".
		mascot.getByAcc("PROTICdbO:0000293", serverController);
		// Each saveDao below runs inside this transaction, and the method row takes the
		// transaction's log, looked up as a DAO from that log's db id.
		serverController.beginTransaction();
		ProticMethods method = new ProticMethods();
		method.setMethodName(name);
		method.setMethodTypeTermId(typeTermId);
		method.setIsPrivate(false);
		method.setProticLog(new ProticLogHome().findById(serverController.getTransactionLog().getDbId()));
		serverController.saveDao(method);
		ProticMethodSteps[] steps = new ProticMethodSteps[2];
		// Two steps ordered 1 and 2: index 0 is "digestion" and index 1 is "search". Only steps[1]
		// gets a software.
		for (int i = 0; i < steps.length; i++) {
			steps[i] = new ProticMethodSteps();
			steps[i].setProticMethods(method);
			steps[i].setMethodStepTypeTermId(typeTermId);
			steps[i].setMethodStepDescription(i == 0 ? "digestion" : "search");
			steps[i].setStepOrder(i + 1);
			serverController.saveDao(steps[i]);
		}
		ProticSoftware software = new ProticSoftware();
		software.setSoftwareTypeTermId(Software.getSoftwareTypeMsIdentificationEngineOboTerm(serverController).getDbId());
		software.setTermId(mascot.getDbId());
		software.setVersion(version);
		serverController.saveDao(software);
		// This single link row is why the client later expects exactly one entry in the second
		// step's software list.
		ProticMethodSoftware methodSoftware = new ProticMethodSoftware();
		methodSoftware.setProticMethodSteps(steps[1]);
		methodSoftware.setProticSoftware(software);
		serverController.saveDao(methodSoftware);
		serverController.comitTransaction();
		serverController.close();

		Controller controller = login();
		Method read = client.newMethod();
		read.get(method.getMethodId(), controller);
		assertEquals(name, read.getMethodName());
		OboTerm typeTerm = client.newOboTerm();
		typeTerm.get(typeTermId, controller);
		Method byName = client.newMethod();
		// The name is searched upper-cased, so the id check below passes only if the lookup
		// ignores the case of the name.
		byName.getByNameAndOboType(controller, name.toUpperCase(), typeTerm);
		assertEquals(method.getMethodId(), byName.getDbId());

		// The ids are compared as sets, so the order in which the service returns the steps does
		// not matter.
		HashSet<Long> stepIds = new HashSet<Long>();
		for (MethodStep step : read.getMethodSteps(controller).getMethodStepList()) {
			stepIds.add(step.getDbId());
		}
		assertEquals(new HashSet<Long>(Arrays.asList(steps[0].getMethodStepId(), steps[1].getMethodStepId())), stepIds);
		MethodStep step = client.newMethodStep();
		step.get(steps[1].getMethodStepId(), controller);
		assertEquals(steps[1].getMethodStepId(), step.getDbId());
		MethodSoftwareList softwares = step.getMethodSoftwareList(controller);
		assertEquals(1, softwares.getSize());
		// The one list entry must be the link row made above, matched by its id.
		assertEquals(methodSoftware.getMethodSoftwareId(), softwares.getMethodSoftwareList().get(0).getDbId());
		MethodSoftware readMethodSoftware = client.newMethodSoftware();
		readMethodSoftware.get(methodSoftware.getMethodSoftwareId(), controller);
		assertEquals(methodSoftware.getMethodSoftwareId(), readMethodSoftware.getDbId());
		Software readSoftware = client.newSoftware();
		readSoftware.get(software.getSoftwareId(), controller);
		assertEquals(version, readSoftware.getVersion());
		// The software's name comes from its term, which is read by a further service call.
		assertEquals("Mascot", readSoftware.getTerm(controller).getName());
	}
}
