/*
 * Tests the server layer directly against PROTICdb: login with a right and a wrong password, a
 * project updated and then read again under a new controller, the public controller refused a
 * private project, an x2dbi CSV export of a query, and Hibernate validation of the mappings
 * against the schema, including preparation of every named SQL query. Each test that opens a
 * controller or a JDBC connection closes it before its assertions or in finally.
 */
package fr.lanvatia.moulon.proticport.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.cfg.Configuration;
import org.hibernate.engine.NamedSQLQueryDefinition;
import org.hibernate.tool.hbm2ddl.SchemaValidator;
import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.AuthenticationException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.ProticX2dbiDatasets;
import fr.lanvatia.moulon.x2dbi.X2dbiJdbcEngine;

/**
 * The server layer on PROTICdb: login, a project read and changed under a controller, x2dbi on
 * the real schema, and the mappings with their named queries.
 */
public class ServerLayerTest extends ServiceTestBase {

	private static final ServerProticPortFactory factory = ServerProticPortFactory.getFactoryInstance();

		@Test
	public void logsInAndRefusesAWrongPassword() throws Exception {
		Controller controller = factory.getController("admin", "admin");
		// The admin user is expected to be a dba.
		assertTrue(controller.getUser().isDba());
		controller.close();
		try {
			// On the server, a wrong password throws AuthenticationException, while the client
			// library throws UnauthorizedException in the same case.
			factory.getController("admin", "wrong");
			fail("a wrong password logged in");
		} catch (AuthenticationException e) {
		}
	}

	@Test
	public void changesAProjectAndGuardsIt() throws Exception {
		String name = unique("server layer");
		Project project = newProject(name);
		assertTrue(project.getDbId() > 0);

		Controller controller = factory.getController("admin", "admin");
		project.setProjectDescription("changed");
		// The update runs under one controller. A fresh controller and a fresh Project object then
		// read the project, so the checked description comes from the database and not from the
		// object in memory.
		project.update(controller);
		controller.close();
		Project reread = factory.newProject();
		controller = factory.getController("admin", "admin");
		reread.get(project.getDbId(), controller);
		controller.close();
		assertEquals("changed", reread.getProjectDescription());

		Controller publicController = factory.getPublicController();
		try {
			// Under the public controller, reading this project is expected to throw
			// UnauthorizedException; the controller is closed in finally either way.
			factory.newProject().get(project.getDbId(), publicController);
			fail("the public user read a private project");
		} catch (UnauthorizedException e) {
		} finally {
			publicController.close();
		}
	}

	@Test
	public void x2dbiWritesTheRowsOfAQuery() throws Exception {
		String name = unique("x2dbi");
		newProject(name);
		Connection connection = HibernateUtil.getConnection();
		// The query asks the project dataset for project_name, filtered with like on the unique
		// name, and the name is placed into the XML as it is.
		X2dbiJdbcEngine engine = new X2dbiJdbcEngine(connection, ProticX2dbiDatasets.getInstance(),
				"<Query><Dataset name=\"project\"><Attribute name=\"project_name\"/>"
						+ "<Filter name=\"project_name\" type=\"like\" value=\"" + name + "\"/></Dataset></Query>", null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The rows are written as CSV with ";" as the separator; the connection is closed before
		// the check.
		engine.newCsvWriter(";").write(out);
		HibernateUtil.closeConnection(connection);
		assertTrue(out.toString(), out.toString().contains(name));
	}

	@Test
	public void mappingsMatchTheSchemaAndEveryNamedQueryPrepares() throws Exception {
		Configuration configuration = new Configuration().configure("hibernate_proticport.cfg.xml");
		configuration.setProperty("hibernate.connection.url", ServerProticPortUtils.getJdbcUrl());
		configuration.setProperty("hibernate.connection.username", ServerProticPortUtils.getDbLogin());
		configuration.setProperty("hibernate.connection.password", ServerProticPortUtils.getDbPassword());
		// Validates the mapped tables and columns against the live schema; a mismatch throws and
		// fails the test.
		new SchemaValidator(configuration).validate();

		// HQL queries are compiled when the session factory starts; SQL ones are prepared here
		Set<String> names = new HashSet<String>(configuration.getNamedQueries().keySet());
		Connection connection = HibernateUtil.getConnection();
		for (Object entry : configuration.getNamedSQLQueries().entrySet()) {
			java.util.Map.Entry<?, ?> query = (java.util.Map.Entry<?, ?>) entry;
			String sql = ((NamedSQLQueryDefinition) query.getValue()).getQueryString();
			// Each named parameter is replaced with ?, so JDBC can prepare the query. The
			// lookbehind keeps "::" casts and word-prefixed colons: ":id" becomes "?", but
			// "x::int" stays. Any SQLException here fails the test.
			connection.prepareStatement(sql.replaceAll("(?<![:\\w]):\\w+", "?")).getMetaData();
			names.add((String) query.getKey());
		}
		HibernateUtil.closeConnection(connection);
		for (String name : names) {
			// getNamedQuery is called for every collected name on the current session.
			HibernateUtil.getCurrentSession().getNamedQuery(name);
		}
		// Fails if fewer than 74 named queries, HQL and SQL together, are found.
		assertTrue(names.size() >= 74);
	}
}
