/*
 * Reads access-control SQL fragments from the authdb element: the from and where of its first
 * sqlrights descendant, and a where clause with the caller's person id filled in.
 */
package fr.lanvatia.moulon.x2dbi.datasets;

import fr.lanvatia.moulon.x2dbi.X2dbiException;

import org.w3c.dom.Element;

public class X2dbiAuthdb {	
	Element authdb_element;
	public X2dbiAuthdb(Element element) {
		this.authdb_element = element;
	}
	
	public String getSqlrightsFrom() {
		Element sqlrights = (Element) authdb_element.getElementsByTagName("sqlrights").item(0);
		return sqlrights.getAttribute("from");
	}
	public String getSqlrightsWhere() {
		Element sqlrights = (Element) authdb_element.getElementsByTagName("sqlrights").item(0);
		return sqlrights.getAttribute("where");
	}
	public String getSqlWhere(Long person_id) throws X2dbiException {
		String sql_where = authdb_element.getAttribute("sqlwhere");
		if (sql_where.equals("")) 
		throw new X2dbiException("authdb element must have an sqlwhere attribute");
		
		// Only the first "$person_id" is replaced, e.g. "owner = $person_id" with 42 gives "owner
		// = 42"; the dollar is escaped because replaceFirst takes a regex.
		sql_where = sql_where.replaceFirst("\\$person_id", person_id.toString());
		return sql_where;
	}
}
