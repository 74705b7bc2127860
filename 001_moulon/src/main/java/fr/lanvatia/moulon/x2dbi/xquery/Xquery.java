/*
 * Builds an X2DBI query as a JDOM element tree rooted at a Query element, checking every dataset
 * and attribute against an X2dbiDatasets catalogue. The constructor loads x2dbi.xsd from the
 * classpath and sets up a schema-validating DOM builder. addDataset appends a Dataset element and
 * makes it the current one. The attribute and set-filter methods resolve the attribute, confirm
 * that it belongs to the current dataset, and then append child elements. addDataset must be
 * called before any attribute or filter method, or they throw X2dbiException.
 */
package fr.lanvatia.moulon.x2dbi.xquery;

import fr.lanvatia.moulon.utils.MyErrorHandler;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiAttribute;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDataset;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Element;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class allows to build querries (xquery xml file) for WS X2DBI.<br>
 * It allows to add datasets, attributes and filters.<br>
 * 
 */
public class Xquery {

    private static final Logger logger = Logger.getLogger(Xquery.class);

    static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    /**
     * W3C_XML_SCHEMA is the XML Schema namespace URI; it is passed to SchemaFactory.newInstance to
     * obtain an XSD schema factory.
     */
    static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

    // Root of XML Document.
    private Document xmldoc;

    // Root of XML Query.
    private Element root;

    /**
     * Keep current dataset in use for querie.
     */
    private Element currentXqueryDataset = null;

    /**
     * Catalogue that turns names into X2dbiDataset and X2dbiAttribute objects and answers
     * membership questions; every add method dereferences it, so it must not be null.
     */
    X2dbiDatasets datasets;

    /**
     * Prepare Xquery XML by loading X2dbi XML Schema and build the query root.
     * 
     * @param datasets
     * @throws X2dbiException
     *             if an error occured
     */
    public Xquery(X2dbiDatasets datasets) throws X2dbiException {
        this.datasets = datasets;

        File xml_schema_xquery_file = null;
        try {

            try {
                // The schema is found through the class loader, so it must sit on the classpath
                // under this relative path; a null URL means it is absent.
                URL schemaUrl = this.getClass().getClassLoader().getResource("resources/x2dbi/x2dbi.xsd");
                if (schemaUrl == null) {
                    throw new X2dbiException("Schema x2dbi.xsd has not been found. "
                            + "Please contact developpers for adding it to distributed war.");
                }
                // File(URI) accepts only a hierarchical file: URI and throws
                // IllegalArgumentException otherwise, which is not caught by this constructor.
                xml_schema_xquery_file = new File(schemaUrl.toURI());
            } catch (URISyntaxException e) {
                // A malformed URI is reported with the same message as a missing resource.
                throw new X2dbiException(
                        "Schema x2dbi.xsd has not been found. "
                                + "Please contact developpers for adding it to distributed war.");
            }

            logger.debug("xml_schema_xquery_file path is: " + xml_schema_xquery_file.getAbsolutePath());

            SchemaFactory schemaFactory = SchemaFactory.newInstance(W3C_XML_SCHEMA);
            // If the file is not a valid XSD, this throws SAXException, which is caught below and
            // reported as a generic preparation error.
            Schema schema = schemaFactory.newSchema(xml_schema_xquery_file);

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

            // turn on validation
            documentBuilderFactory.setSchema(schema);
            // These validation settings apply only to documents the builder parses; the empty
            // document made by newDocument below is not checked against them.
            documentBuilderFactory.setValidating(true);
            documentBuilderFactory.setNamespaceAware(true);
            // setFeature throws ParserConfigurationException if the underlying parser lacks this
            // feature; the last catch clause turns that into X2dbiException.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/validation/schema", true);

            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            documentBuilder.setErrorHandler(new MyErrorHandler());

            xmldoc = documentBuilder.newDocument();

            // JDOM root that all add methods append to; it is a separate tree from xmldoc and
            // carries the three fixed Query attributes.
            root = new Element("Query");
            root.setAttribute(new Attribute("virtualSchemaName", "default"));
            root.setAttribute(new Attribute("header", "0"));
            root.setAttribute(new Attribute("datasetConfigVersion", "X.Y"));

            xmldoc.appendChild(xmldoc.createElement("Query"));

        } catch (SAXParseException e) {
            // SAXParseException must be caught before its superclass SAXException, otherwise this
            // clause would be unreachable; it is caught first so the line and column can go into
            // the message.
            e.printStackTrace();
            throw new X2dbiException("Error preparing xquery XML : \n" + " at line: " + e.getLineNumber() + ", column "
                    + e.getColumnNumber() + "\n" + e.getMessage());
        } catch (SAXException e) {
            e.printStackTrace();
            throw new X2dbiException("Error preparing xquery XML");
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw new X2dbiException("Error preparing xquery XML");
        }

    }// end of construcor

    /**
     * Add a dataset in Xquery.
     * 
     * @param datasetName
     * @throws X2dbiException
     *             if an error occured
     */
    public void addDataset(String datasetName) throws X2dbiException {
        // The name attribute receives the dataset's XML id rather than the argument, and later
        // checks look the dataset up again by that attribute value.
        X2dbiDataset dataset = datasets.getDataset(datasetName);
        Element datasetLocal = new Element("Dataset");
        datasetLocal.setAttribute(new Attribute("name", dataset.getXmlId()));
        datasetLocal.setAttribute(new Attribute("interface", "default"));
        root.addContent(datasetLocal);
        // Each call replaces the current dataset, so later attributes and filters go to the most
        // recently added one; earlier Dataset elements keep their children but cannot be extended.
        currentXqueryDataset = datasetLocal;
    }

