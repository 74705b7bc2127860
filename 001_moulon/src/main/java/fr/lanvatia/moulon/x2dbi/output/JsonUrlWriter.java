/*
 * Variant of the JSON export that turns linked cells into HTML anchors. It reuses JsonWriter's
 * write flow and only replaces how the data array is built. Each row is read as a map keyed by
 * attribute id, and cells are emitted in the original attribute-list order.
 */
package fr.lanvatia.moulon.x2dbi.output;

import fr.lanvatia.moulon.x2dbi.SqlBuilder.X2dbiUrlSqlBuilder;
import fr.lanvatia.moulon.x2dbi.X2dbiException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class JsonUrlWriter extends JsonWriter {
	private static final Logger logger = Logger.getLogger(JsonWriter.class);
	private X2dbiUrlSqlBuilder urlSqlBuilder;

	public JsonUrlWriter(X2dbiUrlSqlBuilder sqlBuilder, Connection connection) {
		super(sqlBuilder, connection);
		// Kept as the URL-aware type so processResultSet can ask for links, while the inherited
		// sqlBuilder supplies the column list.
		urlSqlBuilder = sqlBuilder;

	}

	@Override
	protected void processResultSet(ResultSet rs) throws X2dbiException {

		HashMap<String, Object> values;
		ArrayList<String> toDisplay = sqlBuilder
				.getOriginalX2dbiAttributeList();
		try {
			jsonGenerator.writeArrayFieldStart("data");

			String urlLink = null;
			while ((values = getNextRowAsHashMap(rs)) != null) {

				jsonGenerator.writeStartArray();
				for (String attIdToDisplay : toDisplay) {
					Object value = values.get(attIdToDisplay);
					if (value != null) {
						// A non-null link wraps the value as an anchor whose href and text are
						// both HTML-escaped, and the generator then applies JSON escaping on top.
						// Map entries that are not in the attribute list are never written.
						urlLink = urlSqlBuilder.getUrlStrForAttribute(values,
								attIdToDisplay);
						if (urlLink == null) {
							jsonGenerator.writeString((value.toString()));
						} else {
							jsonGenerator.writeString("<a href=\""
									+ escapeHtml(urlLink) + "\">"
									+ escapeHtml(value.toString()) + "</a>");
						}
					} else {
						jsonGenerator.writeNull();
					}
				}
				jsonGenerator.writeEndArray();
			}
			jsonGenerator.writeEndArray();
		} catch (Exception e) {
			// Any failure, including one from the link lookup, becomes an X2dbiException that
			// carries only the message.
			String message = "Error writing data : " + e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	/**
	 * Escapes the five HTML-significant characters, e.g. a<b"c becomes a&lt;b&quot;c.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
