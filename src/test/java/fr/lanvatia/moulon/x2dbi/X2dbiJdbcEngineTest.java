package fr.lanvatia.moulon.x2dbi;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.ProticX2dbiDatasets;

/**
 * Queries run on PROTICdb with a person's rights, on rows the test makes: a public project without
 * rights rows (two MS samples, each with its run, and a peptide hit of the first run) and a private
 * project on which the administrator (2) has a rights row (one sample and run). The datasets are
 * those that the web service loads when it starts.
 */
public class X2dbiJdbcEngineTest extends ServiceTestBase {

	private static long insert(Connection connection, String sql, Object... values) throws Exception {
		long id;
		try (ResultSet rs = connection.createStatement().executeQuery("SELECT nextval('hibernate_sequence')")) {
			rs.next();
			id = rs.getLong(1);
		}
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setLong(1, id);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 2, values[i]);
		}
		statement.executeUpdate();
		return id;
	}

	private static long project(Connection connection, String name, boolean isPrivate) throws Exception {
		return insert(connection, "INSERT INTO protic_projects (project_id, project_name, is_private) VALUES (?, ?, ?)",
				name, isPrivate);
	}

	private static long run(Connection connection, long projectId, String name) throws Exception {
		long sampleId = insert(connection, "INSERT INTO protic_ms_samples (ms_sample_id, project_id, sample_name) VALUES (?, ?, ?)",
				projectId, name);
		return insert(connection, "INSERT INTO protic_ms_run (ms_run_id, project_id, ms_sample_id, sample_name) VALUES (?, ?, ?, ?)",
				projectId, sampleId, name + " run");
	}

	/** The rows of the query, sorted, without the CSV writer's two header lines. */
	private static List<String> rows(Connection connection, String query, long personId) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new X2dbiJdbcEngine(connection, ProticX2dbiDatasets.getInstance(), query, personId).write(out);
		String[] lines = out.toString("UTF-8").split("\n");
		String[] rows = Arrays.copyOfRange(lines, 2, lines.length);
		Arrays.sort(rows);
		return Arrays.asList(rows);
	}

	@Test
	public void joinsRowsThatBelongTogetherWithinThePersonsRights() throws Exception {
		String name = "x2dbi " + System.nanoTime();
		try (Connection connection = connect()) {
			long publicProject = project(connection, name + " public", false);
			long privateProject = project(connection, name + " private", true);
			connection.createStatement().executeUpdate("INSERT INTO protic_project_right (person_id, project_id) VALUES (2, " + privateProject + ")");
			long firstRun = run(connection, publicProject, "a");
			run(connection, publicProject, "b");
			run(connection, privateProject, "c");
			long peptide = insert(connection, "INSERT INTO protic_peptide_sequences (peptide_sequence_id, pepseq) VALUES (?, ?)", "PEPTIDE");
			long hit = insert(connection, "INSERT INTO protic_peptide_hit (peptide_hit_id, project_id, ms_run_id, peptide_sequence_id) VALUES (?, ?, ?, ?)",
					publicProject, firstRun, peptide);

			String samplesAndRuns = "<Query><Dataset name=\"project\"><Filter name=\"project_name\" type=\"like\" value=\"%s\"/></Dataset>"
					+ "<Dataset name=\"ms_sample\"><Attribute name=\"ms_sample_name\"/></Dataset>"
					+ "<Dataset name=\"ms_run\"><Attribute name=\"ms_run_sample_name\"/></Dataset></Query>";
			assertEquals(Arrays.asList("a\ta run", "b\tb run", "c\tc run"), rows(connection, String.format(samplesAndRuns, name), 2));
			// the public user has no right on the private project
			assertEquals(Arrays.asList("a\ta run", "b\tb run"), rows(connection, String.format(samplesAndRuns, name), 1));
			// the filter binds the public projects too
			assertEquals(Arrays.asList("c\tc run"), rows(connection, String.format(samplesAndRuns, name + " private"), 2));

			String runsAndHits = "<Query><Dataset name=\"project\"><Filter name=\"project_name\" type=\"like\" value=\"" + name + "\"/></Dataset>"
					+ "<Dataset name=\"ms_run\"><Attribute name=\"ms_run_sample_name\"/></Dataset>"
					+ "<Dataset name=\"peptide_hit\"><Attribute name=\"peptide_hit_id\"/></Dataset></Query>";
			assertEquals(Arrays.asList("a run\t" + hit), rows(connection, runsAndHits, 2));
		}
	}
}
