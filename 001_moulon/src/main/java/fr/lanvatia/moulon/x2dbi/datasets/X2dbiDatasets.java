/*
 * Loads the datasets XML definition from a stream, validates it against a schema found on the
 * classpath, and keeps the parsed DOM for the lookup methods. Dataset, attribute and authdb
 * wrappers are built over elements of this one document through XPath queries, getElementById or
 * tag-name searches, so all wrappers share the same DOM. The no-arg constructor leaves the
 * document null; the stream constructor, or a subclass calling initialize, is needed before any
 * lookup. A static code-to-URL map is kept apart from instances and shared by the whole process.
 */
package fr.lanvatia.moulon.x2dbi.datasets;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.utils.MyErrorHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

@XmlRootElement(name = "x2dbiDatasets")
@XmlAccessorType(XmlAccessType.NONE)
@XmlSeeAlso({ X2dbiDataset.class })
public class X2dbiDatasets {
	private static final Logger logger = Logger
			.getLogger(X2dbiDatasets.class);
	static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage"; //$NON-NLS-1$
	static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema"; //$NON-NLS-1$

	static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource"; //$NON-NLS-1$
	
	// Set only by initialize and null until it has run.
	private Document xmldoc;
	
	// Static, so a code registered through one caller is seen by all; registering an existing code
	// replaces its URL.
	private static HashMap<String, String> hashCode2Url = new HashMap<String, String>();

