package fr.lanvatia.moulon.proticport;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.server.ProticPortServer;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.ComInstitution;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceTreatments;
import fr.lanvatia.moulon.proticport.server.dao.ProticGenotypes;
import fr.lanvatia.moulon.proticport.server.dao.ProticGrowthConditions;
import fr.lanvatia.moulon.proticport.server.dao.ProticLog;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjects;

/**
 * Starts the web service once, by its own start class, on a free port over the PROTICdb database
 * that the README's commands create; the tests speak to it through the client library.
 */
public abstract class ServiceTestBase {

	protected static URL url;
	private static Server server;

	@BeforeClass
	public static void startService() throws Exception {
		if (server == null) {
			server = ProticPortServer.start(0, "/proticport");
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			url = new URL("http://127.0.0.1:" + port + "/proticport/");
		}
	}

	/** The administrator (DBA) account of the reference rows. */
	protected static Controller login() throws Exception {
		return ClientProticPortFactory.getFactoryInstance().getController(url, "admin", "admin");
	}

	/**
	 * A private project, which no route makes: a row with its log, made as PROTICdb makes it, read
	 * back through the server layer.
	 */
	protected static Project newProject(String name) throws Exception {
		ServerProticPortFactory factory = ServerProticPortFactory.getFactoryInstance();
		ServerController controller = (ServerController) factory.getController("admin", "admin");
		controller.beginTransaction();
		ProticProjects dao = new ProticProjects();
		dao.setProjectName(name);
		dao.setIsPrivate(true);
		dao.setProticLog(new ProticLogHome().findById(controller.getTransactionLog().getDbId()));
		controller.saveDao(dao);
		controller.comitTransaction();
		Project project = factory.newProject();
		project.getByName(name, controller);
		controller.close();
		return project;
	}

	/**
	 * What a biosource refers to and no route makes, each named {@code name}: a genotype (of the
	 * species {@code speciesId}, or of none), a growth condition, a treatment and an institution.
	 * The others are found by their name; the genotype's id is returned.
	 */
	protected static long saveBiosourceReferences(ServerController controller, ProticLog log, String name, Long speciesId)
			throws Exception {
		ProticGenotypes genotypeDao = new ProticGenotypes();
		genotypeDao.setGenotypeName(name);
		genotypeDao.setSpeciesId(speciesId);
		genotypeDao.setProticLog(log);
		controller.saveDao(genotypeDao);
		ProticGrowthConditions growthConditionDao = new ProticGrowthConditions();
		growthConditionDao.setGrowthConditionName(name);
		growthConditionDao.setProticLog(log);
		controller.saveDao(growthConditionDao);
		ProticBiosourceTreatments treatmentDao = new ProticBiosourceTreatments();
		treatmentDao.setBiosourceTreatmentName(name);
		treatmentDao.setProticLog(log);
		controller.saveDao(treatmentDao);
		ComInstitution institutionDao = new ComInstitution();
		institutionDao.setInstitutionName(name);
		controller.saveDao(institutionDao);
		return genotypeDao.getGenotypeId();
	}

	/** A JDBC connection to the PROTICdb database of the settings. */
	protected static Connection connect() throws Exception {
		return DriverManager.getConnection(ServerProticPortUtils.getJdbcUrl(), ServerProticPortUtils.getDbLogin(),
				ServerProticPortUtils.getDbPassword());
	}

	/** A name no earlier run has used. */
	protected static String unique(String name) {
		return name + " " + System.nanoTime();
	}
}
