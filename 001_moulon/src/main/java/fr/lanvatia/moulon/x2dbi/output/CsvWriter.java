/*
 * Exports query results as delimited text, tab-separated unless another separator is given. write
 * opens a PrintWriter in the shared out field, can write a row count, writes a header of attribute
 * display names, then runs the query. processResultSet appends rows to that same out, so it only
 * works while write is running. The writer is closed at the end of write, so each call needs a
 * fresh stream.
 */
package fr.lanvatia.moulon.x2dbi.output;

import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiSqlBuilder;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.X2dbiQueryExecutor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CsvWriter extends X2dbiQueryExecutor implements
		X2dbiWriterInterface {

	private static final Logger logger = Logger.getLogger(CsvWriter.class);

	private final String EOL = "\n";
	private String separator = "\t";

	private PrintWriter out;

	private Connection connection;

	private Boolean mustCountRows = true;

	public CsvWriter(X2dbiSqlBuilder sqlBuilder, Connection connection,
			String separator) {
		super(sqlBuilder);
		this.connection = connection;
		// A null separator falls back to tab, the same separator the field default gives the
		// two-argument constructor.
		if (null == separator)
			separator = "\t";
		this.separator = separator;
	}

	public CsvWriter(X2dbiSqlBuilder sqlBuilder, Connection connection) {
		super(sqlBuilder);
		this.connection = connection;
	}

	@Override
	public void write(OutputStream outputStream) throws X2dbiException {
		out = new PrintWriter(outputStream);

		long nbCol = sqlBuilder.getColumnCount();
		if (mustCountRows) {
			long nbRow = countRows(connection);
			logger.debug("Lines number: " + nbRow + " - Columns number: "
					+ nbCol + " - Separator: \"" + separator + "\"");
			// The trailing "#" makes the header line a comment too. With 3 rows and columns A and
			// B, the output starts with "# NbRow: 3" and then "#A<tab>B". When counting is off,
			// the header has no prefix.
			out.append("# NbRow: " + nbRow + EOL + "#");
		}

		boolean first = true;
		for (String columnId : sqlBuilder.getOriginalX2dbiAttributeList()) {
			if (first)
				first = false;
			else
				out.append(separator);
			String columnName = sqlBuilder.getDatasets()
					.getAttribute(columnId).getName();
			out.append(columnName);
		}

		out.append(EOL);
		queryDatabase(connection);

		out.flush();
		out.close();

		logger.debug("No errors found. All seems OK!");
	}

	@Override
	protected void processResultSet(ResultSet rs) throws Exception {
		boolean first = true;
		ArrayList<Object> values;

		while ((values = getNextRowAsArrayList(rs)) != null) {
			// Reset for each row so no separator comes before the first cell. A null cell writes
			// nothing, so the row [1, null, x] becomes 1, an empty field, then x.
			first = true;
			for (Object value : values) {
				if (first)
					first = false;
				else
					out.append(separator);
				if (null != value) {
					String cellStr = value.toString();
					if (value instanceof String) {
						// escape control characters so each row stays on one line
						out.append(cellStr
								.replace(EOL, "\\n")
								.replace("\r", "\\r")
								.replace("\t", "\\t")
								.replace(separator, "\\" + separator));

					} else {
						out.append(cellStr);
					}
				}

			}
			out.append(EOL);
		}

	}

	public void setCountRows(Boolean countRows) {
		if (null != countRows)
			mustCountRows = countRows;
	}
}
