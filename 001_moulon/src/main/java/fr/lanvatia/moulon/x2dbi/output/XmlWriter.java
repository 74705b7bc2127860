/*
 * Serialises query results as indented XML: an X2dbiResults root with an nbRow attribute, a titles
 * list of attribute display names, then a data element filled row by row. write builds the stream
 * writer in the shared writer field and opens data. processResultSet writes row and el elements
 * into it, so it depends on that order. Unlike the other writers, this one always queries the row
 * count.
 */
package fr.lanvatia.moulon.x2dbi.output;

import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;
import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiSqlBuilder;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.X2dbiQueryExecutor;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class XmlWriter extends X2dbiQueryExecutor implements
		X2dbiWriterInterface {

	private static final Logger logger = Logger.getLogger(XmlWriter.class);

	private Connection connection;

	private XMLStreamWriter writer;

	public XmlWriter(X2dbiSqlBuilder sqlBuilder, Connection connection) {
		super(sqlBuilder);
		this.connection = connection;
	}

	@Override
	public void write(OutputStream outputStream) throws X2dbiException {

		long nbRows;

		XMLOutputFactory factory = XMLOutputFactory.newInstance();
		try {
			writer = new IndentingXMLStreamWriter(
					factory.createXMLStreamWriter(outputStream));
			writer.writeStartDocument("UTF-8", "1.0");
			writer.writeStartElement("X2dbiResults");
			nbRows = countRows(connection);
			// StAX attributes must follow the start element before any child, so the count is
			// fetched before titles opens.
			writer.writeAttribute("nbRow", "" + nbRows);
			writer.writeStartElement("titles");
			for (String columnId : sqlBuilder.getOriginalX2dbiAttributeList()) {
				writer.writeStartElement("title");
				writer.writeCharacters(sqlBuilder.getDatasets()
						.getAttribute(columnId).getName());
				writer.writeEndElement();
			}
			writer.writeEndElement();
			writer.writeStartElement("data");
			queryDatabase(connection);
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.flush();
			writer.close();
		} catch (XMLStreamException e) {
			logger.error("Error while writing XML results", e);
			throw new X2dbiException("Error while writing XML results", e);
		}
		logger.debug("No errors found. All seems OK!");
	}

	@Override
	protected void processResultSet(ResultSet rs) throws X2dbiException,
			XMLStreamException {

		ArrayList<Object> values;

		while ((values = getNextRowAsArrayList(rs)) != null) {
			writer.writeStartElement("row");
			for (Object value : values) {
				writer.writeStartElement("el");
				// A null value gives an empty el element, which keeps each cell at its column
				// position, for example a row of 1 and null gives el 1 then an empty el.
				if (null != value) {
					writer.writeCharacters(value.toString());
				}
				writer.writeEndElement();
			}
			writer.writeEndElement();
		}
	}
}
