/*
 * Wraps one attribute element of the parsed datasets document, reading its settings from the DOM
 * on each call and also exposing them as JAXB properties under an "attribute" root. Plain getters
 * such as the name, type, SQL source and browse flag read XML attributes again each time they are
 * called. The URL helpers instead scan the child nodes for a url or urlDbxref element and cache
 * what they find in private fields. getUrlRootCode, getUrlRelPath and getUrlDbXrefDbAttributeId
 * return only those cached fields, so a scanning method must run first or they yield null.
 */
package fr.lanvatia.moulon.x2dbi.datasets;

import fr.lanvatia.moulon.x2dbi.X2dbiException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * With access type NONE, only the annotated getters become XML attributes, and each of them reads
 * the wrapped element, so an instance built with the no-arg constructor has nothing to read.
 */
@XmlRootElement(name = "attribute")
@XmlAccessorType(XmlAccessType.NONE)
public class X2dbiAttribute {
	private static final Logger logger = Logger.getLogger(X2dbiAttribute.class);
	/**
	 * Source of every value returned below; set only by the element constructor.
	 */
	Element attribute_element;

	public X2dbiAttribute() {
	}

	public X2dbiAttribute(Element element) {
		this.attribute_element = element;
	}

	/**
	 * Caches filled by the URL scans; null means either not scanned yet or no matching child. DOM
	 * getAttribute returns an empty string for a missing attribute, so a found element always
	 * leaves its caches non-null, even when appendWith is absent.
	 */
	private String appendWithUrl = null;
	private String urlDbXrefDbAttributeId = null;
	private String pathUrl = null;
	private String rootUrl = null;
	private String prefixWithDbCode = null;

	@XmlAttribute(name = "id", required = true)
	public String getXmlId() {
		return attribute_element.getAttribute("id");
	}

	public void setXmlId(String id) {
	}

	@XmlAttribute(name = "name", required = true)
	public String getName() throws X2dbiException {
		String sql_name = attribute_element.getAttribute("name");
		// Falls back to the id when no name is given, e.g. an element with id "gene_len" and no
		// name gives "gene_len".
		if (sql_name == null || sql_name.isEmpty()) {
			sql_name = attribute_element.getAttribute("id");
		}
		return sql_name;
	}

	public void setName(String name) {
	}

	@XmlAttribute(name = "description", required = true)
	public String getDescription() throws X2dbiException {
		return attribute_element.getAttribute("descr");
	}

	public void setDescription(String description) {
	}

	@XmlAttribute(name = "browse", required = true)
	public boolean getBrowse() throws X2dbiException {
		String sql_type = attribute_element.getAttribute("browse");
		// A missing browse attribute means browsable, and only "Y" or "y" also give true, so "N",
		// "yes" or "true" all give false.
		if (sql_type.equals("")) {
			return true;
		}
		if (sql_type.equals("Y")) {
			return true;
		}
		if (sql_type.equals("y")) {
			return true;
		}
		return false;
	}

	public void setBrowse(boolean id) {
	}

	@XmlAttribute(name = "type", required = true)
	public String getType() throws X2dbiException {
		String sql_type = attribute_element.getAttribute("type");
		// The type is mandatory; the message carries the id so the offending element can be found.
		if (sql_type.equals("")) {
			throw new X2dbiException("attribute element id " + getXmlId()
					+ " must have a type");
		}
		return sql_type;
	}

	public void setType(String type) {
	}

	public String getSqlFrom() throws X2dbiException {
		String sql_name = attribute_element.getAttribute("sqlfrom");
		if (sql_name.equals("")) {
			throw new X2dbiException("attribute element must have an sqlfrom");
		}
		return sql_name;
	}

	public String getSqlName() throws X2dbiException {
		String sql_name = attribute_element.getAttribute("sqlname");
		if (sql_name.equals("")) {
			throw new X2dbiException("attribute element must have an sqlname");
		}
		return sql_name;
	}

