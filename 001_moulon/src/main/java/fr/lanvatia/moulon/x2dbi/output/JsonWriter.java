/*
 * Streams query results as one JSON object whose fields come in a fixed order: an optional nbRow
 * count, titles (attribute display names), columnIds, then a data array of rows. write creates the
 * generator in the shared jsonGenerator field and opens the object. processResultSet, which
 * subclasses may replace, adds the data field to that same generator, so it only works while write
 * is running. Every non-null cell is written as a JSON string whatever its column type, and every
 * null cell as JSON null.
 */
package fr.lanvatia.moulon.x2dbi.output;

import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiSqlBuilder;
import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiUrlSqlBuilder;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.X2dbiQueryExecutor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

public class JsonWriter extends X2dbiQueryExecutor implements
		X2dbiWriterInterface {

	private static final Logger logger = Logger.getLogger(JsonWriter.class);

	protected Connection connection;

	protected JsonGenerator jsonGenerator;
	private boolean displayNumberOfRows = true;

	/**
	 * This is the constructor JsonUrlWriter reaches, passing its URL-aware builder.
	 */
	protected JsonWriter(X2dbiUrlSqlBuilder sqlBuilder, Connection connection) {
		super(sqlBuilder);
		this.connection = connection;
	}

	public JsonWriter(X2dbiSqlBuilder sqlBuilder, Connection connection) {
		super(sqlBuilder);
		this.connection = connection;
	}

	@Override
	public void write(OutputStream outputStream) throws X2dbiException,
			IOException {
		PrintWriter out = new PrintWriter(outputStream);

		JsonFactory f = new JsonFactory();
		jsonGenerator = f.createJsonGenerator(out);
		jsonGenerator.useDefaultPrettyPrinter();
		jsonGenerator.writeStartObject(); // {

		if (displayNumberOfRows) {
			// The count comes from countRows on the same connection, before the main query runs.
			jsonGenerator.writeNumberField("nbRow", countRows(connection));
		}

		writeTitles(jsonGenerator);
		writeColumnIds(jsonGenerator);
		queryDatabase(connection);
		jsonGenerator.writeEndObject(); // }

		// The generator is flushed so its buffered JSON reaches out before out is flushed and
		// closed.
		jsonGenerator.flush();
		jsonGenerator.close();

		out.flush();
		out.close();

		logger.debug("No errors found. All seems OK!");
	}

	/**
	 * Ids are written in the same order as titles, so titles[i] names the column whose id is
	 * columnIds[i].
	 */
	private void writeColumnIds(JsonGenerator jsonGenerator)
			throws X2dbiException {
		try {
			jsonGenerator.writeArrayFieldStart("columnIds");
			for (String columnId : sqlBuilder.getOriginalX2dbiAttributeList()) {
				jsonGenerator.writeString(columnId);
			}
			jsonGenerator.writeEndArray();

		} catch (Exception e) {
			String message = "Error writing columns ids : " + e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	private void writeTitles(JsonGenerator jsonGenerator) throws X2dbiException {
		try {
			jsonGenerator.writeArrayFieldStart("titles");
			for (String columnId : sqlBuilder.getOriginalX2dbiAttributeList()) {
				jsonGenerator.writeString(sqlBuilder.getDatasets()
						.getAttribute(columnId).getName());
			}
			jsonGenerator.writeEndArray();

		} catch (Exception e) {
			String message = "Error writing titles : " + e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	@Override
	protected void processResultSet(ResultSet rs) throws X2dbiException {

		ArrayList<Object> values;

		try {
			jsonGenerator.writeArrayFieldStart("data");
			// Each row becomes an inner array in column order, for example ["1", null, "abc"].
			while ((values = getNextRowAsArrayList(rs)) != null) {

				jsonGenerator.writeStartArray();
				for (Object value : values) {
					if (value != null) {
						jsonGenerator.writeString((value.toString()));
					} else {
						jsonGenerator.writeNull();
					}
				}
				jsonGenerator.writeEndArray();
			}
			jsonGenerator.writeEndArray();
		} catch (Exception e) {
			String message = "Error writing data : " + e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	public void setCountRows(Boolean countRows) {
		// Null turns the count off, whereas CsvWriter keeps its current setting on null.
		if (null == countRows)
			countRows = false;
		displayNumberOfRows = countRows;
	}

}
