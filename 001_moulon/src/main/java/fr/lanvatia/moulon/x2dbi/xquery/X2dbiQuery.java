package fr.lanvatia.moulon.x2dbi.xquery;

import fr.lanvatia.moulon.x2dbi.X2dbiException;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class allows to build querries (xquery xml file) for WS X2DBI.<br>
 * It allows to add datasets, attributes and filters.<br>
 * 
 */
public class X2dbiQuery {

	private static final Logger logger = Logger.getLogger(X2dbiQuery.class);

	private Element dataset = null;
	private Element root = null;
	private Document document = null;

	/**
	 * Keep current datasets thanks to their names.
	 */
	private HashMap<String, Element> datasetMap = new HashMap<String, Element>();

	/**
	 * Prepare Xquery XML root. Then add a dataset with given name and keep it
	 * in the datasets map.
	 * 
	 * @param datasetName
	 * @throws X2dbiException
	 *             if datasetName is null
	 */
	public X2dbiQuery(String datasetName) throws X2dbiException {

		// A null name is rejected before any element is built, so the map never holds a null key
		// and getDataset never finds one.
		if (datasetName == null) {
			throw new X2dbiException("Dataset name cannot be null!");
		}

		logger.debug("Creating new Xquery for dataset: " + datasetName + ".");

		// These root attributes are fixed values, so every query built here carries the same
		// three.
		root = new Element("Query");
		root.setAttribute(new Attribute("virtualSchemaName", "default"));
		root.setAttribute(new Attribute("header", "0"));
		root.setAttribute(new Attribute("datasetConfigVersion", "X.Y"));

		dataset = new Element("Dataset");
		// Putting a name a second time replaces the map entry, but the earlier element stays under
		// root. Later attributes and filters go only to the newest element.
		datasetMap.put(datasetName, dataset);
		dataset.setAttribute(new Attribute("name", datasetName));
		dataset.setAttribute(new Attribute("interface", "default"));
		root.addContent(dataset);

		// The document stays empty until getXquery attaches root to it.
		document = new Document();
	}// end of construcor

	/**
	 * Add a dataset in Xquery and keep it in the datasets map.
	 * 
	 * @param datasetName
	 * @throws X2dbiException
	 *             if datasetName is null
	 */
	public void addDataset(String datasetName) throws X2dbiException {

		if (datasetName == null) {
			throw new X2dbiException("Dataset name cannot be null!");
		}

		Element datasetLocal = new Element("Dataset");
		// The same duplicate rule applies here as in the constructor: the map keeps only the
		// latest element per name.
		datasetMap.put(datasetName, datasetLocal);
		datasetLocal.setAttribute(new Attribute("name", datasetName));
		datasetLocal.setAttribute(new Attribute("interface", "default"));
		root.addContent(datasetLocal);
	}

	/**
	 * Add given attribute name in given dataset.
	 * 
	 * @param datasetName
	 * @param attribute
	 * @throws X2dbiException
	 *             if the dataset has not been added before
	 */
	public void addAttribute(String datasetName, String attribute)
			throws X2dbiException {
		logger.debug("Add attribute: " + attribute);
		Element attributeElement = new Element("Attribute");
		attributeElement.setAttribute("name", attribute);
		// getDataset throws before anything is attached, so an unknown dataset name leaves the
		// query unchanged.
		getDataset(datasetName).addContent(attributeElement);
	}

	/**
	 * Add the given filter in Xquery.
	 * 
	 * @deprecated Use other addXxxxxFilter methods.
	 * 
	 * @param datasetName
	 * @param type
	 *            of filter: attribute or like (see members of {@link XFilter}.
	 * @param name
	 *            of the filtered field
	 * @param value
	 *            of filtered field
	 * @throws X2dbiException
	 *             if an error occurred or if the filter type is incorrect
	 */
	@Deprecated
	public void addSimpleFilter(String datasetName, String type, String name, String value) throws X2dbiException {
		// A null type passes this check. Any other value must be exactly "attribut" or "like".
		if (type != null && !type.equals(XFilter.attribut.getFilter()) && !type.equals(XFilter.like.getFilter())) {
			throw new X2dbiException("Given filter type is not correct: " + type + ". It might be \"" + XFilter.attribut.getFilter() + "\" or \"" + XFilter.like.getFilter() + "\".");
		}
		logger.debug("Add simple filter of type: \"" + type + "\" for attribute: \"" + name + "\" with value: " + value);
		Element filterElement = new Element("Filter");
		filterElement.setAttribute("type", type);
		filterElement.setAttribute("name", name);
		filterElement.setAttribute("value", value);
		getDataset(datasetName).addContent(filterElement);
	}

	/**
	 * Add the given filter of type "attribut" in Xquery.
	 * 
	 * @param datasetName
	 * @param name
	 *            of the filtered field
	 * @param value
	 *            of filtered field
	 * @throws X2dbiException
	 *             if an error occurred
	 */
	public void addSimpleAttributeFilter(String datasetName, String name, String value) throws X2dbiException {
		// Each enum constant's name equals its filter word, so toString() gives the same text as
		// getFilter().
		String filterType = XFilter.attribut.toString();
		logger.debug("Add simple filter of type: \"" + filterType + "\" for attribute: \"" + name + "\" with value: " + value);
		Element filterElement = new Element("Filter");
		filterElement.setAttribute("type", filterType);
		filterElement.setAttribute("name", name);
		filterElement.setAttribute("value", value);
		getDataset(datasetName).addContent(filterElement);
	}

