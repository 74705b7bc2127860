/*
 * Translates XML queries into SQL against the dataset definitions shipped on the classpath. One
 * query, joining two datasets with a like filter, an interval filter and an ordering, is checked
 * in its plain SQL, count and limit forms. It is also checked with a person id, which adds a
 * right-based restriction. Queries naming an unknown dataset or attribute, or an attribute from
 * the wrong dataset, must be refused with X2dbiException.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;

public class X2dbiSqlBuilderTest {

	/**
	 * Joins project and ms_run with one attribute each. The project name is filtered with like and
	 * the run id with an interval from 10 to 20, and the result is ordered by project name.
	 */
	private static final String QUERY = "<Query>"
			+ "<Dataset name=\"project\"><Attribute name=\"project_name\"/>"
			+ "<Filter name=\"project_name\" type=\"like\" value=\"yeast\"/></Dataset>"
			+ "<Dataset name=\"ms_run\"><Attribute name=\"ms_run_id\"/>"
			+ "<Filter name=\"ms_run_id\" type=\"interval\"><min value=\"10\"/><max value=\"20\"/></Filter></Dataset>"
			+ "<OrderBy name=\"project_name\"/></Query>";

	/**
	 * The datasets are loaded again on each call. A null personId translates without any per-user
	 * restriction.
	 */
	private X2dbiSqlBuilder translate(String xquery, Long personId) throws Exception {
		X2dbiDatasets datasets = new X2dbiDatasets(getClass().getResourceAsStream("/resources/x2dbi/datasets.xml"));
		return new X2dbiSqlBuilder(datasets, xquery, personId);
	}

	@Test
	public void translatesAQueryOnTheShippedDatasets() throws Exception {
		X2dbiSqlBuilder handler = translate(QUERY, null);
		String sql = handler.getSql();
		assertTrue(sql, sql.startsWith("SELECT DISTINCT pr.project_name AS project_name, msr.ms_run_id AS ms_run_id"
				+ " FROM protic_projects AS pr INNER JOIN protic_ms_run AS msr ON (msr.project_id = pr.project_id)"));
		// A like filter becomes a case-insensitive ILIKE with % on both sides of the value.
		assertTrue(sql, sql.contains("pr.project_name ILIKE '%yeast%'"));
		// The interval bounds are strict, so runs 10 and 20 themselves are excluded.
		assertTrue(sql, sql.contains("((msr.ms_run_id > 10) AND (msr.ms_run_id < 20))"));
		assertTrue(sql, sql.endsWith(" ORDER BY pr.project_name"));
		String body = sql.substring(0, sql.indexOf(" ORDER BY"));
		// The count query wraps the SQL without its ORDER BY as a subquery.
		assertEquals("SELECT COUNT (*) FROM (" + body + ") AS TABLECOUNT;", handler.getSqlCount());
		// The first argument is the LIMIT and the second the OFFSET, both appended after the full
		// SQL.
		assertEquals(sql + " LIMIT 10 OFFSET 50;", handler.getSqlLimit(10L, 50));
		// a user sees the projects he has a right on
		String userSql = translate(QUERY, 7L).getSql();
		assertTrue(userSql, userSql.contains("LEFT JOIN protic_project_right AS prr ON (prr.project_id = pr.project_id)"));
		assertTrue(userSql, userSql.contains("prr.person_id = 7"));
	}

	@Test
	public void refusesUnknownDatasetsAndAttributes() throws Exception {
		// The third query names a real attribute, but one that belongs to ms_run, under the
		// project dataset, so it must be refused too.
		for (String xquery : new String[] {
				"<Query><Dataset name=\"no_such_dataset\"><Attribute name=\"project_name\"/></Dataset></Query>",
				"<Query><Dataset name=\"project\"><Attribute name=\"no_such_attribute\"/></Dataset></Query>",
				"<Query><Dataset name=\"project\"><Attribute name=\"ms_run_id\"/></Dataset></Query>" }) {
			try {
				translate(xquery, null);
				fail("accepted " + xquery);
			} catch (X2dbiException e) {
				// the handler names what it does not know
			}
		}
	}
}