	public X2dbiDatasets() {
	}
	public X2dbiDatasets(InputStream xml_datasets_file) throws X2dbiException {
		initialize(xml_datasets_file);
	}
	// Protected so a subclass can load after construction; calling it again replaces the document.
	protected void initialize(InputStream xml_datasets_file)
			throws X2dbiException {
		try {
			File xml_schema_datasets_file = null;

			try {
				// The schema must exist as a plain file, since its URL is turned into a File and
				// checked with exists; a missing resource and an unconvertible URI give the same
				// not-found error.
				URL schemaUrl = this.getClass()
						.getClassLoader().getResource("resources/x2dbi/datasets.xsd");
				if (schemaUrl == null)
					throw new X2dbiException(
							"Schema datasets.xsd has not been found. Please contact developpers for adding it to distributed war.");
				xml_schema_datasets_file = new File(schemaUrl.toURI());
			} catch (URISyntaxException e) {
				throw new X2dbiException(
						"Schema datasets.xsd has not been found. Please contact developpers for adding it to distributed war.");
			}
			if (!xml_schema_datasets_file.exists())
				throw new X2dbiException(
						"Error reading datasets schema, file does not exists : "
								+ xml_schema_datasets_file.getAbsolutePath());
			logger.debug("xml_schema_datasets_file path is: "
					+ xml_schema_datasets_file.getAbsolutePath());

			SchemaFactory schemaFactory = SchemaFactory
					.newInstance(W3C_XML_SCHEMA);
			Schema schema = schemaFactory
					.newSchema(xml_schema_datasets_file);

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// Attaching the schema makes the parse validate against datasets.xsd, and validation
			// problems are reported to the handler set below.
			documentBuilderFactory.setSchema(schema);
			documentBuilderFactory.setValidating(true);
			documentBuilderFactory.setNamespaceAware(true);

			documentBuilderFactory
					.setFeature(
							"http://apache.org/xml/features/validation/schema", true); //$NON-NLS-1$
			// do not resolve external entities of the parsed document
			documentBuilderFactory
					.setFeature(
							"http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			documentBuilderFactory
					.setFeature(
							"http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			documentBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();

			// Whether a reported error stops the parse depends on this handler.
			documentBuilder
					.setErrorHandler(new MyErrorHandler());

			this.xmldoc = documentBuilder.parse(xml_datasets_file);
		} catch (SAXParseException e) {
			e.printStackTrace();
			// SAXParseException must be caught before its superclass SAXException; only this
			// branch adds line and column, while the other failures keep a generic message.
			throw new X2dbiException(
					"Error parsing datasets XML definition: \n"
							+ " at line: " + e.getLineNumber() + ", column " +  e.getColumnNumber()
							+ "\n" + e.getMessage());
		} catch (SAXException e) {
			e.printStackTrace();
			throw new X2dbiException(
					"Error parsing datasets XML definition");
		} catch (IOException e) {
			e.printStackTrace();
			throw new X2dbiException(
					"Error parsing datasets XML definition");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new X2dbiException(
					"Error parsing datasets XML definition");
		}
	}

	public X2dbiDataset getX2dbiRootDataset() throws X2dbiException {
		XPathFactory factory=XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		Object result;
		try {
			// Matches only the literal value "1", so a dataset with default="true", which
			// getIsRoot treats as root, is not found here.
			XPathExpression expr = xpath.compile("//dataset[@default='1']");
			result = expr.evaluate(this.xmldoc, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			String message = "XPathExpressionException : "
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
		X2dbiDataset resultData = null;
		NodeList nodes = (NodeList) result;
		// The loop stops at the first node, so with several defaults the first in document order
		// wins, and null is returned when none matches.
		for (int i = 0; i < nodes.getLength(); i++) {
			resultData = new X2dbiDataset((Element)nodes.item(i));
			break;
		}
		return resultData;
	}
	
	@XmlElement(name = "dataset")
	public List<X2dbiDataset> getX2dbiDatasetList() throws X2dbiException {
		XPathFactory factory=XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		Object result;
		try {
			// Matches dataset elements at any depth, in document order.
			XPathExpression expr = xpath.compile("//dataset");
			result = expr.evaluate(this.xmldoc, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			String message = "XPathExpressionException : "
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
		List<X2dbiDataset> resultList = new ArrayList<X2dbiDataset>();
		NodeList nodes = (NodeList) result;
		for (int i = 0; i < nodes.getLength(); i++) {
			resultList.add(new X2dbiDataset((Element)nodes.item(i)));
		}
		return resultList;
	}
	public void setX2dbiDatasetList(List<X2dbiDataset> liste) {
	}
	
	public X2dbiDataset getDataset(String current_dataset_id) throws X2dbiException {
		// Like the attribute lookup, this depends on ID-typed id attributes; an unknown id throws
		// instead of returning null.
		Element element = xmldoc.getElementById(current_dataset_id);
		if (element == null) {
		throw new X2dbiException("The dataset "+current_dataset_id+" is not defined");
		} else {
		return new X2dbiDataset(element);
		}
	}
	
	public X2dbiAttribute getAttribute(String attribute_id) throws X2dbiException {
		Element element;
		try {
			element = xmldoc.getElementById(attribute_id);
		} catch (Exception e) {
			String message = e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}

		if (element == null) {
		throw new X2dbiException("The attribute "+attribute_id+" is not defined");
		} else {
		return new X2dbiAttribute(element);
		}
	}
	
	public X2dbiAuthdb getAuthdb() throws X2dbiException {
		// Only the first authdb in document order is used, and its absence is an error rather than
		// null.
		Element element =(Element) this.xmldoc.getElementsByTagName("authdb").item(0);
		if (element == null) {
		throw new X2dbiException("no authdb tag defined");
		} else {
		return new X2dbiAuthdb(element);
		}
	}
	
	public List<X2dbiAttribute> getAttributeList() throws X2dbiException  {
		XPathFactory factory=XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		Object result;
		try {
			// Absolute path, so only attribut children of a top-level attributs element under the
			// root are listed; attribut elements inside datasets are not included.
			XPathExpression expr = xpath.compile("/x2dbiDatasets/attributs/attribut");
			result = expr.evaluate(this.xmldoc, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			String message = "XPathExpressionException : "
					+ e.getMessage();
			logger.error(message);
			throw new X2dbiException(message);
		}
		List<X2dbiAttribute> resultList = new ArrayList<X2dbiAttribute>();
		NodeList nodes = (NodeList) result;
		for (int i = 0; i < nodes.getLength(); i++) {
			resultList.add(new X2dbiAttribute((Element)nodes.item(i)));
		}
		return resultList;
	}
	
	
	
	public static void setUrlWithCode(String urlRootCode, URI url) {
		// Stores the URI's string form; a null url throws on toString.
		hashCode2Url.put(urlRootCode, url.toString());
	}

	public static String getUrlFromCode(String urlRootCode) {
		// Returns null for a code that was never registered.
		return hashCode2Url.get(urlRootCode);
	}
}