	public boolean hasUrlDbxref() throws X2dbiException {
		if (this.prefixWithDbCode != null) {
			return true;
		}
		// Scans direct children only and stops at the first urlDbxref, keeping its db_attribute_id
		// in prefixWithDbCode, a cache separate from the one hasUrlDbXref fills.
		NodeList childs = attribute_element.getChildNodes();
		try {
			for (int i = 0; i < childs.getLength(); i++) {
				Node ele = (Node) childs.item(i);
				if (ele.getNodeName().equals("urlDbxref")) {
					Element url = (Element) ele;
					this.prefixWithDbCode = url.getAttribute("db_attribute_id");
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			// Any runtime failure during the scan is logged and rethrown as X2dbiException
			// carrying only the original message.
			String message = "error getting urlDbxref node in attribute\n"
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	public boolean hasUrl() throws X2dbiException {
		if (this.appendWithUrl != null) {
			return true;
		}
		NodeList childs = attribute_element.getChildNodes();
		try {
			for (int i = 0; i < childs.getLength(); i++) {
				Node ele = (Node) childs.item(i);
				// The first url child fills all three URL caches at once, so a later
				// getUrlRootCode or getUrlRelPath can read them.
				if (ele.getNodeName().equals("url")) {
					Element url = (Element) ele;
					this.pathUrl = url.getAttribute("path");
					this.rootUrl = url.getAttribute("root");
					this.appendWithUrl = url.getAttribute("appendWith");
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			String message = "error getting url node in attribute\n"
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	/**
	 * Same child scan as hasUrlDbxref, but the result goes into urlDbXrefDbAttributeId, the field
	 * read by getUrlDbxrefAttributeId and getUrlDbXrefDbAttributeId.
	 */
	public boolean hasUrlDbXref() throws X2dbiException {
		if (this.urlDbXrefDbAttributeId != null) {
			return true;
		}
		NodeList childs = attribute_element.getChildNodes();
		try {
			for (int i = 0; i < childs.getLength(); i++) {
				Node ele = (Node) childs.item(i);
				if (ele.getNodeName().equals("urlDbxref")) {
					Element url = (Element) ele;
					this.urlDbXrefDbAttributeId = url
							.getAttribute("db_attribute_id");
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			String message = "error getting urlDbxref node in attribute\n"
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
	}

	public String getUrlDbxrefAttributeId() throws X2dbiException {
		// Runs the scan when needed, so no prior hasUrlDbXref call is required; throws when there
		// is no urlDbxref child.
		if (hasUrlDbXref()) {
			return urlDbXrefDbAttributeId;
		} else {
			throw new X2dbiException(
					"no urlDbXrefDbAttributeId for attribute " + this.getXmlId());
		}
	}

	/**
	 * Same scan and caching as hasUrl but returns appendWith; a url child without appendWith
	 * returns an empty string rather than throwing.
	 */
	public String getUrlAppendAttributeId() throws X2dbiException {
		if (this.appendWithUrl != null) {
			return this.appendWithUrl;
		}
		try {
			NodeList childs = attribute_element.getChildNodes();
			for (int i = 0; i < childs.getLength(); i++) {
				Node ele = (Node) childs.item(i);
				if (ele.getNodeName().equals("url")) {
					Element url = (Element) ele;
					this.pathUrl = url.getAttribute("path");
					this.rootUrl = url.getAttribute("root");
					this.appendWithUrl = url.getAttribute("appendWith");
					return appendWithUrl;
				}
			}
		} catch (Exception e) {
			String message = "error getting attribute id to append in url\n"
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
		// Reached only when no url child exists.
		throw new X2dbiException("no append attributeId for attribute "
				+ this.getXmlId());
	}

	/**
	 * Null until hasUrl or getUrlAppendAttributeId has found a url child.
	 */
	public String getUrlRootCode() {
		return rootUrl;
	}

	public String getUrlRelPath() {
		return pathUrl;
	}

	/**
	 * Filled only by hasUrlDbXref or getUrlDbxrefAttributeId, not by hasUrlDbxref.
	 */
	public String getUrlDbXrefDbAttributeId() {
		return urlDbXrefDbAttributeId;
	}
}