    /**
     * Add given attribute name in current dataset.
     * 
     * @param attributeName
     * @throws X2dbiException
     *             if an error occured
     */
    public void addAttributeInCurrentDataset(String attributeName) throws X2dbiException {
        logger.debug("Add attribute: " + attributeName);
        // Throws before any attribute lookup when addDataset has not been called yet.
        Element XqueryDataset = getCurrentXqueryDataset();
        X2dbiAttribute datasetAttribute = datasets.getAttribute(attributeName);
        addAttributeInDataset(XqueryDataset, datasetAttribute);
    }

    /**
     * Add a specific attribute in a specific dataset
     * 
     * @param XqueryDataset
     * @param datasetAttribute
     * @throws X2dbiException
     */
    protected void addAttributeInDataset(Element XqueryDataset, X2dbiAttribute datasetAttribute) throws X2dbiException {
        // Re-resolving by the stored XML id means datasets.getDataset must accept XML ids as well
        // as the names passed to addDataset.
        X2dbiDataset dataset = datasets.getDataset(XqueryDataset.getAttributeValue("name"));
        if (checkAttributeNameAndDatasetName(dataset, datasetAttribute)) {

            Element attributeElement = new Element("Attribute");
            attributeElement.setAttribute("name", datasetAttribute.getXmlId());
            currentXqueryDataset.addContent(attributeElement);
        } else {
            throw new X2dbiException("can not build this query : the attribute " + datasetAttribute.getXmlId()
                    + " is not available in dataset " + dataset.getXmlId());

        }
    }

    /**
     * Get the dataset in use for query.
     * 
     * @return the current dataset element
     * @throws X2dbiException
     *             if no dataset is in use
     */
    protected Element getCurrentXqueryDataset() throws X2dbiException {
        // Null until the first addDataset call.
        if (currentXqueryDataset == null) {
            throw new X2dbiException("can not build this query : no dataset at all. Please addDataset before using it");
        }
        return currentXqueryDataset;
    }

    /**
     * Check if the attribute is in the dataset thanks to X2DBI structure.
     * 
     * @param dataset
     * @param attributeName
     * @return true if the attribute belongs to the dataset
     * @throws X2dbiException
     */
    protected boolean checkAttributeNameAndDatasetName(X2dbiDataset dataset, X2dbiAttribute attributeName)
            throws X2dbiException {

        // The attribute is looked up again by its XML id, so the membership test uses the
        // catalogue's instance rather than the argument object.
        X2dbiAttribute datasetAttribute = datasets.getAttribute(attributeName.getXmlId());
        if (dataset.hasX2dbiAttribute(datasetAttribute)) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------------------------
    //
    // Filters section
    //
    // --------------------------------------------------------------------------------------

    /**
     * Add a "set" filter on the given attribute of the current dataset.
     * 
     * @param attributeName
     *            id of the filtered attribute
     * @param values
     *            accepted values
     */
    public void addInSetCondition(String attributeName, String... values) throws X2dbiException {
        Element XqueryDataset = getCurrentXqueryDataset();
        X2dbiAttribute datasetAttribute = datasets.getAttribute(attributeName);
        // false selects the plain "set" filter type.
        addSetFilter(XqueryDataset, datasetAttribute, false, values);
    }

    /**
     * Same as addInSetCondition but writes a "NOT set" filter, which excludes the listed values.
     */
    public void addOutSetCondition(String attributeName, String... values) throws X2dbiException {
        Element XqueryDataset = getCurrentXqueryDataset();
        X2dbiAttribute datasetAttribute = datasets.getAttribute(attributeName);
        addSetFilter(XqueryDataset, datasetAttribute, true, values);
    }

    protected void addSetFilter(Element xqueryDataset, X2dbiAttribute datasetAttribute, boolean notInFilter,
            String... values) throws X2dbiException {
        X2dbiDataset dataset = datasets.getDataset(xqueryDataset.getAttributeValue("name"));

        // Membership is checked before the values, so a foreign attribute fails even when values
        // is null.
        if (!checkAttributeNameAndDatasetName(dataset, datasetAttribute)) {
            throw new X2dbiException("can not build this query : the attribute " + datasetAttribute.getXmlId()
                    + " is not available in dataset " + dataset.getXmlId());
        }

        StringBuffer buf = new StringBuffer();
        if (values == null) {
            throw new X2dbiException("Received values for " + datasetAttribute.getXmlId() + " set filter are null");
        }
        for (String value : values) {
            buf.append(value + ", ");
        }
        // Example: values {"a","b"} builds "a, b, ", and removing the last comma leaves "a, b "
        // for the log. An empty array gives lastIndexOf -1, so deleteCharAt throws
        // StringIndexOutOfBoundsException and no filter is added.
        buf.deleteCharAt(buf.lastIndexOf(","));
        logger.debug("Add \"set\" type filter for attribute: " + datasetAttribute.getXmlId() + " with values: "
                + buf.toString());
        Element filterElement = new Element("Filter");
        // getNotFilter prefixes the word, giving type "NOT set"; the else branch gives "set".
        if (notInFilter) {
            filterElement.setAttribute("type", XFilter.set.getNotFilter());

        }

        else {
            filterElement.setAttribute("type", XFilter.set.getFilter());
        }
        filterElement.setAttribute("name", datasetAttribute.getXmlId());
        // Null entries are skipped here although they appear as "null" in the log, so {"a", null}
        // yields a single item element.
        for (String value : values) {
            if (value != null) {
                Element item = new Element("item");
                item.setAttribute(new Attribute("value", value));
                filterElement.addContent(item);
            }
        }

        // The public callers pass the current dataset, so the filter lands after any attributes
        // already added to it.
        xqueryDataset.addContent(filterElement);
    }

}