	/**
	 * Add the given filter of type "like" in Xquery.
	 * 
	 * @param datasetName
	 * @param name
	 *            of the filtered field
	 * @param value
	 *            of filtered field
	 * @throws X2dbiException
	 *             if an error occurred
	 * 
	 */
	public void addSimpleLikeFilter(String datasetName, String name, String value) throws X2dbiException {
		String filterType = XFilter.like.toString();
		logger.debug("Add simple filter of type: \"" + filterType + "\" for attribute: \"" + name + "\" with value: " + value);
		Element filterElement = new Element("Filter");
		filterElement.setAttribute("type", filterType);
		filterElement.setAttribute("name", name);
		filterElement.setAttribute("value", value);
		getDataset(datasetName).addContent(filterElement);
	}

	/**
	 * Add filter of type "set"
	 * @param datasetName
	 * @param name
	 * @param values expected
	 * @throws X2dbiException if there is an error
	 */
	public void addSetFilter(String datasetName, String name, String... values) throws X2dbiException {
		// The buffer only feeds the debug message; the XML items are built from values further
		// down.
		StringBuffer buf = new StringBuffer();
		if (values == null) {
			throw new X2dbiException("Received values for " + name + " set filter are null");
		}
		for (String value : values) {
			buf.append(value + ", ");
		}
		// This removes the last comma only. For example, "a", "b" gives "a, b, " and then "a, b ".
		// With no values, lastIndexOf returns -1 and deleteCharAt throws
		// StringIndexOutOfBoundsException.
		buf.deleteCharAt(buf.lastIndexOf(","));
		logger.debug("Add \"set\" type filter for attribute: " + name + " with values: " + buf.toString());
		Element filterElement = new Element("Filter");
		filterElement.setAttribute("type", XFilter.set.toString());
		filterElement.setAttribute("name", name);
		for (String value : values) {
			// Null values show as "null" in the log but produce no item element.
			if (value != null) {
				Element item = new Element("item");
				item.setAttribute(new Attribute("value", value));
				filterElement.addContent(item);
			}
		}
		getDataset(datasetName).addContent(filterElement);
	}

	/**
	 * Add (max>=min) filter of type "interval"
	 * @param datasetName
	 * @param name
	 * @param min
	 * @param max
	 * @throws X2dbiException if there is an error
	 */
	public void addIntervalFilter(String datasetName, String name, String min, String max) throws X2dbiException {
		if (min == null) {
			throw new X2dbiException("Min value for " + name + " interval filter is null");
		}
		if (max == null) {
			throw new X2dbiException("Max value for " + name + " interval filter is null");
		}
		try {
			// The bounds are compared as numbers, so "9" to "10" passes even though "9" sorts
			// after "10" as text. Equal bounds are allowed. The original strings, not the parsed
			// doubles, are written to the XML.
			if (Double.parseDouble(min) > Double.parseDouble(max)) {
				throw new X2dbiException("Max value (" + max + ") for " + name + " interval filter is lower than min value (" + min + ")");
			}
		} catch (NumberFormatException e) {
			// A bound that is not a number, such as "abc", surfaces as X2dbiException, so callers
			// see one exception type.
			throw new X2dbiException(e);
		}
		Element filterElement = new Element("Filter");
		filterElement.setAttribute("type", XFilter.interval.toString());
		filterElement.setAttribute("name", name);

		Element minItem = new Element("min");
		minItem.setAttribute(new Attribute("value", min));
		filterElement.addContent(minItem);

		Element maxItem = new Element("max");
		maxItem.setAttribute(new Attribute("value", max));
		filterElement.addContent(maxItem);
		
		getDataset(datasetName).addContent(filterElement);
	}

	/**
	 * Add a new "OrderBy" statement given attribute name.
	 * 
	 * @param attributeName
	 *            to order by
	 */
	public void addOrderByStatement(String attributeName) {
		logger.debug("Add \"OrderBy\" statement for attribute: " + attributeName);
		Element orderByElement = new Element("OrderBy");
		orderByElement.setAttribute("name", attributeName);
		// OrderBy goes under root, not under a dataset, and is placed after whatever children root
		// already has.
		root.addContent(orderByElement);
	}

	/**
	 * Generate and return xquery builded from previously added elements on the
	 * form of a string.
	 * 
	 * @return a string containing the xquery in xml form
	 */
	public String getXquery() {
		XMLOutputter xmlOutput = new XMLOutputter(Format.getPrettyFormat());

		// The output is pretty-printed XML with a Query doc type; root is attached to the document
		// only here.
		document.setDocType(new DocType("Query"));

		document.setRootElement(root);
		return xmlOutput.outputString(document);
	}

	/**
	 * Get dataset wrapped by the given dataset name in the HashMap.
	 * 
	 * @param datasetName
	 * @return the dataset element
	 * @throws X2dbiException
	 *             if the asked dataset has not been added before.
	 */
	private Element getDataset(String datasetName) throws X2dbiException {

		// An unknown name throws instead of returning null.
		if (!datasetMap.containsKey(datasetName)) {
			throw new X2dbiException("Given dataset (" + datasetName
					+ ") has not been added to Xquery. Please add it before trying to use.");
		} else {
			return datasetMap.get(datasetName);
		}
	}

}
