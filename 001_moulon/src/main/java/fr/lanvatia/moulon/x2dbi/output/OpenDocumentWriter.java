/*
 * Writes query results as a spreadsheet document through OdsDocWriter: one sheet, a header line of
 * attribute display names, then one line per row. write stores the document and the attribute-id
 * order in fields that processResultSet reads, so rows are only written while write runs. A cell
 * whose attribute yields a URI becomes a link cell, and any other cell holds the raw value.
 */
package fr.lanvatia.moulon.x2dbi.output;

import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiUrlSqlBuilder;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.X2dbiQueryExecutor;
import fr.lanvatia.pappso.libodsstream.OdsDocWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

public class OpenDocumentWriter extends X2dbiQueryExecutor implements
		X2dbiWriterInterface {

	private static final Logger logger = Logger
			.getLogger(OpenDocumentWriter.class);

	private Connection connection;

	private OdsDocWriter odsDoc;

	private ArrayList<String> toDisplay;

	private X2dbiUrlSqlBuilder urlSqlBuilder;

	public OpenDocumentWriter(X2dbiUrlSqlBuilder sqlBuilder,
			Connection connection) {
		super(sqlBuilder);
		urlSqlBuilder = sqlBuilder;
		this.connection = connection;
	}

	@Override
	public void write(OutputStream outputStream) throws IOException,
			X2dbiException {
		try {
			odsDoc = new OdsDocWriter(outputStream);
			odsDoc.writeSheet("PROTICport response");
			odsDoc.writeLine();
			toDisplay = sqlBuilder.getOriginalX2dbiAttributeList();
			for (String columnId : toDisplay) {
				odsDoc.writeCell(sqlBuilder.getDatasets()
						.getAttribute(columnId).getName());
			}

			// Rows are added during the query, between the header line and the close.
			queryDatabase(connection);
			odsDoc.close();
		} catch (XMLStreamException e) {
			String message = " XMLStreamException " + e.getMessage();
			logger.debug(message);
			throw new X2dbiException(message, e);
		} catch (DatatypeConfigurationException e) {
			String message = " DatatypeConfigurationException " + e.getMessage();
			logger.debug(message);
			throw new X2dbiException(message, e);
		}

		logger.debug("No errors found. All seems OK!");
	}

	@Override
	protected void processResultSet(ResultSet rs) throws Exception {
		URI urlLink = null;

		HashMap<String, Object> values;
		while ((values = getNextRowAsHashMap(rs)) != null) {
			odsDoc.writeLine();
			for (String attIdToDisplay : toDisplay) {
				Object value = values.get(attIdToDisplay);
				if (value != null) {
					try {
						urlLink = urlSqlBuilder.getUriForAttribute(values,
								attIdToDisplay);
						if (urlLink == null) {
							odsDoc.writeCell(value);
						} else {
							odsDoc.writeCell(urlLink, value.toString());
						}
					} catch (X2dbiException e) {
						logger.warn("error with helper.getUriForAttribute(values, attIdToDisplay) on attribute "
								+ value);
						odsDoc.writeCell(value);
					}
				} else {
					// Null values are also passed to writeCell, one call per displayed attribute
					// like every other cell.
					odsDoc.writeCell(value);
				}
			}
		}
	}

}
